/*
 * Forwards each container lifecycle event to the fragment's containerListener. The listener is
 * looked up again on every event, so one that is set or replaced later is used from then on. While
 * no listener is set, the event is dropped.
 */
package com.briretec.dinamicX.wrapper.container;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.a.LifecycleListener;
import com.briretec.ahdxcontainer.bean.AHDXContainerModule;

/**
 * 容器生命周期事件转给页面设置的容器监听者
 */
class DxcEventListener extends LifecycleListener {
    final AHComonDXCFragment fragment;

    DxcEventListener(AHComonDXCFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Read from the fragment at call time rather than stored, so this object can be created before
     * the listener exists.
     */
    private LifecycleListener target() {
        return fragment.containerListener;
    }

    @Override
    public void onRefresh() {
        if (target() != null) {
            target().onRefresh();
        }
    }

    @Override
    public void ahDXCBeginLayout(String uniqueId) {
        // The id and other arguments are passed on unchanged; nothing here checks them.
        if (target() != null) {
            target().ahDXCBeginLayout(uniqueId);
        }
    }

    @Override
    public void ahDXCEndLayout(String uniqueId, int length) {
        if (target() != null) {
            target().ahDXCEndLayout(uniqueId, length);
        }
    }

    @Override
    public void beginParseDinamicProtocol(String uniqueId, JSONObject jsonObject) {
        if (target() != null) {
            target().beginParseDinamicProtocol(uniqueId, jsonObject);
        }
    }

    @Override
    public void beforeInitEngine(AHDXContainerModule module) {
        if (target() != null) {
            target().beforeInitEngine(module);
        }
    }

    @Override
    public void afterInitEngine(AHDXContainerModule module) {
        if (target() != null) {
            target().afterInitEngine(module);
        }
    }

    @Override
    public void onRequestSuccess(String uniqueId, JSONObject data) {
        // RequestListener also passes request results to this same containerListener.
        if (target() != null) {
            target().onRequestSuccess(uniqueId, data);
        }
    }

    @Override
    public void onRequestError(String uniqueId, String errorMsg) {
        if (target() != null) {
            target().onRequestError(uniqueId, errorMsg);
        }
    }

    @Override
    public void willWriteCache(JSONObject data) {
        // Cache events carry only the data, with no request id.
        if (target() != null) {
            target().willWriteCache(data);
        }
    }

    @Override
    public void loadCacheSuccess(JSONObject data) {
        if (target() != null) {
            target().loadCacheSuccess(data);
        }
    }
}
