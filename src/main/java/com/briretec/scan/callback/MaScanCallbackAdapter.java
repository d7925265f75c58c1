/*
 * Abstract base giving empty implementations of the decode-info and scan callbacks, so subclasses
 * override only the events they need, such as result type, recognize stage, code proportion or
 * frame blur reports.
 */
package com.briretec.scan.callback;

import com.alipay.mobile.mascanengine.IOnMaSDKDecodeInfo;
import com.alipay.mobile.mascanengine.MaScanCallback;
import com.alipay.mobile.mascanengine.MultiMaScanResult;

import java.util.List;

public abstract class MaScanCallbackAdapter implements IOnMaSDKDecodeInfo, MaScanCallback {
    @Override
    public void onScanResultType(int type, MultiMaScanResult multiMaScanResult) {
    }

    @Override
    public boolean onMaCodeInterceptor(List<String> list) {
        // Returns false for every code list unless a subclass overrides it.
        return false;
    }

    @Override
    public void onGetRecognizeStage(int recognizeStage) {

    }

    @Override
    public void onGetMaProportion(float proportion) {
    }

    @Override
    public void onGetMaProportionAndSource(float proportion, int source) {
    }

    @Override
    public void onGetWhetherFrameBlur(float blurScorePercentage, float blurScoreThreshHold, boolean frameBlur) {
    }

    @Override
    public void onGetWhetherFrameBlurSVM(boolean frameBlur, long onceFrameTimeCostMs, long totalTimeCostMs) {
    }
}
