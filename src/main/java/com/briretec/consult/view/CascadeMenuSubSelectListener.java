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
        // In select mode 1 the new group's first child is selected before both adapters redraw. No
        // listener is called.
        level.cascadeMenu.selectFirstChild(level.cascadeMenu.selectedGroup);

        level.cascadeMenu.groupAdapter.notifyDataSetChanged();
        level.cascadeMenu.childAdapter.notifyDataSetChanged();
    }

    final CascadeMenu.GroupAdapter level;
    final CascadeMenu.CascadeGroup subLevel;
}
