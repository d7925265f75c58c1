/*
 * Refreshes the container's wrapper view groups when an update notification carries a non-empty
 * list, then shows the novice guide for the current module.
 */
package com.briretec.ahdxcontainer.view;

import com.taobao.android.dinamicx.f.c_2;
import com.taobao.android.dinamicx.f.g;

class UpdateWrapperListener implements g{

    final AHDXCFrameLayout frameLayout;

    UpdateWrapperListener(AHDXCFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onNotificationListener(c_2 params) {

        //更新view
        if (params.a != null && params.a.size() > 0) {
            // The same list goes to the fixed operation, floating title bar, fixed title bar and
            // floating window groups in that order, and the novice guide is shown after all four.
            frameLayout.tryUpdateWrapperView(frameLayout.mFixedOperationGroup, params.a);
            frameLayout.tryUpdateWrapperView(frameLayout.mContainerBodyContentRoot.getFloatingTitleBarGroup(), params.a);
            frameLayout.tryUpdateWrapperView(frameLayout.mFixedTitleBarGroup, params.a);
            frameLayout.tryUpdateWrapperView(frameLayout.mFloatingWindowGroup, params.a);
            frameLayout.showNoviceGuide(frameLayout.curContainerModule);
        }
    }
}
