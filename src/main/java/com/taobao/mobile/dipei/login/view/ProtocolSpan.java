/*
 * A link span that, when its text is tapped, asks PageRouter to open the stored address with the
 * stored context, and is drawn without an underline.
 */
package com.taobao.mobile.dipei.login.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.taobao.selvodor.router2.PageRouter;

/**
 * 点击后打开指定链接的无下划线文字片段
 */
public class ProtocolSpan extends ClickableSpan {

    private String url;
    private Context context;

    public ProtocolSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        PageRouter.openPage(context, url, false);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super is not called, so only the underline setting changes here; the link's color comes
        // from the ForegroundColorSpan added alongside it.
        ds.setUnderlineText(false);
    }
}
