/*
 * Writes the ShareData bitmap to the gallery through ShareUtils.saveImageLegacy, then shows a
 * toast and reports the outcome. Success calls onEvent with the channel. A missing bitmap or a
 * failed save calls onError with code -1; only the failed save also shows a toast.
 */
package com.briretec.share.core.handler;

import android.content.Context;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.share.core.ShareCallback;
import com.briretec.share.core.model.ShareChannelItem;
import com.briretec.share.core.model.ShareData;
import com.briretec.share.core.util.ShareUtils;

/**
 * Saves the captured poster into the gallery.
 */
public class ImageSaveShareHandler implements ShareHandler {
    @Override
    public void share(Context context, ShareChannelItem item, ShareData data, ShareCallback callback) {
        if (data.getImageBitmap() == null) {
            callback.onError(-1, "图片为空", null);
            return;
        }
        // The file name is share_ followed by epoch milliseconds, so two saves in the same
        // millisecond get the same name.
        String fileName = "share_" + System.currentTimeMillis() + ".png";
        if (ShareUtils.saveImageLegacy(context, data.getImageBitmap(), fileName)) {
            MessageUtils.showToast("图片已保存到相册");
            callback.onEvent(item.getChannel(), null);
        } else {
            MessageUtils.showToast("图片保存失败");
            callback.onError(-1, "图片保存失败", null);
        }
    }
}
