/*
 * Wraps a call to HomeFragment.showAuthorizeDialog with a fixed vo as a Runnable, so the dialog is
 * shown only when, and on whichever thread, the runnable is run.
 */
package com.taobao.ecoupon.fragment;

import com.taobao.ecoupon.business.out.DoctorAuthorizeVO;

class DoctorAuthorizeRunnable implements Runnable {
    final HomeFragment fragment;
    final DoctorAuthorizeVO vo;
    DoctorAuthorizeRunnable(HomeFragment outerClass,DoctorAuthorizeVO vo){
        this.fragment = outerClass;
        this.vo = vo;
    }
    @Override
    public void run(){
        fragment.showAuthorizeDialog(vo);
    }
}
