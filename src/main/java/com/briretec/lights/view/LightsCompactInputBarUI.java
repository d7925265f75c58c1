/*
 * A compact variant of the lights input bar. It keeps all base setup, then hides the switch button
 * and changes the edit text margins.
 */
package com.briretec.lights.view;

import android.view.View;
import android.widget.FrameLayout;

import com.briretec.client.uitils.DensityUtils;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.view.UIKitVoiceRecordingView;

public class LightsCompactInputBarUI extends LightsInputBarUI {

    public LightsCompactInputBarUI(ChatContext chatContext, UIKitVoiceRecordingView voiceRecordingButton, boolean questionEnabled) {
        super(chatContext, voiceRecordingButton, questionEnabled);
    }

    @Override
    protected void setupInputBar(ChatContext host) {
        // This runs from the base constructor, so the base setup and its margins come first. The
        // margins below replace them with 12 dp on the left instead of 0, and the same 7 dp top
        // and bottom.
        super.setupInputBar(host);
        switchButton.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.editText.getLayoutParams();
        layoutParams.setMargins(DensityUtils.dip2px(host.getContext(), 12), DensityUtils.dip2px(host.getContext(), 7), 0, DensityUtils.dip2px(host.getContext(), 7));
        this.editText.setLayoutParams(layoutParams);
    }
}
