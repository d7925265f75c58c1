/*
 * Handler whose handleEvent performs no action for any event name or arguments; it only keeps the
 * adapter it was built with.
 */
package com.briretec.lights.cardevent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.LegacyEventHandler;

class EmptyEventHandler implements LegacyEventHandler {
    final LightsCustomMgr adapter;
    EmptyEventHandler(LightsCustomMgr adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleEvent(@NonNull String s, @Nullable Object[] objects, @Nullable View view) {

    }
}
