/*
 * Holds the scanned code, URL, bar code and its int type; each setter stores its argument
 * unchanged.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the QcodeScan call.
 */
public class QcodeScanInData extends DianApiInData {
    public String barCode;
    /**
     * Primitive int, so it reads 0 until setBarCodeType is called.
     */
    public int barCodeType;
    public String code;
    public String url;

    public void setCode(String code) {
        this.code = code;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setBarCodeType(int barCodeType) {
        this.barCodeType = barCodeType;
    }
}
