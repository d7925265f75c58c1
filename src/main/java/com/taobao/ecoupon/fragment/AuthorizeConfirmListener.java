/*
 * Handles the confirm button of HomeFragment's authorize dialog. It closes authorizeDialog,
 * reports a "CONFIRMED" action for the current doctor with vo.source and vo.noticeId, then routes
 * to vo.positiveUrl.
 */
package com.taobao.ecoupon.fragment;

import android.view.View;

import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.business.out.DoctorAuthorizeVO;

class AuthorizeConfirmListener implements View.OnClickListener {
    final HomeFragment fragment;
    final DoctorAuthorizeVO vo;

    AuthorizeConfirmListener(HomeFragment outerClass,DoctorAuthorizeVO vo){
        this.fragment = outerClass;
        this.vo = vo;
    }

    @Override
    public void onClick(View v){
        fragment.authorizeDialog.dismiss();
        fragment.getHomeBusiness().confirmAction(DoctorPrefs.getInstance().getDoctorId(), vo.source, "CONFIRMED", vo.noticeId);
        // The page opens right after confirmAction is called, and nothing that call returns is
        // checked first.
        PageRouter.openPage(fragment.getContext(), vo.positiveUrl, false);
    }
}
