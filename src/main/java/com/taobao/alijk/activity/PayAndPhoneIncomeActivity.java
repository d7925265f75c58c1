/*
 * Shows a pull-to-refresh list with automatic paging, whose rows are drawn only by
 * IncomeItemAdapter and whose title carries the billing month from the intent. The MVVM base list
 * class runs the loading through the view model type parameter. This class supplies the layout,
 * the list widget taken from the data binding, the item provider list and the flags that turn on
 * the action bar, refresh and load-more.
 */
package com.taobao.alijk.activity;

import android.text.TextUtils;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.adapter.consult.IncomeItemAdapter;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.alijk.dr.consult.databinding.SelvodorActPayAndPhoneIncomeBinding;
import com.taobao.selvodor.mvvm.view.MVVMBaseListActivityView;
import com.taobao.alijk.view.CustomActionBar;
import com.taobao.alijk.viewmodel.PayAndPhoneIncomeViewModel;

import java.util.ArrayList;
import java.util.List;

public class PayAndPhoneIncomeActivity extends MVVMBaseListActivityView<SelvodorActPayAndPhoneIncomeBinding,
    PayAndPhoneIncomeViewModel, TMPullToRefreshListView> {

    @Override
    protected String getPageTitle() {
        // The title is built from the "billCycle" extra. With six or more characters, the first
        // four are parsed as the year and the next two as the month. For example, "202403" gives
        // year 2024 and month 3, so the title starts "2024年3月", with the leading zero dropped by
        // integer parsing. A missing or shorter value falls back to the undated title. Those six
        // characters must be digits because they go through Integer.parseInt.
        String billCycle = getIntent().getStringExtra("billCycle");
        if (!TextUtils.isEmpty(billCycle) && billCycle.length() >= 6) {
            int year = Integer.parseInt(billCycle.substring(0, 4));
            int month = Integer.parseInt(billCycle.substring(4, 6));
            return year + "年" + month + "月图文电话月结";
        } else {
            return "图文电话月结";
        }
    }

    @Override
    protected int getLayoutId() {
        return ConsultResources.Layout2.selvodor_act_pay_and_phone_income;
    }

    @Override
    protected void onBindingInflated() {
        super.onBindingInflated();
    }

    @Override
    protected TMPullToRefreshListView createListView() {
        // The list widget comes from the binding's list field, so the layout must declare the view
        // that field maps to.
        return ((SelvodorActPayAndPhoneIncomeBinding)getBinding()).list;
    }

    @Override
    protected List<Class<? extends ViewProvider>> getItemClasses() {
        // A single provider class is registered, so every row of this list is rendered by
        // IncomeItemAdapter.
        List<Class<? extends ViewProvider>> itemClasses = new ArrayList<>();
        itemClasses.add(IncomeItemAdapter.class);
        return itemClasses;
    }

    @Override
    protected boolean isActionBarEnabled() {
        return true;
    }

    @Override
    public boolean isAutoLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean getConversationInfo() {
        return true;
    }

    @Override
    protected CustomActionBar.Style getActionBarStyle() {
        return null;
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return true;
    }

}
