/*
 * Reloads the white list when its config group changes, ignoring updates served from cache so that
 * only fresh config triggers a reparse.
 */
package com.taobao.selvodor.webview.whitelist;

import com.taobao.orange.ac;

class WhiteListConfigListener implements ac{
    final UrlWhiteList urlWhiteList;

    WhiteListConfigListener(UrlWhiteList urlWhiteList) {
        this.urlWhiteList = urlWhiteList;
    }

    @Override
    public void onConfigUpdate(String groupName, boolean fromCache) {
        if (!fromCache)
        	urlWhiteList.loadConfig();
    }
}
