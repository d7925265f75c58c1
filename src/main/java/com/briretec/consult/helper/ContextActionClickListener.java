/*
 * Click listener that hands its stored context and text to PageJumpUtil.jumpToActivity; in
 * ConsultDialogs the text is the protocol URL.
 */
package com.briretec.consult.helper;

import android.content.Context;
import android.view.View;

import com.briretec.client.uitils.PageJumpUtil;

final class ContextActionClickListener implements View.OnClickListener {
    final Context context;
    final String text;

    ContextActionClickListener(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        PageJumpUtil.jumpToActivity(context, text);
    }
}
