package com.alibaba.ailabs.ar.result.track3d;

/**
 * An object the native recognizer found: its label and box in the recognized frame.
 */
public class AIRRecognizeResult {
    public String label;
    public float left;
    public float top;
    public float right;
    public float bottom;
}
