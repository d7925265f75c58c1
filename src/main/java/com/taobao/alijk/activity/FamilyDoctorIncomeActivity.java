/*
 * Shows a family doctor's income list for a chosen month, built on MVVMBaseListActivityView with
 * FamilyDoctorIncomeViewModel and the binding's pull-to-refresh list. getContainer binds the
 * activity into the layout and observes the view model's selected month. showMonthPicker offers
 * months from January 2016 up to the current month and passes the choice to
 * FamilyDoctorIncomeMonthPickListener. Item clicks arrive on EventBus as
 * FamilyDoctorIncomeListClickEvent and open FamilyDoctorIncomeDetailActivity with the month and
 * category.
 */
package com.taobao.alijk.activity;


import com.taobao.selvodor.activity.FamilyDoctorIncomeMonthPickListener;
import com.taobao.selvodor.activity.FamilyDoctorIncomeObserver;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.alijk.adapter.consult.FamilyDoctorIncomeItemProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.alijk.dr.consult.databinding.SelvodorActFamilyDoctorIncomeBinding;
import com.taobao.selvodor.event.FamilyDoctorIncomeListClickEvent;
import com.taobao.selvodor.mvvm.view.MVVMBaseListActivityView;
import com.taobao.alijk.view.CustomActionBar;
import com.taobao.alijk.view.WheelChooserDialog;
import com.taobao.alijk.viewmodel.FamilyDoctorIncomeViewModel;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import de.greenrobot.event.EventBus;

public class FamilyDoctorIncomeActivity extends MVVMBaseListActivityView<SelvodorActFamilyDoctorIncomeBinding, FamilyDoctorIncomeViewModel, TMPullToRefreshListView> {

    @Override
    protected int getLayoutId() {
        return ConsultResources.Layout2.selvodor_act_family_doctor_income;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setExceptionContainer(getBinding().errorContainer);
        // Paired with the unregister in onDestroy, which runs before super.onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void getContainer() {
        super.getContainer();
        getBinding().setActivity(this);
        // The observer is bound to this activity's lifecycle.
        getViewModel().getSelectMonth().observe(this, new FamilyDoctorIncomeObserver(this));
    }

    public void showMonthPicker(String selectedValue){
        List<String> items = new ArrayList<>();
        int curYear =  Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1 to get a month from 1 to 12.
        int curMon =  Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Newest first. If the current date is in March 2018, the list starts 2018年3月, 2018年2月,
        // 2018年1月, then 2017年12月, and runs down to 2016年1月. Months after the current one in the
        // current year are skipped.
        for (int year = curYear; year >= 2016; year--){
            for (int month = 12; month > 0; month--){
                if(year < curYear || month  <= curMon) {
                    items.add(year + "年" + month + "月");
                }
            }
        }
        // Only the first wheel gets items; the middle and right wheels are hidden below, and
        // selectedValue is passed as the left wheel's initial value.
        WheelChooserDialog.Builder builder = new WheelChooserDialog.Builder(getActivityContext(), items.toArray(new String[items.size()]), null, null, -1);
        builder.setLeftInitialValue(selectedValue);
        builder.hideMiddleWheel();
        builder.hideRightWheel();
        builder.setOnChooseListener(new FamilyDoctorIncomeMonthPickListener(this));
        builder.create().show();
    }

    @Override
    protected TMPullToRefreshListView createListView() {
        return getBinding().list;
    }

    @Override
    protected List<Class<? extends ViewProvider>> getItemClasses() {
        List<Class<? extends ViewProvider>> providerList = new ArrayList<>();
        // A single provider type renders every row.
        providerList.add(FamilyDoctorIncomeItemProvider.class);
        return providerList;
    }

    /**
     * EventBus calls this on the main thread because of the method name. The month sent is the
     * view model's current value, and the category comes from the clicked row's event.
     */
    public void onEventMainThread(FamilyDoctorIncomeListClickEvent event) {
        Bundle info = new Bundle();
        info.putString("selectMonth", getViewModel().getSelectMonth().getValue());
        info.putString("categoryName", event.categoryName);
        ActivityJumpUtil.getInstance().openActivityWithBundle(this, FamilyDoctorIncomeDetailActivity.class, info);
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
    protected String getPageTitle() {
        return null;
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

    @Override
    protected String hideLoading() {
        // Hands the fixed text 本月暂无收入 ("no income this month") to the base class.
        return "本月暂无收入";
    }
}
