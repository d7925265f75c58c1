package com.briretec.video.framework.component.media.data;

import android.media.MediaCodec;
import java.nio.ByteBuffer;

/**
 * One encoded (or decoded) codec buffer copied out of the codec, with its buffer info, queued
 * between the codec threads and the muxer.
 */
public class EncodedSample {
    public ByteBuffer buffer;
    public MediaCodec.BufferInfo bufferInfo;
}
