/*
 * Main-thread runnable that hands the float value to the wrapped callback's onGetMaProportion. The
 * cast relies on ScanEngineImpl wrapping only IOnMaSDKDecodeInfo callbacks.
 */
package com.briretec.scan.engine;

import com.alipay.mobile.mascanengine.IOnMaSDKDecodeInfo;

class MaProportionTask implements Runnable {

    final ScanCallbackAdapter owner;
    final float value;

    MaProportionTask(ScanCallbackAdapter owner, float value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        ((IOnMaSDKDecodeInfo) owner.callback).onGetMaProportion(value);
    }
}
