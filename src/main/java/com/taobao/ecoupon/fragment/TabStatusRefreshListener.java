/*
 * When the type filter changes, it reloads the fragment for the current session status tab,
 * passing the tab's current type; a missing fragment means no reload.
 */
package com.taobao.ecoupon.fragment;

import com.taobao.ecoupon.view.HomeChatStatusTabView;

class TabStatusRefreshListener implements HomeChatStatusTabView.OnChangeTypeFilterListener {


    final HomeNewFragment host;

    TabStatusRefreshListener(HomeNewFragment host) {
        this.host = host;
    }

    @Override
    public void onTypeFilterChanged(int type) {
        HomeBaseFragment fragment = host.fragments.get(host.chatStatusTab.getSessionStatus());
        if (fragment == null) {
            return;
        }
        fragment.onDataLoaded(host.chatStatusTab.getType());

    }
}
