package com.briretec.video.framework.component.media.complex;

/**
 * A piece of music merged into a video: its file, the part of it used, its total duration and
 * its volume (1 normal, 0 mute).
 */
public class MediaClip {
    public String path;
    public long startTime;
    public long endTime;
    public long duration;
    public float scale;

    public MediaClip(String path, long startTime, long endTime, long duration, float scale) {
        this.path = path;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.scale = scale;
    }
}
