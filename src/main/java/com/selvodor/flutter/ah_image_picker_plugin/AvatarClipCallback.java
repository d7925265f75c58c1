/*
 * Forwards crop completion to Dart by posting a ClipResultTask with the finished image path onto
 * the plugin's main handler.
 */
package com.selvodor.flutter.ah_image_picker_plugin;

import com.briretec.video.app.MediaProcessor;

class AvatarClipCallback implements MediaProcessor.ProgressCallback {
    final AhImagePickerPlugin plugin;

    AvatarClipCallback(AhImagePickerPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onTranscodeFinished(String srcImgPath, long inputSize, long outputSize) {
        plugin.mainHandler.post(new ClipResultTask(this, srcImgPath));
    }
}
