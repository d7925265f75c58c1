/*
 * Gives the nested tab container the tab fragment's activity as host for its child fragments.
 * Fragment.getActivity returns null while the fragment is not attached.
 */
package com.briretec.dinamicX.wrapper.container;

import androidx.fragment.app.FragmentActivity;

import com.briretec.ahdxcontainer.view.AHDXCNestedTabFrameLayout;

/**
 * 标签页容器放子 Fragment 的宿主 Activity
 */
class TabFragmentProvider extends AHDXCNestedTabFrameLayout.AbsTabFragmentProvider {
    final AHCommonDXCTabFragment fragment;

    TabFragmentProvider(AHCommonDXCTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return fragment.getActivity();
    }
}
