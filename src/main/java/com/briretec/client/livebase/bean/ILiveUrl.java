/*
 * Read-only view of a play address, shared by AHUrlBean and LiveUrl.
 */
package com.briretec.client.livebase.bean;

/**
 * 直播播放地址
 */
public interface ILiveUrl {

    public String getFormat();

    public String getPath();

    public String getDefinition();

    public String getResolution();
}
