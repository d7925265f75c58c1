/*
 * Builds a card message with inherited type code 4 from a title, a link, a description and an
 * image, given either as a string or as JPEG bytes compressed from a Bitmap. The setters only
 * store values, and toBundle copies all five fields under card-specific keys after the base
 * fields. checkArgs decides whether the combination is acceptable, so callers should validate
 * before relying on the bundle.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WWVerticalMessage extends MessageBase
{
    private static final String TAG = WWVerticalMessage.class.getSimpleName();

    /**
     * 卡片构造函数
     */
    public WWVerticalMessage()
    {
        type = 4;
    }

    /**
     * 设置卡片标题
     * 
     * @param title
     *            标题
     */
    public void setTitle(String title)
    {
        mTitle = title;
    }

    /**
     * 设置卡片跳转URL
     * 
     * @param link
     *            跳转URL
     */
    public void setLink(String link)
    {
        mLink = link;
    }

    /**
     * Image given as a string; checkArgs accepts it as the image source in place of data, capped
     * at 10240 characters.
     */
    private String image;

    /**
     * JPEG bytes produced by setImageBitmap.
     */
    private byte[] data;

    /**
     * 设置图文缩略图bitmap
     * 
     * @param bmp
     *            缩略图bitmap
     */
    public void setImageBitmap(Bitmap bmp)
    {
        // Compresses at JPEG quality 85 into memory; any failure, including a null bitmap, is
        // logged and leaves data with its previous value instead of propagating.
        ByteArrayOutputStream output = null;
        try
        {
            output = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 85, output);
            byte[] bytes = output.toByteArray();
            data = bytes;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.w(TAG, e);
        }
        finally
        {
            if (output != null)
            {
                try
                {
                    // Closing a ByteArrayOutputStream does not affect bytes already taken from it,
                    // so this is only the usual stream cleanup.
                    output.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    private String mTitle;
    private String mLink;
    private String mText;

    /**
     * 设置卡片描述
     * 
     * @param text
     *            描述
     */
    public void setText(String text)
    {
        mText = text;
    }

    @Override
    public void toBundle(Bundle bundle)
    {
        super.toBundle(bundle);
        bundle.putString("vertical_message_image", image);
        bundle.putString("vertical_message_link", mLink);
        bundle.putString("vertical_message_text", mText);
        bundle.putString("vertical_message_title", mTitle);
        bundle.putByteArray("vertical_message_data", data);
    }

    @Override
    public boolean checkArgs()
    {
        // At least one image source is required, either a non-empty byte array or a non-empty
        // image string; either one alone is enough.
        if ((data == null || data.length == 0) && (image == null || image.length() == 0))
        {
            Log.w(TAG, "checkArgs fail, all arguments are empty");
            return false;
        }

        if (image != null && image.length() > 10240)
        {
            Log.w(TAG, "checkArgs fail, image path is invalid");
            return false;
        }

        // 10485760 bytes is 10 MiB, so a compressed image of exactly that size passes and one byte
        // more fails.
        if (data != null && data.length > 10485760)
        {
            Log.w(TAG, "checkArgs fail, content is too large");
            return false;
        }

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
        if (mTitle == null || mTitle.length() == 0)
        {
            Log.w(TAG, "checkArgs fail, title invalid");
            return false;
        }
        if (mTitle.length() > 10240)
        {
            Log.w(TAG, "checkArgs fail, title invalid");
            return false;
        }
        return true;
    }
}
