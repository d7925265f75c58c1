/*
 * Callback contract that receives an audio focus change code and returns a boolean.
 */
package com.briretec.player.ui;

public interface AudioFocusHandler {
    boolean onAudioFocusChange(int focusChange);
}
