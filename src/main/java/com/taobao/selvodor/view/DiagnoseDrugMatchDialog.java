/*
 * Shows a dialog with send, modify and close buttons over a transparent window background. Callers
 * register send and modify click listeners through the setters; onCreate binds each button so send
 * and modify run the registered listener and then dismiss, while close only dismisses. When the
 * static $ipChange hook is set, each method hands its arguments to ipc$dispatch instead of running
 * its own body.
 */
package com.taobao.selvodor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class DiagnoseDrugMatchDialog extends Dialog {
    /**
     * When non-null, every method and click handler here forwards to it.
     */
    public static transient IpChange $ipChange;

    /**
     * The send handler reads this at click time, so it may be set before or after the dialog is
     * shown.
     */
    private View.OnClickListener onSendClickListener;

    /**
     * Read by the modify handler at click time, like the send listener.
     */
    private View.OnClickListener onModifyClickListener;

    public DiagnoseDrugMatchDialog(Context context) {
        super(context);
    }

    /**
     * The content view is set before the findViewById calls, which need it to locate the buttons.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.selvodor_dr_consult_drug_diagnosis_match_dialog_layout);
            findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        // The listener gets the send button view before the dialog is dismissed.
                        onSendClickListener.onClick(v);
                        dismiss();
                    }
                }
            });

            findViewById(R.id.modify).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        // Same order as send: the modify listener runs first, then the dialog
                        // closes.
                        onModifyClickListener.onClick(v);
                        dismiss();
                    }
                }
            });

            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        // Close dismisses without calling either listener.
                        dismiss();
                    }
                }
            });

            Window window = getWindow();
            // Replaces the window's default background so only the layout's own drawing shows.
            window.setBackgroundDrawableResource(R.drawable.transparent);

        }
    }

    public void setOnSendClickListener(View.OnClickListener onSendClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnSendClickListener.(Landroid/view/View$OnClickListener;)V", new Object[]{this, onSendClickListener});
        } else {
            this.onSendClickListener = onSendClickListener;
        }
    }

    public void setOnModifyClickListener(View.OnClickListener onModifyClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnModifyClickListener.(Landroid/view/View$OnClickListener;)V", new Object[]{this, onModifyClickListener});
        } else {
            this.onModifyClickListener = onModifyClickListener;
        }
    }

    /**
     * Routes hook calls to the parent's onCreate by the key's hash code; any other key throws
     * InstantReloadException, and throwables are rethrown unwrapped.
     */
    public static Object ipc$super(DiagnoseDrugMatchDialog dialog, String s, Object... os) {
        try {
            switch (s.hashCode()) {
                case -641568046:
                    dialog.super$onCreate((Bundle) os[0]);
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/taobao/selvodor/view/DiagnoseDrugMatchDialog"));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions through without a throws clause.
        throw (T) thrown;
    }

    /**
     * Gives ipc$super access to the parent's onCreate.
     */
    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }

}
