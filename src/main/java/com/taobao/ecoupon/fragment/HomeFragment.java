/*
 * Shows a doctor's home screen as one pull-to-refresh list and keeps it in step with server data,
 * contact updates and quick consult state. Home page results reach onSuccess or onError through
 * this fragment's RequestListener role and are routed by request id; on success the response is
 * saved in homePageData and refreshAll runs. refreshAll first rebuilds headerItems from
 * homePageData, fastConsultOrders and redDotNumData, then merges them with contactItems into
 * displayItems, which the adapter shares. Listeners are added to ContactsListController in
 * onResume and removed in onPause, and polling runs only while fast consult orders exist. EventBus
 * and login broadcast handlers are registered in onCreate and released in onDestroy.
 */
package com.taobao.ecoupon.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.briretec.manager.portal.PortalManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.adapter.HomeListAdapter;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.base.BaseFragment;
import com.taobao.alijk.dr.consult2.FastConsultOrderAdapter;
import com.taobao.alijk.dr.consult2.QuickConsultBannerAdapter;
import com.taobao.alijk.dr.consult2.QuickConsultPromptAdapter;
import com.taobao.selvodor.dr.business.RotateFetchBusiness;
import com.taobao.selvodor.dr.business.out.ContactsItem;
import com.taobao.selvodor.dr.business.out.FastConsultOrderItem;
import com.taobao.selvodor.dr.business.out.QuickConsultBannerDTO;
import com.taobao.selvodor.dr.business.out.QuickConsultBannerPromptInfoData;
import com.taobao.selvodor.dr.business.out.RedDotNumOutData;
import com.taobao.selvodor.dr.business.out.RobOrderOutData;
import com.taobao.alijk.dr.db.business.ContactsListController;
import com.taobao.selvodor.dr.event.RobFastConsultEvent;
import com.taobao.selvodor.dr.helper.FastConsultHelper;
import com.taobao.selvodor.dr.poll.PollManager;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.event.QuickConsultEvent;
import com.taobao.selvodor.eventBus.HomeDataEvent;
import com.taobao.selvodor.lifecycle.ExposureSwitch;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.util.WelcomeDialogHelper;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.alijk.view.DoctorNoticeDialog;
import com.taobao.alijk.view.LoadingDialog;
import com.taobao.alijk.view.QuickConsultCloseDialog;
import com.taobao.alijk.view.SimpleDialog;
import com.taobao.alijk.view.TwoButtonDialog;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.adapter.home.ConsultManagerProvider;
import com.taobao.ecoupon.adapter.home.EmptyContactsItem;
import com.taobao.ecoupon.adapter.home.HomeLiveItemProvider;
import com.taobao.ecoupon.adapter.home.HomeTitleProvider;
import com.taobao.ecoupon.adapter.home.QuickConsultSwitchAdapter;
import com.taobao.ecoupon.adapter.home.RevisitPatientProvider;
import com.taobao.ecoupon.adapter.home.TutorialsProvider;
import com.taobao.ecoupon.adapter.provider.ContactItem;
import com.taobao.ecoupon.adapter.provider.EmptyViewItem;
import com.taobao.ecoupon.adapter.provider.GrayDividerItem;
import com.taobao.ecoupon.adapter.provider.SectionTitleItem;
import com.taobao.ecoupon.business.HomePatientServiceBusiness;
import com.taobao.ecoupon.business.out.ConsultManagerBean;
import com.taobao.ecoupon.business.out.DoctorAuthorizeOutData;
import com.taobao.ecoupon.business.out.DoctorAuthorizeVO;
import com.taobao.ecoupon.business.out.FdLoginOutData;
import com.taobao.ecoupon.business.out.HomePageOutData;
import com.taobao.ecoupon.business.out.LiveEntrance;
import com.taobao.ecoupon.business.out.MdeerItem;
import com.taobao.ecoupon.business.out.QuickConsultServiceInfo;
import com.taobao.ecoupon.business.out.QuickConsultSwitchData;
import com.taobao.ecoupon.business.out.QuickConsultSwitchResultData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.view.HomeActionBar;
import com.taobao.ecoupon.view.HomeHeaderView;
import com.taobao.mobile.dipei.login.LoginHelper;
import com.tmall.wireless.ui.widget.TMListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

