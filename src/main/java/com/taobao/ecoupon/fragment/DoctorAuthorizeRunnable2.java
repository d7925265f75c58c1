/*
 * Defers the authorization dialog: when run, it calls the host's showAuthorizeDialog with the
 * authorization data captured at construction.
 */
package com.taobao.ecoupon.fragment;

import com.taobao.ecoupon.business.out.DoctorAuthorizeVO;

/**
 * 展示授权弹框
 *
 */
class DoctorAuthorizeRunnable2 implements Runnable {
    final HomeNewFragment host;
    final DoctorAuthorizeVO authorizeVO;

    DoctorAuthorizeRunnable2(HomeNewFragment host, DoctorAuthorizeVO authorizeVO) {
        this.host = host;
        this.authorizeVO = authorizeVO;
    }

    @Override
    public void run() {
        host.showAuthorizeDialog(authorizeVO);
    }
}
