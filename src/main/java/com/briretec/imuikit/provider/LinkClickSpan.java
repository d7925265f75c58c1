/*
 * Clickable text span that opens its captured url through PageJumpUtil. It draws the link in the
 * kit's blue colour with no underline.
 */
package com.briretec.imuikit.provider;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.client.uikit.R;
import com.briretec.client.uitils.PageJumpUtil;

class LinkClickSpan extends ClickableSpan {
    final TextProvider textProvider;
    final Context context;
    final String url;

    LinkClickSpan(TextProvider textProvider, Context context, String url) {
        this.textProvider = textProvider;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The url is passed as stored, without addHttpPrefix.
        PageJumpUtil.jumpToActivity(context, url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Because updateDrawState does not call super, ClickableSpan's default link colour and
        // underline are replaced entirely.
        ds.setColor(context.getResources().getColor(R.color.ahui_color_blue));
        ds.setUnderlineText(false);
    }
}
