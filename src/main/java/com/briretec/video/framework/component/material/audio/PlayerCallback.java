/*
 * Events that AudioPlayer reports; onProgress gets a percentage of the track length.
 */
package com.briretec.video.framework.component.material.audio;

public interface PlayerCallback {

    void onPrepared();

    void onStart();

    void onPause();

    void onStop();

    void onProgress(float progress);

}
