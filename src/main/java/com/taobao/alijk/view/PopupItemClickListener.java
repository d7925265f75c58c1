/*
 * Handles a tap in one column of the cascading select popup. It records the tapped option at this
 * level of the popup's selectedPath, then either ends the selection by dismissing the popup and
 * reporting to popup.listener, or loads the tapped option's children into the next column's
 * adapter.
 */
package com.taobao.alijk.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final SelectPopupWindow popup;
    final int level;

    PopupItemClickListener(SelectPopupWindow popup, int level) {
        this.popup = popup;
        this.level = level;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<SelectView.SelectOption> source = null;
        // Level 0 lists the popup's top items; deeper levels list the children of the option
        // chosen one level up, which keeps each column consistent with selectedPath.
        if (level == 0) {
            source = popup.items;
        } else {
            source = popup.selectedPath.get(level - 1).getChildren();
        }
        if (popup.dismissListener != null) {
            source.get(position);
        }
        popup.selectedPath.set(level, source.get(position));
        // A childless first entry closes the popup at once when closeOnLeaf is set, and reports
        // its parent rather than itself when it has one.
        if (position == 0 && popup.closeOnLeaf && !source.get(0).hasChildren()) {
            popup.dismiss();
            if (source.get(0).hasParent()) {
                popup.listener.onSelected(popup.selectedPath.get(level).getParent());
            } else {
                popup.listener.onSelected(popup.selectedPath.get(level));
            }
            return;
        }
        popup.itemAdapters.get(level).notifyDataSetChanged();
        if (popup.selectedPath.get(level).hasChildren()) {
            popup.itemAdapters.get(level + 1).setItems(source.get(position).getChildren());
            popup.itemAdapters.get(level + 1).notifyDataSetChanged();
        } else {
            popup.dismiss();
            popup.listener.onSelected(popup.selectedPath.get(level));
        }
    }
}
