// Stand-in for Tinker's patch retry under its obfuscated name (d = UpgradePatchRetry): hands on to
// the real class.
package com.tencent.tinker.lib.f;

import android.content.Context;

import com.tencent.tinker.lib.util.UpgradePatchRetry;

public class d {
    private final UpgradePatchRetry retry;

    private d(UpgradePatchRetry retry) {
        this.retry = retry;
    }

    public static d a(Context context) {
        return new d(UpgradePatchRetry.getInstance(context));
    }

    /** setRetryEnable */
    public void a(boolean enable) {
        retry.setRetryEnable(enable);
    }

    /** onPatchRetryLoad: retries a patch that did not finish; true when one was started. */
    public boolean a() {
        return retry.onPatchRetryLoad();
    }
}
