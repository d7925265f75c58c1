package com.taobao.ecoupon.business.out;

/**
 *  doctorId: 商家id
 *
 *  promptTimeStart: 09:00  播报开始时间
 *
 *  promptTimeEnd: 17:00   播报结束时间
 *
 *  firstPromptTime: 30  首次播报时间（分钟）
 *
 */
public class DrVpSettingData {


    public long doctorId;

    /**
     * Times are zero-padded strings like "09:00", so parse them before doing arithmetic.
     */
    public String promptTimeStart;

    public String promptTimeEnd;

    public int firstPromptTime;

}
