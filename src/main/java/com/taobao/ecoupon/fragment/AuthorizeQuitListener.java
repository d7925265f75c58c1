/*
 * Handles the quit button of HomeFragment's authorize dialog. It closes authorizeDialog, reports a
 * "QUIT" action for the current doctor with vo.source and vo.noticeId, then routes to
 * vo.negativeUrl.
 */
package com.taobao.ecoupon.fragment;

import android.view.View;

import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.business.out.DoctorAuthorizeVO;

class AuthorizeQuitListener implements View.OnClickListener {
    final HomeFragment fragment;
    final DoctorAuthorizeVO vo;

    AuthorizeQuitListener(HomeFragment outerClass,DoctorAuthorizeVO vo){
        this.fragment = outerClass;
        this.vo = vo;
    }

    @Override
    public void onClick(View v){
        fragment.authorizeDialog.dismiss();
        fragment.getHomeBusiness().confirmAction(DoctorPrefs.getInstance().getDoctorId(), vo.source, "QUIT", vo.noticeId);
        // The negative route opens whatever the quit report's outcome, since nothing from
        // confirmAction is checked.
        PageRouter.openPage(fragment.getContext(), vo.negativeUrl, false);
    }
}
