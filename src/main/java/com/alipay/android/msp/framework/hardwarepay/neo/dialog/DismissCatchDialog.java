/*
 * A Dialog whose dismiss logs and swallows IllegalArgumentException, which Android can throw when
 * the dialog's window is no longer attached, instead of letting it reach the caller.
 */
package com.alipay.android.msp.framework.hardwarepay.neo.dialog;

import android.app.Dialog;
import android.content.Context;

import com.alipay.android.app.safepaylog.api.LogFactory;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class DismissCatchDialog extends Dialog {
    public static transient IpChange $ipChange;

    public DismissCatchDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dismiss.()V", new Object[]{this});
            return;
        }
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            LogFactory.printException(e);
        }
    }

    // Lets the hot-patch runtime invoke super methods by their signature name
    public static Object ipc$super(DismissCatchDialog dialog, String methodName, Object... args) {
        try {
            // Dispatches on the hash of methodName; the one known case runs Dialog.dismiss
            // directly, bypassing the catching override, and any other name throws
            // InstantReloadException.
            switch (methodName.hashCode()) {
                case -1373052399:
                    dialog.super$dismiss();
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()),
                            "com/alipay/android/msp/framework/hardwarepay/neo/dialog/DismissCatchDialog"));
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Casting to the erased type parameter lets a checked Throwable escape without being declared
     * or wrapped, so callers see the original exception.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Static code cannot call super, so this instance method exposes the parent dismiss to
     * ipc$super.
     */
    private void super$dismiss() {
        super.dismiss();
    }
}
