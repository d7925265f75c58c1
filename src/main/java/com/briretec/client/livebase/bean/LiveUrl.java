/*
 * One play address with format, definition, path and resolution, readable through ILiveUrl and
 * also typed as a_2. LiveInfoItem keeps a list of these.
 */
package com.briretec.client.livebase.bean;

import mtopsdk.mtop.domain.a_2;

/**
 * 直播播放地址
 *
 */
public class LiveUrl implements ILiveUrl, a_2 {

    public String format;
    public String definition; //视频清晰度
    public String path; //播放地址
    public String resolution;

    @Override
    public String getFormat() {
        return format;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getDefinition() {
        return definition;
    }

    @Override
    public String getResolution() {
        return resolution;
    }
}
