/*
 * Turns a span of text into an agreement link that opens a fixed terms page through the page-jump
 * helper when tapped.
 */
package com.taobao.selvodor.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.client.uitils.PageJumpUtil;

class AgreementClickableSpan extends ClickableSpan {
    final AHAccountManagerActivity activity;

    AgreementClickableSpan(AHAccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        PageJumpUtil.jumpToActivity(view.getContext(), "https://terms.example/legal-agreement/terms/suit_bu1_other/suit_bu1_other202112231016_54461.html");
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        // The superclass applies the default link styling first, so the underline removal and
        // fixed colour set after it take effect instead.
        super.updateDrawState(paint);
        paint.setUnderlineText(false);
        paint.setColor(-16731258);
    }
}
