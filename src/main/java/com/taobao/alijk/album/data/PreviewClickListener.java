/*
 * Handles a tap on a grid item. When canPreview is set, it starts PreviewActivity with the item's
 * photoUri through the adapter's context. Otherwise it sends message 65535 to the adapter's
 * tipHandler. Both values are fixed when the listener is built.
 */
package com.taobao.alijk.album.data;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.taobao.alijk.album.controller.PreviewActivity;
import com.taobao.tlog.adapter.AdapterForTLog;

   class PreviewClickListener implements View.OnClickListener {
    final BaseMeetingComponent adapter;
    final boolean canPreview;
    final String photoUri;
    PreviewClickListener(BaseMeetingComponent adapter, boolean canPreview,String photoUri){
        this.adapter=adapter;
        this.canPreview=canPreview;
        this.photoUri=photoUri;
    }
    @Override
    public void onClick(View v) {
        Log.v("MediaItemAdapter", "mViewClick");
        if (canPreview) {
            AdapterForTLog.loge("MediaItemAdapter", "jumpToPreviewActivity");
            Intent intent = new Intent(adapter.context, PreviewActivity.class);
            intent.putExtra("photoUri", photoUri);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            if (!(adapter.context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            adapter.context.startActivity(intent);
        } else {
            Log.v("MediaItemAdapter", "无法找到该图片文件");
            adapter.tipHandler.sendEmptyMessage(65535);
        }
    }
}
