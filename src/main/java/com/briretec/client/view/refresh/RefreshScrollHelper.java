package com.briretec.client.view.refresh;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Pull-to-refresh only starts when the touched content is at its top (see ContentAtTopChecker).
 */
public class RefreshScrollHelper {

    public static void install(SmartRefreshLayout smartRefreshLayout) {
        if (smartRefreshLayout == null) {
            return;
        }
        smartRefreshLayout.setScrollBoundaryDecider(new ContentAtTopChecker());
    }

}
