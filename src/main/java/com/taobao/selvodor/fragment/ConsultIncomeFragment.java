/*
 * Shows a paged, pull-to-refresh list of income entries for a selected month. The already_income
 * argument decides whether the total header is visible, which page name is reported and which
 * title getIncomeTitle returns. Observers on the view model's selected month and amount react to
 * changes, and the month picker hands the user's choice to a listener that holds this fragment.
 * Rows are rendered by IncomeItemAdapter.
 */
package com.taobao.selvodor.fragment;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.adapter.consult.IncomeItemAdapter;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.dr.consult.databinding.SelvodorDrConsultIncomeExceptFooterBinding;
import com.taobao.selvodor.dr.consult.databinding.SelvodorDrConsultIncomeTotalHeaderBinding;
import com.taobao.selvodor.dr.consult.databinding.SelvodorFrgConsultIncomeBinding;
import com.taobao.selvodor.mvvm.view.MVVMBaseListFragmentView;
import com.taobao.selvodor.utils.YearMonthUtils;
import com.taobao.alijk.view.WheelChooserDialog;
import com.taobao.alijk.viewmodel.ConsultIncomeViewModel;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 收入列表
 * <p>
 * 参数 already_income 为 true 时显示已入账收入，否则显示预计金额
 */
public class ConsultIncomeFragment extends MVVMBaseListFragmentView<SelvodorFrgConsultIncomeBinding, ConsultIncomeViewModel, TMPullToRefreshListView> {
    /**
     * Inflated in updateLoginState, so it is null before that call.
     */
    SelvodorDrConsultIncomeTotalHeaderBinding totalHeaderBinding;
    /**
     * Also created in updateLoginState; the progress and error callbacks below dereference it, so
     * they need that call to have run first.
     */
    private SelvodorDrConsultIncomeExceptFooterBinding exceptFooterBinding;

    @Override
    protected int getLayoutId() {
        return ConsultResources.layout.selvodor_frg_consult_income;
    }

    @Override
    protected void showNoLogin() {
        // Both observers receive this fragment as the lifecycle owner and also as a constructor
        // argument.
        super.showNoLogin();

        // 监听选择的月份变化
        getViewModel().getSelectMonth().observe(this, new ConsultIncomeMonthObserver(this));
        // 当月已入账(预计入账)金额
        getViewModel().getAmount().observe(this, new ConsultIncomeAmountObserver(this));
    }

    @Override
    protected void updateLoginState() {
        super.updateLoginState();

        totalHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                ConsultResources.layout.selvodor_dr_consult_income_total_header, null, false);
        totalHeaderBinding.setFragment(this);
        // Bundle.getBoolean returns false for a missing key, so the header stays hidden unless
        // already_income is set to true; null arguments would throw here.
        totalHeaderBinding.setVisible(getArguments().getBoolean("already_income"));
        getBinding().listView.a(totalHeaderBinding.getRoot());

        exceptFooterBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                ConsultResources.layout.selvodor_dr_consult_income_except_footer, null, false);
        exceptFooterBinding.setIncomeFragment(this);
        ((TMListView) getBinding().listView.getRefreshableView()).addHeaderView(exceptFooterBinding.getRoot());
    }

    @Override
    protected TMPullToRefreshListView getListView() {
        return getBinding().listView;
    }

    /** The footer's empty / error states reload the list on a click. */
    public void reload() {
        getViewModel().requestDataAndShowLoading();
    }

    @Override
    protected List<Class<? extends ViewProvider>> getItemClasses() {
        List<Class<? extends ViewProvider>> itemClasses = new ArrayList<>();
        itemClasses.add(IncomeItemAdapter.class);
        return itemClasses;
    }

    @Override
    public String getPageName() {
        // A missing flag reads as false, which reports the will-income page name.
        if (getArguments().getBoolean("already_income")) {
            return "Page_My_Already_Income";
        } else {
            return "Page_My_Will_Income";
        }
    }

    /**
     * For already-booked income, the current month gets a fixed title and any other month gets a
     * title with its month number; the expected-income view always returns the estimated-amount
     * title.
     */
    final String getIncomeTitle(String month) {
        if (getArguments().getBoolean("already_income")) {
            if (YearMonthUtils.currentYearMonth().equals(month)) {
                return "本月净收入(元)";
            } else {
                // For a value in the picker's format (four-digit year, 年, month number, 月),
                // characters from index 5 up to the last one are the month number. For example, an
                // entry whose month part is 11月 yields 11 and the title 11月净收入(元). A null month,
                // or one shorter than six characters, throws here.
                return "" + month.substring(5, month.length() - 1) + "月净收入(元)";
            }
        } else {
            return "预计金额(元)";
        }
    }

    /**
     * Builds the picker entries newest first in the form year年month月. The entries run from the
     * current month back to January of the earliest year the loop allows. With the current month
     * being the 3rd, the current year contributes 3, 2 and 1, and every earlier year contributes
     * 12 down to 1. That gives (years back × 12) + 3 entries.
     */
    public void showMonthPicker(String currentMonth) {
        List<String> monthTimes = new ArrayList<>();

        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1 that makes months 1 to 12.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;

        for (int y = year; y >= 2016; y--) {
            for (int m = 12; m > 0; m--) {
                // The condition drops future months in the current year only; earlier years keep
                // all twelve.
                if (y < year || m <= month) {
                    monthTimes.add(y + "年" + m + "月");
                }
            }
        }

        WheelChooserDialog.Builder builder = new WheelChooserDialog.Builder(getContext(),
                monthTimes.toArray(new String[monthTimes.size()]), null, null, -1);
        // The incoming month becomes the left wheel's starting value; the middle and right wheels
        // are hidden, so only the combined year-month list is shown.
        builder.setLeftInitialValue(currentMonth);
        builder.hideRightWheel();
        builder.hideMiddleWheel();
        builder.setOnChooseListener(new ConsultIncomeMonthSelectListener(this));
        builder.create().show();
    }

    @Override
    public void hideProgress() {
        exceptFooterBinding.setFooterText("empty");
        ((TMListView) getListView().getRefreshableView()).loadMoreOnFinish();
    }

    @Override
    public void showProgress() {
        exceptFooterBinding.setFooterText("netError");
        ((TMListView) getListView().getRefreshableView()).loadMoreOnFinish();
    }

    @Override
    public void onShow() {
        exceptFooterBinding.setFooterText("error");
        ((TMListView) getListView().getRefreshableView()).loadMoreOnFinish();
    }

    @Override
    public void showNetworkError() {
        exceptFooterBinding.setFooterText("normal");
    }

    @Override
    protected boolean shouldCheckLogin() {
        return true;
    }

    @Override
    protected boolean needsInitialRequest() {
        return true;
    }

    @Override
    public boolean isAutoLoadMoreEnabled() {
        return true;
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return true;
    }
}
