/*
 * Opens the album picker for a Flutter call and answers later through PickImageCallback. The reply
 * is the first selected path on success, or a "PICK_IMAGE_CANCELED" error on cancel. execute
 * returns at once, before the user has picked anything.
 */
package com.briretec.flutter.bridge.executor;

import android.graphics.Color;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.album.helper.AlbumHelper;
import com.taobao.selvodor.plugin.PluginExecutor;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class PickImageExecutor implements PluginExecutor {

    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        PickImageCallback callback = new PickImageCallbackAdapter(this, result);
        AlbumHelper.getInstance().openAlbum(GlobalConfig.getApplication(), callback, 1, Color.parseColor("#FAFCFC"), true, false);
        return result;
    }


    class PickImageCallback implements AlbumHelper.Callback {
        MethodChannel.Result callback;

        PickImageCallback(MethodChannel.Result callback) {
            this.callback = callback;
        }

        @Override
        public void success(String[] selected) {
            // A null or empty selection sends no reply at all, and any paths beyond the first are
            // dropped.
            if (selected != null && selected.length > 0) {
                if (callback != null) {
                    callback.success(selected[0]);
                }
            }
        }

        @Override
        public void cancel() {
            callback.error("PICK_IMAGE_CANCELED", "", "");
        }
    }
}
