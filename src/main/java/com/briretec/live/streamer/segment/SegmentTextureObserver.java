/*
 * Hooks segmentation into the RTC engine's texture callbacks: creation starts the FrameCallback,
 * each update converts the sample's YUV data and asks the callback for a processed texture, and
 * destruction releases it.
 */
package com.briretec.live.streamer.segment;

import com.briretec.client.livebase.chat.FrameCallback;
import com.briretec.live.streamer.segment.util2.YuvConverter;
import com.alivc.rtc.AliRtcEngine;
import com.taobao.diandian.util.LogFacade;

/**
 * AliRtcTextureObserver
 */
public class SegmentTextureObserver implements AliRtcEngine.AliRtcTextureObserver {
    public static final String TAG = "";

    FrameCallback segmenter;

    private String modelPath;

    @Override
    public void onTextureCreate(long localVideoPublishStreamId) {
        segmenter.onStart();
        if(modelPath != null){
            // When modelPath is set, it is reported through onError right after onStart.
            segmenter.onError(modelPath);
        }
    }

    @Override
    public int onTextureUpdate(int textureId, int w, int h, AliRtcEngine.AliRtcVideoSample sample) {
        byte[] data = YuvConverter.convertYuv(sample.data, w, h);
        int texture = segmenter.onFrame(data, w, h, 1, 0);
        // -1 from onFrame means no processed texture, so the engine's original texture is passed
        // through.
        return texture == -1 ? textureId : texture;
    }

    @Override
    public void onTextureDestroy() {
        LogFacade.warn(TAG, "release Segment resource Where OnTextureDestroy");
        release();
    }

    /**
     * A second call only clears modelPath, because segmenter is nulled after onStop.
     */
    public void release(){
        //Release Segment resource
        if(segmenter != null){
            segmenter.onStop();
            LogFacade.warn(TAG, "Segment release occurred !! ");
            segmenter = null;
        }
        modelPath = null;
    }
}
