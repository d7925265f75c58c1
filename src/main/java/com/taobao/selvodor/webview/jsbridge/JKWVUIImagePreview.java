/*
 * Handles the showImagepreview script action by parsing its JSON into a PreviewImage and opening
 * the gallery screen at the chosen image. execute parses the params and checks that at least one
 * URL is present. It then needs an Activity from getActivity to start the gallery, and reports
 * success or an error string through the callback. Any other action returns false without touching
 * the callback.
 */
package com.taobao.selvodor.webview.jsbridge;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.gallery.JKGalleryActivity;

import java.util.List;

public class JKWVUIImagePreview extends WVApiPlugin {
    public static transient IpChange $ipChange;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, callback});
        }
        // Example: {"images":["a.jpg","b.jpg"],"index":1} opens the gallery on the second URL.
        // {"images":[]}, or a missing list, fails with "url empty:" followed by the raw params.
        if ("showImagepreview".equals(action)) {
            PreviewImage previewImage = JSON.parseObject(params, PreviewImage.class);
            if (previewImage == null || previewImage.images == null || previewImage.images.size() <= 0) {
                callback.error("url empty:" + params);
                return false;
            }
            // The gallery is started from an Activity, so a plugin whose contexts are not
            // Activities fails here with a system error instead of launching.
            Activity activity = getActivity();
            if (activity != null) {
                JKGalleryActivity.start(activity, previewImage.images.toArray(new String[0]), previewImage.index);
                callback.success();
                return true;
            } else {
                callback.error("system error:activity is null");
                return false;
            }
        }
        return false;
    }

    private Activity getActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Activity) ipChange.ipc$dispatch("getActivity.()Landroid/app/Activity;", new Object[]{this});
        }
        // Prefers the plugin's own context and falls back to the web view's context. Returns null
        // when neither is an Activity.
        if (mContext != null && mContext instanceof Activity) {
            return (Activity) mContext;
        } else if (mWebView != null && mWebView.getContext() != null && mWebView.getContext() instanceof Activity) {
            return (Activity) mWebView.getContext();
        }
        return null;
    }

    public static class PreviewImage {
        public static transient IpChange $ipChange;

        /**
         * Filled by fastjson through setImages. execute reads the field directly.
         */
        private List<String> images;

        /**
         * Defaults to 0, so JSON without an index opens the first image.
         */
        private int index = 0;

        public List<String> getImages() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (List<String>) ipChange.ipc$dispatch("getImages.()Ljava/util/List;", new Object[]{this});
            }
            return images;
        }

        public void setImages(List<String> images) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setImages.(Ljava/util/List;)V", new Object[]{this, images});
            } else {
                this.images = images;
            }
        }

        public int getIndex() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getIndex.()I", new Object[]{this})).intValue();
            }
            return index;
        }

        public void setIndex(int index) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setIndex.(I)V", new Object[]{this, new Integer(index)});
            } else {
                this.index = index;
            }
        }
    }

}
