/*
 * Message of type 2 that carries an image as a path, as raw bytes or both, plus a MIME type
 * string. checkArgs applies the same image rules as WWHorizontalMessage, and toBundle appends the
 * three fields after MessageBase's bundle entries.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class WWImageMessage extends MessageBase {

    public static transient /* synthetic */ IpChange $ipChange;

    private static final String TAG = WWImageMessage.class.getSimpleName();
    private String imagePath;
    private String mimeType;
    private byte[] imageData;

    public WWImageMessage() {
        this.messageType = 2;
    }

    public void toBundle(Bundle paramBundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("toBundle.(Landroid/os/Bundle;)V", new Object[]{this, paramBundle});
            return;
        }
        super.toBundle(paramBundle);
        paramBundle.putByteArray("image_message_data", imageData);
        paramBundle.putString("image_message_path", imagePath);
        // mimeType is written even when null, and checkArgs does not check it.
        paramBundle.putString("image_message_mime", mimeType);
    }

    public boolean checkArgs() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("checkArgs.()Z", new Object[]{this})).booleanValue();
        }
        // Passes if either the bytes or the path is non-empty: a 10-byte array with a null path is
        // accepted, and so is a path with no bytes.
        if (((this.imageData == null) || (this.imageData.length == 0)) && ((this.imagePath == null) || (this.imagePath.length() == 0))) {
            Log.w(TAG, "checkArgs fail, all arguments are empty");

            return false;
        }
        if ((this.imagePath != null) && (this.imagePath.length() > 10240)) {
            Log.w(TAG, "checkArgs fail, image path is invalid");

            return false;
        }
        // Same 10485760-byte (10 MiB) cap as WWHorizontalMessage; a path alone is never
        // size-checked beyond its 10240-character limit.
        if ((this.imageData != null) && (this.imageData.length > 10485760)) {
            Log.w(TAG, "checkArgs fail, content is too large");

            return false;
        }

        return true;
    }

}
