/*
 * Base for dialogs without a title bar that inflate their content during construction, using the
 * layout id a subclass returns from getLayoutId. Subclass constructor bodies run after that, so
 * their findViewById calls already see the inflated views.
 */
package com.briretec.consult.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public class BaseDialog extends Dialog {

    protected View contentView;

    protected Context context;

    public BaseDialog(Context context, boolean cancelOutside) {
        this(context, 0, cancelOutside);
    }

    public BaseDialog(Context context, int theme, boolean cancelOutside) {
        super(context, theme);

        this.context = context;

        // Must come before setContentView, which inflateContent calls next; Android rejects window
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(cancelOutside);
        inflateContent(context);
    }

    protected void inflateContent(Context context) {
        contentView = LayoutInflater.from(this.context)
                .inflate(getLayoutId(), null);

        setContentView(contentView);
    }

    protected int getLayoutId() {
        return 0;
    }
}
