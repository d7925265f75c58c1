/*
 * Receives the result of the trust login started by UccLoginHelper. Every outcome clears the
 * helper's loggingIn flag, so a later tryLogin is not throttled. A success, or the need-verify
 * failure, also tries to bind an IM session: it reads the Havana id of the "taobao" session and
 * logs that user into the IM manager. Success is recorded in the helper's imBound flag, which
 * isEnabled reads.
 */
package com.briretec.lights.login;

import android.text.TextUtils;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.service.SessionService;
import com.ali.user.open.ucc.UccCallback;
import com.briretec.im.model.AHIMUserId;
import com.briretec.lights.activity.LightsUserIMManager;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

class TrustLoginCallback implements UccCallback {

    final UccLoginHelper helper;

    TrustLoginCallback(UccLoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(String site, Map ext) {
        LogFacade.warn("LightsUccLoginHelper", "trustLogin onSuccess, site = " + site + ", map = " + ext.toString());
        // The IM bind runs before loggingIn is cleared, so imBound is already set once the login
        // no longer counts as in progress.
        bindImSession();
        helper.loggingIn = false;
    }

    @Override
    public void onFail(String site, int errCode, String errMsg) {
        if (errCode == 1113) {
            // 1113 trust login too frequent.
            LogFacade.warn("LightsUccLoginHelper", "trustLogin too frequent, site = " + site + ", errCode = " + errCode + ", errMsg = " + errMsg);
        } else if (errCode == 13060) {
            // 13060 need verify.
            LogFacade.warn("LightsUccLoginHelper", "trustLogin need verify , site = " + site + ", errCode = " + errCode + ", errMsg = " + errMsg);
            // This failure code still binds the IM session, using whatever "taobao" session the
            // SDK already holds. The other codes skip binding.
            bindImSession();
        } else if (errCode == 20013) {
            // 20013 need bind.
            LogFacade.warn("LightsUccLoginHelper", "trustLogin unbind, site = " + site + ", errCode = " + errCode + ", errMsg = " + errMsg);
        } else {
            LogFacade.error("LightsUccLoginHelper", "trustLogin onFail, site = " + site + ", errCode = " + errCode + ", errMsg = " + errMsg);
        }
        // Cleared in every branch. Otherwise tryLogin would stay throttled for 3 s after each
        // failed attempt.
        helper.loggingIn = false;
    }

    private void bindImSession() {
        SessionService ss = AliMemberSDK.getService(SessionService.class);
        // Without the session service there is no id to bind, and imBound stays as it was.
        if (null == ss) {
            return;
        }
        String tbHavanaId = ss.getSession("taobao").hid;
        LogFacade.warn("LightsUccLoginHelper", "tbHavanaId =" + tbHavanaId);
        String disableImValue = OrangeConfigCenter.getInstance().getCommonConfig("disable_lights_im");
        // Binding needs a non-empty Havana id, and is skipped whenever the "disable_lights_im"
        // config equals "true".
        if (!TextUtils.isEmpty(tbHavanaId) && !"true".equals(disableImValue)) {
            AHIMUserId userId = new AHIMUserId(tbHavanaId);
            userId.setRole("lights");
            userId.domain = "LIGHTS_NEW";
            LightsUserIMManager.getInstance().login(userId, new HashMap());
            // Set only after login has been requested from the IM manager, not after it completes.
            helper.imBound = true;
        }
    }
}
