/*
 * Shows the nurse-enter home screen: a pull-to-refresh list with a header view, filled from the
 * home-page response of HomePatientServiceBusiness. onViewReady and each pull refresh request the
 * page. onSuccess stores the result in homePageData, rebuilds contentList and then dataList, and
 * routes to the no-login, identity-change or activity hand-off paths. Scroll and pull callbacks
 * feed the action bar's title alpha and top offset. Resume, pause and hide/show drive exposure
 * tracking and the adapter's own resume and pause.
 */
package com.taobao.selvodor.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.briretec.client.track.UserTrack;
import com.briretec.flutter.b.FlagHolder;
import com.briretec.manager.portal.PortalManager;
import com.briretec.nr.portal.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.activity.NurseWebActivity;
import com.taobao.selvodor.adapter.HomeListAdapter;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.lifecycle.ExposureSwitch;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.alijk.view.NurseEnterHeaderView;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.adapter.home.EmptyContactsItem;
import com.taobao.ecoupon.adapter.home.GrayDividerItem;
import com.taobao.ecoupon.adapter.home.HomeTitleProvider;
import com.taobao.ecoupon.adapter.home.NoMoreProvider;
import com.taobao.ecoupon.adapter.home.TutorialsProvider;
import com.taobao.ecoupon.adapter.home.UseGuideTitleProvider;
import com.taobao.ecoupon.adapter.provider.SingleTextItem;
import com.taobao.ecoupon.adapter.provider.TextPairItem;
import com.taobao.ecoupon.business.HomePatientServiceBusiness;
import com.taobao.ecoupon.business.out.HomePageResultData;
import com.taobao.ecoupon.business.out.MdeerItem;
import com.taobao.ecoupon.fragment.BaseHomeFragment;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.track.TrackParamManager;
import com.taobao.ecoupon.view.HomeActionBar;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

