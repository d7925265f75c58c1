/*
 * Event addressed by name to one view, carrying optional params that are set after construction.
 */
package com.taobao.selvodor.eventBus;

import android.text.TextUtils;

/**
 * 通知页面的 EventBus
 */
public class NotifyViewEvent {
    private String targetEventName;
    private Object params;

    public NotifyViewEvent(String targetEventName) {
        this.targetEventName = targetEventName;
    }

    /**
     * Returns false whenever either name is null or empty, so an event with no target matches no
     * receiver; otherwise the names are compared with exact equals.
     */
    public boolean isSelf(String eventName) {
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(targetEventName)) {
            return eventName.equals(targetEventName);
        }
        return false;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }
}
