/*
 * A result callback that, on success, jumps to the stored link with the stored context through
 * PageJumpUtil. Other results are left to EmptyResultCallback, and the component reference is kept
 * but not read here.
 */
package com.briretec.live.consult.component;

import android.content.Context;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.live.callback.ResultCallback;

class OpenLinkCallback extends ResultCallback.EmptyResultCallback {
    final GroupCardComponent component;
    final Context context;
    final String link;

    OpenLinkCallback(GroupCardComponent component, Context context, String link) {
        this.component = component;
        this.context = context;
        this.link = link;
    }

    @Override
    public void onSuccess(Object o) {
        PageJumpUtil.jumpToActivity(context, link);
    }
}
