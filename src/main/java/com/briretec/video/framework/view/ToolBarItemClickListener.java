/*
 * Handles taps on toolbar material items. Positions outside materialList are ignored.
 */
package com.briretec.video.framework.view;

import android.view.View;
import android.widget.AdapterView;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;

class ToolBarItemClickListener implements AdapterView.OnItemClickListener {
    final ALHToolBar toolBar;

    ToolBarItemClickListener(ALHToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < toolBar.materialList.size()) {
            EventParams params = EventParams.obtain();
            // The tapped material is attached to the params, and its name2 goes under SECONDARY.
            EventParams.attach(params, toolBar.materialList.get(position));
            params.put(EventKeys.SECONDARY, toolBar.materialList.get(position).name2);
            // The border and selection index update only when the tapped view is an
            // ALHFilterItemView. Action 1019 is sent for every in-range tap either way.
            if (view instanceof ALHFilterItemView) {
                ((ALHFilterItemView) view).setBorderSelected(true);
                toolBar.selectedIndex = position;
                toolBar.listAdapter.setSelectedIndex(position);
                toolBar.listAdapter.notifyDataSetChanged();
            }
            toolBar.actionListener.handleAction(1019, params, null);
            params.recycle();
        }
    }
}
