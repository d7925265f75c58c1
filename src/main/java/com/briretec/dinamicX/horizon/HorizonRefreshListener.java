package com.briretec.dinamicX.horizon;

import androidx.annotation.NonNull;

import com.briretec.client.view.horizontal.HorizontalRefreshLayout;
import com.briretec.dinamicX.util.DxLogger;
import com.taobao.android.dinamicx.expression.b.b_2;

class HorizonRefreshListener implements com.briretec.client.view.horizontal.RefreshCallback {

    final HorizonMoreWidget owner;


    HorizonRefreshListener(HorizonMoreWidget horizonMoreWidget) {
        owner = horizonMoreWidget;
    }

    @Override
    public void onRightRefreshing(@NonNull HorizontalRefreshLayout refreshLayout) {
        // The refresh is turned into a widget event. Exceptions are logged and swallowed, so
        // onRefreshComplete is still reached after a failure.
        try {
            b_2 dxEvent = new b_2(7926181976596717032L);
            owner.c(dxEvent);
        } catch (Exception e) {
            e.printStackTrace();
            DxLogger.error("DXAHHorizonMoreWg", "onRightRefreshing error:" + e.toString());
        }
        refreshLayout.onRefreshComplete();
    }
}
