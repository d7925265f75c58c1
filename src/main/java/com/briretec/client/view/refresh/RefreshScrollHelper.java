package com.briretec.client.view.refresh;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshScrollHelper {

    public static void install(SmartRefreshLayout smartRefreshLayout) {
        if (smartRefreshLayout == null) {
            return;
        }
        smartRefreshLayout.a(new ContentAtTopChecker());
    }

}
