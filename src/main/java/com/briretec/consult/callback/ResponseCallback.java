package com.briretec.consult.callback;

import org.json.JSONObject;

/**
 * Receives a request's result code together with the raw JSON response.
 */
public interface ResponseCallback {

    /**
     * Uses the org.json JSONObject, not the fastjson one that the business classes import.
     */
    void onResult(int errorCode, JSONObject responseObject);
}
