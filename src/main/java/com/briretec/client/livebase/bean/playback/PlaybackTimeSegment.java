/*
 * Start and end times; PlaybackTimeConverter takes end minus start as length.
 */
package com.briretec.client.livebase.bean.playback;

public class PlaybackTimeSegment {
    public long     startTime;
    public long     endTime;
}
