/*
 * Callback that carries a time in milliseconds to its receiver.
 */
package com.briretec.video.business.edit.view;

public interface TimeListener {
    void onTimeChanged(long timeMs);
}
