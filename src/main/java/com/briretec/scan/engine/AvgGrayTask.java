/*
 * Main-thread runnable that hands the int value to the wrapped callback's onGetAvgGray. The cast
 * holds because ScanEngineImpl wraps only callbacks that implement IOnMaSDKDecodeInfo.
 */
package com.briretec.scan.engine;

import com.alipay.mobile.mascanengine.IOnMaSDKDecodeInfo;

class AvgGrayTask implements Runnable {

    final ScanCallbackAdapter owner;
    final int value;

    AvgGrayTask(ScanCallbackAdapter owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        ((IOnMaSDKDecodeInfo) owner.callback).onGetAvgGray(value);
    }
}
