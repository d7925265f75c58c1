/*
 * Holds the three parameters of the audio-to-text request, which AudioConvertTextBusiness fills
 * before starting it.
 */
package com.briretec.imuikit.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 *@类描述：音频转文本
 *
 */
public class AudioConvertTextInData extends DianApiInData {
    public String domain;
    public String cid;//会话id
    public String mid;//消息id
}
