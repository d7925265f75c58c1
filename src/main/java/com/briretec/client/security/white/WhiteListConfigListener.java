/*
 * Clears the manager's cached whitelist whenever the registered config updates, so the next
 * findWhiteListItem call reloads and reparses it.
 */
package com.briretec.client.security.white;

import com.taobao.orange.u;

import java.util.Map;

class WhiteListConfigListener implements u {

    final WhiteListConfigManager manager;

    WhiteListConfigListener(WhiteListConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfigUpdate(String configName, Map<String, String> args) {
        if (this.manager.whiteList != null) {
            this.manager.whiteList.clear();
        }
    }

}
