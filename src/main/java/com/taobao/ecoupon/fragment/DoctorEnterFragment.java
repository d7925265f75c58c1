/*
 * Shows the doctor home screen in enter mode: a pull-to-refresh list with a header view, an action
 * bar and a floating view, all filled from one home-page request. onViewReady and each pull
 * refresh send that request through a lazily built business object, which reports back to
 * onSuccess or onError with task id 1. On success the response is stored in homePageData and the
 * header and action bar are bound to it. The mdeer entries are staged in pendingItems and then
 * copied into dataItems for the adapter. Showing, hiding, resuming and pausing the fragment drive
 * page-view tracking and the adapter's own resume and pause, while list scrolling feeds an offset
 * that sets the action bar title alpha.
 */
package com.taobao.ecoupon.fragment;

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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.adapter.HomeListAdapter;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.lifecycle.ExposureSwitch;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.activity.PortalActivity;
import com.taobao.ecoupon.adapter.provider.GrayDividerItem;
import com.taobao.ecoupon.adapter.provider.SingleTextItem;
import com.taobao.ecoupon.adapter.provider.TextPairItem;
import com.taobao.ecoupon.adapter.home.EmptyContactsItem;
import com.taobao.ecoupon.adapter.home.HomeTitleProvider;
import com.taobao.ecoupon.adapter.home.NoMoreProvider;
import com.taobao.ecoupon.adapter.home.TutorialsProvider;
import com.taobao.ecoupon.adapter.home.UseGuideTitleProvider;
import com.taobao.ecoupon.business.HomePatientServiceBusiness;
import com.taobao.ecoupon.business.out.HomePageResultData;
import com.taobao.ecoupon.business.out.MdeerItem;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.track.TrackParamManager;
import com.taobao.ecoupon.view.DoctorEnterHeaderView;
import com.taobao.ecoupon.view.HomeActionBar;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

