/*
 * Receives the outcome of a request from HNetClient: onSuccess for a successful response, and
 * onFailure for a failed response, timeout, cancellation or send error.
 */
package com.briretec.hnet;

import com.briretec.hnet.model.HNetResponse;

public interface ResponseCallback {

    void onSuccess(HNetResponse response);

    void onFailure(HNetResponse response);

}
