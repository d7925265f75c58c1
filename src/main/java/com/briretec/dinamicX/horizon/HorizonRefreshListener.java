/*
 * Passes right-side refreshes of the layout back to the owning HorizonMoreWidget by handing a
 * DXEvent with a fixed id to owner.c. Any exception is printed and logged, and onRefreshComplete
 * is called whether or not dispatch failed.
 */
package com.briretec.dinamicX.horizon;

import androidx.annotation.NonNull;

import com.briretec.client.view.horizontal.HorizontalRefreshLayout;
import com.briretec.dinamicX.util.DxLogger;
import com.taobao.android.dinamicx.expression.event.DXEvent;

class HorizonRefreshListener implements com.briretec.client.view.horizontal.RefreshCallback {

    final HorizonMoreWidget owner;


    HorizonRefreshListener(HorizonMoreWidget horizonMoreWidget) {
        owner = horizonMoreWidget;
    }

    @Override
    public void onRightRefreshing(@NonNull HorizontalRefreshLayout refreshLayout) {
        try {
            DXEvent dxEvent = new DXEvent(7926181976596717032L);
            owner.c(dxEvent);
        } catch (Exception e) {
            e.printStackTrace();
            DxLogger.error("DXAHHorizonMoreWg", "onRightRefreshing error:" + e.toString());
        }
        // Because this is outside the try, the layout leaves the refreshing state even when the
        // event throws.
        refreshLayout.onRefreshComplete();
    }
}
