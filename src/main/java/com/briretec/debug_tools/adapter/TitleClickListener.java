/*
 * Handles taps on title rows. If the bound item has a listener, a tracking event is sent with the
 * item's title as kit_type, and the click is then passed to that listener.
 */
package com.briretec.debug_tools.adapter;

import android.view.View;

import com.briretec.client.track.UserTrack;

import java.util.HashMap;
import java.util.Map;

class TitleClickListener implements View.OnClickListener {
    final DebugAdapter.TitleViewHolder holder;

    TitleClickListener(DebugAdapter.TitleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.item != null && holder.item.onClickListener != null) {
            Map<String, String> params = new HashMap<>();
            params.put("kit_type", holder.item.title);
            // Uses the same event name as kit cells, so the two row kinds differ in tracking only
            // by title.
            UserTrack.trackEvent("alihospital_app.testmain.home.kit", "debugtools", params);
            holder.item.onClickListener.onClick(v);
        }
    }
}
