/*
 * Hosts a caller-supplied view in a dialog that uses the BootomBaseDialog theme and the
 * Dialog_anim window animation. After construction, the caller picks one initView variant. Two
 * variants size the window to the full display width and two thirds of its height. The third wraps
 * the content's height and pins it to the bottom. All three enable cancel on outside touch, resize
 * the window for the keyboard and keep the keyboard hidden at first. dismiss hides the soft
 * keyboard before closing, and a static $ipChange hook, when set, takes over each method that
 * checks it.
 */
package com.taobao.ecoupon.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;

public class BottomDialog extends Dialog {
    /**
     * Non-null only when calls are to be redirected; each guarded method then forwards to
     * ipc$dispatch and skips its own body.
     */
    public static transient IpChange $ipChange;

    private View content;
    private Context context;

    private OnConfirmListener listener;

    /**
     * Declares no methods; setOnConfirmListener only stores an instance in the listener field.
     */
    public interface OnConfirmListener {
    }

    public BottomDialog(Context context) {
        // The themed constructor is private, so callers and subclasses always get this one theme.
        this(context, R.style.BootomBaseDialog);
    }

    private BottomDialog(Context context, int theme) {
        super(context,theme);
        this.context = context;
    }

    /**
     * Sizes the window from the display, not from the content. On a 1080 by 1920 pixel display the
     * sheet is 1080 wide and (1920 << 1) / 3 = 1280 tall.
     */
    public void initView(View contentView) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("initView.(Landroid/view/View;)V", new Object[]{this, contentView});
            return;
        }
        content = contentView;

        setContentView(content);

        int width = getWinWidth(context);
        int height = getWinHeight(context);

        WindowManager.LayoutParams sheetParams = getWindow().getAttributes();

        sheetParams.width = width;
        // Shifting left by one doubles the height before the division, so the integer result is
        // two thirds rounded down; for example 1000 gives 2000 / 3 = 666.
        sheetParams.height = (height << 1) / 3;
        sheetParams.y = height;

        getWindow().setWindowAnimations(R.style.Dialog_anim);
        getWindow().setAttributes(sheetParams);

        setCanceledOnTouchOutside(true);
        // Adjust-resize lets the window shrink when the keyboard opens, and the hidden state stops
        // the keyboard from opening by itself when the dialog appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    //用来提供 layout.xml
    public void initView(int contentViewId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("initView.(I)V", new Object[]{this, contentViewId});
            return;
        }
        content = LayoutInflater.from(context).inflate(contentViewId, null);

        setContentView(content);

        int width = getWinWidth(context);
        int height = getWinHeight(context);

        WindowManager.LayoutParams sheetParams = getWindow().getAttributes();

        sheetParams.width = width;
        sheetParams.height = (height << 1) / 3;
        sheetParams.y = height;

        getWindow().setWindowAnimations(R.style.Dialog_anim);
        getWindow().setAttributes(sheetParams);

        setCanceledOnTouchOutside(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    //初始化view，高度根据view的高度自适应
    public void initViewAutoHeight(View contentView) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("initViewAutoHeight.(Landroid/view/View;)V", new Object[]{this, contentView});
            return;
        }
        content = contentView;

        setContentView(content);
        WindowManager.LayoutParams sheetParams = getWindow().getAttributes();
        sheetParams.width = getWinWidth(context);
        sheetParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        sheetParams.gravity = Gravity.BOTTOM;

        getWindow().setWindowAnimations(R.style.Dialog_anim);
        getWindow().setAttributes(sheetParams);

        setCanceledOnTouchOutside(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setOnConfirmListener.(Lcom/taobao/ecoupon/view/BottomDialog$OnConfirmListener;)V", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    /**
     * Returns the view set by the last initView call, or null before any call.
     */
    public View getContentView() {
        if (null != $ipChange) {
            return (View) $ipChange.ipc$dispatch("getContentView.()Landroid/view/View;", new Object[]{this});
        }
        return content;
    }

    /**
     * Asks the window service for the default display's width in pixels on every call;
     * getWinHeight does the same for the height.
     */
    public int getWinWidth(Context context) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getWinWidth.(Landroid/content/Context;)I", new Object[]{this, context})).intValue();
        }
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    public int getWinHeight(Context context) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getWinHeight.(Landroid/content/Context;)I", new Object[]{this, context})).intValue();
        }
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        return height;
    }

    @Override
    public void show() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("show.()V", new Object[]{this});
            return;
        }
        super.show();

    }

    @Override
    public void dismiss() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("dismiss.()V", new Object[]{this});
            return;
        }
        hideKeyboard();
        super.dismiss();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("hideKeyboard.()V", new Object[]{this});
            return;
        }
        // With no focused view there is no token to pass, so nothing is hidden. HIDE_NOT_ALWAYS
        // leaves alone a keyboard that was shown with the forced flag.
        if (getWindow().getCurrentFocus() != null) {
            /**隐藏软键盘*/
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //检查device是否有navigation bar
    private static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        // SystemProperties is reached by reflection; any failure is swallowed and the
        // resource-based answer is returned.
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }

    //获取navigation bar的高度
    private static int getNavigationBarHeight(Context context) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getNavigationBarHeight.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        }
        int navigationBarHeight = 0;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0 && checkDeviceHasNavigationBar(context)) {
            navigationBarHeight = rs.getDimensionPixelSize(id);
        }
        return navigationBarHeight;
    }

    // Routes hot-reload calls to the superclass implementations
    public static Object ipc$super(BottomDialog dialog, String methodName, Object... args) {
        try {
            switch (methodName.hashCode()) {
                case -1373052399:
                    dialog.super$dismiss();
                    break;
                case -340027132:
                    dialog.super$show();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/ecoupon/view/BottomDialog"));
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * The cast to T is unchecked and erased, so the original throwable is thrown as-is, checked or
     * not. The RuntimeException return type only lets callers write throw rethrow$(e).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static dispatcher a way to reach Dialog's own dismiss and show, bypassing this
     * class's overrides and their keyboard handling.
     */
    private void super$dismiss() {
        super.dismiss();
    }

    private void super$show() {
        super.show();
    }
}
