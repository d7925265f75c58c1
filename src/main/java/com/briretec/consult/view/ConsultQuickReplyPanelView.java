/*
 * Panel of quick-reply groups shown as tabs over a ViewPager, with one list fragment per group.
 * Showing the panel, or an OK result for request 16, calls showLoading and asks QuickReplyBusiness
 * for the doctor's groups. The answer comes back through onSuccess or onError on this view. A
 * successful answer with tag 20 rebuilds the parallel fragments and titles lists and notifies the
 * pager adapter, which then recreates every page. release undoes the event registration made at
 * construction.
 */
package com.briretec.consult.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briretec.client.base.mvp.contract.MvpContract;
import com.briretec.client.consult.R;
import com.briretec.client.uitils.EventListenerManager;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.business.QuickReplyBusiness;
import com.briretec.consult.business.out.QuickReplyGroupItem;
import com.briretec.consult.business.out.QuickReplyGroupsOutData;
import com.briretec.imuikit.model.PanelPageFeatureVO;
import com.briretec.imuikit.view.PanelView;
import com.google.android.material.tabs.TabLayout;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 快捷回复扩展区View
 */
public class ConsultQuickReplyPanelView extends FrameLayout implements PanelView, RequestListener {

    private Context context;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private View rootView;

    private QuickReplyBusiness business;

    private QuickReplyPagerAdapter pagerAdapter;

    private FragmentManager fragmentManager;

    /**
     * fragments and titles are filled together, so index i in one matches index i in the other.
     */
    private List<QuickReplyListFragment> fragments = new ArrayList<>();

    private List<String> titles = new ArrayList<>();

    String doctorId;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code OK for request code 16 reloads the groups.
        if(requestCode == 16 && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    public ConsultQuickReplyPanelView(@NonNull Context context, String doctorId) {
        super(context);
        this.context = context;
        this.doctorId = doctorId;
        initView(context);
    }

    private void initView(Context context) {
        if(context instanceof FragmentActivity) {
            // Needs a FragmentActivity context to get the fragment manager that the pager adapter
            // uses.
            fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        }
        if(ConsultSdk.isDoctorRole()) {
            // Registered only for the doctor role; release unregisters under the same condition.
            EventListenerManager.getInstance().registerEventListener("selvodorQuickReplyPageFinishNotification", eventListener);
        }
        business = new QuickReplyBusiness();
        // This view receives the results of every request the business object makes.
        business.setRemoteBusinessRequestListener(this);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.ah_consult_quick_reply_panel, this);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        rootView.findViewById(R.id.add_new_reply).setOnClickListener(new AddQuickReplyClickListener(this));
        rootView.findViewById(R.id.group_manager).setOnClickListener(new ManageQuickReplyClickListener(this));

        pagerAdapter = new QuickReplyPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);

        // Tabs are generated from the pager's page titles and rebuilt when the adapter changes.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(0xFF00B386);
        tabLayout.setTabTextColors(0xFF444444, 0xFF00B386);
        tabLayout.setTabRippleColor(null);

        tabLayout.addOnTabSelectedListener(new ReplyTagTabListener(this));
    }

    @Override
    public void setVisible(boolean isVisible) {
        // The flag is ignored: every call, including a hide, reloads the groups.
        showLoading();
        business.getQuickReplyGroupList(doctorId);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setFeatures(List<PanelPageFeatureVO> featureList) {
    }

    final void refresh() {
        showLoading();
        business.getQuickReplyGroupList(doctorId);
    }

    private void showLoading() {
        if (context instanceof MvpContract.BaseView) {
            ((MvpContract.BaseView) context).showProgress();
        }
    }

    private void hideLoading() {
        if (context instanceof MvpContract.BaseView) {
            ((MvpContract.BaseView) context).showLoading();
        }
    }

    @Override
    public void onError(RemoteRequest request, Object object, int tag, MtopResponse response) {
        // Assumes a non-null response, whose message is both logged and shown.
        LogFacade.info("ConsultQuickReplyPanelView", "onError:" + response.getRetMsg());
        MessageUtils.showToast(response.getRetMsg());
        hideLoading();
    }

    @Override
    public void onSuccess(RemoteRequest request, Object object, int tag, Object data) {
        // 20: 快捷回复分组列表请求
        if (tag == 20) {
            hideLoading();
            // For tag 20, data must be a QuickReplyGroupsOutData, or the cast throws
            // ClassCastException.
            QuickReplyGroupsOutData outData = (QuickReplyGroupsOutData) data;
            // A null or empty result keeps the pages already shown.
            if (outData.result != null && !outData.result.isEmpty()) {
                fragments.clear();
                titles.clear();
                for (QuickReplyGroupItem item : outData.result) {
                    // Each group gets a fresh fragment keyed by doctorId and groupId; for example,
                    // three groups give three tabs titled by their groupName, in list order.
                    QuickReplyListFragment fragment = QuickReplyListFragment.newInstance(doctorId, item.groupId);
                    fragments.add(fragment);
                    titles.add(item .groupName);
                }

                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Affects only later loads; fragments already created keep the id they were given.
     */
    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    private class QuickReplyPagerAdapter extends FragmentStatePagerAdapter {

        public QuickReplyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * POSITION_NONE makes the ViewPager drop every page on notifyDataSetChanged, so the newly
         * built fragments replace the old ones.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView registers it.
     */
    private final EventListenerManager.EventHandler eventListener = new QuickReplyRefreshListener(this);


    /**
     * Mirrors the registration condition in initView, so the doctor-role check must give the same
     * answer both times.
     */
    public void release() {
        if(eventListener != null) {
            if(ConsultSdk.isDoctorRole()) {
                EventListenerManager.getInstance().unregisterEventListener(eventListener);
            }
        }
    }
}
