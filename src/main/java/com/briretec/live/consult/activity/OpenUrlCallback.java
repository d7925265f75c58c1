/*
 * Carries a URL through an asynchronous result: when the float window reports success, the URL is
 * opened as a page from the parent opener's watcher activity.
 */
package com.briretec.live.consult.activity;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.live.callback.ResultCallback;

class OpenUrlCallback extends ResultCallback.EmptyResultCallback {
    final String url;
    final FullScreenH5Opener parent;

    OpenUrlCallback(FullScreenH5Opener parent, String url) {
        super();
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void onSuccess(Object result) {
        PageJumpUtil.jumpToActivity(parent.activity, url);
    }
}
