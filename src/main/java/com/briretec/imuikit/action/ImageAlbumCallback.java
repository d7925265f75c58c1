/*
 * Receives the outcome of the album opened by ImageAlbumPlugin. Each chosen path is sent as an
 * image through the plugin, and then the plugin callback gets an empty success. The callback gets
 * a failure instead when no paths came back or the user canceled.
 */
package com.briretec.imuikit.action;

import com.alibaba.fastjson.JSONObject;
import com.taobao.alijk.album.helper.AlbumHelper;
import com.taobao.diandian.util.LogFacade;

class ImageAlbumCallback implements AlbumHelper.Callback{

    final ImageAlbumPlugin plugin;

    final PluginCallback callback;

    ImageAlbumCallback(ImageAlbumPlugin plugin, PluginCallback callback) {
        this.plugin = plugin;
        this.callback = callback;
    }

    @Override
    public void success(String[] paths) {
        if (paths != null && paths.length > 0) {
            LogFacade.buildMessage(plugin.tag, "AlbumHelper", paths);
            for(String path : paths) {
                // The format is the text after the last dot, so /sd/a.jpg gives jpg; a path with
                // no dot gives the whole path, because lastIndexOf returns -1.
                final String format = path.substring(path.lastIndexOf(".") + 1);
                plugin.sendImage(path, format);
            }

            if (callback != null) {
                PluginCallback.deliver(callback, CallbackResult.success(new JSONObject()));
            }
        } else if (callback != null) {
            PluginCallback.deliver(callback, CallbackResult.failure("RET_CODE_PARAM_ERR", "imagePath empty"));
        }
    }

    @Override
    public void cancel() {
        if (callback != null) {
            PluginCallback.deliver(callback, CallbackResult.failure("RET_CODE_CANCELED", "cancel"));
        }
    }
}
