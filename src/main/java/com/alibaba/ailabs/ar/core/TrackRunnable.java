/*
 * Runs a background loop that takes camera frames in NV21 layout from a producer, crops them and
 * optionally subsamples them, and feeds them to ARServiceControl for tracking and detection.
 * prepare() copies each camera frame into inputQueue and wakes the loop through lock. run() waits
 * on lock while that queue is empty, processes one frame at a time, and publishes a Frame with the
 * results to outputQueue, which getFrame() polls. Both queues are trimmed so that stale frames are
 * dropped rather than building up. An interrupt ends the loop and releases the queues and pools
 * through clear().
 */
package com.alibaba.ailabs.ar.core;

import com.alibaba.ailabs.ar.result.track.TrackResult;
import com.alibaba.ailabs.ar.result.track3d.AIRRecognizeResult;
import com.alibaba.ailabs.ar.result.track3d.Track3DResult;
import com.alibaba.ailabs.ar.service.ARServiceControl;
import com.alibaba.ailabs.ar.utils.ArLog;
import com.taobao.tbarmagic.nativeWrapper.DetectedObject;

import java.util.concurrent.ConcurrentLinkedQueue;

public class TrackRunnable implements Runnable {
    private static final String TAG = TrackRunnable.class.getSimpleName();

    private ARServiceControl serviceControl;
    private ConcurrentLinkedQueue<byte[]> inputQueue;
    private ConcurrentLinkedQueue<Frame> outputQueue;
    /**
     * Running count of input frames discarded by prepare(); it is only written to the log.
     */
    private int dropFrame = 0;
    /**
     * Passed to doTrackingWork on the next frame. It is false only after detectAirService returned
     * an object on the previous frame.
     */
    private boolean enableARTracking = true;

    private Object lock = null;
    /**
     * Set by pause(). While it is true, run() skips tracking and detection but still publishes
     * frames with the service's current results.
     */
    private boolean stopTracking = false;

    private int cropX = 0, cropY = 0, cropWidth = 0, cropHeight = 0;
    private int deflateRatio = 1;
    private int cameraWidth = 0;
    private int cameraHeight = 0;

    private byte[] cropFrame = null;
    private byte[] cropDefalteFrame = null;
    private byte[] finalFrame = null;

    private ByteArrayPool inputPool;
    private ByteArrayPool outputPool;

    public TrackRunnable() {
        serviceControl = ARServiceControl.getInstance();
        inputQueue = new ConcurrentLinkedQueue<>();
        outputQueue = new ConcurrentLinkedQueue<>();
        lock = new Object();
        inputPool = new ByteArrayPool();
        outputPool = new ByteArrayPool();
    }


    /**
     * Set this before the first crop. cropFrame and cropDefalteFrame are allocated once from the
     * values present at that time and are not resized by later calls.
     */
    public void setCropParam(int x, int y, int width, int height, int deflate, int cameraWidth, int cameraHeight) {
        cropX = x;
        cropY = y;
        cropWidth = width;
        cropHeight = height;
        deflateRatio = deflate;
        this.cameraWidth = cameraWidth;
        this.cameraHeight = cameraHeight;
    }

    public void prepare(byte[] cameraData) {
        if (inputPool != null) {
            inputPool.initOnce(cameraData.length);
        }

        if (outputPool != null) {
            outputPool.initOnce(cameraData.length);
        }

        // Keeps the input backlog small. If two or more frames are still waiting, all of them are
        // discarded before the new one is queued, so the loop always works on recent data.
        if (inputQueue.size() > 1) {
            ArLog.d(TAG, "run: drop frame " + dropFrame + ", " + inputQueue.size() + ", " + outputQueue.size());
            dropFrame += (inputQueue.size());
            inputQueue.clear();
        }

        if (inputPool != null) {
            // Queues a pooled copy, so the queued bytes do not depend on the caller's cameraData
            // array afterwards.
            byte[] newData = inputPool.next();
            if (newData != null) {
                System.arraycopy(cameraData, 0, newData, 0, cameraData.length);
                inputQueue.add(newData);
            }
        }

        // Wakes run() if it is blocked in lock.wait() because the input queue was empty.
        synchronized (lock) {
            lock.notify();
        }
    }


    public boolean cropTrackFrame(byte[] yuvData) {

        ArLog.d(TAG, "cropTrackFrame: " + cropX + ", " + cropY + ", " + cropWidth + ", " + cropHeight);

        // If any crop value is still zero, no crop or tracking call is made for this frame.
        if (cropX == 0 || cropY == 0 || cropWidth == 0 || cropHeight == 0) {
            return false;
        }

        // NV21 needs w*h luma bytes plus w*h/2 chroma bytes. For a 640x480 crop that is 460800
        // bytes, and with deflateRatio 2 the subsampled buffer is 460800/4 = 115200. finalFrame
        // points at whichever buffer is sent to the service.
        if (cropFrame == null) {
            cropFrame = new byte[cropHeight * cropWidth * 3 / 2];

            if (deflateRatio > 1 && cropDefalteFrame == null) {
                cropDefalteFrame = new byte[cropHeight * cropWidth * 3 / 2 / (deflateRatio * deflateRatio)];
                finalFrame = cropDefalteFrame;
            } else {
                finalFrame = cropFrame;
            }
        }

        cutYuvNV21(yuvData, cropX, cropY, cropWidth, cropHeight, cameraWidth, cameraHeight);

        if (cropDefalteFrame != null) {
            ArLog.d(TAG, "cropTrackFrame: deflate");
            deflateNV21(cropWidth, cropHeight, deflateRatio);

        }

        return true;
    }

