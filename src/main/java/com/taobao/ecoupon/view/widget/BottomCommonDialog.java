/*
 * A Dialog in the BaseDialog style whose show and dismiss both check the static $ipChange hook.
 * When the hook is non-null, the call goes to it with a method descriptor string, and the Dialog
 * method is not run. When it is null, the Dialog method runs. ipc$super and the private super$
 * helpers give the hook a path back to Dialog's own show and dismiss.
 */
package com.taobao.ecoupon.view.widget;

import android.app.Dialog;
import android.content.Context;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class BottomCommonDialog extends Dialog {
    public static transient IpChange $ipChange;

    public interface OnConfirmListener {
    }

    private Context context;

    public BottomCommonDialog(Context context) {
        this(context, R.style.BaseDialog);
    }

    /**
     * Private, so outside callers always get the BaseDialog style through the one-argument
     * constructor.
     */
    private BottomCommonDialog(Context context, int style) {
        super(context, style);
        this.context = context;
    }

    @Override
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("show.()V", new Object[]{this});
        } else {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dismiss.()V", new Object[]{this});
        } else {
            super.dismiss();
        }
    }

    // Lets patched code reach the superclass implementations by hashed method name.
    public static Object ipc$super(BottomCommonDialog dialog, String name, Object... args) {
        try {
            // Chooses by the name's hash code. The two known values reach super$dismiss and
            // super$show. Any other name raises InstantReloadException, which the catch below
            // passes on unchanged through rethrow$.
            switch (name.hashCode()) {
                case -1373052399:
                    dialog.super$dismiss();
                    break;
                case -340027132:
                    dialog.super$show();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/taobao/ecoupon/view/widget/BottomCommonDialog"));
            }
            return null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Erasure makes the cast unchecked, so any Throwable, checked or not, leaves without being
     * wrapped. The RuntimeException return type only lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Calls Dialog.dismiss directly and skips the override, so reaching it through ipc$super does
     * not re-enter the $ipChange check in dismiss().
     */
    private void super$dismiss() {
        super.dismiss();
    }

    private void super$show() {
        super.show();
    }
}
