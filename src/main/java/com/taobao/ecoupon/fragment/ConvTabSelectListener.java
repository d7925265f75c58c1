/*
 * Double-tap listener for the chat status tabs. Only tab index 2 reacts, scrolling the
 * conversation-list fragment stored at index 2 of the host's fragments to its next pending item.
 */
package com.taobao.ecoupon.fragment;

import com.taobao.ecoupon.view.HomeChatStatusTabView;

class ConvTabSelectListener implements HomeChatStatusTabView.OnDoubleTabListener {

    final HomeNewFragment host;

    ConvTabSelectListener(HomeNewFragment host) {
        this.host = host;
    }

    @Override
    public void onDoubleTab(int idx) {
        if (2 != idx) {
            return;
        }
        //双击进行跳转
        HomeConvListFragment homeConvListFragment = (HomeConvListFragment)host.fragments.get(2);
        if (homeConvListFragment != null) {
            homeConvListFragment.scrollToNextPendingItem();
        }
    }
}
