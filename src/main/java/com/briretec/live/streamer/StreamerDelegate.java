/*
 * Forwards frame lifecycle callbacks to a SegmentRenderer when one is set and ignores them
 * otherwise. onStop releases and destroys it, then clears the field, so later callbacks do nothing
 * until streamer is set again.
 */
package com.briretec.live.streamer;

import com.briretec.client.livebase.chat.FrameCallback;
import com.briretec.live.streamer.segment.SegmentRenderer;

public class StreamerDelegate implements FrameCallback {
    SegmentRenderer streamer;

    @Override
    public void onStart() {
        if (streamer != null) {
            streamer.start();
        }
    }

    @Override
    public int onFrame(byte[] data, int width, int height, int cameraId, int transId) {
        if (streamer != null) {
            return streamer.segmentFrame(data, width, height, cameraId, transId);
        }
        // -1 signals that no renderer was set to take the frame.
        return -1;
    }

    @Override
    public void onError(String error) {
        if (streamer != null) {
            streamer.downloadImage(error);
        }
    }

    @Override
    public void onStop() {
        if (streamer != null) {
            streamer.release();
            streamer.destroy();
        }
        streamer = null;
    }
}
