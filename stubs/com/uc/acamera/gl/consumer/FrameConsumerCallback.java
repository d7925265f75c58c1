// Stand-in for the camera library's frame consumer: receives each rendered frame texture with its
// time (ms), e.g. to encode it.
package com.uc.acamera.gl.consumer;

import com.uc.acamera.gl.Texture;

public interface FrameConsumerCallback {
    void onFrame(Texture texture, long timestamp);
}
