package com.tmall.wireless.bridge.tminterface.webview;

import org.json.JSONObject;

/**
 * What a plugin action answers the page: a status (its ordinal is the status code the page gets)
 * and a JSON text; without a text the status's message is sent as a JSON string.
 */
public class TMPluginResult {

    public enum Status {
        NO_RESULT("No result"),
        OK("OK"),
        CLASS_NOT_FOUND_EXCEPTION("Class not found"),
        ILLEGAL_ACCESS_EXCEPTION("Illegal access"),
        INSTANTIATION_EXCEPTION("Instantiation error"),
        MALFORMED_URL_EXCEPTION("Malformed url"),
        IO_EXCEPTION("IO error"),
        INVALID_ACTION("Invalid action"),
        JSON_EXCEPTION("JSON error"),
        ERROR("Error");

        final String message;

        Status(String message) {
            this.message = message;
        }
    }

    private final int status;
    private final String message;
    private boolean keepCallback;

    public TMPluginResult(Status status) {
        this.status = status.ordinal();
        this.message = JSONObject.quote(status.message);
    }

    public TMPluginResult(Status status, String message) {
        this.status = status.ordinal();
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    /** True while more results are to come for the same callback. */
    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public String getJSONString() {
        return message;
    }
}
