/*
 * An item-click handler for a grid backed by PasterAdapter. A material that is not yet downloaded
 * is sent outward with 1049 and the grid is refreshed. A downloaded one is handed to the bottom
 * view's notifyMaterialSelected. A null item is the empty slot, which sends 1050 and marks "empty"
 * as selected in the adapter.
 */
package com.briretec.video.framework.view.paster;

import android.view.View;
import android.widget.AdapterView;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.material.ExtendedMaterialBean;
import com.briretec.video.framework.view.ALHGridView;
import com.briretec.video.framework.view.adapter.PasterAdapter;

/**
 * 素材对应的item点击事件
 */
class MaterialItemClickListener implements AdapterView.OnItemClickListener{
    final ALHBottomPasterView bottomView;
    final ALHGridView gridView;
    final PasterAdapter adapter;

    MaterialItemClickListener(ALHBottomPasterView bottomView, ALHGridView gridView, PasterAdapter adapter) {
        this.bottomView = bottomView;
        this.gridView = gridView;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Out-of-range positions, and items that are neither an ExtendedMaterialBean nor null,
        // fall through without effect.
        if (position >= 0 && position < gridView.getAdapter().getCount()) {
            if (gridView.getAdapter().getItem(position) instanceof ExtendedMaterialBean) {
                ExtendedMaterialBean material = (ExtendedMaterialBean) gridView.getAdapter().getItem(position);

                if(material != null){
                        /*
                        need download or not
                         */
                    if(!material.isDownloaded()){

                        //call downloading
                        EventParams params = EventParams.obtain();
                        params.put(EventKeys.VALUE, material);
                        bottomView.eventDispatcher.handleAction(1049, params, null);
                        params.recycle();

                        // Refreshes the grid so the item can show its download state.
                        adapter.notifyDataSetChanged();

                    }else{//select pasterId
                        bottomView.notifyMaterialSelected(material);
                    }
                }
            } else if (gridView.getAdapter().getItem(position) == null) {
                // empty item selected
                bottomView.eventDispatcher.handleAction(1050, null, null);

                // Unlike the music grid's listener, no 1051 follows here.
                adapter.setSelectedId("empty");
            }
        }
    }
}
