/*
 * One entry of the "pi" JSON array parsed by CoreLogReporter, which reads the cost of video
 * entries.
 */
package com.briretec.player.core.aliyun.report;

public class ProbeInfo
{
    // 探测类型 video audio
    private String mediaType;
    // 耗时
    private int cost;

    public int getCost()
    {
        return cost;
    }

    public String getMediaType()
    {
        return mediaType;
    }
}
