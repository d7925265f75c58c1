/*
 * Carries the doctor page URL through TitleBarComponent's float-window call and, once that call
 * reports success, jumps to the page from the panel's activity.
 */
package com.briretec.live.consult.component;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.live.callback.ResultCallback;

class TitleBarOpenH5Callback extends ResultCallback.EmptyResultCallback {
    final TitleBarComponent component;
    final String url;

    TitleBarOpenH5Callback(TitleBarComponent component, String url) {
        this.component = component;
        this.url = url;
    }

    @Override
    public void onSuccess(Object data) {
        PageJumpUtil.jumpToActivity(this.component.consultPanel.getActivity(), this.url);
    }

}
