package com.briretec.imuikit.action;

import android.os.Bundle;

/**
 * Control flow for all plugins
 */

public interface PluginRouter {
    /**
     * Routes a request to the plugin registered under the name.
     */
    void route(String name, Bundle params, PluginCallback callback);


    void registerPlugin(String pageType, String name, Class<? extends BasePagePlugin> pluginClass);

}
