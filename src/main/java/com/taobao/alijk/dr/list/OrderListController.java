/*
 * Loads and shows a paged list of orders for the current doctor inside a fragment. initBusiness
 * must be called before bindView, because bindView triggers reload, which calls loadPage on
 * orderBusiness and on the activity. The order type comes from the fragment arguments and picks
 * which of the two list filters is sent. Items accumulate in the base class list, and the adapter
 * is built once around that same list.
 */
package com.taobao.alijk.dr.list;

import android.os.Bundle;
import android.view.View;

import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.dr.adapter.OrderListAdapter;
import com.taobao.selvodor.dr.business.OrderBusiness;
import com.taobao.selvodor.session.DoctorPrefs;

import java.util.List;

public class OrderListController extends FragmentListController {

    /**
     * Package-visible because OrderItemClickListener reads it to start the detail activity.
     */
    DdtBaseActivity activity;

    private OrderBusiness orderBusiness;
    private OrderListAdapter adapter;
    private int orderType;

    public void initBusiness() {
        activity = (DdtBaseActivity) fragment.getActivity();
        orderBusiness = new OrderBusiness();
        orderBusiness.setRemoteBusinessRequestListener(this);
    }

    public OrderListController(BaseFragment fragment) {
        super(fragment);
    }

    /*订单列表初始化*/
    public void bindView(View rootView) {
        initListView(rootView);
    }

    @Override
    protected void initListView(View view) {
        super.initListView(view);

        Bundle bundle = fragment.getArguments();
        // Without arguments nothing is loaded and no click listener is attached.
        if (bundle == null) {
            return;
        }
        // getInt returns 0 when the key is missing, and 0 sends both filter flags as false.
        orderType = bundle.getInt("key_type_order");

        reload();

        listView.setOnItemClickListener(new OrderItemClickListener(this));
    }

    @Override
    protected void showItems(List items) {
        // The adapter wraps the shared items list, which the base class changes in place, so later
        // pages only need a notify.
        if (adapter == null) {
            adapter = new OrderListAdapter(fragment.getActivity(), items);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadPage(int pageNo, int pageSize) {
        // orderType 1 sends true, false and orderType 2 sends false, true; any other value sends
        // false, false.
        orderBusiness.requestOrderList(DoctorPrefs.getInstance().getDoctorId(),
                orderType == 1, orderType == 2, pageNo, pageSize);
    }

    @Override
    protected void showEmpty() {
        fragment.showEmptyMessage("未找到符合条件的订单");
    }

    @Override
    public void clearItems() {
        // The business object is also released here, so initBusiness has to run again before any
        // further page can load.
        super.clearItems();
        if (orderBusiness != null) {
            orderBusiness.destroy();
            orderBusiness = null;
        }
    }
}
