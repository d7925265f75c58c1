/*
 * Clickable text span that opens its stored URL with the stored context when tapped, and draws the
 * text without an underline.
 */
package com.taobao.mobile.dipei.login.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.taobao.selvodor.reslocator.Util;

public class BrireTecSpan extends ClickableSpan {

    private String jumpUrl;

    private Context mContext;

    public BrireTecSpan(Context context, String jumpUrl) {
        this.mContext = context;
        this.jumpUrl = jumpUrl;
    }

    /**
     * Opens the URL through Util.openSelvodor, then shows the raw URL as a short toast.
     */
    @Override
    public void onClick(View view) {
        Util.openSelvodor(mContext, jumpUrl, false);
        Toast.makeText(mContext, jumpUrl, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Because super is not called, ClickableSpan's link color is not applied either, so the
        // text keeps the paint's existing color.
        ds.setUnderlineText(false);
    }
}
