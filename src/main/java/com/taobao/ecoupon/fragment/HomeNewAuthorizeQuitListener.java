/*
 * Quit button for HomeNewFragment's authorize alert, with the same steps as AuthorizeQuitListener
 * but bound to HomeNewFragment and its alertDialog. The doctor id is read from DoctorPrefs when
 * clicked, not when built.
 */
package com.taobao.ecoupon.fragment;

import android.view.View;

import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.business.out.DoctorAuthorizeVO;

class HomeNewAuthorizeQuitListener implements View.OnClickListener {
    final HomeNewFragment fragment;
    final DoctorAuthorizeVO vo;

    HomeNewAuthorizeQuitListener(HomeNewFragment outerClass,DoctorAuthorizeVO vo){
        this.fragment = outerClass;
        this.vo = vo;
    }

    @Override
    public void onClick(View v){
        // Dismisses alertDialog, sends "QUIT" through the home business, then opens vo.negativeUrl.
        fragment.alertDialog.dismiss();
        fragment.getHomeBusiness().confirmAction(DoctorPrefs.getInstance().getDoctorId(), vo.source, "QUIT", vo.noticeId);
        // The negative route opens straight after confirmAction is called, whatever its outcome.
        PageRouter.openPage(fragment.getContext(), vo.negativeUrl, false);
    }
}
