/*
 * Handles the result of an album pick. Each chosen image path goes to the owning PickImagesAction
 * to be sent as an image message, and the plugin callback then gets an empty success result. An
 * empty or null pick, or a cancel, is reported to the callback as a failure instead.
 */
package com.briretec.imuikit.action;

import com.alibaba.fastjson.JSONObject;
import com.taobao.alijk.album.helper.AlbumHelper;
import com.taobao.diandian.util.LogFacade;

class AlbumPickCallback implements AlbumHelper.Callback {
    final PickImagesAction owner;
    final PluginCallback callback;

    AlbumPickCallback(PickImagesAction owner, PluginCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }


    @Override
    public void success(String[] strings) {
        if( strings != null && strings.length > 0) {
            LogFacade.buildMessage(owner.tag, "AlbumHelper", strings);
            for( String imgPath: strings) {
                // The type is the text after the last dot, so "/a/b.jpg" gives "jpg". A path with
                // no dot yields the whole path, because lastIndexOf returns -1 and the substring
                // starts at 0.
                String imgType = imgPath.substring(imgPath.lastIndexOf(".")+1);
                owner.sendImage(imgPath, imgType);
            }
            if( callback != null) {
                JSONObject result = new JSONObject();
                PluginCallback.deliver(callback, CallbackResult.success(result));
            }
        } else {
            if( callback != null) {
                PluginCallback.deliver(callback, CallbackResult.failure("RET_CODE_PARAM_ERR", "imagePath empty"));
            }
        }
    }

    @Override
    public void cancel() {
        if (callback != null) {
            PluginCallback.deliver(callback, CallbackResult.failure("RET_CODE_CANCELED", "cancel"));
        }
    }
}
