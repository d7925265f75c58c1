/*
 * Holds one process-wide map of location parameters that callers read back as strings.
 */
package com.briretec.location.manager;

import java.util.Map;

public class LocationParams {
    private Map<String, Object> params;

    private static class Holder {
        /**
         * The holder class delays creating the instance until getInstance first runs.
         */
        static LocationParams INSTANCE = new LocationParams();
    }

    public static LocationParams getInstance() {
        return LocationParams.Holder.INSTANCE;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public String getParam(String key) {
        if (params == null) return null;

        // Values are cast to String, so a non-String value throws ClassCastException.
        return (String) params.get(key);
    }
}
