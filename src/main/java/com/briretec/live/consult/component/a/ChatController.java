package com.briretec.live.consult.component.a;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.briretec.player.util.ActivityResolver;

/**
 * Clips the live card's video container to rounded corners (name as the component uses it).
 */
class ChatController extends ViewOutlineProvider {
    final LightsLiveComponent component;

    ChatController(LightsLiveComponent component) {
        this.component = component;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ActivityResolver.dpToPx(6));
    }
}
