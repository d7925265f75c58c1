/*
 * Concrete bottom-list adapter that shows each ALHMediaAlbum in a ThumbnailItemView built with the
 * owning ALHAlbumMulBottomView. The base class hooks for creation and binding lead into
 * newItemView and bindItemView.
 */
package com.briretec.video.business.album.view.mul;

import android.content.Context;

import com.briretec.video.business.album.view.mul.ALHAlbumMulBottomView.ThumbnailItemView;
import com.briretec.video.framework.model.data.ALHMediaAlbum;

import java.util.List;

/**
 * 图集照片列表展示的adapter
 * 
 */
class BottomItemAdapter extends ALHMulBottomViewAdapter<ThumbnailItemView, ALHMediaAlbum> {

    private final ALHAlbumMulBottomView bottomView;

    BottomItemAdapter(ALHAlbumMulBottomView owner,
                      Context context, List<ALHMediaAlbum> items, int layoutId, boolean dragOnLongPress) {
        super(context, items, layoutId, dragOnLongPress);
        bottomView = owner;
    }

    @Override
    public void bindItem(int position, ThumbnailItemView view) {
        bindItemView(position, view);
    }

    @Override
    public ThumbnailItemView createItemView(int viewType) {
        return newItemView(viewType);
    }

    public ThumbnailItemView newItemView(int viewType) {
        ThumbnailItemView itemView = new ThumbnailItemView(getContext(), bottomView);
        return itemView;
    }

    public void bindItemView(int position, ThumbnailItemView itemView) {
        // getItem returns null for an out-of-range position, and that null is passed to bindAlbum.
        itemView.bindAlbum((ALHMediaAlbum) getItem(position), position);
    }

    @Override
    public long getStableId(int position) {
        // The id follows the item's hashCode, so it stays with the item when the item moves to a
        // new position; position must lie within itemList, since get is called directly.
        return itemList.get(position).hashCode();
    }
}
