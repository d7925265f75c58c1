/*
 * A clickable span for links in a system message. It opens the wrapped URLSpan's address through
 * the app's page jump, reports the click to the provider, and is drawn without an underline.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.client.uitils.PageJumpUtil;

class SystemMessageUrlSpan extends ClickableSpan {
    final SystemMessageProvider provider;

    final URLSpan span;
    final Context context;

    SystemMessageUrlSpan(SystemMessageProvider provider, URLSpan span, Context context) {
        this.provider = provider;
        this.span = span;
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View view) {
        // Navigation uses the clicked view's context, while the stat call uses the context passed
        // in at construction.
        PageJumpUtil.jumpToActivity(view.getContext(), span.getURL());

        provider.statUrlSpanClicked(context, span.getURL());
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The superclass applies the link color and turns on the underline. Turning the underline
        // off afterwards keeps only the color.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
