/*
 * Handles taps on share channel items. It casts the adapter data to ShareChannelItem, captures the
 * poster into the fragment's shareData when the mode is "post", then passes the item and the data
 * to the fragment's SharePresenter and reports the click to the tracker.
 */
package com.briretec.share.ui;

import androidx.annotation.NonNull;

import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.adapter.AHBaseAdapter;
import com.briretec.share.core.ShareManager;
import com.briretec.share.core.ShareModeHolder;
import com.briretec.share.core.model.ShareChannelItem;
import com.briretec.share.core.util.ShareLog;

class ItemClickListener implements AHBaseAdapter.OnItemClickListener {

    final AHShareDialogFragment fragment;

    ItemClickListener(AHShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(@NonNull AHBaseViewHolder viewHolder, int position, @NonNull Object data) {
        ShareChannelItem item = (ShareChannelItem) data;
        onChannelClick(viewHolder, position, item);
    }

    public void onChannelClick(@NonNull AHBaseViewHolder viewHolder, int position, @NonNull ShareChannelItem data) {
        ShareLog.logMonitor("ON_ITEM_CLICK", "channel:" + data.getChannel());

        // The capture comes before dispatchClick so that the presenter gets the current poster
        // bitmap in shareData.
        if ("post".equals(ShareModeHolder.getInstance().getMode())) {
            // 生成图片
            fragment.capturePoster();
        }
        fragment.shareHandler.dispatchClick(fragment.getContext(), data, fragment.shareData);
        ShareManager.getInstance().getTracker().onChannelClicked(data);
    }

}
