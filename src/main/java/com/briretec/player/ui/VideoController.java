/*
 * Contract for controller overlays: setup attaches one to a parent and a player, after which
 * ControllerVideoView feeds it state, progress, seek, size and reset events.
 */
package com.briretec.player.ui;

import android.view.ViewGroup;

public interface VideoController {
    void show();

    void hide();

    void reset();

    void onDestroy();

    void onVideoReset();

    void release();

    void setup(ViewGroup parent, AbsVideoView player);

    void onStateChanged(int stateAndUi);

    void onProgressUpdate(int what, int extra);

    void onSeek(int maxBufferLength, int cachedLength);

    void onSizeChange(int width, int height);

    boolean isLocked();


}
