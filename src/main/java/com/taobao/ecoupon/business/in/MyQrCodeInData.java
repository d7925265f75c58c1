/*
 * Carries doctor and depart ids; needQrcode stays true unless a caller sets it false.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class MyQrCodeInData extends DianApiInData {
    public String doctorId;
    /**
     * 是否返回二维码
     */
    public boolean needQrcode = true;
    public String departId;
}
