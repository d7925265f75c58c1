/*
 * Handler whose handleEvent does nothing for any event name or arguments; it only stores the
 * adapter it is given.
 */
package com.briretec.lights.cardevent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.LegacyEventHandler;

/**
 * 忽略
 */
class IgnoredEventHandler implements LegacyEventHandler {

    final LightsCustomMgr adapter;

    IgnoredEventHandler(LightsCustomMgr adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleEvent(@NonNull String s, @Nullable Object[] objects, @Nullable View view) {

    }
}
