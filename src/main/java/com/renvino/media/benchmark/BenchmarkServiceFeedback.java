/*
 * Single-method callback interface taking a String message; BenchmarkService implements it.
 */
package com.renvino.media.benchmark;

public interface BenchmarkServiceFeedback {
    void    onFeedback(String message);
}
