/*
 * Holds a link address and body text for a message whose inherited type code is set to 6. It
 * writes both strings into a Bundle after the base fields and validates them before use.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;
import android.util.Log;

public class WWLinkMessage extends MessageBase
{

    private static final String TAG = WWLinkMessage.class.getSimpleName();

    /**
     * 图文构造函数
     */
    public WWLinkMessage()
    {
        type = 6;
    }

    /**
     * 设置图文超链接地址
     * 
     * @param link
     *            图文超链接地址
     */
    public void setLink(String link)
    {
        mLink = link;
    }

    /**
     * 设置图文正文文字
     * 
     * @param text
     *            正文文字内容
     */
    public void setText(String text)
    {
        mText = text;
    }

    private String mLink;
    private String mText;

    @Override
    public void toBundle(Bundle bundle)
    {
        // The base fields go in first, then the two strings under their own keys; a string whose
        // setter was never called is written as null.
        super.toBundle(bundle);
        bundle.putString("link_message_link", mLink);
        bundle.putString("link_message_text", mText);
    }

    @Override
    public boolean checkArgs()
    {
        // Both strings must be non-null, non-empty and at most 10240 characters; the first check
        // that fails logs a warning and returns false.
        if (mLink == null || mLink.length() == 0)
        {
            Log.w(TAG, "checkArgs fail, link invalid");
            return false;
        }
        if (mLink.length() > 10240)
        {
            Log.w(TAG, "checkArgs fail, link invalid");
            return false;
        }
        if (mText == null || mText.length() == 0)
        {
            Log.w(TAG, "checkArgs fail, text invalid");
            return false;
        }
        if (mText.length() > 10240)
        {
            Log.w(TAG, "checkArgs fail, text invalid");
            return false;
        }
        return true;
    }

}
