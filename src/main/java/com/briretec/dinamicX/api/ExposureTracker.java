/*
 * Host hook for reporting exposure by business type and spm code. The overloads differ in whether
 * a view and an scm code are passed.
 */
package com.briretec.dinamicX.api;

import android.view.View;

import java.util.Map;

public interface ExposureTracker {

    public void trackExposure(String bizType, View view, String spm, String scm, Map<String, String> args, boolean clientHandle);

    public void trackExposure(String bizType, String spm, Map<String, String> args, boolean clientHandle);

    public void trackExposure(String bizType, String spm, String scm, Map<String, String> args, boolean clientHandle);
}
