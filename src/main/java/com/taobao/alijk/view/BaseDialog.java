/*
 * Base for bottom-anchored dialogs. A subclass passes its content view to setDialogView, which
 * does the following: it spans the window across the screen width, sizes it to the content and
 * anchors it at the bottom. It also applies the Dialog_anim animation, allows cancelling by an
 * outside touch and opens with the soft keyboard hidden. The context given to the constructor is
 * kept only to measure that width. dismiss hides any open keyboard before closing.
 */
package com.taobao.alijk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.briretec.client.res.ResourceIds;

public class BaseDialog extends Dialog {
    private View contentView;
    private Context context;

    public BaseDialog(Context context) {
        this(context, ResourceIds.StyleRes.BaseDialog);
    }

    /**
     * Private, so every instance gets the BaseDialog style through the public constructor.
     */
    private BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setDialogView(View view) {
        contentView = view;
        setContentView(contentView);
        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getScreenWidth(context);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setWindowAnimations(ResourceIds.StyleRes.Dialog_anim);
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);

        // ADJUST_RESIZE shrinks the window when the keyboard opens, which keeps the
        // bottom-anchored content above it.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    public int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Runs before super.dismiss(), while the dialog window and its focused view are still
        // present.
        hideKeyboard();
        super.dismiss();
    }

    private void hideKeyboard() {
        if (getWindow().getCurrentFocus() != null) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            getWindow().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
