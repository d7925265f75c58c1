/*
 * Clickable span that takes the place of an HTML link in system messages and keeps that link's
 * URL.
 */
package com.briretec.client.livebase.chat;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.client.uitils.PageJumpUtil;

class UrlClickSpan extends ClickableSpan {
    final SysMsgViewProvider provider;
    final URLSpan span;

    UrlClickSpan(SysMsgViewProvider msgViewProvider, URLSpan urlSpan) {
        super();
        this.provider = msgViewProvider;
        this.span = urlSpan;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Opens the wrapped link's URL through PageJumpUtil, using the clicked view's context.
        PageJumpUtil.jumpToActivity(widget.getContext(), span.getURL());
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Keeps the default link styling except the underline.
        ds.setUnderlineText(false);
    }
}
