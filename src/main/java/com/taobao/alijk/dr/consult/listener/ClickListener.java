/*
 * Forwards each click to a shared ClickHandler along with the fixed integer given at construction,
 * so one handler can tell several clickable views apart by that number.
 */
package com.taobao.alijk.dr.consult.listener;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    final ClickHandler handler;
    final int position;

    public ClickListener(ClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        handler.handle(position, view);
    }

    public interface ClickHandler {
        void handle(int position, View view);
    }
}
