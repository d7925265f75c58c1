/*
 * Span over the agreement text in the bind dialog. Clicking it opens the owner's agreement address
 * through PageJumpUtil and records a click event with the dialog's source. Drawing it removes the
 * underline and sets a fixed text color.
 */
package com.briretec.imuikit.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.PageJumpUtil;

import java.util.HashMap;
import java.util.Map;

class ProtocolClickableSpan extends ClickableSpan {
    final AlipayBindHelper owner;
    final String source;

    ProtocolClickableSpan(AlipayBindHelper owner, String source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public void onClick(@NonNull View view) {
        PageJumpUtil.jumpToActivity(view.getContext(), this.owner.getProtocolUrl());
        Map<String, String> params = new HashMap();
        params.put("source", this.source);
        UserTrack.trackEvent("alihospital_app.publicwindows.alipaybinding.protocol", "redpacket", params);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super runs first so the default link styling is applied; the underline and color are
        // then overridden.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(-16731258);
    }
}
