/*
 * Holds one replaceable ServiceMarker that starts as an empty placeholder implementation.
 */
package com.briretec.dinamicX.util;

import android.content.Context;

import com.briretec.dinamicX.api.marker.ServiceMarker;
import com.briretec.dinamicX.api.marker.ServiceMarkerB;

public class DxComponentRegistry {
    private static ServiceMarker componentApi = new EmptyComponentApi();

    private static class EmptyComponentApi implements ServiceMarker {
    }

    public static void setComponentApi(ServiceMarker api) {
        // Null is ignored, so the field keeps its previous value and is never null.
        if (api != null) {
            componentApi = api;
        }
    }

    public static void initComponent(Context context, ServiceMarkerB callback) {
    }
}
