package com.taobao.pha.core.tabcontainer;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabBar tabBar;

    TabClickListener(TabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public void onClick(View v) {
        // Clicks on the custom tab's view are ignored here.
        if (tabBar.customTab != null && v == tabBar.customTab.getView()) {
            return;
        }

        // The tab index is stored as the first element of the view's tag
        int idx = (int)(((Object[])v.getTag())[0]);
        tabBar.setSelected(idx);
        if (tabBar.tabSelectedListener != null) {
            tabBar.tabSelectedListener.onTabSelected(idx, tabBar.getTabItem(idx), false);
        }
    }
}
