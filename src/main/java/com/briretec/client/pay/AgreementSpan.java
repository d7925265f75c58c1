/*
 * A clickable text span that, when tapped, opens the authorization agreement page that PayUtils
 * supplies and records a tracking event for the binding protocol. It draws as green text with no
 * underline.
 */
package com.briretec.client.pay;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.PageJumpUtil;

import java.util.HashMap;
import java.util.Map;

final class AgreementSpan extends ClickableSpan {
    final String source;

    AgreementSpan(String source) {
        this.source = source;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Context context = widget.getContext();
        PageJumpUtil.jumpToActivity(context, PayUtils.getInstance().getAuthAgreement());
        Map<String, String> kv = new HashMap<>();
        // The source is added only when it is non-empty, so a null or empty source sends an event
        // with no extra parameters.
        if (!TextUtils.isEmpty(source)) {
            kv.put("source", source);
        }

        UserTrack.trackEvent("alihospital_app.publicwindows.alipaybinding.protocol", "redpacket", kv);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // Color is fully opaque: the top byte 0xff is the alpha.
        ds.setColor(0xff00b386);
    }
}
