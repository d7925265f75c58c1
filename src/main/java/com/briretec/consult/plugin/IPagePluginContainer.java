package com.briretec.consult.plugin;

import android.os.Bundle;

/**
 * Implemented by the page that hosts plugins; every call is routed by its action key.
 */
public interface IPagePluginContainer {

    /**
     * 调用容器插件方法
     *
     * @param actionKey 方法标识
     * @param params 方法参数
     * @param callback 调用结果
     */
    void callMethod(String actionKey, Bundle params, PluginCallback callback);
}
