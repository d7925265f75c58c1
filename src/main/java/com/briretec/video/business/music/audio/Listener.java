/*
 * Declares one callback, called with no arguments on completion.
 */
package com.briretec.video.business.music.audio;

public interface Listener {
    void onComplete();
}
