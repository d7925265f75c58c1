package com.taobao.ecoupon.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.im.conversation.ConversationLoader;
import com.briretec.manager.R;
import com.taobao.alijk.dr.db.business.ContactsListController;
import com.taobao.alijk.view.TwoButtonDialog;
import com.taobao.ecoupon.activity.NoticeListActivity;
import com.taobao.ecoupon.business.HomePatientServiceBusiness;
import com.taobao.ecoupon.business.UserBusiness;
import com.taobao.ecoupon.business.out.CategoryListOutData;
import com.taobao.ecoupon.business.out.DoctorAuthorizeOutData;
import com.taobao.ecoupon.business.out.DoctorAuthorizeVO;
import com.taobao.ecoupon.business.out.HomePageResultData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.utils.AppUtils;
import com.taobao.ecoupon.view.ChatStatusTabView;
import com.taobao.ecoupon.view.HomeChatStatusTabView;
import com.taobao.selvodor.dr.business.out.RedDotNumOutData;
import com.taobao.selvodor.session.DoctorPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The work-mode home tab: the DinamicX header (greeting, counters, notices) over the session
 * lists of the doctor, one per status tab - waiting (0), consulting (1), consulted (2), revisit
 * patients (3) and prescriptions to recheck (4). The red dots of the tabs follow the consult
 * counters; the authorisations the platform asks for are shown as dialogs.
 */
