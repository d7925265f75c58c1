/*
 * Receives the album picker's selection and hands it to AlbumPostTask on the main handler. It also
 * carries the plugin reference and the supportOriginal flag from the jumpAHAlbum call that created
 * it.
 */
package com.selvodor.flutter.ah_image_picker_plugin;

import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.briretec.video.app.MediaProcessor;

import java.util.List;

class AlbumSelectCallback implements MediaProcessor.AlbumCallback {
    final AhImagePickerPlugin plugin;
    final boolean selectOriginal;

    AlbumSelectCallback(AhImagePickerPlugin plugin, boolean selectOriginal) {
        this.plugin = plugin;
        this.selectOriginal = selectOriginal;
    }

    @Override
    public void onAlbumSelected(List<ALHMediaAlbum> albumList) {
        // Posting makes the conversion and channel call run on the main looper whatever thread
        // delivers the selection.
        plugin.mainHandler.post(new AlbumPostTask(this, albumList));
    }
}
