/*
 * Opens the order detail screen when a row in the order list is tapped. The row id indexes the
 * controller's shared items list. The order id and visit id are passed in a bundle under the keys
 * that OrderDetailController.start reads, and the tap is also recorded as a tracking event.
 */
package com.taobao.alijk.dr.list;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.taobao.alijk.dr.activity.JKOrderDetailActivity;
import com.taobao.selvodor.dr.business.out.OrderListOutData;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final OrderListController controller;

    OrderItemClickListener(OrderListController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, is the index used. Ids outside 0 to size-1, such as
        // negative ones, are ignored, so the get and the int cast below stay in range.
        if (id >= 0 && id < controller.items.size()) {
            UTHelper.trackEvent("Page_My_Order_Item_Click_Button");

            OrderListOutData.OrderItemData itemData = (OrderListOutData.OrderItemData) controller.items.get((int)id);

            Bundle bundle = new Bundle();
            bundle.putString("key_order_id", itemData.getOrderId());
            bundle.putString("visitId", itemData.getVisitId());
            // controller.activity is assigned in OrderListController.initBusiness, so that method
            // must have run before any tap.
            ActivityJumpUtil.getInstance().openActivityWithBundle(controller.activity, JKOrderDetailActivity.class, bundle);
        }
    }
}
