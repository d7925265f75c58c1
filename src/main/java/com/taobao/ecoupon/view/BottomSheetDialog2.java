/*
 * Dialog that shows a caller-supplied view with a fixed window animation. The view is either sized
 * to two thirds of the screen height or wraps its content at the bottom. Both setters replace the
 * content, size the window from the display and enable cancel on outside touch. They also start
 * with the soft keyboard hidden while letting the window resize for it. Dismissing first hides the
 * keyboard if a view holds focus.
 */
package com.taobao.ecoupon.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.taobao.alijk.res.BaseResources;

public class BottomSheetDialog2 extends Dialog {
    private View contentView;
    private Context context;

    public BottomSheetDialog2(Context context) {
        // The public constructor always applies the bottom dialog style from BaseResources.
        this(context, BaseResources.Style.BootomBaseDialog);
    }

    private BottomSheetDialog2(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;


    }

    public void setFullContent(View content) {
        contentView = content;
        setContentView(contentView);
        int screenWidth = getScreenWidth(context);
        int screenHeight = getScreenHeight(context);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = screenWidth;
        // Height is two thirds of the screen in integer math, so a 1920-pixel screen gives 1280.
        layoutParams.height = screenHeight * 2 / 3;
        layoutParams.y = screenHeight;
        getWindow().setWindowAnimations(BaseResources.Style.Dialog_anim);
        // Changes to the attributes take effect only once they are written back with
        // setAttributes.
        getWindow().setAttributes(layoutParams);

        setCanceledOnTouchOutside(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    public void setWrapContent(View content) {
        contentView = content;
        setContentView(contentView);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = getScreenWidth(context);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setWindowAnimations(BaseResources.Style.Dialog_anim);
        getWindow().setAttributes(layoutParams);

        setCanceledOnTouchOutside(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }


    /**
     * Reads the default display through the window service of the given context; both setters pass
     * the constructor's context.
     */
    public int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        return width;
    }

    public int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getHeight();
        return width;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the window and its focused view still
        // exist to supply a window token.
        hideKeyboard();
        super.dismiss();
    }


    private void hideKeyboard() {
        // With no focused view there is no token to pass, so nothing is hidden.
        if (getWindow().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
