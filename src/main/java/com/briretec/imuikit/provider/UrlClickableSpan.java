/*
 * Clickable span that wraps an existing URLSpan so a tap sends its url to the page jump. It keeps
 * the default link color set by super but drops the underline.
 */
package com.briretec.imuikit.provider;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.client.uitils.PageJumpUtil;

class UrlClickableSpan extends ClickableSpan {
    final SystemMessageProvider provider;
    final URLSpan urlSpan;

    UrlClickableSpan(SystemMessageProvider provider, URLSpan urlSpan) {
        this.provider = provider;
        this.urlSpan = urlSpan;
    }

    public void onClick(@NonNull View view) {
        PageJumpUtil.jumpToActivity(view.getContext(), this.urlSpan.getURL());
    }

    public void updateDrawState(@NonNull TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
    }
}
