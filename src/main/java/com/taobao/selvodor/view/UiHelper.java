/*
 * Static helpers for views: reflective ActionBar tab setup, a fixed alpha applied through a
 * zero-length animation, and showing or hiding the soft keyboard for a view's Activity. Also
 * builds a non-cancelable progress dialog, loads image URLs with fallback drawables, and formats
 * prices. formatPrice feeds setDetailPrice, which joins a price range and draws the text from each
 * decimal point onward at a separate size.
 */
package com.taobao.selvodor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.lang.reflect.Method;
import java.text.DecimalFormat;

import mtopsdk.common.util.StringUtils;

public class UiHelper {

    /**
     * 通过反射开启ActionBar的嵌入式标签页
     *
     * @param actionBar
     */
    public static void enableEmbeddedTabs(Object actionBar) {
        // getDeclaredMethod finds only a method declared by the runtime class itself, not an
        // inherited one; any exception, including one from a null actionBar, is swallowed, so the
        // call then does nothing.
        try {
            Method setHasEmbeddedTabsMethod = actionBar.getClass().getDeclaredMethod("setHasEmbeddedTabs", boolean.class);
            setHasEmbeddedTabsMethod.setAccessible(true);
            setHasEmbeddedTabsMethod.invoke(actionBar, true);
        } catch (Exception e) {
        }
    }

    public static void setAlphaForView(View v, float alpha) {
        // Equal start and end alpha with zero duration, plus fillAfter, keeps the view drawn at
        // that alpha after the animation ends.
        AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
        animation.setDuration(0);
        animation.setFillAfter(true);
        // Clearing first replaces any animation already running on the view.
        v.clearAnimation();
        v.startAnimation(animation);
    }

    public static void hideIMM(View v) {  //隐藏键盘
        Context context = v.getContext();
        // The Activity is taken from the context directly or from one ContextWrapper level down;
        // deeper wrapping leaves it null and the method returns without acting.
        Activity mActivity = null;
        if (context instanceof Activity) {
            mActivity = ((Activity) context);
        } else if (context instanceof ContextWrapper) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base instanceof Activity) {
                mActivity = (Activity) base;
            }
        }

        // Hiding needs the focused view's window token, so nothing happens when no view has focus.
        if (mActivity == null || mActivity.getCurrentFocus() == null)
            return;

        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showIMM(View v) {  //显示键盘
        Context context = v.getContext();
        Activity mActivity = null;
        if (context instanceof Activity) {
            mActivity = ((Activity) context);
        } else if (context instanceof ContextWrapper) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base instanceof Activity) {
                mActivity = (Activity) base;
            }
        }

        // A focused view in the Activity is required here even though the keyboard is then
        // requested for v itself.
        if (mActivity == null || mActivity.getCurrentFocus() == null)
            return;

        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(v, 0);
    }

    /**
     * 创建对话框
     *
     * @return
     */
    public static Dialog onCreateDialog(Context mContext, String msg) {
        Dialog dialog = new Dialog(mContext, R.style.tc_dialogTheme);
        dialog.setContentView(R.layout.ddt_app_progress_dialog);

        TextView tv = (TextView) dialog.findViewById(R.id.progress_dialog_message);
        tv.setText(msg);
        // A back press cannot close this dialog, so the caller has to dismiss it.
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * 设置jkimageview图片
     *
     * @param image
     * @param url
     */
    public static void setImageView(JKUrlImageView image, String url) {
        // Empty or null URL leaves the view untouched; otherwise the same default drawable serves
        // for error, placeholder and load failure.
        if (!TextUtils.isEmpty(url)) {
            image.setImageUrl(url);
            image.setErrorImageResId(R.drawable.selvodor_default_no_bg);
            image.setPlaceHoldImageResId(R.drawable.selvodor_default_no_bg);
            image.setLoadFailImageResource(R.drawable.selvodor_default_no_bg);
        }
    }

    /**
     * 设置jkimageview图片
     *
     * @param image
     * @param url
     */
    public static void setImageView(JKUrlImageView image, String url, int defaultImg) {
        // Same as above, but the caller's drawable is used in all three fallback roles.
        if (!TextUtils.isEmpty(url)) {
            image.setImageUrl(url);
            image.setErrorImageResId(defaultImg);
            image.setPlaceHoldImageResId(defaultImg);
            image.setLoadFailImageResource(defaultImg);
        }
    }


    /**
     * 价格格式化方法，最多保留两位小数，去掉末尾的0<br>
     *
     * @param inPrice
     * @return
     */
    public static String formatPriceWithoutZero(String inPrice) {
        if (StringUtils.isEmpty(inPrice)) {
            return "";
        }
        // Text that fails to parse leaves price at 0.0, so "abc" yields "0".
        Double price = 0.0;
        try {
            price = Double.valueOf(inPrice);
        } catch (Exception e) {
        }
        // Keeps at least one integer digit and up to two decimals with trailing zeros dropped:
        // "12.50" gives "12.5", "3.0" gives "3", "0.456" gives "0.46".
        DecimalFormat df = new DecimalFormat("##0.##");
        return df.format(price);
    }

    /**
     * 统一的价格格式化方法，保留两位小数<br>
     *
     * @param inPrice
     * @return
     */
    public static String formatPrice(String inPrice) {
        if (StringUtils.isEmpty(inPrice)) {
            return "";
        }
        Double price = 0.0;
        try {
            price = Double.valueOf(inPrice);
        } catch (Exception e) {
        }
        // Always shows two decimals: "12.5" gives "12.50", and unparseable text gives "0.00".
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(price);
    }



    /**
     * Shows priceF, or "priceF-priceT" when priceT is non-empty, each with two decimals; nothing
     * is set when the formatted priceF is empty.
     */
    public static void setDetailPrice(TextView priceTv, String priceF, String priceT, float sizePrice) {
        String strPriceF = formatPrice(priceF);
        if (!StringUtils.isEmpty(strPriceF)) {
            if (!StringUtils.isEmpty(priceT)) {
                strPriceF += "-" + formatPrice(priceT);
            }

            int currentSymbol = 0;
            int firstSymbol = 0;

            SpannableString sp = new SpannableString(strPriceF);
            // Each pass finds the next "." and spans from it to the end: for "10.00-20.00" the
            // spans start at 2 and 8 and both end at 11, so "-20" also gets the smaller size.
            do {
                currentSymbol = strPriceF.indexOf(".", firstSymbol);
                firstSymbol = currentSymbol + 1;

                if (currentSymbol >= 0) {
                    // AbsoluteSizeSpan(int) takes pixels, so sizePrice is truncated to whole
                    // pixels.
                    sp.setSpan(new AbsoluteSizeSpan((int) sizePrice),
                            currentSymbol, strPriceF.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } while (currentSymbol >= 0);

            priceTv.setText(sp);
        }


    }

}
