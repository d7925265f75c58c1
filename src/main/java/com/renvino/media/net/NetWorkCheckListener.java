/*
 * Receives a network check result as a count, a received size, an average speed and a duration.
 */
package com.renvino.media.net;

public interface NetWorkCheckListener {
    void onResult(int resNum, int recvSize, double avgSpeed, double duration);
}
