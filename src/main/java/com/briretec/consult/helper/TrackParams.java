/*
 * Builds a new string map of tracking fields: the three arguments as given, the current epoch time
 * in milliseconds as text, and TrackHelper's default page name. HashMap allows null values, so
 * null arguments are stored as null.
 */
package com.briretec.consult.helper;

import com.briretec.client.service.spi.TrackHelper;

import java.util.HashMap;
import java.util.Map;

public class TrackParams {
    public static Map<String, String> buildTrackParams(String stage, String title, String visitId) {
        Map<String, String> trackData = new HashMap<>();
        trackData.put("stage", stage);
        trackData.put("title", title);
        trackData.put("visitId", visitId);
        trackData.put("currentMs", String.valueOf(System.currentTimeMillis()));
        trackData.put("SPMA",
                TrackHelper.defaultPageName);
        return trackData;
    }
}
