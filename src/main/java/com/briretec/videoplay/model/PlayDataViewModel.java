/*
 * Holds the video URL and title shared within one activity: VideoPlayScene stores them here and
 * reads the URL back when it starts playback.
 */
package com.briretec.videoplay.model;

import androidx.lifecycle.ViewModel;

public class PlayDataViewModel extends ViewModel {

    public String title;

    public String url;

}
