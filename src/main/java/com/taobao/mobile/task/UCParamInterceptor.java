/*
 * Interceptor for UCParamExpander that claims a fixed set of parameter keys and supplies their
 * values itself. Only "bd" and "ut" receive values: the device brand, and the encrypted,
 * URL-encoded UTDID. Every other key is answered with an empty string. Both whitelist checks
 * accept any input.
 */
package com.taobao.mobile.task;

import android.app.Application;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.uc.platform.base.ucparam.UCParamExpander;
import com.uc.platform.base.util.EncryptHelper;
import com.ut.device.UTDevice;

class UCParamInterceptor implements UCParamExpander.Interceptor {
    final Application application;
    final UCParamTask task;

    UCParamInterceptor(UCParamTask task, Application application) {
        this.task = task;
        this.application = application;
    }

    @Override
    public boolean shouldInterceptGetUCParam(String s) {
        // Exactly these twelve keys are intercepted, and the match is case-sensitive, so "BD"
        // returns false.
        switch (s) {
            case "gp":
            case "bi":
            case "il":
            case "st":
            case "ch":
            case "lo":
            case "mt":
            case "kp":
            case "oc":
            case "od":
            case "bd":
            case "ut":
                return true;
            default:
                return false;
        }
    }

    @Override
    public String onGetUCParam(String s) {
        // Starts empty, so any key without its own assignment below, including "gp", "bi" and
        // "il", returns "".
        String ucparam = "";
        switch (s) {
            case "st":
                break;
            case "ch":
                break;
            case "lo":
                break;
            case "mt":
                break;
            case "kp":
                break;
            case "oc":
            case "od":
                break;
            case "bd":
                ucparam = Build.getBRAND();
                break;
            case "ut":
                // The UTDID is read from the stored Application each time this key is asked for.
                ucparam = EncryptHelper.encryptAndUrlEncode(UTDevice.getUtdid(application));
                break;
            default:
                ucparam = "";
                break;
        }
        return ucparam;
    }

    @Override
    public boolean whitelistEndsMatches(String s) {
        // Returns true for any string.
        return true;
    }

    @Override
    public boolean whitelistEqualsMatchHost(String s) {
        // Returns true for any string.
        return true;
    }
}