    /**
     * Copies the crop rectangle out of a full NV21 frame into cropFrame, one luma row of w bytes
     * per source row. The chroma rows are then appended after the w*h luma bytes.
     */
    private void cutYuvNV21(byte[] data, int x, int y, int w, int h, int dataWidth, int dataHeight) {

        int startY = y;
        int stopY = h + y;
        int j = 0;
        for (int i = startY; i < stopY; i++) {
            System.arraycopy(data, i * dataWidth + x, cropFrame, j++ * w, w);
        }

        // Chroma has half as many rows, starting at dataWidth*dataHeight. For y=100 and h=200,
        // rows 50 to 149 are copied, which is 100 rows of w interleaved bytes.
        int startY2 = y / 2;
        int stopY2 = (h + y) / 2;
        int j2 = 0;
        for (int i = startY2; i < stopY2; i++) {
            System.arraycopy(data, dataWidth * dataHeight + (x + i * dataWidth), cropFrame, w * h + (j2++ * w), w);
        }
    }

    /**
     * Subsamples cropFrame into cropDefalteFrame by keeping every scale-th pixel of every scale-th
     * luma row, then every chroma pair of every scale-th chroma row at a step of 2*scale bytes.
     */
    private boolean deflateNV21(int imageWidth, int imageHeight, int scale) {
        if (cropFrame == null || cropDefalteFrame == null) return false;

        int i = 0;
        //Y
        int x = 0;
        int y = 0;
        while (y < imageHeight) {
            x = 0;
            while (x < imageWidth) {
                cropDefalteFrame[i++] = cropFrame[y * imageWidth + x];
                x += scale;
            }

            y += scale;
        }

        //U/V
        int deflateBufferSize = (imageWidth / scale) * (imageHeight / scale) * 3 / 2;
        y = 0;
        while (y < imageHeight / 2) {
            x = 0;

            while (x < imageWidth) {
                // Stops chroma writes once the output buffer is full.
                if (i < deflateBufferSize) {
                    cropDefalteFrame[i++] = cropFrame[imageWidth * imageHeight + y * imageWidth + x];
                    cropDefalteFrame[i++] = cropFrame[imageWidth * imageHeight + y * imageWidth + (x + 1)];
                }
                // Steps in pairs so that each interleaved V/U pair stays together.
                x += (scale << 1);
            }
            y += scale;
        }

        return true;
    }

    /**
     * Returns null when no processed frame is waiting.
     */
    public Frame getFrame() {
        return outputQueue.poll();
    }


    public void pause() {
        stopTracking = true;
    }

    @Override
    public void run() {
        try {
            while (true) {
                byte[] data = inputQueue.poll();
                // Blocks until prepare() notifies. An interrupt during the wait throws
                // InterruptedException and ends the loop.
                if (data == null) {
                    synchronized (lock) {
                        lock.wait();
                    }
                    continue;
                }

                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }

                // Copies the frame into a separate pooled buffer. That buffer is both cropped for
                // tracking and handed to the published Frame.
                byte[] outputData = outputPool.next();
                System.arraycopy(data, 0, outputData, 0, data.length);

                if (!stopTracking) {
                    serviceControl.setTrackFrameParam();
                    if (cropTrackFrame(outputData)) {
                        serviceControl.addCameraFrame(finalFrame);
                        serviceControl.doTrackingWork(enableARTracking);
                    }
                }

                // Results are read even while paused, so consumers still receive the last known
                // tracking state.
                int width = serviceControl.getCameraWidth();
                int height = serviceControl.getCameraHeight();
                TrackResult trackRes[] = serviceControl.getTrackResult();
                Track3DResult tracking3DRes[] = serviceControl.get3DTrackResult();
                DetectedObject detectedObject = null;

                if (!stopTracking) {
                    // Air detection runs only when there is no 2D tracking result and a cropped
                    // frame exists. A hit disables AR tracking for the next frame.
                    if (trackRes == null) {
                        if (finalFrame != null) {
                            detectedObject = serviceControl.detectAirService(finalFrame.clone());
                            if (detectedObject == null) {
                                AIRRecognizeResult[] airResult = serviceControl.getAIRRecognizeResult();
                                byte[] finalAirFrame = serviceControl.getAIRRecognizeFrame();
                                // The first recognition result is applied only when a result and
                                // its frame are both available, and the results are cleared after
                                // use.
                                if (airResult != null && airResult.length != 0 && finalAirFrame != null) {
                                    serviceControl.setAIRDetectObject(airResult[0], finalAirFrame);
                                    serviceControl.clearAIRRecognizeResults();
                                }
                                enableARTracking = true;
                            } else {
                                enableARTracking = false;
                            }
                        } else {
                            enableARTracking = true;
                        }
                    } else {
                        enableARTracking = true;
                    }
                } else {
                    enableARTracking = true;
                }

                Frame frame = new Frame();
                frame.setFrameData(outputData, width, height, trackRes, tracking3DRes, detectedObject);

                // Caps the output backlog. With two or more unread frames, the queue is emptied
                // before the newest is added.
                if (outputQueue.size() > 1) {
                    ArLog.d(TAG, "run: output drop");
                    outputQueue.clear();
                }
                outputQueue.add(frame);
            }

        } catch (InterruptedException e) {
            clear();

        } finally {
            ArLog.d("Tracking thread " + Thread.currentThread().getId() + " interrupted");
            // Clears the thread's interrupted status after the loop ends.
            Thread.interrupted();
        }

    }

    /**
     * Empties both queues and destroys the pools. The null checks in prepare() guard against the
     * pools being gone afterwards.
     */
    public void clear() {
        inputQueue.clear();
        outputQueue.clear();

        if (inputPool != null) {
            inputPool.destroy();
            inputPool = null;
        }

        if (outputPool != null) {
            outputPool.destroy();
            outputPool = null;
        }

        ArLog.d(TAG, "clear: ok");
    }

}
