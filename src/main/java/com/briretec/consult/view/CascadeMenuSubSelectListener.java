package com.briretec.consult.view;

import android.view.View;

class CascadeMenuSubSelectListener implements View.OnClickListener {
    CascadeMenuSubSelectListener(CascadeMenu.GroupAdapter level, CascadeMenu.CascadeGroup subLevel) {

        this.level = level;
        this.subLevel = subLevel;
    }

    @Override
    public void onClick(View v) {
        level.cascadeMenu.selectedGroup = subLevel;
        // The child list is told about the new group before both adapters redraw. The selected
        // child is not reset and no listener is called.
        level.cascadeMenu.notifyChildListChanged(level.cascadeMenu.selectedGroup);

        level.cascadeMenu.groupAdapter.notifyDataSetChanged();
        level.cascadeMenu.childAdapter.notifyDataSetChanged();
    }

    final CascadeMenu.GroupAdapter level;
    final CascadeMenu.CascadeGroup subLevel;
}
