/*
 * One playback video entry: the file's URL and its definition label.
 */
package com.briretec.client.livebase.business.out;

public class AHLivePlaybackOutdata {
    public String fileUrl;
    public String definition;
}
