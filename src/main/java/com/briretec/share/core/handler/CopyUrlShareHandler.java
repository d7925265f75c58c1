/*
 * Copies the share url to the clipboard, shows a toast and reports success through onEvent with
 * the channel and no parameters. A null or empty url is reported through onError with code -1
 * instead, and nothing is copied or shown.
 */
package com.briretec.share.core.handler;

import android.content.Context;
import android.text.TextUtils;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.share.core.ShareCallback;
import com.briretec.share.core.model.ShareChannelItem;
import com.briretec.share.core.model.ShareData;
import com.briretec.share.core.util.ShareUtils;

/**
 * Puts the share url on the clipboard.
 */
public class CopyUrlShareHandler implements ShareHandler {
    @Override
    public void share(Context context, ShareChannelItem item, ShareData data, ShareCallback callback) {
        if (TextUtils.isEmpty(data.getShareUrl())) {
            callback.onError(-1, "分享链接为空", null);
            return;
        }
        ShareUtils.copyToClipboard(context, data.getShareUrl());
        MessageUtils.showToast("链接已复制");
        // The success event carries a null params map, so listeners get only the channel name.
        callback.onEvent(item.getChannel(), null);
    }
}
