/*
 * Main-thread task that sends the cropped image path to Dart under "imgPath" via
 * "onAvatarPicClipCallback". It keeps the callback only to reach the plugin's channel.
 */
package com.selvodor.flutter.ah_image_picker_plugin;

import java.util.HashMap;
import java.util.Map;

class ClipResultTask implements Runnable {
    final AvatarClipCallback callback;
    final String path;

    ClipResultTask(AvatarClipCallback callback, String path) {
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void run() {
        Map<String, String> paramsMap = new HashMap<>();
        // HashMap accepts null, so a null path is sent as a null value.
        paramsMap.put("imgPath", path);

        callback.plugin.channel.invokeMethod("onAvatarPicClipCallback", paramsMap);
    }
}
