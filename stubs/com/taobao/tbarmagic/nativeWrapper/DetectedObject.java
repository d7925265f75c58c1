// Stand-in for the AR object detector SDK's result: a labelled box in the detection frame.
package com.taobao.tbarmagic.nativeWrapper;

import com.alibaba.ailabs.ar.result.track3d.AIRRecognizeResult;

public class DetectedObject {
    public String label_ = "";
    public float left_;
    public float top_;
    public float right_;
    public float bottom_;

    public DetectedObject() {
    }

    /**
     * A recognized object placed in a frame of the given size; its box is clipped to the frame.
     */
    public DetectedObject(AIRRecognizeResult result, int frameWidth, int frameHeight) {
        label_ = result.label == null ? "" : result.label;
        left_ = Math.max(0, Math.min(result.left, frameWidth));
        right_ = Math.max(0, Math.min(result.right, frameWidth));
        top_ = Math.max(0, Math.min(result.top, frameHeight));
        bottom_ = Math.max(0, Math.min(result.bottom, frameHeight));
    }
}
