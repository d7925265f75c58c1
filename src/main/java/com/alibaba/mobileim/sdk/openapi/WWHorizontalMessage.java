/*
 * Message of type 3 with an image (given as a path or as JPEG bytes from a Bitmap), a text and a
 * link. setImageBitmap encodes the image into bytes, the setters fill in text and link, checkArgs
 * validates the fields, and toBundle copies them into a Bundle after MessageBase's own entries. At
 * least one image source must be present, and both are allowed.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WWHorizontalMessage extends MessageBase {

    public static transient /* synthetic */ IpChange $ipChange;

    private static final String TAG = WWHorizontalMessage.class.getSimpleName();
    private String imagePath;
    private byte[] imageData;
    private String mText;
    private String mLink;

    public WWHorizontalMessage() {
        /**
         * 3是Horizontal的标志。
         */
        this.messageType = 3;
    }

    public void setImageBitmap(Bitmap paramBitmap) {
        // The $ipChange check sits inside the try, so even a forwarded call runs the finally
        // block, where baos is still null and nothing is closed.
        ByteArrayOutputStream baos = null;
        try {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setImageBitmap.(Landroid/graphics/Bitmap;)V", new Object[]{this, paramBitmap});
                return;
            }
            baos = new ByteArrayOutputStream();
            // Encodes as JPEG at quality 85 out of 100; the encoded bytes replace any earlier
            // imageData.
            paramBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            imageData = baos.toByteArray();
        } catch (Exception e) {
            // A null bitmap or an encoding exception is logged, and imageData keeps its earlier
            // value, so a failed call does not clear an earlier image.
            e.printStackTrace();
            Log.w(TAG, e);
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    public void setText(String paramString) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setText.(Ljava/lang/String;)V", new Object[]{this, paramString});
            return;
        }
        mText = paramString;
    }

    public void setLink(String paramString) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("m.(Ljava/lang/String;)V", new Object[]{this, paramString});
            return;
        }
        mLink = paramString;
    }

    public void toBundle(Bundle paramBundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("toBundle.(Landroid/os/Bundle;)V", new Object[]{this, paramBundle});
            return;
        }
        super.toBundle(paramBundle);
        // Null fields are stored as null entries; imageData goes in as a raw byte array and the
        // rest as strings.
        paramBundle.putString("horizotal_message_link", mLink);
        paramBundle.putString("horizotal_message_text", mText);
        paramBundle.putString("horizotal_message_image", imagePath);
        paramBundle.putByteArray("horizotal_message_data", imageData);
    }

    public boolean checkArgs() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("checkArgs.()Z", new Object[]{this})).booleanValue();
        }
        // Fails only when both image sources are missing or empty; either one alone is enough.
        if (((this.imageData == null) || (this.imageData.length == 0)) && ((this.imagePath == null) || (this.imagePath.length() == 0))) {
            Log.w(TAG, "checkArgs fail, all arguments are empty");
            return false;
        }
        if ((this.imagePath != null) && (this.imagePath.length() > 10240)) {
            Log.w(TAG, "checkArgs fail, image path is invalid");
            return false;
        }
        // 10485760 bytes is 10 × 1024 × 1024, a 10 MiB ceiling on the encoded image.
        if ((this.imageData != null) && (this.imageData.length > 10485760)) {
            Log.w(TAG, "checkArgs fail, content is too large");
            return false;
        }

        // Link and text are both required, unlike the two image sources: each must be non-null,
        // non-empty and at most 10240 characters.
        if ((this.mLink == null) || (this.mLink.length() == 0) || (this.mLink.length() > 10240)) {
            Log.w(TAG, "checkArgs fail, link invalid");
            return false;
        }
        if ((this.mText == null) || (this.mText.length() == 0) || (this.mText.length() > 10240)) {
            Log.w(TAG, "checkArgs fail, text invalid");
            return false;
        }

        return true;
    }

}
