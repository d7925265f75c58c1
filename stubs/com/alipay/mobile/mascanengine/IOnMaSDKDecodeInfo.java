// Stand-in for the barcode recognition engine SDK: measurements of the frames it looks at.
package com.alipay.mobile.mascanengine;

public interface IOnMaSDKDecodeInfo {
    void onGetAvgGray(int avgGray);

    void onGetMaProportion(float proportion);

    void onGetMaProportionAndSource(float proportion, int source);

    void onGetRecognizeStage(int stage);

    void onGetWhetherFrameBlur(float blurScorePercentage, float blurScoreThreshold, boolean blur);

    default void onGetWhetherFrameBlurSVM(boolean blur, long onceCostMs, long totalCostMs) {
    }
}
