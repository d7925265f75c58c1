package com.briretec.player.core.aliyun.report;

/**
 * Parsed from the "ni" core log entry. Only the first entry is reported.
 */
public class NetworkInfo2
{
    // dns 解析耗时
    private long dnsCost;
    // 建连耗时
    private long connectCost;
    // 打开耗时
    private long openCost;
    private String eagleId;

    public long getDnsCost()
    {
        return dnsCost;
    }

    public long getConnectCost()
    {
        return connectCost;
    }

    public long getOpenCost()
    {
        return openCost;
    }

    public String getEagleId()
    {
        return eagleId;
    }
}
