/*
 * An item-click handler for a grid backed by MusicPasterAdapter. A material that is not yet
 * downloaded is sent outward with 1049 and the adapter is refreshed. A downloaded one is passed to
 * the bottom view's createMaterialEvent. A null item is the empty slot: it sends 1050, marks
 * "empty" as selected in the adapter and then sends 1051.
 */
package com.briretec.video.framework.view.paster;

import android.view.View;
import android.widget.AdapterView;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.material.ExtendedMaterialBean;
import com.briretec.video.framework.view.ALHGridView;
import com.briretec.video.framework.view.adapter.MusicPasterAdapter;

/**
 * this is the onItem Listener
 */
class EmptyItemClickListener implements AdapterView.OnItemClickListener{
    final ALHBottomPasterView bottomView;
    final ALHGridView gridView;
    final MusicPasterAdapter adapter;

    EmptyItemClickListener(ALHBottomPasterView bottomView, ALHGridView gridView, MusicPasterAdapter adapter) {
        this.bottomView = bottomView;
        this.gridView = gridView;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the adapter's range are ignored, and so are items that are neither an
        // ExtendedMaterialBean nor null.
        if (position >= 0 && position < gridView.getAdapter().getCount()) {
            if (gridView.getAdapter().getItem(position) instanceof ExtendedMaterialBean) {
                ExtendedMaterialBean item = (ExtendedMaterialBean) gridView.getAdapter().getItem(position);
                if(item != null) {
                    if (!item.isDownloaded()) {
                        // request download
                        EventParams params = EventParams.obtain();
                        params.put(EventKeys.VALUE, item);
                        bottomView.eventDispatcher.handleAction(1049, params, null);
                        params.recycle();

                        if(adapter != null){
                            // Refreshes the grid so the item can show its download state.
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        EventParams params = bottomView.createMaterialEvent(item);
                        params.recycle();
                    }
                }
            } else if (gridView.getAdapter().getItem(position) == null) {
                //emptyMaterial clicked
                bottomView.eventDispatcher.handleAction(1050, null, null);
                adapter.setSelectedId("empty");

                bottomView.eventDispatcher.handleAction(1051,null,null);
            }
        }
    }
}
