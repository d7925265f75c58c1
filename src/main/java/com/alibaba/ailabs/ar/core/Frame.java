/*
 * Carries one camera image with its dimensions and the 2D track, 3D track and object-detection
 * results produced for it. The renderer keeps one instance and refreshes it from each new frame.
 */
package com.alibaba.ailabs.ar.core;

import com.alibaba.ailabs.ar.result.track.TrackResult;
import com.alibaba.ailabs.ar.result.track3d.Track3DResult;
import com.taobao.tbarmagic.nativeWrapper.DetectedObject;

public class Frame {

    private static final String TAG = Frame.class.getSimpleName();

    public byte[] cameraData = null;
    public int width = 0;
    public int height = 0;
    public double timestamp = 0;
    public TrackResult[] trackResults = null;
    public Track3DResult[] track3DResults = null;
    public DetectedObject detectedObject = null;

    public static enum TrackingState{
        TRACKING,
        NOT_TRACKING
    }

    public void setFrameData(Frame frame){
        // Only references are copied, so this frame and the source share the same image array and
        // result objects.
        cameraData = frame.cameraData;
        width = frame.width;
        height = frame.height;
        trackResults = frame.trackResults;
        track3DResults = frame.track3DResults;
        detectedObject = frame.detectedObject;
    }

    public void setFrameData(byte[] cameraData,int width,int height,TrackResult[] trackResults,Track3DResult[] track3DResults,DetectedObject detectedObject){
        this.cameraData = cameraData;
        this.width = width;
        this.height = height;
        this.trackResults = trackResults;
        this.track3DResults = track3DResults;
        this.detectedObject = detectedObject;
    }

}
