/*
 * Contract for a live chat input view that exposes its EditText and reports typed text and results
 * through a MessageCallback.
 */
package com.briretec.client.livebase.custom;

import android.widget.EditText;

import com.briretec.media.ui.HasContentView;

import java.util.HashMap;

public interface LiveInputView extends HasContentView {

    /**
     * Receives typed text, and separately a result code and message along with a map of extra
     * string data.
     */
    interface MessageCallback {
        /**
         * 输入文字回调
         */
        void onTextInput(String text);

        /**
         * 结果回调
         * @param resultCode 结果code
         * @param resultMsg 结果msg
         */
        void onResult(int resultCode, String resultMsg, HashMap<String, String> extraDataMap);
    }

    EditText getInputView();

    /**
     * 设置消息回调
     * @param messageHandler 消息回调
     */
    void setMessageHandler(MessageCallback messageHandler);
}
