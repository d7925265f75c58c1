/*
 * Decides, on each call to isEnabled, whether the current event should be sampled.
 */
package com.youku.arch.slimlady.sample;

/**
 * 采样门，用于决定是否采样
 */
public interface SampleGate {
    boolean isEnabled();
}
