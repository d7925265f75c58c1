/*
 * Refresh event addressed to a target class name, with optional params set after construction; a
 * receiver calls isSelf with its own name to decide whether to react.
 */
package com.taobao.selvodor.eventBus;

import android.text.TextUtils;

/**
 * 页面刷新EventBus
 */
public class RefreshEvent {
    private String targetClassName;
    private Object params;

    public RefreshEvent(String targetClassName) {
        this.targetClassName = targetClassName;
    }

    public String getTargetClassName() {
        return targetClassName;
    }

    /**
     * A null or empty name on either side yields false, so an untargeted event refreshes nothing.
     */
    public boolean isSelf(String className) {
        if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(targetClassName)) {
            return className.equals(targetClassName);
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
