/*
 * A clickable span for "link" rich-text nodes. A click passes the node's jumpUrl to
 * TrackerBridge.track. Drawing applies the node's underline flag, its color or a fixed default,
 * and its font size or 17dp. The constructor stores owner and context, and context is used for dp
 * conversion.
 */
package com.briretec.dinamicX.horizon;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.client.uitils.DensityUtils;
import com.briretec.dinamicX.dto.DXRichTextContentTextParam;
import com.briretec.dinamicX.util.TrackerBridge;

class RichTextLinkSpan extends ClickableSpan {

    final RichTextWidget owner;
    final DXRichTextContentTextParam param;

    final Context context;

    RichTextLinkSpan(RichTextWidget richTextWidget, DXRichTextContentTextParam linkParam, Context context) {
        this.owner = richTextWidget;
        this.param = linkParam;
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {
        TrackerBridge.track(param.jumpUrl, false, null);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(param.hasUnderline);
        if (!TextUtils.isEmpty(param.textColor)) {
            // A malformed color string makes Color.parseColor throw here, at draw time.
            ds.setColor(Color.parseColor(param.textColor));
        } else {
            ds.setColor(Color.parseColor("#008DF2"));
        }
        // A fontSize of 0 counts as unset; for example, 0 gives dpToPx(17) while 14 gives
        // dpToPx(14).
        if (param.fontSize != 0) {
            ds.setTextSize(DensityUtils.dpToPx(context, param.fontSize));
        } else {
            ds.setTextSize(DensityUtils.dpToPx(context, 17.0F));
        }
    }
}
