package com.briretec.imuikit.view;

import android.view.View;

import com.briretec.imuikit.model.PopMenuItem;

/**
 * A row of the pop menu: hides the menu, then runs the row's own click listener.
 */
class PopMenuItemClickListener implements View.OnClickListener {
    final PopMenuView menu;
    final PopMenuItem item;

    PopMenuItemClickListener(PopMenuView menu, PopMenuItem item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        menu.setVisibility(View.GONE);
        if (item.onClickListener != null) {
            item.onClickListener.onClick(v);
        }
    }
}
