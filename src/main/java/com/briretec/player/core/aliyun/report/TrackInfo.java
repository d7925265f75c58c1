/*
 * One entry of the "mi" JSON array that CoreLogReporter parses into a list of tracks.
 */
package com.briretec.player.core.aliyun.report;

public class TrackInfo
{
    // 类型 0：视频 1:音频
    private int type;
    // 码率
    private long bitrate;
    // 编码类型 H264 AVC1 等
    private String codecFormat;
    // 切换播放时的对外可读码率，比如标清，高清，四K等等
    private String definition;

    /**
     * CoreLogReporter reads bitrate, definition and codec for type 0 and only the codec for type
     * 1.
     */
    public int getType()
    {
        return type;
    }

    public long getBitrate()
    {
        return bitrate;
    }

    public String getCodecFormat()
    {
        return codecFormat;
    }

    public String getDefinition()
    {
        return definition;
    }
}