//首页
public class HomeFragment extends BaseFragment implements AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener,
        PullToRefreshBase.OnPullEventListener, PullToRefreshBase.d, ContactsListController.FastConsultOrderChangeListener,
        ContactsListController.OnMessageChangeListener, ContactsListController.OnRedDotNumChangeListener,
        PollManager.PollTask, ExposureSwitch, RequestListener {

    public static final Integer HOME_PAGE_REQUEST_CODE = 1;
    private static final String TAG = "HomeFragment";

    /**
     * Wraps listView, which is the same widget taken from getRefreshableView in initViews.
     */
    private TMPullToRefreshListView pullToRefreshListView;
    private TMListView listView;

    BroadcastReceiver secondReceiver;
    /**
     * Kept across onCreateView calls so the inflated hierarchy and its adapter are built once and
     * then reused.
     */
    View rootView;
    private HomeActionBar actionBar;
    private HomeHeaderView headerView;

    private HomeListAdapter adapter;
    /**
     * displayItems is the very list handed to adapter.setData. It must be changed in place (clear
     * and addAll) and followed by notifyDataSetChanged, because assigning a new list would leave
     * the adapter on the old one.
     */
    private List<ViewProviderSupplier> displayItems;
    /**
     * Rebuilt from scratch by updateHomeContent on each refreshAll; its order is the order the
     * rows appear at the top of the list.
     */
    private List<ViewProviderSupplier> headerItems;
    /**
     * Rebuilt by buildContactItems from ContactsListController updates and shown only for doctors
     * with the revisit_prescribe service.
     */
    private List<ViewProviderSupplier> contactItems;

    private ContactsListController contactsListController;
    /**
     * Null until the first successful home page response; handleQuickConsultSwitch also edits it
     * locally after a switch call, without a reload.
     */
    private HomePageOutData homePageData; //服务端返回的数据
    //红点数字
    private RedDotNumOutData redDotNumData;

    private LoginHelper loginHelper;

    /**
     * Created lazily for delayed authorize dialogs; onPause removes all of its pending callbacks,
     * so delayed dialogs that have not fired are dropped.
     */
    private Handler handler;

    /**
     * Created lazily by getPatientServiceBusiness and destroyed in onDestroy.
     */
    private HomePatientServiceBusiness patientServiceBusiness;
    private RotateFetchBusiness rotateFetchBusiness;
    /**
     * On a local login broadcast, the session is checked and the whole page reloaded; registered
     * in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loginHelper.checkSessionValid();
            refreshHomePage();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before any login broadcast arrives, because loginReceiver calls it.
        loginHelper = new LoginHelper();

        // Registration lets the onEventMainThread methods receive events; it is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
        IntentFilter intentFilter = new IntentFilter("com.taobao.selvodor.login");
        LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).registerReceiver(loginReceiver, intentFilter);
    }

    /**
     * Height of each list position, recorded when that position is the first visible child;
     * positions never recorded read as 0.
     */
    private SparseIntArray itemHeights = new SparseIntArray();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates the layout and wires the views; later calls reuse the same
        // rootView.
        if (rootView == null) {
            rootView = inflater.inflate(PortalResources.Layout2.selvodor_home_fragment, container, false);

            initViews();
        } else {
            // A reused rootView may still sit in the previous container. A view with a parent
            // cannot be added to another ViewGroup, so it is detached first.
            ViewParent parent = rootView.getParent();
            if (null != parent) {
                ViewGroup parentGroup = (ViewGroup) parent;
                parentGroup.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View findViewInContent(int resId) {
        // Returns null before the layout is inflated, so initViews only works after rootView is
        // set.
        return null != rootView ? rootView.findViewById(resId) : null;
    }

    private void initViews() {
        actionBar = (HomeActionBar) findViewInContent(PortalResources.Id.selvodor_portal_home_actionbar);

        pullToRefreshListView = (TMPullToRefreshListView) findViewInContent(PortalResources.Id.selvodor_portal_home_listview);
        // Only the pull from the top edge starts a refresh, which onRefresh turns into
        // refreshHomePage.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((TMListView)pullToRefreshListView.getRefreshableView()).disablePreLoadOnScroll(true);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnPullEventListener(this);
        pullToRefreshListView.setOnPullScrollListener(this);

        listView = (TMListView) pullToRefreshListView.getRefreshableView();
        listView.setOnScrollListener(this);

        adapter = new HomeListAdapter(getContext(), getItemProviders());

        headerItems = new ArrayList<>();
        contactItems = new ArrayList<>();
        displayItems = new ArrayList<>();
        // The adapter now holds the shared displayItems list, which is still empty until
        // refreshAll or onUpdateListener fills it.
        adapter.setData(displayItems);

        headerView = new HomeHeaderView(getActivity());
        int actionBarHeight = actionBar.getActionbarHeight();
        int statusBarHeight = SystemUtils.getStatusBarHeight(getContext());
        // The header is padded down by both bar heights so its content starts below them; for
        // example 144 + 63 gives a 207 px top padding.
        headerView.setTopPadding(actionBarHeight + statusBarHeight);
        // Added before setAdapter, and with isSelectable false, so the header view takes list
        // position 0 but cannot be selected.
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);

        // A shared singleton; this fragment attaches its listeners only between onResume and
        // onPause.
        contactsListController = ContactsListController.getInstance();
    }

    /**
     * Builds the list of provider classes the HomeListAdapter is constructed with, one for each
     * kind of row the home list may contain.
     */
    private List<Class<? extends ViewProvider>> getItemProviders() {
        List<Class<? extends ViewProvider>> list = new ArrayList<>();
        list.add(HomeTitleProvider.class);
        list.add(ConsultManagerProvider.class);
        list.add(TutorialsProvider.class);
        list.add(com.taobao.ecoupon.adapter.home.GrayDividerItem.class);
        list.add(RevisitPatientProvider.class);
        list.add(EmptyContactsItem.class);
        list.add(FastConsultOrderAdapter.class);
        list.add(QuickConsultSwitchAdapter.class);
        list.add(QuickConsultPromptAdapter.class);
        list.add(QuickConsultBannerAdapter.class);
        list.add(HomeLiveItemProvider.class);

        return list;
    }

    /**
     * Starts an async home page request and a contacts query. The quick consult resume check uses
     * the previous homePageData, because the new response has not arrived yet; on the first load
     * nothing is resumed.
     */
    final void refreshHomePage() {
        getPatientServiceBusiness().getHomePage();
        if (contactsListController != null) {
            contactsListController.queryAllContactsMessage();
            if (homePageData != null && homePageData.quickConsultServiceInfo != null
                    && homePageData.quickConsultServiceInfo.quickDiagnoseOnService) {
                contactsListController.resumeQuickConsultOrder();
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull-to-refresh does the same full reload as a login broadcast.
        refreshHomePage();

    }

    @Override
    public void onError(RemoteRequest request, Object context, int requestId, MtopResponse error) {
        // Ids not listed here are ignored, so a failed authorize query (id 8) shows nothing.
        switch (requestId) {
            case 1:
                TaoLog2.info(TAG, "get home page data fail");
                // Same call as the success path for id 1, so both outcomes of the home request end
                // the same way on the list view.
                pullToRefreshListView.b();
                break;
            case 772:
                FastConsultHelper.showGrabFailed(getActivity(), loadingDialog, error.getRetMsg(), 1);
                // Whether the grab fails or succeeds, the quick consult order flow is resumed
                // afterwards.
                resumeQuickConsultOrder();
                break;
            case 5:
            case 6:
                // Ids 5 and 6 share handling: the mask opened in
                // onEventMainThread(QuickConsultEvent) is closed and the server message is shown.
                showError();
                DialogHelper.showToastOrNetworkError(error.getRetMsg());
                break;
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object data, int requestId, Object returData) {
        switch (requestId) {
            case 1:
                TaoLog2.info(TAG, "get home page data success");
                pullToRefreshListView.b();
                // A null body leaves the previous homePageData and list as they are.
                if (returData != null) {
                    //save homepage data
                    homePageData = (HomePageOutData) returData;
                    if (homePageData != null) {
                        // Role, home URL and nurse config are saved to DoctorPrefs before any
                        // other check, so they are stored even when login turns out to be disabled
                        // below.
                        DoctorPrefs.getInstance().saveRoleAndHomePageUrl(homePageData.role, homePageData.nurseAtHomeUrl);
                        DoctorPrefs.getInstance().setNurseConfig(homePageData.nurseConfig);
                    }
                    // When the server marks login as disabled, a dialog is shown whose first
                    // button finishes the host activity. The break skips saving doctor info and
                    // the list refresh, so the old list content stays on screen.
                    if (PortalManager.DISABLE_LOGIN_STATUS.equals(homePageData.disableLogin)) {
                        disableLoginDialog = new SimpleDialog(getContext(), false, "登录提示", "您当前所在的互联网医院入驻协议已失效，请联系客服为您处理",
                                "退出", "联系客服");
                        disableLoginDialog.configureAndShow(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                disableLoginDialog.dismiss();
                                getActivity().finish();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                disableLoginDialog.dismiss();
                            }
                        });

                        break;
                    }

                    // Copies the doctor profile and departments into DoctorPrefs, where other
                    // methods here (robbing, switching, popups tracking) read the doctor and
                    // hospital ids.
                    if (homePageData.doctorIsExistDTO != null && homePageData.doctorIsExistDTO.doctorDTO != null) {
                        FdLoginOutData.DoctorInfo doctor = homePageData.doctorIsExistDTO.doctorDTO;
                        DoctorPrefs.getInstance().saveDoctorInfo(JSON.toJSONString(homePageData.doctorIsExistDTO), doctor.id,
                                homePageData.doctorIsExistDTO.reviewStatus, doctor.id, doctor.hospitalId, "", homePageData.doctorIsExistDTO.revisitPrescribeIsvDoctor,
                                doctor.name, doctor.pic, doctor.orgType, doctor.settlePattern, doctor.orgShortName, doctor.orgServicePhone);
                        DoctorPrefs.getInstance().saveDepartments(doctor.departName, doctor.secondStDepartName, doctor.firstStDepartName, doctor.secondStDepartId);
                        // Popups are only requested for a real doctor id; an id of 0 skips the
                        // request.
                        if (doctor.getId() != 0L) {
                            getPatientServiceBusiness().getHomePagePopups(doctor.getId() + "");
                        }
                    }

                    // Now if fragment still attached to Activity, show the data
                    if (getActivity() != null && rootView != null) {
                        // The list is only rebuilt while the fragment has an activity and a view.
                        // Otherwise the data is kept in homePageData and shows on the next
                        // refreshAll.
                        refreshAll();
                        trackRevisitPrescribeRequest();
                    } else {
                        TaoLog2.warn(TAG, "showData: fragment not attached to Activity");
                    }
                }
                break;
            case 772:
                RobOrderOutData grabData = (RobOrderOutData) returData;
                // A null grab result is treated as a failure with no message.
                if (grabData == null) {
                    FastConsultHelper.showGrabFailed(getActivity(), loadingDialog, null, 1);
                } else {
                    // The current doctor's id is stamped onto the result before it is passed to
                    // the success helper.
                    grabData.doctorId = DoctorPrefs.getInstance().getDoctorId();
                    FastConsultHelper.showGrabSuccess(getActivity(), loadingDialog, grabData, 1);
                }
                resumeQuickConsultOrder();
                break;
            case 5:
                showError();
                // Posts type 2; this fragment's own QuickConsultEvent handler only acts on type 1,
                // so it ignores this post.
                EventBus.getDefault().post(new QuickConsultEvent(2));
                // Id 5 records the switch as turned on and id 6 as turned off.
                handleQuickConsultSwitch(true, returData);
                break;
            case 6:
                showError();
                EventBus.getDefault().post(new QuickConsultEvent(2));
                handleQuickConsultSwitch(false, returData);
                break;
            case 8: //授权查询
                DoctorAuthorizeOutData authData = (DoctorAuthorizeOutData) returData;
                List<DoctorAuthorizeVO> authorizeVOList = authData.result;
                if (authorizeVOList != null && authorizeVOList.size() > 0) {
                    // Sorted by DoctorAuthorizeVO's natural order, which sets the order in which
                    // showAuthorizeDialogs handles the entries.
                    Collections.sort(authorizeVOList);
                    showAuthorizeDialogs(authorizeVOList);
                }
                break;
        }
    }

    /**
     * return the BussinessService
     */
    final HomePatientServiceBusiness getPatientServiceBusiness() {
        // Created on first use with this fragment as its listener, so every one of its responses
        // arrives in onSuccess or onError.
        if (patientServiceBusiness == null) {
            patientServiceBusiness = new HomePatientServiceBusiness();
            patientServiceBusiness.setRemoteBusinessRequestListener(this);
        }
        return patientServiceBusiness;
    }

    /**
     * Kept only to tell whether a welcome dialog is already visible, and to dismiss it in
     * onDestroy.
     */
    private DoctorNoticeDialog welcomeDialog; //欢迎弹窗
    /**
     * One dialog instance is created once and reused for every price-adjust entry.
     */
    TwoButtonDialog authorizeDialog; //授权弹窗

    /**
     * 显示新增弹窗
     *
     * @param authorizeVOList
     */
    private void showAuthorizeDialogs(List<DoctorAuthorizeVO> authorizeVOList) {
        // Entries whose source is neither WELCOME_TIPS nor PRICE_ADJUST are skipped.
        for (DoctorAuthorizeVO authorizeVO : authorizeVOList) {
            if ("WELCOME_TIPS".equals(authorizeVO.source)) {
                // A second WELCOME_TIPS entry does not stack a new dialog while one is showing,
                // but it is still reported below.
                if (welcomeDialog == null || !welcomeDialog.isShowing()) {
                    welcomeDialog = WelcomeDialogHelper.createWelcomeDialog(getContext(), authorizeVO.doctorName,
                            authorizeVO.orgShortName);
                    welcomeDialog.show();
                }
                //弹窗展示埋点记录
                getPatientServiceBusiness().popupsAction(DoctorPrefs.getInstance().getDoctorId(), authorizeVO.source, "AUTHORIZED");
            } else if ("PRICE_ADJUST".equals(authorizeVO.source)) {
                if (handler == null) {
                    handler = new Handler();
                }
                // Each PRICE_ADJUST entry is shown after its own delayShowMs. If several fire
                // while the dialog is already up, showAuthorizeDialog drops the later ones.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAuthorizeDialog(authorizeVO);
                    }
                }, authorizeVO.delayShowMs);
            }
        }
    }

    private void showAuthorizeDialog(final DoctorAuthorizeVO authorizeVO) {
        if (authorizeVO == null) return;
        if (authorizeDialog == null) {
            authorizeDialog = new TwoButtonDialog(getContext(), false);
        }

        // Only one authorize dialog is ever visible, and entries arriving while it is shown are
        // not queued.
        if (authorizeDialog.isShowing()) {
            return;
        }

        // Both buttons only dismiss the dialog.
        authorizeDialog.configureAndShow(authorizeVO.title, authorizeVO.mainText, authorizeVO.negativeText,
                authorizeVO.positiveText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        authorizeDialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        authorizeDialog.dismiss();
                    }
                }
        );
    }

    private void resumeQuickConsultOrder() {
        // The controller is set in initViews, so before the view exists this does nothing.
        if (contactsListController != null) {
            contactsListController.resumeQuickConsultOrder();
        }
    }

    /**
     * 更新快速问诊开关状态
     *
     * @param isFuWu
     */
    private void handleQuickConsultSwitch(boolean isFuWu, Object data) {
        QuickConsultSwitchResultData result = (QuickConsultSwitchResultData) data;
        // Only status 1 updates local state. Any other status just shows the server message.
        if (1 == result.status) {
            if (homePageData != null) {
                // The service info is created on demand, so a switch response can set the on/off
                // state even if the home response had no quick consult section.
                if (homePageData.quickConsultServiceInfo == null) {
                    homePageData.quickConsultServiceInfo = new QuickConsultServiceInfo();
                }
                if (isFuWu) {
                    homePageData.quickConsultServiceInfo.quickDiagnoseOnService = true;
                } else {
                    homePageData.quickConsultServiceInfo.quickDiagnoseOnService = false;
                }
                // The incentive banner from the switch response replaces the previous one, so
                // buildQuickConsultItems shows the banner for the new state.
                homePageData.quickConsultServiceInfo.quickDiagnoseIncentiveBanner = result.quickDiagnoseIncentiveBanner;
            }
            if (!TextUtils.isEmpty(result.message)) {
                DialogHelper.showToastOrNetworkError(result.message);
            }
            // refreshAll rebuilds the switch row, banner and keep-screen-on flag from the edited
            // homePageData. If homePageData is null, only the display list is rebuilt.
            refreshAll();
        } else {
            DialogHelper.showToastOrNetworkError(result.message);
        }
    }

    /**
     * 重访开医嘱
     */
    private void trackRevisitPrescribeRequest() {
        // Records at most one click event; revisit_prescribe takes priority over advisory_paid.
        if (homePageData != null && homePageData.doctorIsExistDTO != null) {
            if (homePageData.doctorIsExistDTO.isServiceAbleToOpen("revisit_prescribe")) {
                UTHelper.trackSpmClick("Page_Home_Revisit_Prescribe_Doctor_Request_Home", "a2ox2.13016855.home.prescribeDoctorRequestHome");
            } else if (homePageData.doctorIsExistDTO.isServiceAbleToOpen("advisory_paid")) {
                UTHelper.trackSpmClick("Page_Home_Advisory_Paid_Doctor_Request_Home", "a2ox2.13016855.home.advisoryPaidDoctorRequestHome");
            }
        }
    }

    private void updateHomeContent() {
        // Uses getActivity().getWindow() below, so it expects the fragment to be attached;
        // onSuccess checks this before calling refreshAll.
        if (null == homePageData) {
            return;
        }

        actionBar.setLuXiaoJiaUrl(homePageData.luXiaoJiaURL, homePageData.luXiaoJiaTitle);

        headerView.bindHomePage(homePageData);

        // Every refresh starts from an empty header list, so no rows repeat across refreshes.
        headerItems.clear(); // clear first

        // Only the first live entry counts. If the list is non-empty but that entry has no liveId,
        // neither show nor hide is called and the action bar keeps its previous state.
        if (homePageData.liveEntrance != null && homePageData.liveEntrance.size() > 0) { //展示直播入口
            LiveEntrance liveEntrance = homePageData.liveEntrance.get(0);
            if (liveEntrance != null && !TextUtils.isEmpty(liveEntrance.liveId)) {
                actionBar.showLiveEntrance(liveEntrance);
            }
        } else { //隐藏直播入口
            actionBar.hideLiveEntrance();
        }

        // add consult manager
        if ((null != homePageData.doctorIsExistDTO) && !homePageData.doctorIsExistDTO.isOnlyOpenRevisitPrescribe()) {
            headerItems.add(new ConsultManagerBean(redDotNumData));
        }

        //if quick consult service info is present
        if (homePageData.quickConsultServiceInfo != null) {
            // Adds the switch row and any banner before the orders, so they appear above the order
            // rows.
            buildQuickConsultItems();
            //recreate grab orders
            if (fastConsultOrders != null && fastConsultOrders.size() > 0) {
                // Current grab orders are listed when there are any. Otherwise, while on service,
                // a placeholder prompt row is shown instead.
                headerItems.addAll(fastConsultOrders);
            } else if (homePageData.quickConsultServiceInfo.quickDiagnoseOnService) {
                if (fastConsultOrders == null || fastConsultOrders.size() == 0) {
                    headerItems.add(new QuickConsultBannerPromptInfoData("暂无新患者接入"));
                }
            }
            // The screen is kept awake only while the doctor is on quick consult service; any
            // other state clears the flag.
            if (homePageData.quickConsultServiceInfo.quickDiagnoseOnService) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Product usage rows are appended last among the header items.
        addMdeerItems(homePageData.mdeerList);
    }

    /**
     * Set by onFastConsultOrder and trimmed by isFinished; whether it is empty decides whether
     * this fragment is registered with PollManager.
     */
    private List<FastConsultOrderItem> fastConsultOrders; //问诊订单

    private void buildQuickConsultItems() {
        if (homePageData == null || homePageData.quickConsultServiceInfo == null) {
            return;
        }
        QuickConsultServiceInfo quickConsultServiceInfo = homePageData.quickConsultServiceInfo;
        boolean isOnService = quickConsultServiceInfo.quickDiagnoseOnService;
        // The switch row is always added first when service info exists, showing the current
        // on/off state.
        headerItems.add(new QuickConsultSwitchData(isOnService));
        // While on service, the raw incentive banner is added only if it has non-empty emptyTips.
        if (isOnService) {
            if ((fastConsultOrders == null || quickConsultServiceInfo.quickDiagnoseOnService)
                    && quickConsultServiceInfo.quickDiagnoseIncentiveBanner != null
                    && !TextUtils.isEmpty(quickConsultServiceInfo.quickDiagnoseIncentiveBanner.emptyTips)) {
                headerItems.add(quickConsultServiceInfo.quickDiagnoseIncentiveBanner);
            }
        } else {
            // While off service, banner items are turned into a QuickConsultBannerDTO tagged
            // "home_page". With no items, the banner falls back to its emptyTips text if that is
            // non-empty.
            if (quickConsultServiceInfo.quickDiagnoseIncentiveBanner != null) {
                if (quickConsultServiceInfo.quickDiagnoseIncentiveBanner.items != null &&
                        quickConsultServiceInfo.quickDiagnoseIncentiveBanner.items.size() > 0) {
                    QuickConsultBannerDTO banner = FastConsultHelper.toBannerDTO(quickConsultServiceInfo.quickDiagnoseIncentiveBanner.items);
                    if (banner != null) {
                        banner.setBannerAttribute("home_page");
                        headerItems.add(banner);
                    }
                } else if (!TextUtils.isEmpty(quickConsultServiceInfo.quickDiagnoseIncentiveBanner.emptyTips)) {
                    headerItems.add(quickConsultServiceInfo.quickDiagnoseIncentiveBanner);
                }
            }
        }
    }

    private void addMdeerItems(List<MdeerItem> mdeerItems) {
        // Called from updateHomeContent after its null check, so homePageData is non-null here; no
        // doctor info means no product usage rows.
        if (null == homePageData.doctorIsExistDTO) {
            return;
        }
        boolean isOnlyAdvisoryPaid = (homePageData.doctorIsExistDTO.isServiceAbleToOpen("advisory_paid")
                && !homePageData.doctorIsExistDTO.isServiceAbleToOpen("revisit_prescribe"));
        boolean isEmptyServiceCategory = null == homePageData.doctorIsExistDTO.serviceCategoryList || homePageData.doctorIsExistDTO.serviceCategoryList.length == 0;

        // Rows are shown only for doctors with advisory_paid but not revisit_prescribe, or with no
        // service categories. For example, both services open plus two categories means nothing is
        // added.
        if (!isOnlyAdvisoryPaid && !isEmptyServiceCategory) {
            return;
        }

        if (null != mdeerItems && mdeerItems.size() > 0) {
            headerItems.add(new SectionTitleItem("产品使用攻略", "更多", "akdoctor://page.akdoctor/flutter/productUsageList"));
            // First and last items are flagged for row styling; with one item, both flags land on
            // that same item.
            mdeerItems.get(0).isFirst = true;
            mdeerItems.get(mdeerItems.size() - 1).isLast = true;
            headerItems.addAll(mdeerItems);
        }
    }

    private void buildContactItems(List<ContactsItem> list) {
        // A null or empty list leaves contactItems empty, which rebuildDisplayItems shows as an
        // EmptyViewItem.
        contactItems.clear();

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ContactItem contactItem = new ContactItem(list.get(i));
                if (i == 0) {
                    // Only the first contact is marked selected.
                    contactItem.selected = true;
                }
                contactItems.add(contactItem);
            }
        }
    }

    private void rebuildDisplayItems() {
        displayItems.clear();
        // Header rows come first. The patient section follows only when revisit_prescribe is open,
        // and a GrayDividerItem always ends the list. For example, 3 header items and 2 contacts
        // give 3 + 1 + 2 + 1 = 7 rows.
        displayItems.addAll(headerItems);
        if (homePageData != null && homePageData.doctorIsExistDTO != null && homePageData.doctorIsExistDTO.isServiceAbleToOpen("revisit_prescribe")) {
            displayItems.add(new SectionTitleItem("扫码复诊患者"));
            if (contactItems.size() == 0) {
                displayItems.add(new EmptyViewItem());
            } else {
                displayItems.addAll(contactItems);
            }
        }
        displayItems.add(new GrayDividerItem());

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Each scroll turns the list position into a pixel offset that drives the title alpha.
        if (actionBar != null) {
            final int scrollY = computeScrollOffset(view, firstVisibleItem);
            actionBar.updateTitleAlpha(scrollY);
        }
    }

    /**
     * The offset is the first child's hidden part plus the cached heights of all earlier
     * positions. For example, position 2 with top -30 and cached heights 400 and 120 gives 30 +
     * 400 + 120 = 550. Positions skipped by a fast fling count as 0.
     */
    private int computeScrollOffset(AbsListView listView, int firstVisiblePositon) {
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int top = -c.getTop();
        // Position 0 is the header view added in initViews, so its height is part of the sum.
        itemHeights.put(firstVisiblePositon, c.getHeight());
        for (int i = 0; i < firstVisiblePositon; ++i) {
            top += itemHeights.get(i);
        }
        return top;
    }

    /**
     * Shown when a grab starts, handed to FastConsultHelper with the grab result, and dismissed in
     * onDestroy if still showing.
     */
    private LoadingDialog loadingDialog;

    public void onEventMainThread(RobFastConsultEvent event) {
        // Only events tagged with page 1 are handled, the same value this fragment passes to the
        // FastConsultHelper grab methods.
        if (event.fromPage != 1) {
            return;
        }
        TaoLog2.info(TAG, "RobFastConsultEvent: " + event.robOrderType);
        if (RobFastConsultEvent.START_TO_ROB_ORDER == event.robOrderType) {
            if (rotateFetchBusiness == null) {
                // Created on first grab, with this fragment as listener, so its result is handled
                // in onSuccess or onError.
                rotateFetchBusiness = new RotateFetchBusiness(GlobalConfig.getApplication());
                rotateFetchBusiness.setRemoteBusinessRequestListener(this);
            }
            rotateFetchBusiness.robOrder(event.dispatchId, DoctorPrefs.getInstance().getHospitalId());
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.setTitle("正在创建问诊订单，请稍候");
                // The dialog cannot be cancelled by touch or back while the grab request is
                // pending.
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
            }
            loadingDialog.show();
        }
    }

    public void onEventMainThread(HomeDataEvent event) {
        // Refreshes only when the event carries data and this fragment has none yet. The event
        // posted by onResume carries null, so it never triggers a refresh here.
        if (event.getData() != null && this.homePageData == null) { //can display data
            refreshAll();
        }
    }

    public void onEventMainThread(QuickConsultEvent event) {
        // Type 1 toggles the switch: on to off asks for confirmation first, while off to on sends
        // the open request at once. Nothing happens without quick consult info.
        if (event.type == 1) { //quick consult switch toggled
            if (homePageData != null && homePageData.quickConsultServiceInfo != null) {
                if (homePageData.quickConsultServiceInfo.quickDiagnoseOnService) {
                    UTHelper.trackSpmClick("Doctor_Online_Closed", "a2ox2.13016855.quickVoice.switch");
                    final QuickConsultCloseDialog dialog = new QuickConsultCloseDialog(getContext(), true);
                    dialog.setButtonListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The loading mask stays until onSuccess or onError handles the switch
                            // response (ids 5 or 6) and calls showError.
                            showLoadingMask(rootView);
                            getPatientServiceBusiness().closeSwitchConsult(DoctorPrefs.getInstance().getDoctorId());
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    UTHelper.trackSpmClick("Doctor_Online_Open", "a2ox2.13016855.quickVoice.switch");
                    // show loading relevant net request
                    showLoadingMask(rootView);
                    getPatientServiceBusiness().openSwitchConsult(DoctorPrefs.getInstance().getDoctorId());
                }

            }
        }
    }

    @Override
    public void onPullEvent(PullToRefreshBase v, PullToRefreshBase.State state,
                                   PullToRefreshBase.Mode direction) {
        if (null != actionBar) {
            // The action bar reacts to pull-to-refresh state changes.
            actionBar.onPullStateChanged(v, state, direction);
        }
    }

    @Override
    public void a(int offsetY) {
        // Passes the pull offset straight to the action bar's top offset.
        actionBar.setTopOffset(offsetY);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The fragment hides the host action bar whenever the options menu is built, and again in
        // onResume, since it draws its own HomeActionBar.
        hideActionBar();

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.onDestroy();
        }
        // Undoes the registrations made in onCreate; the local broadcast manager and EventBus
        // would otherwise keep a reference to this fragment.
        LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).unregisterReceiver(loginReceiver);
        if (secondReceiver != null){
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).unregisterReceiver(secondReceiver);
        }
        EventBus.getDefault().unregister(this);
        if (disableLoginDialog != null) {
            disableLoginDialog.dismiss();
        }
        if (welcomeDialog != null){
            welcomeDialog.dismiss();
        }
        // Only releases the service object if getPatientServiceBusiness ever created it.
        if (patientServiceBusiness != null){
            patientServiceBusiness.destroy();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    SimpleDialog disableLoginDialog;

    @Override
    public void onResume() {
        super.onResume();
        hideActionBar();

        if (adapter != null) {
            adapter.onResume();
        }
        if (contactsListController != null) {
            // Listeners are added on every resume and removed in onPause, so the shared controller
            // never calls back into a paused fragment.
            contactsListController.addOnRedDotNumChangeListener(this);
            contactsListController.addOnMessageChangeListener(this);
            contactsListController.addFastConsultOrderChangeListener(this);
            contactsListController.requestQuestionTotalAndContactsChange();
        }
        // Restores polling that onPause removed, if grab orders are still pending.
        updatePollRegistration();

        // Posted through rootView so the event is sent on the main thread after onResume has
        // returned.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new HomeDataEvent(null));
            }
        });
    }

    private void updatePollRegistration() {
        // Keeps this fragment in PollManager only while there are grab orders to expire.
        if (fastConsultOrders != null && fastConsultOrders.size() > 0) {
            PollManager.getInstance().addTask(this);
        } else {
            PollManager.getInstance().removeTask(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.onPause();
        }
        if (contactsListController != null) {
            contactsListController.removeOnRedDotNumChangeListener(this);
            contactsListController.removeOnMessageChangeListener(this);
            contactsListController.removeFastConsultOrderChangeListener(this);
        }

        // Polling stops while paused even if orders remain; onResume registers again.
        PollManager.getInstance().removeTask(this);

        if (handler != null) {
            // A null token removes every pending callback, which cancels delayed authorize dialogs
            // that have not been shown.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRedDotNumChangeListener(RedDotNumOutData redDotNumOutData) {
        TaoLog2.info(TAG, "onRedDotNumChangeListener:" + redDotNumOutData);
        if (redDotNumOutData != null) {
            // Identical counts are skipped, so repeated callbacks with equal data do not rebind
            // the row.
            boolean isChanged = isRedDotChanged(redDotNumOutData);
            TaoLog2.info(TAG, "RedDotNumChange:"
                    + "抢单池:" + redDotNumOutData.volunteDiagnoseQuestionCount
                    + " 待接诊:" + redDotNumOutData.waitAdviceCount
                    + " 接诊中:" + redDotNumOutData.advicingCount + " isChanged=" + isChanged);

            if (isChanged) {
                redDotNumData = redDotNumOutData;
                // Updates the existing consult manager row in place rather than rebuilding the
                // whole list.
                updateConsultManagerBean(redDotNumData);
            }
        }
    }

    @Override
    public void onUpdateListener(List appePatientDomains) {
        TaoLog2.info(TAG, "onUpdateListener");
        // A null update is ignored, and an empty update is skipped when no contacts are shown yet.
        // An empty update with contacts on screen clears them.
        if (null == appePatientDomains) {
            return;
        }

        if (appePatientDomains.size() == 0 && contactItems.size() == 0) {
            return;
        }

        TaoLog2.info(TAG, "patient msg count:" + appePatientDomains.size());
        buildContactItems(appePatientDomains);
        // Only the contact part changes; the header rows are reused as they are.
        rebuildDisplayItems();
    }

    // Poll sub task for FastConsultOrders.

    @Override
    public void onFastConsultOrder(List<FastConsultOrderItem> list, int requestFrom) {
        // Merges the previous orders with the new ones; polling registration and the list then
        // follow the merged result.
        fastConsultOrders = FastConsultHelper.filterAndTagOrders(1, 2, fastConsultOrders, list);
        updatePollRegistration();
        FastConsultHelper.logOrders(fastConsultOrders, "onFastConsultOrder");
        refreshAll();
    }

    @Override
    public boolean isFinished() {
        // Returning true tells PollManager this task is done when no orders remain.
        if (fastConsultOrders == null || fastConsultOrders.size() <= 0) {
            return true;
        }
        // Each poll tick drops expired orders and redraws, so expired rows leave the list while
        // polling goes on.
        FastConsultHelper.removeExpiredOrders(fastConsultOrders);
        refreshAll();
        return false;
    }

    /**
     * 刷新数据源并更新列表
     */
    private void refreshAll() {
        // Must run before rebuildDisplayItems, which copies headerItems as they stand at that
        // moment.
        updateHomeContent(); //更新一屏内容数据源
        rebuildDisplayItems(); //更新扫码复诊患者的数据源
    }

    private void updateConsultManagerBean(RedDotNumOutData redDotNumData) {
        // Only the visible rows are checked below. An off-screen consult manager row picks up the
        // new counts when the adapter next binds it.
        int childCount = listView.getChildCount();

        ConsultManagerBean consultManagerBean = null;
        for (ViewProviderSupplier item : displayItems) {
            if (ConsultManagerBean.class.isInstance(item)) {
                consultManagerBean = (ConsultManagerBean) item;
                // Only the first ConsultManagerBean is updated. It is the same object held in
                // headerItems, so the counts survive until updateHomeContent creates a fresh bean.
                consultManagerBean.redDotNum = redDotNumData;
                break;
            }
        }

        if (consultManagerBean != null) {
            for (int i = 0; i < childCount; i++) {
                View childView = listView.getChildAt(i);
                Object tag = childView.getTag();
                // The visible row is found through its view tag and rebound directly, which avoids
                // calling notifyDataSetChanged.
                if (ConsultManagerProvider.ConsultManagerHolder.class.isInstance(tag)) {
                    ConsultManagerProvider.ConsultManagerHolder holder = (ConsultManagerProvider.ConsultManagerHolder) tag;
                    holder.bind(consultManagerBean);
                    break;
                }
            }
        }
    }

    /**
     * 红点不相同刷新
     *
     * @param redDotNumData
     */
    private boolean isRedDotChanged(RedDotNumOutData redDotNumData) {
        // A missing value on either side counts as a change; equality otherwise relies on
        // RedDotNumOutData.equals.
        if (this.redDotNumData == null || redDotNumData == null) return true;

        return !this.redDotNumData.equals(redDotNumData);
    }

    @Override
    public String getPageName() {
        return "Page_Home";
    }

    @Override
    public boolean isExposureEnabled() {
        return true;
    }
}
