/*
 * Clickable span for one rich-text run of a system message. A tap reports the run's text to the
 * owning provider, then turns the run's action data into a route call on the chat renderer. When
 * drawn, the run takes the provider's color and has no underline.
 */
package com.briretec.imuikit.provider;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.dto.RichTextCommonDTO;

class BridgeActionClickableSpan extends ClickableSpan {

    final SystemMessageProvider provider;
    final ChatContext session;
    final String text;
    final RichTextCommonDTO richTextDto;

    BridgeActionClickableSpan(SystemMessageProvider provider, ChatContext session, String text, RichTextCommonDTO richTextDto) {
        this.provider = provider;
        this.session = session;
        this.text = text;
        this.richTextDto = richTextDto;
    }

    public void onClick(@NonNull View view) {
        this.provider.doSystemMsgClicked(this.session, this.text);
        // A null result here, or an empty method below, skips routing; the click report above has
        // already been sent either way.
        SystemMessageProvider.BridgeActionData bridgeActionData = this.provider.getBridgeActionData(this.richTextDto.actionData);
        if (bridgeActionData != null) {
            if (!TextUtils.isEmpty(bridgeActionData.method)) {
                Bundle bundle = new Bundle();
                // The route gets the tapped text under bizParams and the bridge data's own params
                // string under params.
                bundle.putString("bizParams", this.text);
                bundle.putString("params", bridgeActionData.params);
                this.session.getRenderer().route(bridgeActionData.method, bundle, null);
            }
        }
    }

    public void updateDrawState(@NonNull TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Super applies the default link color and an underline; both are replaced so the run uses
        // the provider's color for its color field.
        textPaint.setUnderlineText(false);
        textPaint.setColor(this.provider.getColor(this.richTextDto.color));
    }
}
