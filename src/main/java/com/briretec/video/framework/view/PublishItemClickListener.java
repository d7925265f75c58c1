/*
 * Handles item clicks in ALHPublishView's list by passing them unchanged to the view's presenter
 * when one is attached.
 */
package com.briretec.video.framework.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表 item 的点击事件监听实现
 */
class PublishItemClickListener implements AdapterView.OnItemClickListener {
    final ALHPublishView publishView;

    PublishItemClickListener(ALHPublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // With no presenter the click is dropped; otherwise it is routed to onMenuItemLongClick
        // with the same parent, view, position and id.
        if (publishView.presenter != null) {
            publishView.presenter.onMenuItemLongClick(parent, view, position, id);
        }

    }
}
