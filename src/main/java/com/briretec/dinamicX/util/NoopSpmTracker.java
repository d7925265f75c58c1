/*
 * Default ExposureTracker installed by SpmTracker: all three trackExposure overloads ignore their
 * arguments, so exposure calls do nothing until a real tracker is set.
 */
package com.briretec.dinamicX.util;

import android.view.View;

import com.briretec.dinamicX.api.ExposureTracker;

import java.util.Map;

final class NoopSpmTracker implements ExposureTracker {
    @Override
    public void trackExposure(String spm, String ct, String position, Map<String, String> params, boolean uploadPageParams) {

    }

    @Override
    public void trackExposure(String spm, String ct, Map<String, String> params, boolean uploadPageParams) {

    }

    @Override
    public void trackExposure(String spm, View view, String ct, String position, Map<String, String> params, boolean uploadPageParams) {

    }
}