public class HomeNewFragment extends BaseHomeFragment implements RequestListener,
        ContactsListController.OnRedDotNumChangeListener {

    interface DoctorNoticeCallback {
        void onLoaded();

        void onFailed(String errorMsg);
    }

    View rootView;
    HomeChatStatusTabView chatStatusTab;
    final SparseArray<HomeBaseFragment> fragments = new SparseArray<>();
    ContactsListController redPointBusiness;
    TwoButtonDialog alertDialog;
    String sessionId;
    int noticeUnreadNum;
    boolean showNoticeList;
    private HomePatientServiceBusiness homeBusiness;
    /** Asks for the order types the status bar's menu offers as filters. */
    private UserBusiness userBusiness;
    private final HomeFragmentDxHelper dxHelper = new HomeFragmentDxHelper();
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        redPointBusiness = ContactsListController.getInstance();
        redPointBusiness.addOnRedDotNumChangeListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ecoupon_home_new_fragment, container, false);
            chatStatusTab = rootView.findViewById(R.id.home_chat_status_tab);
            createTabs();
            dxHelper.setClickListener(new HomeNewConsultClickListener(this));
            dxHelper.attach(this, (ViewGroup) rootView, homePageData, getContext());
            chatStatusTab.selectTab(0, true);
            onViewReady();
            requestDoctorNotice(null);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    private void createTabs() {
        List<ChatStatusTabView.TabItem> tabs = new ArrayList<>();
        tabs.add(new ChatStatusTabView.TabItem(getString(R.string.ecoupon_home_tab_waiting), 0, 0));
        tabs.add(new ChatStatusTabView.TabItem(getString(R.string.ecoupon_home_tab_consulting), 0, 1));
        tabs.add(new ChatStatusTabView.TabItem(getString(R.string.ecoupon_home_tab_consulted), 0, 2));
        tabs.add(new ChatStatusTabView.TabItem(getString(R.string.ecoupon_home_tab_revisit), 0, 3));
        tabs.add(new ChatStatusTabView.TabItem(getString(R.string.ecoupon_home_tab_recheck), 0, 4));
        chatStatusTab.setTabs(tabs);
        for (int status = 0; status <= 2; status++) {
            fragments.put(status, HomeConvListFragment.newInstance(0, status));
        }
        fragments.put(3, HomeRevisitPatientFragment.newInstance());
        fragments.put(4, HomePrescriptionRecheckFragment.initRecyclerView());
        chatStatusTab.setOnChangeTabListener(new TabFragmentSwitcher(this));
        chatStatusTab.setOnDoubleTabListener(new ConvTabSelectListener(this));
        chatStatusTab.setOnChangeTypeFilterListener(new TabStatusRefreshListener(this));
    }

    final HomePatientServiceBusiness getHomeBusiness() {
        if (homeBusiness == null) {
            homeBusiness = new HomePatientServiceBusiness();
            homeBusiness.setRemoteBusinessRequestListener(this);
        }
        return homeBusiness;
    }

    @Override
    protected void onViewReady() {
        getHomeBusiness().getHomePage();
        getHomeBusiness().getHomePagePopups(DoctorPrefs.getInstance().getDoctorId());
        redPointBusiness.requestRedPoint();
        if (userBusiness == null) {
            userBusiness = new UserBusiness();
            userBusiness.setRemoteBusinessRequestListener(this);
        }
        userBusiness.getCategoryList(DoctorPrefs.getInstance().getDoctorId());
    }

    @Override
    protected void updateLoginState() {
    }

    /**
     * Asks for the doctor's notice conversation: its unread count and session id, or that the notice
     * list is to be shown instead.
     */
    final void requestDoctorNotice(DoctorNoticeCallback callback) {
        ConversationLoader.loadPreviousConversations(new String[]{AppUtils.baseTag}, "", -1, 1, null,
                new ConversationCallback(this, callback));
    }

    /**
     * Opens the doctor's message center.
     */
    final void openMsgCenter() {
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), NoticeListActivity.class));
        }
    }

    final void showAuthorizeDialog(DoctorAuthorizeVO vo) {
        if (vo == null || getContext() == null) {
            return;
        }
        if (alertDialog == null) {
            alertDialog = new TwoButtonDialog(getContext(), false);
        }
        if (alertDialog.isShowing()) {
            return;
        }
        alertDialog.configureAndShow(vo.title, vo.mainText, vo.negativeText, vo.positiveText,
                new HomeNewAuthorizeQuitListener(this, vo), new HomeNewAuthorizeConfirmListener(this, vo));
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object tag, int seq, Object data) {
        if (seq == HomePatientServiceBusiness.s_RT_GetHomePage && data instanceof HomePageResultData) {
            homePageData = ((HomePageResultData) data).result;
            saveAuthUrl(homePageData);
            dxHelper.refreshData(homePageData);
        } else if (seq == HomePatientServiceBusiness.s_RT_GET_HOME_PAGE_POPUPS && data instanceof DoctorAuthorizeOutData) {
            List<DoctorAuthorizeVO> authorizeList = ((DoctorAuthorizeOutData) data).result;
            if (authorizeList != null && !authorizeList.isEmpty()) {
                Collections.sort(authorizeList);
                for (DoctorAuthorizeVO vo : authorizeList) {
                    handler.postDelayed(new DoctorAuthorizeRunnable2(this, vo), vo.delayShowMs);
                }
            }
        } else if (seq == UserBusiness.REQUEST_TYPE_GET_CATEGORY_LIST && data instanceof CategoryListOutData) {
            chatStatusTab.setShowCategories(((CategoryListOutData) data).result);
        }
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object tag, int seq, MtopResponse response) {
        if (response != null && response.isSessionInvalid()) {
            showNoLogin();
        }
    }

    @Override
    public void onRedDotNumChangeListener(RedDotNumOutData data) {
        if (data == null || chatStatusTab == null) {
            return;
        }
        for (int status = 0; status <= 4; status++) {
            chatStatusTab.setUnreadCount(status, data.getRedDotNum(status));
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        redPointBusiness.removeOnRedDotNumChangeListener(this);
        dxHelper.unregisterDxEvents();
        if (homeBusiness != null) {
            homeBusiness.destroy();
        }
        if (userBusiness != null) {
            userBusiness.destroy();
        }
        super.onDestroy();
    }
}
