/*
 * Handles a chat status tab change. It swaps in the fragment at that position in the host's list,
 * resets the tab's type to 0 and reloads the fragment with 0.
 */
package com.taobao.ecoupon.fragment;

import com.taobao.alijk.dr.portal.R;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.view.HomeChatStatusTabView;

/**
 * 聊天状态标签变化
 *
 */
class TabFragmentSwitcher implements HomeChatStatusTabView.OnChangeTabListener {
    final HomeNewFragment host;

    TabFragmentSwitcher(HomeNewFragment host) {
        this.host = host;
    }

    @Override
    public void onTabChanged(int position) {
        // A position with no fragment leaves the screen unchanged.
        HomeBaseFragment fragment = host.fragments.get(position);
        if (fragment == null) {
            return;
        }
        // The commit allows state loss. If the transaction throws, the error is logged and both
        // the type reset and the reload are skipped.
        try {
            host.getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.selvodor_dr_portal_home_list_fram, fragment)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            TaoLog2.errorWithThrowable("HomeNewFragment", "Exception:", e);
            return;
        }
        host.chatStatusTab.setType(0);
        fragment.onDataLoaded(0);
    }
}
