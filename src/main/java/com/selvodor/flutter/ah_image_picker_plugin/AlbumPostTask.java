/*
 * Converts the album picker's selection into MediaDataItem objects, serializes them as one JSON
 * string under "mediaList", and sends it to Dart through "onAHAlbumCallback". It runs on the main
 * thread after AlbumSelectCallback posts it.
 */
package com.selvodor.flutter.ah_image_picker_plugin;

import com.alibaba.fastjson.JSON;
import com.briretec.video.framework.model.data.ALHMediaAlbum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AlbumPostTask implements Runnable {
    final AlbumSelectCallback callback;
    /**
     * Raw list, cast to List<ALHMediaAlbum> inside run; any other element type throws
     * ClassCastException during the loop.
     */
    final List albums;

    AlbumPostTask(AlbumSelectCallback callback, List albums) {
        this.callback = callback;
        this.albums = albums;
    }

    @Override
    public void run() {
        Map<String, String> paramsMap = new HashMap<>();
        List<AhImagePickerPlugin.MediaDataItem> mediaDataList = new ArrayList<AhImagePickerPlugin.MediaDataItem>();
        for (ALHMediaAlbum album : (List<ALHMediaAlbum>) albums) {
            AhImagePickerPlugin.MediaDataItem dataItem = new AhImagePickerPlugin.MediaDataItem();
            if (album.isVideo) {
                dataItem.type = 0;
                dataItem.url = album.videoPath;
                // Width, height and duration are narrowed to int by the casts.
                dataItem.width = (int) album.width;
                dataItem.height = (int) album.height;
                dataItem.duration = (int) album.durationLong;
                dataItem.coverUrl = album.coverPath;
            } else {
                dataItem.type = 1;
                dataItem.url = album.imagePath;
                dataItem.width = (int) album.width;
                dataItem.height = (int) album.height;
                // Only image items carry the "supportOriginal" flag from the jumpAHAlbum config.
                dataItem.selectOriginal = callback.selectOriginal;
            }
            mediaDataList.add(dataItem);
        }

        // Dart receives a JSON string it must decode, not a structured list; an empty selection
        // sends "[]".
        paramsMap.put("mediaList", JSON.toJSONString(mediaDataList));

        callback.plugin.channel.invokeMethod("onAHAlbumCallback", paramsMap);
    }
}
