/*
 * Plain text message with inherited type code 1; it puts its text into a Bundle and rejects text
 * that is null, empty or longer than 10240 characters.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;
import android.util.Log;

public class WWTextMessage extends MessageBase
{

    private static final String TAG = WWTextMessage.class.getSimpleName();

    /**
     * 纯文本消息构造函数
     */
    public WWTextMessage()
    {
        type = 1;
    }

    @Override
    public void toBundle(Bundle bundle)
    {
        super.toBundle(bundle);
        // Stored under its own key after the base fields; toBundle does not call checkArgs, so a
        // null text is written as null.
        bundle.putString("text_message_text", text);
    }

    @Override
    public boolean checkArgs()
    {
        if (text == null || text.length() == 0)
        {
            Log.w(TAG, "message content empty");
            return false;
        }
        if (text.length() > 10240)
        {
            Log.w(TAG, "message content is too long");
            return false;
        }
        return true;
    }

    private String text;

    /**
     * 设置纯文本消息
     */
    public void setText(String text)
    {
        this.text = text;
    }

}
