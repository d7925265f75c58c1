package com.briretec.video.framework.view;

import android.view.View;
import android.widget.AdapterView;

class PublishItemForwardListener implements AdapterView.OnItemClickListener  {

    final ALHPublishView publishView;

    PublishItemForwardListener(ALHPublishView publishView) {
        this.publishView = publishView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // There is no null check here, so the presenter must be attached before items are clickable.
        publishView.presenter.onMenuItemClick(parent, view, position, id);
    }
}
