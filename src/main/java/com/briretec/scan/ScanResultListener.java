package com.briretec.scan;

import com.alipay.mobile.mascanengine.MaScanResult;

/**
 * 扫码结果
 */
public interface ScanResultListener {

    /**
     * 扫码结果
     *
     * @param result 结果
     */
    void onResult(MaScanResult result);

    /**
     * 扫码失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void onError(int errorCode, String errorMsg);
}
