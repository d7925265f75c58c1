/*
 * Shows income detail rows filtered by month and by income category, built on
 * MVVMBaseListActivityView with FamilyDoctorIncomeDetailViewModel and the binding's
 * pull-to-refresh list. getContainer binds the activity into the layout and observes both the
 * selected month and the category name, each with its own observer. showMonthPicker and
 * showCategoryPicker open single-wheel choosers. Their picks go to
 * FamilyDoctorIncomeDetailMonthPickListener and FamilyDoctorIncomeDetailCategoryPickListener,
 * which receive this activity. The error container is set in onBindingInflated, once the binding
 * exists.
 */
package com.taobao.alijk.activity;


import com.taobao.selvodor.activity.FamilyDoctorIncomeDetailCategoryPickListener;
import com.taobao.selvodor.activity.FamilyDoctorIncomeDetailFilterObserver;
import com.taobao.selvodor.activity.FamilyDoctorIncomeDetailMonthPickListener;
import com.taobao.selvodor.activity.FamilyDoctorIncomeDetailObserver;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.adapter.consult.IncomeItemAdapter;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.category.IncomeCategoryCodes;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.alijk.dr.consult.databinding.SelvodorActFamilyDoctorIncomeDetailBinding;
import com.taobao.selvodor.mvvm.view.MVVMBaseListActivityView;
import com.taobao.alijk.view.CustomActionBar;
import com.taobao.alijk.view.WheelChooserDialog;
import com.taobao.alijk.viewmodel.FamilyDoctorIncomeDetailViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class FamilyDoctorIncomeDetailActivity extends MVVMBaseListActivityView<SelvodorActFamilyDoctorIncomeDetailBinding, FamilyDoctorIncomeDetailViewModel, TMPullToRefreshListView> {

    @Override
    protected int getLayoutId() {
        return ConsultResources.Layout2.selvodor_act_family_doctor_income_detail;
    }

    @Override
    protected void onBindingInflated(){
        super.onBindingInflated();
        setExceptionContainer(getBinding().errorContainer);
    }

    @Override
    protected void getContainer() {
        super.getContainer();
        getBinding().setActivity(this);
        getViewModel().getSelectMonth().observe(this, new FamilyDoctorIncomeDetailObserver(this));
        getViewModel().getCategoryName().observe(this, new FamilyDoctorIncomeDetailFilterObserver(this));
    }

    public void showMonthPicker(String selectedValue){
        List<String> items = new ArrayList<>();
        int curYear =  Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1.
        int curMon =  Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Newest first. In November 2017 the list reads 2017年11月 down to 2017年1月, then 2016年12月
        // down to 2016年1月, with no month after the current one.
        for (int year = curYear; year >= 2016; year--){
            for (int month = 12; month > 0; month--){
                if(year < curYear || month  <= curMon) {
                    items.add(year + "年" + month + "月");
                }
            }
        }
        // Only the first wheel gets items; the middle and right wheels are hidden next.
        WheelChooserDialog.Builder builder = new WheelChooserDialog.Builder(getActivityContext(), items.toArray(new String[items.size()]), null, null, -1);
        // selectedValue becomes the left wheel's initial value.
        builder.setLeftInitialValue(selectedValue);
        builder.hideMiddleWheel();
        builder.hideRightWheel();
        builder.setOnChooseListener(new FamilyDoctorIncomeDetailMonthPickListener(this));
        builder.create().show();
    }

    public void showCategoryPicker(String selectedValue){
        List<String> incomeCategoryNames = new ArrayList<>();
        // Category names are the map's keys, offered in the map's iteration order; the code values
        // are not used here.
        for (Map.Entry<String, String> entry : IncomeCategoryCodes.categoryCodes.entrySet()) {
            incomeCategoryNames.add(entry.getKey());
        }
        WheelChooserDialog.Builder builder = new WheelChooserDialog.Builder(getActivityContext(), incomeCategoryNames.toArray(new String[incomeCategoryNames.size()]), null, null, -1);
        // selectedValue becomes the initial value, as in the month picker.
        builder.setLeftInitialValue(selectedValue);
        builder.hideMiddleWheel();
        builder.hideRightWheel();
        builder.setOnChooseListener(new FamilyDoctorIncomeDetailCategoryPickListener(this));
        builder.create().show();
    }

    @Override
    protected TMPullToRefreshListView createListView() {
        return getBinding().list;
    }

    @Override
    protected List<Class<? extends ViewProvider>> getItemClasses() {
        List<Class<? extends ViewProvider>> providerList = new ArrayList<>();
        // IncomeItemAdapter is the only view provider, so it renders every row.
        providerList.add(IncomeItemAdapter.class);
        return providerList;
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
        // The same fixed text 本月暂无收入 ("no income this month") that the income list hands to the
        // base class.
        return "本月暂无收入";
    }
}
