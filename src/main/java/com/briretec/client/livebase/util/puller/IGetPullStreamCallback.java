/*
 * Receives the outcome of one pull task: either an error message or the parsed response.
 */
package com.briretec.client.livebase.util.puller;

public interface IGetPullStreamCallback<RESPONSE> {

    void onPullError(String errorMsg);

    void onPullSuccess(RESPONSE reponse);
}
