/*
 * Detects Oppo-family devices by initialising the Heytap push SDK and asking whether it supports
 * push, with an exact brand match as the fallback.
 */
package org.android.agoo.assist.channel.vendor;

import android.content.pm.ApplicationInfo;

import com.heytap.msp.push.HeytapPushManager;

import org.android.agoo.assist.channel.VendorChecker;
import org.android.agoo.assist.channel.impl.OppoChannel;
import org.android.agoo.assist.model.PushChannelInfo;

public class OppoChecker extends VendorChecker {

    @Override
    protected boolean isAvailable() {
        boolean support = false;
        try {
            // Debug mode for the SDK follows the manifest's debuggable flag.
            boolean isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            // Because resolve calls isAvailable first, the SDK is initialised on every resolve,
            // even on devices that would match by brand.
            HeytapPushManager.init(context, isDebug);
            support = HeytapPushManager.isSupportPush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return support;
    }

    @Override
    protected boolean matchesBrand() {
        // Exact, case-sensitive matches, unlike HuaweiChecker, so "OPPO" does not match.
        return "oppo".equals(brand) || "realme".equals(brand) || "oneplus".equals(brand);
    }

    @Override
    protected PushChannelInfo createChannelInfo() {
        return new PushChannelInfo("oppo", "OPPO_TOKEN",new OppoChannel());
    }


}
