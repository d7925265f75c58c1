/*
 * Process-wide entry point that drives the trust login through the UCC service and tracks whether
 * an IM session is bound. tryLogin throttles attempts and, when the service is not yet available,
 * schedules a LoginRetryTask for 2 s later. Both paths end in doTrustLogin, whose
 * TrustLoginCallback clears loggingIn and may set imBound. reset clears imBound and asks the IM
 * manager to reconnect.
 */
package com.briretec.lights.login;

import android.os.Handler;
import android.text.TextUtils;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.ucc.UccService;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.lights.activity.LightsUserIMManager;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

public class UccLoginHelper {

    private static UccLoginHelper instance;

    /**
     * Lazily created with a double null check under the class lock.
     */
    public static UccLoginHelper getInstance() {
        if (null == instance) {
            synchronized (UccLoginHelper.class) {
                if (null == instance) {
                    instance = new UccLoginHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Package-private flags written by TrustLoginCallback: loggingIn marks an attempt in flight,
     * and imBound records a bound IM session.
     */
    boolean loggingIn = false;
    private long lastAttemptTime = 0;
    boolean imBound = false;

    private Handler handler;
    public UccLoginHelper() {
        // A no-argument Handler binds to the looper of the thread that builds the helper, and the
        // retry task runs on that thread.
        handler = new Handler();
    }

    public void tryLogin() {
        // Without an app key, no login is attempted.
        if (TextUtils.isEmpty(AppInfoHelper.getAppKey()))  return;

        final long current = System.currentTimeMillis();
        // A call is dropped only while an attempt is in flight and began at most 3000 ms ago. For
        // example, with an attempt started at t=0, a call at t=2500 returns, while a call at
        // t=3500 starts a new attempt even if the first has not finished.
        if (loggingIn && current - lastAttemptTime <= 3 * 1000)  return;
        loggingIn = true;
        lastAttemptTime = current;

        UccService uccService = AliMemberSDK.getService(UccService.class);
        if (null == uccService) {
            // Retry once after 2000 ms. If the service is still missing then, doTrustLogin clears
            // loggingIn and gives up.
            handler.postDelayed(new LoginRetryTask(this), 2000);
            return;
        }

        doTrustLogin();
    }

    final void doTrustLogin() {
        UccService uccService = AliMemberSDK.getService(UccService.class);
        if (null == uccService) {
            loggingIn = false;
            return;
        }
        Map<String, String> param = new HashMap<>();
        // Asks for a silent login with no UI and no account binding, against the "taobao" site.
        param.put("needUI", "0");
        param.put("needBind", "0");
        LogFacade.warn("LightsUccLoginHelper", "start trustLogin");
        uccService.trustLogin("taobao", param, new TrustLoginCallback(this));
    }

    public void reset() {
        imBound = false;
        LightsUserIMManager.getInstance().reconnect();
    }

    /**
     * Always true outside the com.briretec.manager package; inside it, true only after an IM
     * session has been bound.
     */
    public boolean isEnabled() {
        if (!TextUtils.equals(GlobalConfig.getApplication().getPackageName(), "com.briretec.manager")) {
            return true;
        }
        return imBound;
    }

}
