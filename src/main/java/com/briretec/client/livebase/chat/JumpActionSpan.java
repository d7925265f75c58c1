/*
 * Clickable span for a rich-text item whose action is a jump: a click reads the url key from the
 * item's actionData JSON and opens that page.
 */
package com.briretec.client.livebase.chat;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.imuikit.message.dto.RichTextCommonDTO;

class JumpActionSpan extends ClickableSpan {
    final SysMsgViewProvider provider;
    final RichTextCommonDTO dto;

    JumpActionSpan(SysMsgViewProvider msgViewProvider, RichTextCommonDTO richTextCommonDTO) {
        super();
        this.provider = msgViewProvider;
        this.dto = richTextCommonDTO;
    }

    @Override
    public void onClick(@NonNull View widget) {
        String extraData = dto.actionData;
        // getParamFromJson returns null when actionData is empty or has no url key, and that null
        // is what the jump then receives.
        String url = this.provider.getParamFromJson(extraData, "url");
        PageJumpUtil.jumpToActivity(widget.getContext(), url);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Drawn without an underline and in the item's own colour, which parseColor turns into
        // grey when none is given.
        ds.setUnderlineText(false);
        ds.setColor(this.provider.parseColor(dto.color));
    }
}
