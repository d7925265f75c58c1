/*
 * Classifies an Mtop response: a null response counts as a network failure but never as an invalid
 * session.
 */
package com.taobao.selvodor.utils;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopResponseUtils {

    public static boolean isNetworkFailure(MtopResponse response) {

        return response == null || response.isNetworkError();
    }

    public static boolean isSessionInvalid(MtopResponse response) {
        return response != null && response.isSessionInvalid();
    }
}
