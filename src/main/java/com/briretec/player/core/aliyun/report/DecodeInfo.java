package com.briretec.player.core.aliyun.report;

/**
 * Parsed from the "decode_info" core log entry, one entry per media type.
 */
public class DecodeInfo
{
    // video audio
    private String mediaType;
    // 解码器初始化耗时
    private long initCost;
    // 首帧解码耗时
    private long decodeCost;
    // 首帧大小
    private long firstSize;

    public String getMediaType()
    {
        return mediaType;
    }

    public long getInitCost()
    {
        return initCost;
    }

    public long getDecodeCost()
    {
        return decodeCost;
    }

    public long getFirstSize()
    {
        return firstSize;
    }
}
