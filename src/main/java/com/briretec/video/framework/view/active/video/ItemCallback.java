/*
 * Callbacks through which outside code switches an item between its cover and a supplied content
 * view.
 */
package com.briretec.video.framework.view.active.video;

import android.view.View;

public interface ItemCallback {
    void showContent(View view);
    void hideCover();
    void showCover();
}
