/*
 * Hosts an order list whose loading and items are handled by an OrderListController created in
 * onCreate. The layout is inflated once and bound to the controller, and later view recreations
 * reuse it after detaching it from its old parent. onPreLoad asks the controller to reload and
 * onDestroy clears its items. The order type stored by newInstance decides the page name.
 */
package com.taobao.alijk.dr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.taobao.selvodor.base.BaseFragment;
import com.taobao.alijk.dr.list.OrderListController;
import com.taobao.alijk.dr.order.R;

public class JKOrderListFragment extends BaseFragment {
    private OrderListController presenter2;
    private View rootView;

    public static JKOrderListFragment newInstance(int type) {
        JKOrderListFragment fragment = new JKOrderListFragment();
        Bundle bundle = new Bundle();
        // getPageName reads this same key, so the page name depends on the type passed here.
        bundle.putInt("key_type_order", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter2 = new OrderListController(this);
        presenter2.initBusiness();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.jk_list_layout, null);
            presenter2.bindView(rootView);
        } else {
            ViewParent parent = rootView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    protected void onPreLoad() {
        presenter2.reload();
    }

    @Override
    public void onDestroy() {
        if (presenter2 != null) {
            presenter2.clearItems();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        int orderType = getArguments().getInt("key_type_order");
        // Types 0, 1 and 2 have their own page names; any other value falls back to the base page
        // name.
        if (orderType == 0) {
            return "Page_My_Order_All";
        } else if (orderType == 1) {
            return "Page_My_Order_Payed";
        } else if (orderType == 2) {
            return "Page_My_Order_Evaluated";
        }
        return super.getPageName();
    }
}
