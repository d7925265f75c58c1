/*
 * Pull-to-refresh list fragment for phone consultations, set up for either the connected or the
 * not-connected case. The base class builds the view model after the connected flag and the server
 * id are written into the fragment arguments. updateLoginState reads the "connected" argument and
 * adds a header whose title follows it, and the same flag picks the page name. Rows come from the
 * PhoneListAdapter provider, and login check, initial request, auto load-more and pull-to-refresh
 * are all switched on.
 */
package com.taobao.alijk.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.dr.consult.databinding.SelvodorDrConsultPhoneListFragmentLayoutBinding;
import com.taobao.selvodor.mvvm.contract.MvvmContract;
import com.taobao.selvodor.mvvm.view.MVVMBaseListFragmentView;
import com.taobao.selvodor.presenter.ConsultPhoneListViewModel;
import com.taobao.selvodor.adapter.consult.PhoneListAdapter;
import com.taobao.alijk.adapter.consult.ViewProvider;

import java.util.LinkedList;
import java.util.List;

/**
 * 电话咨询列表：已接通或未接通
 */
public class ConsultPhoneListFragment extends MVVMBaseListFragmentView {

    private TextView titleView;
    private TextView describeView;

    private boolean connected;

    /**
     * 返回viewmodel对象
     *
     * @return viewmodel类型
     */
    @Override
    protected MvvmContract.ViewModelContract createViewModel() {
        return getPhoneListViewModel();
    }


    protected ConsultPhoneListViewModel getPhoneListViewModel() {

        // Writes the current value of connected, which is only assigned in updateLoginState, under
        // IS_CONNECTED; getArguments() is used unchecked, so the fragment needs arguments here.
        getArguments().putBoolean("IS_CONNECTED", connected);
        getArguments().putString("serverId", serverConfig.getServerId());
        return (ConsultPhoneListViewModel) super.createViewModel();
    }

    /**
     * 获取scrollable view
     * @return scrollable view
     */
    @Override
    protected TMPullToRefreshListView getRefreshListView() {
        // Casts the base class's binding to this fragment's generated binding, so getLayoutId must
        // keep returning the matching layout.
        return ((SelvodorDrConsultPhoneListFragmentLayoutBinding) getBinding()).listView;
    }

    /**
     * 设置标题
     *
     * @param text str
     */
    private void setTitleText(String text) {
        // Header views exist only after updateLoginState, so calls before that are ignored.
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /**
     * 添加描述
     *
     * @param text str
     */
    private void setDescribeText(String text) {
        if (describeView != null) {
            describeView.setText(text);
        }
    }

    @Override
    protected int getLayoutId() {
        return ConsultResources.Layout2.selvodor_dr_consult_phone_list_fragment_layout;
    }

    @Override
    public void updateLoginState() {
        super.updateLoginState();

        View headerView = LayoutInflater.from(getContext()).inflate(ConsultResources.Layout2.selvodor_dr_consult_phone_list_fragment_header_layout, null);
        titleView = headerView.findViewById(ConsultResources.Id.selvodor_dr_consult_phone_list_fragment_header_title_tv);
        describeView = headerView.findViewById(ConsultResources.Id.selvodor_dr_consult_phone_list_fragment_header_describe_tv);
        ((SelvodorDrConsultPhoneListFragmentLayoutBinding) getBinding()).listView.a(headerView);

        if (getArguments() != null) {
            // Reads the key "connected", defaulting to false when absent; both branches set the
            // same description and differ only in the title.
            connected = getArguments().getBoolean("connected");
            if (connected) {
                setTitleText(getString(ConsultResources.StringRes.selvodor_dr_consult_phone_list_head_wait_call_tag));
                setDescribeText(getString(ConsultResources.StringRes.selvodor_dr_consult_phone_list_head_describe));
            } else {
                setTitleText(getString(ConsultResources.StringRes.selvodor_dr_consult_phone_list_head_not_call_tag));
                setDescribeText(getString(ConsultResources.StringRes.selvodor_dr_consult_phone_list_head_describe));
            }
        }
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

    @Override
    protected List<Class<? extends ViewProvider>> getItemClasses() {

        List<Class<? extends ViewProvider>> itemClasses = new LinkedList<>();
        itemClasses.add(PhoneListAdapter.class);
        return itemClasses;
    }

    @Override
    public String getPageName() {
        // Gives the not-connected name while connected is still false, e.g. before
        // updateLoginState has run.
        if(connected){
            return "Page_Phone_Consult_Wait_Connected";
        }
        return "Page_Phone_Consult_Not_Connected";
    }
}
