/*
 * Abstract callback base in which every method has an empty body, so a subclass overrides only the
 * hooks it needs. The hooks receive a unique id string, a fastjson JSONObject, a length or an
 * AHDXContainerModule, and are named for refresh, layout, protocol parsing, engine initialisation,
 * requests and cache.
 */
package com.briretec.ahdxcontainer.a;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.bean.AHDXContainerModule;

public abstract class LifecycleListener {

    public void onRefresh() {
    }

    @Deprecated
    public void onRefreshNoData(String uniqueId) {

    }
    public void ahDXCBeginLayout(String uniqueId) {
    }

    public void ahDXCEndLayout(String uniqueId,int length) {
    }

    public void beginParseDinamicProtocol(String uniqueId, JSONObject jsonObject) {
    }

    public void beforeInitEngine(AHDXContainerModule module) {
    }

    public void afterInitEngine(AHDXContainerModule module) {
    }

    public void onRequestSuccess(String uniqueId, JSONObject data) {
    }

    public void onRequestError(String uniqueId, String errorMsg) {
    }

    public void willWriteCache(JSONObject data) {
    }

    public void loadCacheSuccess(JSONObject data) {
    }

}
