/*
 * Declares only a private playback-state enum; the class has no fields or methods.
 */
package com.briretec.video.framework.component.media.audio;

import android.annotation.TargetApi;

@TargetApi(18)
public class AudioExtractor{

    private enum State {
        INIT,
        PREPARE,
        PLAY,
        PAUSE
    };

}