public class NurseEnterFragment extends BaseHomeFragment implements AbsListView.OnScrollListener,
        PullToRefreshBase.b_2, PullToRefreshBase.c_2, PullToRefreshBase.d, ExposureSwitch, RequestListener {

    private static final String TAG = "NurseEnterFragment";

    /**
     * Inflated once and kept across view recreations, because onCreateView reuses it; every view
     * field below comes from that first inflation.
     */
    private View rootView;
    // home page components
    private HomeActionBar actionBar;
    private NurseEnterHeaderView headerView;
    private TMPullToRefreshListView pullToRefreshListView;
    private FrameLayout containerLayout;
    private TMListView listView;

    private HomeListAdapter adapter;
    /**
     * The list the adapter renders. The adapter was given this same instance, so it is only
     * cleared and refilled in place, never replaced, and each refill ends with
     * notifyDataSetChanged.
     */
    private final List<ViewProviderSupplier> dataList = new ArrayList<>();

    /**
     * Staging list filled by bindHeaderView; refreshListData copies it into dataList and then
     * appends a divider.
     */
    private final List<ViewProviderSupplier> contentList = new ArrayList<>();

    // cache list item's height
    private SparseIntArray itemHeights = new SparseIntArray();
    // business
    private HomePatientServiceBusiness patientServiceBusiness;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Common tracking params are saved from preferences before any network data exists;
        // onSuccess later overwrites the same key with server values once the doctor record
        // arrives.
        Map<String, String> params = new HashMap<>();
        params.put("nurse_id", DoctorPrefs.getInstance().getDoctorId());
        params.put("hospital_id", DoctorPrefs.getInstance().getHospitalId());
        params.put("table_mode", "NURSE_ENTER_MODE");
        TrackParamManager.getInstance().saveParams("common_param", params);

        // Tracking for this page is switched to manual; enter and leave events are sent from
        // trackExposure.
        setManualTrack(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and wires the views. Later calls return the same view after
        // detaching it from its old parent, because Android throws when a view that already has a
        // parent is added to another.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.selvodor_home_nurse_enter_fragment, container, false);
            initViews();
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public View findViewInContent(int id) {
        // Lookups search this fragment's root, not the activity; before inflation every lookup
        // returns null.
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }

    private void initViews() {
        containerLayout = (FrameLayout) findViewInContent(R.id.selvodor_dr_portal_home_Layout);

        // action bar
        actionBar = (HomeActionBar) findViewInContent(R.id.selvodor_portal_home_actionbar);

        // list view
        pullToRefreshListView = (TMPullToRefreshListView) findViewInContent(R.id.selvodor_portal_home_listview);
        // Only pulling down from the top refreshes. This fragment is the refresh, pull-event and
        // pull-scroll listener, and those callbacks arrive in the a(...) overloads below.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((TMListView)pullToRefreshListView.getRefreshableView()).disablePreLoadOnScroll(true);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnPullEventListener(this);
        pullToRefreshListView.setOnPullScrollListener(this);
        listView = (TMListView) pullToRefreshListView.getRefreshableView();

        // Scroll events go to onScroll, which turns them into the action bar's title alpha.
        listView.setOnScrollListener(this);

        // The adapter gets the provider classes and is bound to dataList, which stays empty until
        // the first successful response.
        adapter = new HomeListAdapter(getContext(), getItemClasses());
        adapter.setItems(dataList);

        headerView = new NurseEnterHeaderView(getActivity());
        // The header is added before setAdapter and cannot be selected; it takes list position 0,
        // which computeScrollOffset counts like any other row.
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);

        // Hands the frame layout to the base class; updateLoginState later measures this same
        // layout.
        setContainer(containerLayout);
    }

    private List<Class<? extends ViewProvider>> getItemClasses() {
        List<Class<? extends ViewProvider>> itemClasses = new ArrayList<>();
        itemClasses.add(HomeTitleProvider.class);
        itemClasses.add(TutorialsProvider.class);
        itemClasses.add(GrayDividerItem.class);
        itemClasses.add(EmptyContactsItem.class);
        itemClasses.add(UseGuideTitleProvider.class);
        itemClasses.add(NoMoreProvider.class);
        return itemClasses;
    }

    @Override
    protected void onViewReady() {
        // Sends the home-page request; the reply comes back in onSuccess or onError, because
        // getPatientServiceBusiness registers this fragment as its listener.
        getPatientServiceBusiness().getHomePage();
    }

    @Override
    public void a(PullToRefreshBase refreshView) {
        onViewReady();

        EventBus.getDefault().post(new FlagHolder(false));
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int requestCode, MtopResponse mtopResponse) {
        // Only request code 1 is handled; it calls b() on the pull list and leaves the data
        // unchanged.
        if (requestCode == 1) {
            TaoLog2.info(TAG, "get home page data fail");
            pullToRefreshListView.b();
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int requestCode, Object o1) {
        // Other request codes are ignored. For code 1, b() runs before any data check, so it still
        // runs when the body is null or a later check returns early.
        if (requestCode == 1) {
            TaoLog2.info(TAG, "get home page data success");
            pullToRefreshListView.b();
        } else {
            return;
        }

        if (o1 == null) {
            return;
        } else {
            // Stored in the inherited homePageData field, which bindHeaderView reads.
            homePageData = ((HomePageResultData)o1).result;

            // A disabled login stops here: no view update, no tracking and no mode handling.
            if (PortalManager.DISABLE_LOGIN_STATUS.equals(homePageData.disableLogin)) {
                showNoLogin();
                return;
            }

            // Drops a reply that arrives after the fragment lost its activity or before its view
            // exists, since updateAllViews touches the views.
            if (getActivity() == null || rootView == null) {
                return;
            }

            // Views and the auth URL are updated before the role check, so an account whose role
            // is not "nurse" still gets fresh data behind the identity dialog.
            updateAllViews();
            saveAuthUrl(homePageData);

            if (!"nurse".equals(homePageData.role)){
                showIdentityChangedDialog();
                return;
            }

            // Replaces the params saved in onCreate with server values: doctor_status becomes the
            // review status, and service_status is jisu_on or jisu_off from the quick-consult
            // switch.
            if (homePageData.doctorIsExistDTO != null && homePageData.doctorIsExistDTO.doctorDTO != null) {
                String serviceStatus = homePageData.getQuickConsultSwitchState() ? "jisu_on" : "jisu_off";
                Map<String, String> params = new HashMap<>();
                params.put("nurse_id", String.valueOf(homePageData.doctorIsExistDTO.doctorDTO.id));
                params.put("hospital_id", String.valueOf(homePageData.doctorIsExistDTO.doctorDTO.storeId));
                params.put("doctor_status", homePageData.doctorIsExistDTO.reviewStatus);
                params.put("table_mode", "NURSE_ENTER_MODE");
                params.put("service_status", serviceStatus);
                TrackParamManager.getInstance().saveParams("common_param", params);
            }
            if (homePageData.workbenchMode != null) {
                DoctorPrefs.getInstance().setWorkingMode(homePageData.workbenchMode);
            }
            // Outside enter mode, a NurseWebActivity host takes over through onHomePageLoaded and
            // hideNoLogin is skipped; with any other host the code falls through to hideNoLogin.
            if (!homePageData.isEnterMode()) {
                if (getActivity() instanceof NurseWebActivity) {
                    ((NurseWebActivity) requireActivity()).onHomePageLoaded(homePageData);
                    return;
                }
            }
            hideNoLogin();
        }
    }

    /**
     * Created lazily on the first request and registered with this fragment as its listener;
     * onDestroy destroys it only if it was created.
     */
    private HomePatientServiceBusiness getPatientServiceBusiness() {
        if (patientServiceBusiness == null) {
            patientServiceBusiness = new HomePatientServiceBusiness();
            patientServiceBusiness.setRemoteBusinessRequestListener(this);
        }
        return patientServiceBusiness;
    }

    private void updateAllViews() {
        // The header runs first because it fills contentList, which refreshListData then copies.
        bindHeaderView();

        refreshListData();
    }

    private void bindHeaderView() {
        // With no data, contentList keeps its earlier rows, so the list is rebuilt from the old
        // content.
        if(homePageData != null) {
            actionBar.setLuXiaoJiaUrl(homePageData.luXiaoJiaURL, homePageData.luXiaoJiaTitle);
            headerView.bindData(homePageData);

            contentList.clear();

            addMdeerItems(homePageData.mdeerList);
        }
    }

    private void addMdeerItems(@Nullable List<MdeerItem> mdeerItems) {
        // A null or empty list adds nothing. Otherwise the last incoming item is marked isLast,
        // which changes the caller's object, and the code adds a title row, the items and a
        // trailing text row. For example, 3 items give 5 rows here and 6 rows in dataList once the
        // divider is added.
        if (mdeerItems != null && mdeerItems.size() > 0) {
            contentList.add(new TextPairItem("产品使用攻略", "akdoctor://page.akdoctor/flutter/productUsageList"));
            mdeerItems.get(mdeerItems.size() - 1).isLast = true;
            contentList.addAll(mdeerItems);
            // add "没有更多啦"
            contentList.add(new SingleTextItem("没有更多啦"));
        }
    }

    private void refreshListData() {
        // The list is rebuilt in place so the adapter sees the change on notifyDataSetChanged;
        // with empty content it holds only the divider.
        dataList.clear();
        dataList.addAll(contentList);
        // add gray divider
        dataList.add(new com.taobao.ecoupon.adapter.provider.GrayDividerItem());
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The pixel offset from the list top sets the title's alpha; nothing happens until
        // initViews has set actionBar.
        if (actionBar != null) {
            int scrollOffset = computeScrollOffset(view, firstVisibleItem);
            actionBar.updateTitleAlpha(scrollOffset);
        }
    }

    /**
     * Approximates the scroll distance as minus the first visible child's top plus the cached
     * heights of all earlier positions. Each call caches the current first child's height under
     * its position, and a position never seen first counts as 0. For example, first visible
     * position 2 with top -30 and cached heights 100 and 80 gives 30 + 100 + 80 = 210.
     */
    private int computeScrollOffset(AbsListView listView, int itemIndex) {
        int offset = 0;
        int itemID = itemIndex;
        View childView = listView.getChildAt(0);
        if (childView != null) {
            int top = childView.getTop();
            offset = -top;
            itemHeights.put(itemID, childView.getHeight());
            for (int n = 0; n < itemID; n++) {
                offset += itemHeights.get(n);
            }
        }
        return offset;
    }

    @Override
    public void a(PullToRefreshBase refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        if (actionBar != null) {
            actionBar.onPullStateChanged(refreshView, state, direction);
        }
    }

    @Override
    public void a(int scrollOffset) {
        actionBar.setTopOffset(scrollOffset);
    }

    @Override
    public void onDestroy() {
        // Releases the adapter and the business object only if they were created.
        if (adapter != null) {
            adapter.onDestroy();
        }
        if (patientServiceBusiness != null) {
            patientServiceBusiness.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // rootView is required because showPage posts to it. Hiding pauses the adapter; showing
        // tracks exposure and resumes it.
        if (rootView == null) {
            return;
        }
        if (hidden) {
            hidePage();
        } else {
            showPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while hidden is not shown; onHiddenChanged calls showPage once it is
        // revealed.
        if (!this.isHidden()) {
            showPage();
        }
    }

    private void showPage() {
        trackExposure();
        if (adapter != null) {
            adapter.onResume();
        }
        // EnterRefreshRunnable is queued on the view's UI thread and runs after the current work.
        rootView.post(new EnterRefreshRunnable(this));
    }

    private void trackExposure() {
        // leavePage is sent before enterPage on each showing. The params come from preferences,
        // and a missing quick-consult flag defaults to false, giving jisu_off.
        UserTrack.leavePage(this);
        String serviceStatus = DoctorPrefs.getInstance().getPerfBoolean("selvodor_quick_consult_state", false) ? "jisu_on" : "jisu_off";
        Map<String, String> params = new HashMap<>();
        params.put("nurse_id", String.valueOf(DoctorPrefs.getInstance().getDoctorId()));
        params.put("table_mode", "NURSE_ENTER_MODE");
        params.put("service_status", serviceStatus);
        params.put("doctor_status", DoctorPrefs.getInstance().getSignedStatus());
        UserTrack.enterPage(this, "a2ox2.Page_Home.0.0", "home", params);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a visible fragment pauses its adapter here; a hidden one was already paused by
        // onHiddenChanged.
        if (isVisible()) {
            hidePage();
        }
    }

    private void hidePage() {
        if (adapter != null) {
            adapter.onPause();
        }
    }

    @Override
    protected void updateLoginState() {
        // Computes the area the floating view may use inside containerLayout: top below the action
        // bar, bottom above the bar height and one button size, and left one button size from the
        // right edge, with right equal to left. For example, right 1080, top 0, bottom 2000,
        // action bar 150, bar 60 and button 120 give left 960, top 150 and bottom 1820. Nothing is
        // laid out without an activity.
        Rect globalRect = new Rect();
        containerLayout.getGlobalVisibleRect(globalRect);
        // calculate actionBar height
        int actionBarHeight = actionBar.getActionbarHeight();
        Rect safeRect = new Rect();
        if (getActivity() != null) {
            int navigationBarHeight = getStatusBarHeight(getActivity());
            int btnSize = getFloatingHeight();
            safeRect.left = globalRect.right - btnSize;
            safeRect.right = safeRect.left;
            safeRect.top = globalRect.top + actionBarHeight;
            safeRect.bottom = globalRect.bottom - navigationBarHeight - btnSize;
            layoutFloatingView(safeRect);
        }
    }

    @Override
    public String getPageName() {
        return "Page_Home";
    }

    @Override
    public boolean isSkipUt() {
        return true;
    }

    @Override
    public boolean isExposureEnabled() {
        return true;
    }
}
