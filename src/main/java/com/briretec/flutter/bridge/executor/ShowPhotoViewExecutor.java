/*
 * Opens JKGalleryActivity on the top activity with the "photoUrl" list as an array; it replies
 * true in every case, including when the list is null or empty and no gallery opens.
 */
package com.briretec.flutter.bridge.executor;

import com.briretec.client.activitystack.ActivityStack;
import com.taobao.selvodor.plugin.PluginExecutor;
import com.taobao.ecoupon.gallery.JKGalleryActivity;

import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class ShowPhotoViewExecutor implements PluginExecutor{
    @Override
    public MethodChannel.Result execute(MethodCall call, MethodChannel.Result result) {
        Map arg =  (Map)call.arguments;
        List<String> photoList = (List<String>)arg.get("photoUrl");
        if (photoList != null && photoList.size() > 0) {
            // The array is sized to the list, so toArray fills it in list order instead of
            // allocating a new one.
            String[] arrs = new String[photoList.size()];
            photoList.toArray(arrs);
            JKGalleryActivity.start(ActivityStack.getInstance().getTopActivity(), arrs, 1);
        }
        result.success(true);
        return result;
    }
}
