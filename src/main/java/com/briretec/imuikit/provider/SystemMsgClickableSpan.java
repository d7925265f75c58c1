/*
 * Clickable span for a system message run whose action is a page link. A tap reports the run's
 * text to the provider, then opens the page for the url stored in the run's action data.
 */
package com.briretec.imuikit.provider;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.dto.RichTextCommonDTO;

class SystemMsgClickableSpan extends ClickableSpan {

    final SystemMessageProvider provider;
    final ChatContext session;
    final String text;
    final RichTextCommonDTO richTextDto;

    SystemMsgClickableSpan(SystemMessageProvider provider, ChatContext session, String text, RichTextCommonDTO richTextDto) {
        this.provider = provider;
        this.session = session;
        this.text = text;
        this.richTextDto = richTextDto;
    }

    public void onClick(@NonNull View view) {
        this.provider.doSystemMsgClicked(this.session, this.text);
        // The url key is read from the action data through the provider and passed straight to the
        // page jump, using the tapped view's context.
        String url = this.provider.getActionParamByKey(this.richTextDto.actionData, "url");
        PageJumpUtil.jumpToActivity(view.getContext(), url);
    }

    public void updateDrawState(@NonNull TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Styling matches BridgeActionClickableSpan: no underline, and the color comes from the
        // run's color field.
        textPaint.setUnderlineText(false);
        textPaint.setColor(this.provider.getColor(this.richTextDto.color));
    }
}
