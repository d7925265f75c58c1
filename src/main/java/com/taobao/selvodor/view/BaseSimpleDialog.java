/*
 * A two-button dialog on DrDialogBase whose title, message and button labels come from constructor
 * strings, each left at the layout's own text when null or empty. show attaches the cancel and
 * confirm click listeners to the two buttons and then shows the dialog, so listeners are replaced
 * on every show. getLayout supplies the layout id to the base class. ipc$super maps a method
 * name's hashCode to a superclass call and knows only show; rethrow$ lets it pass any Throwable on
 * unwrapped.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.dr.view.DrDialogBase;

public class BaseSimpleDialog extends DrDialogBase {
    public static transient IpChange $ipChange;

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvCancelButton;
    private TextView tvConfirmButton;
    private Context mContext;

    /**
     * Any of the four strings may be null or empty; the layout's defaults then stay in place.
     */
    public BaseSimpleDialog(Context context, boolean containerLeftSpacer, String title,
                            String message, String cancleButtonText, String confirmButtonText) {
        super(context, containerLeftSpacer);
        initView(title, message, cancleButtonText, confirmButtonText);
    }

    private void initView(String title, String message, String cancelBtnText, String confirmBtnText) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initView.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, title, message, cancelBtnText, confirmBtnText});
            return;
        }
        // Ids belong to the layout returned by getLayout.
        tvTitle = findViewById(R.id.base_simple_dialog_title);
        tvMessage = findViewById(R.id.base_simple_dialog_message);
        tvCancelButton = findViewById(R.id.base_simple_dialog_cancel_button);
        tvConfirmButton = findViewById(R.id.base_simple_dialog_confirm_button);

        // TextUtils.isEmpty treats null and the empty string alike, so either keeps the default
        // text.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
        if (!TextUtils.isEmpty(cancelBtnText)) {
            tvCancelButton.setText(cancelBtnText);
        }
        if (!TextUtils.isEmpty(confirmBtnText)) {
            tvConfirmButton.setText(confirmBtnText);
        }

    }

    @Override
    public int getLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The dispatched result is unboxed through Number, so any numeric box is accepted.
            return ((Number) ipChange.ipc$dispatch("getLayout.()I", new Object[]{this})).intValue();
        }
        return R.layout.alih_base_simple_dialog;
    }
    /**
     * Neither listener is wrapped, so dismissing the dialog is left to them.
     */
    public void show(View.OnClickListener cancelOnClickListener, View.OnClickListener confirmOnClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("show.(Landroid/view/View$OnClickListener;Landroid/view/View$OnClickListener;)V", new Object[]{this, cancelOnClickListener, confirmOnClickListener});
            return;
        }
        tvCancelButton.setOnClickListener(cancelOnClickListener);
        tvConfirmButton.setOnClickListener(confirmOnClickListener);
        // Calls DrDialogBase.show directly, skipping this class's own dispatch on a second pass.
        super.show();
    }

    // Lets patched code reach superclass methods by name hash.
    public static Object ipc$super(BaseSimpleDialog dialog, String name, Object... args) {
        try {
            // The single case calls super$show; every other name falls to the default.
            switch (name.hashCode()) {
                case -340027132:
                    dialog.super$show();
                    return null;
                default:
                    // The message names the method, its hash and this class.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/taobao/selvodor/view/BaseSimpleDialog"));
            }
        } catch (Throwable throwable) {
            // Passes any Throwable on unwrapped, including the InstantReloadException above.
            throw rethrow$(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the compiler lets a checked
        // Throwable escape; the return type lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Gives the static ipc$super a way to reach DrDialogBase.show, which super cannot do from a
     * static method.
     */
    private void super$show() {
        super.show();
    }
}
