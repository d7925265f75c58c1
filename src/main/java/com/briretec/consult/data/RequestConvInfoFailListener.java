/*
 * Callback for a failed conversation-info request, given a code and a message.
 */
package com.briretec.consult.data;

public interface RequestConvInfoFailListener {
    void onFail(String code, String msg);
}
