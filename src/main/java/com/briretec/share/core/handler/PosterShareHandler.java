package com.briretec.share.core.handler;

import android.content.Context;

import com.briretec.share.core.ShareCallback;
import com.briretec.share.core.ShareModeHolder;
import com.briretec.share.core.model.ShareChannelItem;
import com.briretec.share.core.model.ShareData;

/**
 * Switches the open panel to poster mode, where the poster and the image channels show.
 */
public class PosterShareHandler implements ShareHandler {
    @Override
    public void share(Context context, ShareChannelItem item, ShareData data, ShareCallback callback) {
        ShareModeHolder.getInstance().setMode("post");
        callback.onEvent(item.getChannel(), null);
    }
}
