/*
 * Receives core events through the callback that initWindVane registers. Once the UC core is
 * prepared, it runs the default handling and then sets two global settings: the media player
 * service off and shell ad blocking on.
 */
package com.taobao.selvodor.webview;

import android.taobao.windvane.webview.CoreEventCallback;

import com.uc.webview.export.extension.UCSettings;

class UcCoreEventCallback extends CoreEventCallback {

    final WebViewSdkInitializer initializer;

    UcCoreEventCallback(WebViewSdkInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onCoreSwitch() {
        super.onCoreSwitch();
    }

    @Override
    public void onUCCorePrepared() {
        super.onUCCorePrepared();
        UCSettings.setGlobalBoolValue("enable_media_player_service", false);
        UCSettings.setGlobalBoolValue("enable_shell_adblock", true);
    }
}
