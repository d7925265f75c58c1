/*
 * Data holder for a playback response: its duration, two URL lists, and time segments in period.
 */
package com.briretec.client.livebase.bean.playback;

import java.util.List;

public class AHLivePlaybackInfo {
    public long                     duration;
    public List<AHLivePlaybackUrl>  videoUrls;
    public List<AHLivePlaybackUrl>  liveInfoList;
    public List<PlaybackTimeSegment>  period;
}