public class DoctorEnterFragment extends BaseHomeFragment implements AbsListView.OnScrollListener,
        PullToRefreshBase.b_2, PullToRefreshBase.c_2, PullToRefreshBase.d, ExposureSwitch, RequestListener {

    /**
     * Inflated once and kept when the view is recreated; it stays null until the first
     * onCreateView, which onHiddenChanged checks before touching any view.
     */
    private View rootView;
    private TMPullToRefreshListView pullToRefreshListView;
    private TMListView listView;

    private HomeActionBar actionBar;
    private DoctorEnterHeaderView headerView;

    private FrameLayout homeLayout;

    private HomePatientServiceBusiness patientServiceBusiness;

    private HomeListAdapter adapter;

    /**
     * Rows handed to the adapter; they are rebuilt only in refreshListData, from pendingItems plus
     * a trailing divider.
     */
    private final List<ViewProviderSupplier> dataItems = new ArrayList<>();

    /**
     * Staging list built from the latest response. It is left untouched when homePageData is null,
     * so a refresh then shows the previous rows again.
     */
    private final List<ViewProviderSupplier> pendingItems = new ArrayList<>();

    /**
     * Last measured height for each list position, with the header at position 0, used to turn the
     * first visible position into a pixel offset. It is never cleared, so a height from an earlier
     * layout stays until that position is measured again.
     */
    private SparseIntArray itemHeights = new SparseIntArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seeds the shared tracking params from stored prefs before any response arrives;
        // onSuccess overwrites them with server values.
        Map<String, String> data = new HashMap<>();
        data.put("doctor_id", DoctorPrefs.getInstance().getDoctorId());
        data.put("hospital_id", DoctorPrefs.getInstance().getHospitalId());
        data.put("table_mode", "ENTER_MODE");
        TrackParamManager.getInstance().putParams("common_param", data);

        setManualTrack(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only on the first call; later calls reuse it, so the list and its
        // bound data survive.
        if (rootView == null) {
            rootView = inflater.inflate(PortalResources.Layout2.selvodor_home_doctor_enter_fragment, container, false);
            initViews();
        } else {
            // A reused view may still be attached to its old container, and returning it while it
            // has a parent would make the new container's addView throw.
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public View findViewInContent(int id) {
        // Returns null before inflation, so initViews works only because rootView is assigned just
        // before it is called.
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }

    private void initViews() {
        homeLayout = (FrameLayout) findViewInContent(PortalResources.Id.selvodor_dr_portal_home_Layout);
        actionBar = (HomeActionBar) findViewInContent(PortalResources.Id.selvodor_portal_home_actionbar);
        pullToRefreshListView = (TMPullToRefreshListView) findViewInContent(PortalResources.Id.selvodor_portal_home_listview);
        // Only a pull down from the top triggers a refresh; there is no pull-up loading.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((TMListView) pullToRefreshListView.getRefreshableView()).disablePreLoadOnScroll(true);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnPullEventListener(this);
        pullToRefreshListView.setOnPullScrollListener(this);
        listView = (TMListView) pullToRefreshListView.getRefreshableView();
        listView.setOnScrollListener(this);
        adapter = new HomeListAdapter(getContext(), createProviderTypes());
        adapter.setItems(dataItems);
        headerView = new DoctorEnterHeaderView(getActivity());
        // The header is added before setAdapter, which older ListView versions require, and is not
        // selectable. It takes list position 0, so adapter rows start at position 1.
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);
        addFloatingView(homeLayout);
    }

    private List<Class<? extends ViewProvider>> createProviderTypes() {
        // Row view types the adapter can render, passed to it in this order.
        List<Class<? extends ViewProvider>> providerTypes = new ArrayList<>();
        providerTypes.add(HomeTitleProvider.class);
        providerTypes.add(TutorialsProvider.class);
        providerTypes.add(com.taobao.ecoupon.adapter.home.GrayDividerItem.class);
        providerTypes.add(EmptyContactsItem.class);
        providerTypes.add(UseGuideTitleProvider.class);
        providerTypes.add(NoMoreProvider.class);
        return providerTypes;
    }

    @Override
    protected void onViewReady() {
        // Results arrive later in onSuccess or onError, through the listener registered in
        // getPatientServiceBusiness.
        getPatientServiceBusiness().getHomePage();
    }

    @Override
    public void a(PullToRefreshBase refreshView) {
        // Pull-to-refresh callback: it reloads the home page and posts a FlagHolder(false) event
        // on the default EventBus.
        onViewReady();
        EventBus.getDefault().post(new FlagHolder(false));
    }

    @Override
    public void onError(RemoteRequest request, Object param, int taskid, MtopResponse response) {
        // Only task id 1, the home-page request, is handled; any other id is ignored.
        if (taskid == 1) {
            TaoLog2.info("DoctorEnterFragment", "get home page data fail");
            pullToRefreshListView.b();
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object param, int taskid, Object object) {
        if (taskid == 1) {
            TaoLog2.info("DoctorEnterFragment", "get home page data success");
            pullToRefreshListView.b();
            // A null body still reaches b() above and leaves the current rows as they are.
            if (object == null) {
                return;
            }

            // Stored before the login and detach checks, so homePageData holds the latest response
            // even when the list is not rebuilt.
            homePageData = ((HomePageResultData) object).result;
            if (PortalManager.DISABLE_LOGIN_STATUS.equals(homePageData.disableLogin)) {
                showNoLogin();
                return;
            }

            // Views are touched only while the fragment is attached and inflated; a response that
            // arrives after detach stops here.
            if (getActivity() == null || rootView == null) {
                return;
            }

            refreshViews();

            saveAuthUrl(homePageData);

            //如果身份是护士
            if ("nurse".equals(homePageData.role)) {
                // Nurse accounts stop here. The list has already been refreshed, but the tracking
                // params, working mode and home switch are not updated.
                showIdentityChangedDialog();
                return;
            }

            // Tracking params are replaced only when the doctor record exists; otherwise the
            // values seeded in onCreate stay.
            if (homePageData.doctorIsExistDTO != null && homePageData.doctorIsExistDTO.doctorDTO != null) {
                String serviceStatus = homePageData.getQuickConsultSwitchState() ? "jisu_on" : "jisu_off";
                Map<String, String> data = new HashMap<>();
                data.put("doctor_id", String.valueOf(homePageData.doctorIsExistDTO.doctorDTO.id));
                data.put("hospital_id", String.valueOf(homePageData.doctorIsExistDTO.doctorDTO.storeId));
                data.put("doctor_status", homePageData.doctorIsExistDTO.reviewStatus);
                data.put("table_mode", "ENTER_MODE");
                data.put("service_status", serviceStatus);
                TrackParamManager.getInstance().putParams("common_param", data);
            }

            if (homePageData.workbenchMode != null) {
                DoctorPrefs.getInstance().setWorkingMode(homePageData.workbenchMode);
            }
            // A non-enter mode hands the portal over to the work-mode home. If the host is not a
            // PortalActivity, the no-login state is hidden instead and this screen stays.
            if (!homePageData.isEnterMode() && getActivity() instanceof PortalActivity) {
                ((PortalActivity) requireActivity()).useWorkModeHome();
            } else {
                hideNoLogin();
            }

        }
    }

    /**
     * Creates the business object once and registers this fragment as its listener, so every
     * request result comes back to this fragment.
     */
    private HomePatientServiceBusiness getPatientServiceBusiness() {
        if (patientServiceBusiness == null) {
            patientServiceBusiness = new HomePatientServiceBusiness();
            patientServiceBusiness.setRemoteBusinessRequestListener(this);
        }
        return patientServiceBusiness;
    }

    private void refreshViews() {
        bindHeaderAndList();
        refreshListData();
    }

    private void bindHeaderAndList() {
        // With no response yet, pendingItems keeps its previous contents.
        if (homePageData != null) {
            actionBar.setLuXiaoJiaUrl(homePageData.luXiaoJiaURL, homePageData.luXiaoJiaTitle);

            headerView.bindHomePage(homePageData);
            pendingItems.clear();
            addMdeerItems(homePageData.mdeerList);

        }

    }

    /**
     * 添加mdeer数据列表，并添加使用攻略标题
     */
    private void addMdeerItems(@Nullable List<MdeerItem> msdeer) {
        // A null or empty list adds nothing, so the list then holds only the trailing divider. For
        // three items the staged rows are the guide title, the three items and the no-more footer,
        // five rows in all.
        if (msdeer != null && msdeer.size() > 0) {
            pendingItems.add(new TextPairItem("产品使用攻略", "akdoctor://page.akdoctor/flutter/productUsageList"));
            MdeerItem mdeerItem = msdeer.get(msdeer.size() - 1);
            // Sets the flag on the response object itself, so the final entry can render as the
            // last row.
            mdeerItem.isLast = true;
            pendingItems.addAll(msdeer);
            pendingItems.add(new SingleTextItem("没有更多啦"));
        }
    }

    private void refreshListData() {
        // Rebuilt in place: first the staged rows, then a gray divider that is always appended,
        // even when nothing was staged. notifyDataSetChanged then asks the list to redraw.
        dataItems.clear();
        dataItems.addAll(pendingItems);
        dataItems.add(new GrayDividerItem());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (actionBar != null) {
            // Recomputed on every scroll callback; the result sets the title alpha.
            int offset = computeScrollOffset(view, firstVisibleItem);
            actionBar.updateTitleAlpha(offset);
        }
    }

    /**
     * 计算滚动偏移,使用项高度缓存
     */
    private int computeScrollOffset(AbsListView view, int firstVisibleItem) {
        // The offset is the hidden part of the first child plus the cached heights of every
        // position above it; a position never measured counts as 0, which is SparseIntArray's
        // default. Example: with cached heights 200 and 150 for positions 0 and 1, and position 2
        // first visible with top -30, the offset is 30+200+150=380.
        View firstChild = view.getChildAt(0);
        if (firstChild != null) {
            int top = -firstChild.getTop();
            // Caches the first child's height so that later scrolls past this position can add it
            // in.
            itemHeights.put(firstVisibleItem, firstChild.getHeight());
            for (int i = 0; i < firstVisibleItem; i++) {
                top += itemHeights.get(i);
            }
            return top;
        }
        // With no children, as in an empty list, the offset is 0.
        return 0;
    }

    @Override
    public void a(PullToRefreshBase refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode oppositeDirection) {
        // Forwards pull state changes to the action bar, which is null until initViews runs.
        if (this.actionBar != null) {
            this.actionBar.onPullStateChanged(refreshView, state, oppositeDirection);
        }
    }

    @Override
    public void a(int offset) {
        actionBar.setTopOffset(offset);
    }

    @Override
    public void onDestroy() {
        // The adapter and the business object are released before super.onDestroy. Either may be
        // null if the view was never built or no request was ever made.
        if (adapter != null) {
            adapter.onDestroy();
        }
        if (patientServiceBusiness != null) {
            patientServiceBusiness.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged can arrive before onCreateView, when there is no view to pause or
        // refresh.
        if (rootView == null) {
            return;
        }

        if (hidden) {
            pauseAdapter();
        } else {
            refreshOnShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is skipped on resume, so it reports no page view; it refreshes later,
        // when onHiddenChanged shows it.
        if (!isHidden()) {
            refreshOnShow();
        }
    }

    private void refreshOnShow() {
        trackPageView();
        if (adapter != null) {
            adapter.onResume();
        }
        // Posted to the view's message queue, so the runnable runs on the UI thread after this
        // lifecycle callback returns rather than inside it.
        rootView.post(new DoctorEnterRunnable(this));
    }

    private void trackPageView() {
        // Closes any earlier page record before opening a new one, because this runs on every
        // resume and on every show.
        UserTrack.leavePage(this);
        // Uses the quick consult state stored in prefs, which defaults to off when it was never
        // saved, rather than homePageData.
        String serviceStatus = DoctorPrefs.getInstance().getPerfBoolean("selvodor_quick_consult_state", false) ? "jisu_on" : "jisu_off";
        Map<String, String> data = new HashMap<>();
        data.put("doctor_id", String.valueOf(DoctorPrefs.getInstance().getDoctorId()));
        data.put("table_mode", "ENTER_MODE");
        data.put("service_status", serviceStatus);
        data.put("doctor_status", DoctorPrefs.getInstance().getSignedStatus());
        UserTrack.enterPage(this, "a2ox2.Page_Home.0.0", "home", data);
    }

    @Override
    public String getPageName() {
        return "Page_Home";
    }

    @Override
    public void onPause() {
        super.onPause();
        // A hidden fragment was already paused in onHiddenChanged, so only a visible one pauses
        // here.
        if (!isVisible()) {
            return;
        }

        pauseAdapter();
    }

    private void pauseAdapter() {
        if (adapter != null) {
            adapter.onPause();
        }
    }

    @Override
    protected void updateLoginState() {
        // Places the floating view inside homeLayout's on-screen bounds as a zero-width column at
        // rect.right minus the floating height. It runs from below the action bar down to above
        // the status bar height and the floating height. Example: bounds 0,0,1080,1920 with an
        // action bar of 120, a status bar of 60 and a floating height of 150 give left and right
        // 930, top 120 and bottom 1710.
        Rect rect = new Rect();
        homeLayout.getGlobalVisibleRect(rect);

        int actionbarHeight = this.actionBar.getActionbarHeight();
        Rect result = new Rect();
        // Without an activity the status bar height cannot be read, so the floating view is not
        // laid out again.
        if (getActivity() != null) {
            int statusBarHeight = getStatusBarHeight(getActivity());
            int heightToFitTextSize = getFloatingHeight();

            result.left = rect.right - heightToFitTextSize;
            result.right = result.left;
            result.top = rect.top + actionbarHeight;
            result.bottom = rect.bottom - statusBarHeight - heightToFitTextSize;
            layoutFloatingView(result);
        }
    }

    @Override
    public boolean isExposureEnabled() {
        return true;
    }

    @Override
    public boolean isSkipUt() {
        return true;
    }
}
