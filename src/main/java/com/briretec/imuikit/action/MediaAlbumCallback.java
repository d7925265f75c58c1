/*
 * Handles the items confirmed in the media album started by MediaPlugin.startAlbum and sends each
 * one through the plugin. Videos go through sendVideo. Images take one of three routes, chosen by
 * the compress flag and the plugin's shared videoEnabled flag. After the loop the plugin callback
 * receives an empty success; a null or empty selection gives a parameter-error failure instead.
 */
package com.briretec.imuikit.action;

import com.alibaba.fastjson.JSONObject;
import com.briretec.imuikit.utils.ImageCompressor;
import com.briretec.video.app.MediaProcessor;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

class MediaAlbumCallback implements MediaProcessor.AlbumCallback{

    final MediaPlugin plugin;

    /**
     * Holds the original-image mode computed in startAlbum, not a request to compress every image.
     */
    final boolean compress;

    final PluginCallback callback;

    MediaAlbumCallback(MediaPlugin plugin, boolean compress, PluginCallback callback) {
        this.plugin = plugin;
        this.compress = compress;
        this.callback = callback;
    }

    @Override
    public void onAlbumSelected(List<ALHMediaAlbum> list) {
        LogFacade.warn(plugin.tag, "MediaProcess startAlbum onConfirm");
        if (list != null && list.size() > 0) {
            LogFacade.warn(plugin.tag, "MediaProcess startAlbum onConfirm, list size > 0");
            for (ALHMediaAlbum alhMediaAlbum : list) {
                if (alhMediaAlbum.isVideo) {
                    String videoPath = alhMediaAlbum.videoPath;
                    String format = videoPath.substring(videoPath.lastIndexOf(".") + 1);
                    plugin.sendVideo(videoPath, format);
                } else {
                    if (compress) {
                        // Compression is tried only while videoEnabled is false. If it succeeds,
                        // the cached compressed file is sent flagged as original; otherwise the
                        // untouched album file is sent flagged as not original.
                        if (!plugin.videoEnabled && ImageCompressor.compressAlbum(alhMediaAlbum)) {
                            String filePath = ImageCompressor.getCacheFilePath(alhMediaAlbum.imagePath);
                            String format = filePath.substring(filePath.lastIndexOf(".") + 1);
                            plugin.sendImage(filePath, format, true);
                        } else {
                            String filePath = alhMediaAlbum.imagePath;
                            String format = filePath.substring(filePath.lastIndexOf(".") + 1);
                            plugin.sendImage(filePath, format, false);
                        }
                    } else {
                        // Outside original-image mode the album file is sent as it is through
                        // sendImageWithNotify, which flags it as original.
                        String filePath = alhMediaAlbum.imagePath;
                        String format = filePath.substring(filePath.lastIndexOf(".") + 1);
                        plugin.sendImageWithNotify(filePath, format);
                    }
                }
            }
            if (callback != null) {
                PluginCallback.deliver(callback, CallbackResult.success(new JSONObject()));
            }
        } else {
            LogFacade.error(plugin.tag, "MediaProcess startAlbum onConfirm, list is null");
            if (callback != null) {
                PluginCallback.deliver(callback, CallbackResult.failure("RET_CODE_PARAM_ERR", "media path empty"));
            }
        }
    }
}
