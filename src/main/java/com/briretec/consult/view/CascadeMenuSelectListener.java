/*
 * Click handler for one child row of a cascade menu. It stores its item as the menu's selected
 * child, reports the change with the clicked view and row position, and then redraws the child
 * list.
 */
package com.briretec.consult.view;

import android.view.View;

class CascadeMenuSelectListener implements View.OnClickListener {
    CascadeMenuSelectListener(CascadeMenu.ChildAdapter level, Object item, int position) {
        this.level = level;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        level.cascadeMenu.selectedChild = this.item;
        if (level.cascadeMenu.selectedChangeListener != null) {
            level.cascadeMenu.selectedChangeListener.onSelectedChange(level.cascadeMenu.selectedChild, v, position);
        }

        // The redraw runs whether or not a listener is set, so the rows rebind against the new
        // selected child.
        level.cascadeMenu.childAdapter.notifyDataSetChanged();
    }

    final CascadeMenu.ChildAdapter level;
    final Object item;
    final int position;
}
