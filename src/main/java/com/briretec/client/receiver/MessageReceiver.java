package com.briretec.client.receiver;

/**
 * Result of the push registration: onSuccess with the registration's data, or onFailure with the
 * error code and message.
 */
public interface MessageReceiver {
    void onSuccess(String data);

    void onFailure(String errorCode, String errorMsg);
}
