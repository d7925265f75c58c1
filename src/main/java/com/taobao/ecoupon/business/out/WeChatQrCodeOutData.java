/*
 * Response with a QR code image link, a tip, a title and a code type kept as a string.
 */
package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.a_2;

public class WeChatQrCodeOutData implements a_2 {
    // 二维码图片链接地址
    public String qrCodeUrl;
    // 二维码描述
    public String tip;
    // 标题
    public String title;
    // 0：淘宝活码 1：个人码
    public String codeType;
}
