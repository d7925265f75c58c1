/*
 * Opens the image gallery for a plugin call, passing on the picture URL array and the starting
 * position from the call's bundle.
 */
package com.briretec.consult.plugin;

import android.content.Intent;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.gallery.JKGalleryActivity;

public class PhotoViewPlugin extends BasePagePlugin {
    public static transient IpChange $ipChange;
    public static final String BUNDLE_INDEX = "index";
    public static final String BUNDLE_PICS = "pics";

    @Override
    public boolean execute(Bundle bundle, PluginCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("execute.(Landroid/os/Bundle;Lcom/briretec/consult/plugin/PluginCallback;)Z", new Object[] {this, bundle, callback})).booleanValue();
        }
        String[] pics = bundle.getStringArray(BUNDLE_PICS);
        // A missing pics array reaches the gallery as null, and a missing index starts at 0.
        int index = bundle.getInt(BUNDLE_INDEX, 0);
        AHLog.Loge(TAG, "execute: params=" + bundle);
        Intent intent = new Intent();
        intent.putExtra("selvodor_pic_urls", pics);
        intent.putExtra("selvodor_pic_pos", index);
        // The gallery reads the two extras under its own keys, and mContext must already be set by
        // initialize.
        intent.setClass(this.mContext, JKGalleryActivity.class);
        this.mContext.startActivity(intent);
        // The callback is not used, so the manager always sees true.
        return true;
    }
}
