/*
 * Shows an order detail screen whose loading and display are handed to an OrderDetailController,
 * created in onCreate after the layout and title are in place. The controller is destroyed along
 * with the activity, and the refresh button asks it to request the detail again.
 */
package com.taobao.alijk.dr.activity;

import android.os.Bundle;
import android.view.View;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.dr.list.OrderDetailController;
import com.taobao.alijk.dr.order.R;

public class JKOrderDetailActivity extends DdtBaseActivity {

    private OrderDetailController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jk_order_detail_layout);
        showTitle(getString(R.string.order_detail));
        controller = new OrderDetailController(this);
        controller.start();
    }

    @Override
    protected void onDestroy() {
        if(controller != null){
            controller.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRefreshBtnClicked(View v) {
        if(controller != null){
            controller.requestDetail();
        }
    }

    @Override
    public String getPageName() {
        return "Page_Selvodor_CloudHisDoc_OrderDetail";
    }
}
