/*
 * Static front end for exposure and source tracking. Calls go to a replaceable ExposureTracker
 * that does nothing until setSpmTracker supplies one; a null argument keeps the current tracker.
 * The trackSpm, trackViewSpm and trackPageSpm variants first pull spm, ev_ct, uploadPageParams
 * and, for two of them, position out of a parameter map and forward the rest as extra parameters.
 * trackAbTrack takes an abTrack value from the map or the DinamicX runtime context and records it
 * with SourceTrackHelper.
 */
package com.briretec.dinamicX.util;

import android.text.TextUtils;
import android.view.View;

import com.briretec.dinamicX.api.ExposureTracker;
import com.briretec.sourcetrack.SourceTrackHelper;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.Map;

public class SpmTracker {
    private static ExposureTracker spmTracker = new NoopSpmTracker();

    public static void setSpmTracker(ExposureTracker tracker) {
        if (tracker == null) {
            return;
        }

        spmTracker = tracker;
    }

    public static void trackExposure(String spm, String evCt, String position, Map<String, String> params, boolean uploadPageParams) {
        spmTracker.trackExposure(spm, evCt, position, params, uploadPageParams);
    }

    public static void trackSpm(Map<String, String> params) {
        // Null or empty maps do nothing. The map is changed in place: spm, ev_ct and
        // uploadPageParams are removed before forwarding, and spm is removed even when it is empty
        // and the method returns.
        if (params == null || params.size() <= 0) {
            return;
        }
        String spm = params.get("spm");
        params.remove("spm");
        if (TextUtils.isEmpty(spm)) {
            return;
        }
        String evCt = params.get("ev_ct");
        params.remove("ev_ct");
        String uploadPageParams = params.get("uploadPageParams");
        // Parsed with false as the default, so a missing key gives false.
        boolean uploadPage = ValueParser.parseBoolean(uploadPageParams, false);
        params.remove("uploadPageParams");
        // position is read but left in the map; it is an empty string when absent.
        String position = "";
        if (params.containsKey("position")) {
            position = params.get("position");
        }
        trackExposure(spm, evCt, position, params, uploadPage);
    }

    public static void trackSimpleExposure(String spm, String evCt, Map<String, String> params, boolean uploadPage) {
        spmTracker.trackExposure(spm, evCt, params, uploadPage);
    }

    public static void trackViewExposure(String spm, View view, String evCt, String position, Map<String, String> params, boolean uploadPageParams) {
        spmTracker.trackExposure(spm, view, evCt, position, params, uploadPageParams);
    }

    /**
     * Same extraction as trackSpm, but the exposure is tied to the given view.
     */
    public static void trackViewSpm(View view, Map<String, String> params) {
        if (params == null || params.size() <= 0) {
            return;
        }
        String spm = params.get("spm");
        params.remove("spm");
        if (TextUtils.isEmpty(spm)) {
            return;
        }
        String evCt = params.get("ev_ct");
        params.remove("ev_ct");
        String uploadPageParams = params.get("uploadPageParams");
        boolean uploadPage = ValueParser.parseBoolean(uploadPageParams, false);
        params.remove("uploadPageParams");
        String position = "";
        if (params.containsKey("position")) {
            position = params.get("position");
        }

        trackViewExposure(spm, view, evCt, position, params, uploadPage);
    }

    /**
     * Like trackSpm but without position, using the overload that takes none.
     */
    public static void trackPageSpm(Map<String, String> params) {
        if (params == null || params.size() <= 0) {
            return;
        }
        String spm = params.get("spm");
        params.remove("spm");
        if (TextUtils.isEmpty(spm)) {
            return;
        }
        String evCt = params.get("ev_ct");
        params.remove("ev_ct");
        String uploadPageParams = params.get("uploadPageParams");
        boolean uploadPage = ValueParser.parseBoolean(uploadPageParams, false);
        params.remove("uploadPageParams");
        trackSimpleExposure(spm, evCt, params, uploadPage);
    }

    /**
     * 记录source
     */
    public static void trackAbTrack(Map<String, String> params, DXRuntimeContext runtimeContext) {
        // A null map or empty abTrack falls back to ValueParser.getAbTrack on the runtime context;
        // nothing is recorded when both are empty.
        String abTrack = "";
        if (params != null) {
            abTrack = params.get("abTrack");
        }
        // 参数中没有时从DX上下文中获取
        if (TextUtils.isEmpty(abTrack)) {
            abTrack = ValueParser.getAbTrack(runtimeContext);
        }
        if (TextUtils.isEmpty(abTrack)) {
            return;
        }
        SourceTrackHelper.recordSource(abTrack);
    }
}
