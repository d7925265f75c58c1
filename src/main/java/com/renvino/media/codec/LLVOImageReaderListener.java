/*
 * Forwards each ImageReader frame to a native consumer by handle. It takes the latest image and
 * passes the first plane's ByteBuffer to wrapBuffer with size, height, stride, row padding and a
 * timestamp divided by 1000. It then closes the image and calls provideBuffer.
 */
package com.renvino.media.codec;

import android.media.Image;
import android.media.ImageReader;

import java.nio.ByteBuffer;

public class LLVOImageReaderListener implements ImageReader.OnImageAvailableListener {
    private long mNativeHandler;
    private boolean mProvideRGBA;

    private LLVOImageReaderListener(long nativeHandler, boolean provideRGBA) {
        mNativeHandler = nativeHandler;
        mProvideRGBA = provideRGBA;
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        if (imageReader != null) {
            receiveImageReaderBuffer(imageReader);
        }
    }

    private void receiveImageReaderBuffer(ImageReader imageReader) {
        // acquireLatestImage skips older queued frames and returns null when none is ready, in
        // which case nothing is sent.
        Image image = imageReader.acquireLatestImage();
        if (image != null) {
            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();
            Image.Plane[] planes = image.getPlanes();
            ByteBuffer buffer  = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            // Extra bytes at the end of each row, e.g. row stride 4352 with pixel stride 4 and
            // width 1080 gives 4352 - 4320 = 32.
            int rowPadding = planes[0].getRowStride() - pixelStride * imageWidth;
            if (mProvideRGBA) {
                wrapBuffer(mNativeHandler, buffer, imageWidth * imageHeight << 2, imageHeight, imageWidth << 2,
                        rowPadding, image.getTimestamp() / 1000);
            } else {
                // Reports 3/8 of the rows at width*4 bytes each, which is width*height*3/2 bytes;
                // e.g. height 1920 gives 720 rows.
                int tmpHeight = imageHeight * 3 / 8;
                wrapBuffer(mNativeHandler, buffer, imageWidth * tmpHeight << 2, tmpHeight, imageWidth << 2,
                        rowPadding, image.getTimestamp() / 1000);
            }
            image.close();
            provideBuffer(mNativeHandler);
        }
    }

    private native void wrapBuffer(long nativeHandler, ByteBuffer byteBuffer, int size,
                                           int height, int stride, int verticalPadding, long timeStamp);

    private native void provideBuffer(long nativeHandler);
}
