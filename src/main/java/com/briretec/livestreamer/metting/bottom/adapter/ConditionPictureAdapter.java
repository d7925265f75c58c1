/*
 * Binds each string in the adapter's list into its row's image view as an image URL and rounds
 * that view's corners.
 */
package com.briretec.livestreamer.metting.bottom.adapter;

import android.content.Context;

import com.briretec.client.live.ui.res.R;
import com.briretec.client.livebase.adapter.base.AHBaseAdapter;
import com.briretec.client.livebase.adapter.base.AHBaseHolder;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class ConditionPictureAdapter extends AHBaseAdapter<String> {
    public ConditionPictureAdapter(Context context) {
        super(context, R.layout.live_consult_recycle_item_condition_picture);
    }

    @Override
    protected void bindItem(AHBaseHolder holder, String pictureUrl, int i) {
        JKUrlImageView pictureView = (JKUrlImageView) holder.findView(R.id.image_view_item);
        pictureView.setImageUrl(pictureUrl);
        pictureView.setRoundCornerViewFeature();
    }
}
