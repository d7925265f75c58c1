/*
 * A clickable span that opens the given URL through PageJumpUtil with the clicked view's context,
 * drawn without an underline in a fixed opaque color.
 */
package com.taobao.selvodor.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.client.uitils.PageJumpUtil;

/**
 * 点击协议跳转
 */
class UrlClickSpan extends ClickableSpan {
    private String mUrl;
    UrlClickSpan(String url) {
        this.mUrl = url;
    }
    @Override
    public void onClick(View widget) {
        PageJumpUtil.jumpToActivity(widget.getContext(), this.mUrl);
    }
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The base call applies the default link styling first, and the lines below then override
        // it.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(0xff00b386);
    }
}
