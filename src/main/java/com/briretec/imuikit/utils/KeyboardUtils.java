/*
 * Static helpers that show or hide the soft keyboard through InputMethodManager and return that
 * call's boolean result.
 */
package com.briretec.imuikit.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */
public class KeyboardUtils {
    private static int keyboardHeight = -1;
    private static int landscapeKeyboardHeight = -1;

    /**
     * 显示软键盘
     * @param context 当前界面实例中的context
     * @param editText 在哪个文本输入框显示
     */
    public static boolean showKeyboard(Context context, View editText) {
        // The view takes focus before the show request, because the input method serves the
        // focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.showSoftInput(editText, 0);
    }

    /**
     * 隐藏软键盘
     * @param context 当前界面实例中的context
     * @param windowToken 用于获取软键盘依附窗口token的View
     */
    public static boolean hideKeyboard(Context context, View windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the window token is used, so any view attached to the keyboard's window works;
        // flags 0 hide the keyboard unconditionally.
        return imm.hideSoftInputFromWindow(windowToken.getWindowToken(), 0);
    }
}
