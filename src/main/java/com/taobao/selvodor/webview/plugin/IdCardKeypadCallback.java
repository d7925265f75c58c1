/*
 * Forwards each keypad input to the page as a "done" event whose JSON payload holds the dialog's
 * full current text under "text".
 */
package com.taobao.selvodor.webview.plugin;

import com.alibaba.fastjson.JSONObject;
import com.taobao.alijk.view.IdCardKeypadDialog;

class IdCardKeypadCallback implements IdCardKeypadDialog.KeypadListener{
    final IdCardInputPlugin plugin;

    IdCardKeypadCallback(IdCardInputPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onInput(String key, String text) {
        final JSONObject feedObj = new JSONObject();
        feedObj.put("text", text);
        plugin.mWebView.fireEvent("done", feedObj.toString());
    }
}
