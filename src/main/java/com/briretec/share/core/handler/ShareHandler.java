package com.briretec.share.core.handler;

import android.content.Context;

import com.briretec.share.core.ShareCallback;
import com.briretec.share.core.model.ShareChannelItem;
import com.briretec.share.core.model.ShareData;

/**
 * Shares to one channel of the panel and reports the outcome through the callback.
 */
public interface ShareHandler {
    void share(Context context, ShareChannelItem item, ShareData data, ShareCallback callback);
}
