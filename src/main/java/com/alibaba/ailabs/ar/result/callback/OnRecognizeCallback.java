package com.alibaba.ailabs.ar.result.callback;

import com.alibaba.ailabs.ar.result.track.TrackResult;
import com.taobao.tbarmagic.nativeWrapper.DetectedObject;

/**
 * Recognition events of the renderer: a planar (NFT) target or an AIR object found, tracked or
 * lost, nothing found, or the target too near/far.
 */
public interface OnRecognizeCallback {
    void onFirstTrackNFT(TrackResult nftResult);

    void onDisappearNFT();

    void onFirstTrackAIR(DetectedObject object);

    void onTrackingAIR(DetectedObject object);

    void onDisappearAIR();

    void onRecognizeNoResult(int frameCount);

    void onRecognizeNearFarTips(int result);
}
