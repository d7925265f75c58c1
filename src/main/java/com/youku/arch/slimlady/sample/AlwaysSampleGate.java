/*
 * Sample gate that admits every call: isEnabled always returns true.
 */
package com.youku.arch.slimlady.sample;

/**
 * 默认全部采样
 * @see ConfigSampleGate
 */
public class AlwaysSampleGate implements SampleGate {

    @Override
    public boolean isEnabled() {
        return true;
    }

}
