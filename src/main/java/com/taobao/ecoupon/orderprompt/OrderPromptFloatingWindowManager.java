/*
 * Shows a floating counter on top of whichever activity is resumed, counting orders waiting for
 * advice plus orders open to grab, and routes taps to a matching page. start() loads remote config
 * and registers for red-dot counts, fast-consult orders, activity lifecycle and EventBus events;
 * stop() removes these. Count updates arrive through onRedDotNumChangeListener and
 * onFastConsultOrder and each calls refreshFloatingView, while onActivityResumed moves the one
 * shared view into the new activity's content layout. Nothing is shown until CommonConfigCallback
 * sets floatingEnabled from the doctor whitelist. A tap with one waiting order and none to grab
 * requests the order list, and onSuccess then opens that order's button URL.
 */
package com.taobao.ecoupon.orderprompt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.briretec.client.track.UserTrack;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.uitils.PageJumpUtil;
import com.taobao.selvodor.router2.PageRouter;
import com.briretec.consult.activity.DoctorConsultChatActivity;
import com.briretec.consult.data.ConsultConfig;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.imuikit.utils.UikitConfigHelper;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.business.out.FastConsultOrderItem;
import com.taobao.selvodor.dr.business.out.RedDotNumOutData;
import com.taobao.alijk.dr.db.business.ContactsListController;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.business.UserBusiness;
import com.taobao.ecoupon.business.out.ButtonListItem;
import com.taobao.ecoupon.business.out.ContactSessionSearchOutData;
import com.taobao.ecoupon.business.out.ResultItem;
import com.taobao.ecoupon.utils.ContentLayoutHelper;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.router.PromptStateEvent;
import com.taobao.ecoupon.view.OrderPromptFloatingView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

public class OrderPromptFloatingWindowManager implements Application.ActivityLifecycleCallbacks,
        ContactsListController.FastConsultOrderChangeListener,
        ContactsListController.OnRedDotNumChangeListener,
        RequestListener {

    private static final OrderPromptFloatingWindowManager instance = new OrderPromptFloatingWindowManager();

    /**
     * Pixel sizes read in start(); they stay 0 until then.
     */
    private int marginHoriz, marginTop;

    /**
     * Compared with the class name of the current activity to detect the portal and chat screens.
     */
    public static String portalActivityName = "com.taobao.ecoupon.activity.PortalActivity";
    public static String doctorChatActivityName = "com.briretec.consult.activity.DoctorConsultChatActivity";

    public static OrderPromptFloatingWindowManager getInstance() {
        return instance;
    }

    private OrderPromptFloatingWindowManager() {

    }

    private ContactsListController contactsController;
    private boolean promptEnabled;
    private OrderPromptFloatingView floatingView;
    /**
     * Weak so the singleton does not keep a finished activity alive; replaced on each resume.
     */
    private WeakReference<Activity> currentActivity;
    private List<String> loginActivityNames = new ArrayList<>();
    private List<String> doctorChatActivityNames = new ArrayList<>();

    /**
     * grabCount comes from onFastConsultOrder and waitCount from waitAdviceCount; their sum is the
     * number on the view.
     */
    private int grabCount, waitCount;
    /**
     * Total from the previous refresh; a rise above it replays the view's reset and sends an
     * exposure event.
     */
    private int lastTotalCount;
    private UserBusiness userBusiness;
    /**
     * Result list of the last successful search response, read by openSearchResult.
     */
    private List<ResultItem> resultItems;

    /**
     * Config loading starts first because it is asynchronous and gates display. The name lists are
     * appended on every call, so repeated start() without stop() only adds duplicate entries,
     * which contains checks tolerate. The EventBus guard avoids registering twice, and
     * userBusiness is reused if it already exists.
     */
    public void start() {
        loadConfig();
        contactsController = ContactsListController.getInstance();
        contactsController.addOnRedDotNumChangeListener(this);
        contactsController.addFastConsultOrderChangeListener(this);
        GlobalConfig.getApplication().registerActivityLifecycleCallbacks(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (userBusiness == null) {
            userBusiness = new UserBusiness();
            userBusiness.setRemoteBusinessRequestListener(this);
        }
        loginActivityNames.add("com.taobao.ecoupon.activity.LoginSelectActivity");
        loginActivityNames.add("com.ali.user.mobile.login.ui.UserLoginActivity");
        doctorChatActivityNames.add("com.briretec.consult.activity.DoctorConsultChatActivity");

        Resources res = GlobalConfig.getApplication().getResources();
        marginHoriz = res.getDimensionPixelSize(PortalResources.dimen.ah_floating_view_margin_horiz);
        marginTop = res.getDimensionPixelSize(PortalResources.dimen.ah_floating_view_margin_top);
    }


    /**
     * Written by CommonConfigCallback; if the config never loads, floatingEnabled stays false and
     * showFloatingView and refreshFloatingView return without doing anything.
     */
    boolean configLoaded;
    boolean floatingEnabled;
    ConsultConfig consultConfig;

    private void loadConfig() {
        UikitConfigHelper.getInstance().getConfigAsync("consult", "consult_config",
                "im_config/base_im_config.json", new CommonConfigCallback(this));
    }

    /**
     * Clearing the name lists makes the login and chat checks return false. The view itself stays
     * attached to whatever activity holds it.
     */
    public void stop() {
        contactsController = ContactsListController.getInstance();
        contactsController.removeOnRedDotNumChangeListener(this);
        contactsController.removeFastConsultOrderChangeListener(this);
        GlobalConfig.getApplication().unregisterActivityLifecycleCallbacks(this);
        loginActivityNames.clear();
        doctorChatActivityNames.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (userBusiness != null) {
            userBusiness.destroy();
            userBusiness = null;
        }
    }

    /**
     * A view can have only one parent, so it is detached from the previous activity's layout
     * before addView. Any exception while finding the layout or adding the view is printed and
     * swallowed, leaving the view unattached.
     */
    public void showFloatingView(Activity activity) {
        if (!floatingEnabled) {
            return;
        }
        if (floatingView == null) {
            floatingView = createFloatingView();
        }
        try {
            FrameLayout contentLayout = ContentLayoutHelper.getContentLayout(activity);
            if (floatingView.getParent() != null) {
                ((ViewGroup) floatingView.getParent()).removeView(floatingView);
            }

            FrameLayout.LayoutParams params = buildLayoutParams(activity);
            contentLayout.addView(floatingView, params);
            floatingView.setParentView(contentLayout);
            refreshFloatingView();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses marginTop by default and drops it to 0 on AppCompat screens with a support action bar,
     * except the portal and chat screens. The portal and chat checks read currentActivity, which
     * onActivityResumed sets before calling this.
     */
    private FrameLayout.LayoutParams buildLayoutParams(Activity activity) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(marginHoriz, marginTop, marginHoriz, 0);
        // pages with their own action bar need no extra top margin
        if (activity instanceof AppCompatActivity && !isOnPortalActivity() && !isInChatActivityList()) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            if (appCompatActivity.getSupportActionBar() != null) {
                params.setMargins(marginHoriz, 0, marginHoriz, 0);
            }
        }
        return params;
    }

    private boolean isInChatActivityList() {
        if (currentActivity != null && currentActivity.get() != null) {
            String name = currentActivity.get().getClass().getName();
            if (doctorChatActivityNames.contains(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * False until config loads. A non-empty doctor_white_list admits only listed doctor ids, e.g.
     * list ["A"] with doctor "B" gives false; a null config or a missing or empty list admits
     * every doctor.
     */
    final boolean isDoctorAllowed() {
        if (!configLoaded) {
            return false;
        }
        if (consultConfig != null
                && consultConfig.global_floating_window_config != null
                && consultConfig.global_floating_window_config.doctor_white_list != null
                && consultConfig.global_floating_window_config.doctor_white_list.size() > 0) {
            String doctorId = DoctorPrefs.getInstance().getDoctorId();
            return consultConfig.global_floating_window_config.doctor_white_list.contains(doctorId);
        }
        return true;
    }

    /**
     * Built on the application context so the same view can be moved between activities.
     */
    private OrderPromptFloatingView createFloatingView() {
        Application application = GlobalConfig.getApplication();
        OrderPromptFloatingView view = new OrderPromptFloatingView(application);
        view.setOnClickListener(new FloatingViewClickListener(this));
        return view;
    }

    /**
     * A null event keeps the previous promptEnabled, but the view is still re-attached so
     * visibility is recomputed for the current activity.
     */
    public void onEventMainThread(PromptStateEvent event) {
        if (event != null) {
            promptEnabled = event.enabled;
        }
        if (currentActivity != null && currentActivity.get() != null) {
            showFloatingView(currentActivity.get());
        }
    }

    @Override
    public void onRedDotNumChangeListener(RedDotNumOutData data) {
        if (data != null) {
            waitCount = data.waitAdviceCount;
        }
        refreshFloatingView();
    }

    /**
     * Example: waitCount 1 and grabCount 2 give 3; if lastTotalCount was 1 the view resets and an
     * exposure is tracked, if it was 3 only the text is set. A total of 0 hides the view. Text is
     * updated even when the view is INVISIBLE, and lastTotalCount only advances while the view
     * exists and is enabled.
     */
    private void refreshFloatingView() {
        if (floatingEnabled && floatingView != null) {
            int totalCount = waitCount + grabCount;
            if (floatingView != null) {
                if (totalCount > 0) {
                    if (shouldShowFloatingView()) {
                        floatingView.setVisibility(View.VISIBLE);
                    } else {
                        floatingView.setVisibility(View.INVISIBLE);
                    }
                    floatingView.setText("" + totalCount);
                    if (totalCount > lastTotalCount) {
                        floatingView.reset();
                        Map<String, String> args = new HashMap<>();
                        args.put("grab_count", grabCount + "");
                        if (currentActivity != null && currentActivity.get() != null) {
                            args.put("page_name", currentActivity.get().getClass().getName());
                        }
                        // wait_count carries the combined total, the same number the view shows.
                        args.put("wait_count", (grabCount + waitCount) + "");
                        args.put("doctor_id", DoctorPrefs.getInstance().getDoctorId());
                        UserTrack.trackCustomExposure("a2ox2.homepage.accept_order_float_window.alert", "inquiryfast", args);
                    }
                } else {
                    floatingView.setVisibility(View.INVISIBLE);
                }
            }
            lastTotalCount = totalCount;
        }
    }

    /**
     * On the portal the view shows only while prompting is disabled; on any other screen it shows
     * unless that screen is a login activity. E.g. portal with promptEnabled true gives false.
     */
    private boolean shouldShowFloatingView() {
        return (!promptEnabled && isOnPortalActivity()) || (!isOnPortalActivity() && !isOnLoginActivity());
    }

    private boolean isOnPortalActivity() {
        if (currentActivity != null && currentActivity.get() != null) {
            String name = currentActivity.get().getClass().getName();
            if (portalActivityName.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the resumed activity is exactly the chat class and already shows this
     * session; the exact class-name match is what makes the cast valid.
     */
    private boolean isCurrentSession(String sessionId) {
        if (currentActivity != null && currentActivity.get() != null && !TextUtils.isEmpty(sessionId)) {
            String name = currentActivity.get().getClass().getName();
            if (doctorChatActivityName.equals(name)) {
                DoctorConsultChatActivity chatActivity = (DoctorConsultChatActivity) currentActivity.get();
                ConversationInfoVO conversation = chatActivity.getCurrentConversationInfo();
                if (conversation != null && sessionId.equals(conversation.getSessionId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isOnLoginActivity() {
        if (currentActivity != null && currentActivity.get() != null) {
            String name = currentActivity.get().getClass().getName();
            if (loginActivityNames.contains(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFastConsultOrder(List<FastConsultOrderItem> orderItemList, int count) {
        grabCount = count;
        refreshFloatingView();
    }

    /**
     * Repeats the click condition so it only runs for one waiting order and none to grab. The
     * spinner is hidden again in onSuccess or onError when the response arrives.
     */
    private void fetchWaitingOrders() {
        if (waitCount == 1 && grabCount == 0 && userBusiness != null) {
            floatingView.showLoading();
            DoctorPrefs prefs = DoctorPrefs.getInstance();
            userBusiness.getConsultOrderList(prefs.getDoctorId(), 0, 0, "", 1, 10);
        }
    }

    /**
     * Three cases: only grab orders opens the quick consult list; exactly one waiting and none to
     * grab fetches that order; anything else, e.g. wait 2 and grab 1 or both 0, opens the waiting
     * page. The click is tracked whatever branch ran.
     */
    public void onFloatingClick() {
        if (waitCount == 0 && grabCount > 0) {
            openQuickConsultList();
        } else if (waitCount == 1 && grabCount == 0) {
            fetchWaitingOrders();
        } else {
            openWaitingPage();
        }

        Map<String, String> args = new HashMap<>();
        args.put("grab_count", grabCount + "");
        if (currentActivity != null && currentActivity.get() != null) {
            args.put("page_name", currentActivity.get().getClass().getName());
        }
        args.put("wait_count", (grabCount + waitCount) + "");
        args.put("doctor_id", DoctorPrefs.getInstance().getDoctorId());
        UserTrack.trackEvent("a2ox2.homepage.accept_order_float_window.click", "inquiryfast", args);
    }

    /**
     * Jumps from the top activity when one exists, otherwise routes to the waiting page from the
     * application context.
     */
    private void openQuickConsultList() {
        Bundle bundle = new Bundle();
        if(ActivityStack.getInstance().getTopActivity() != null) {
            PageJumpUtil.jumpToActivity(ActivityStack.getInstance().getTopActivity(),
                    "com.taobao.alijk.activity.AllQuickConsullOrderActivity", bundle);

        } else {
            PageRouter.openPage(GlobalConfig.getApplication(), "akdoctor://page.akdoctor/portal?page=home&type=wait", false);
        }
    }

    /**
     * Only a single result whose first button has a URL opens that URL, and opening is skipped
     * when that session's chat is already on screen; the return keeps both of these cases from
     * also opening the waiting page. Every other case falls back to openWaitingPage.
     */
    private void openSearchResult() {
        if (resultItems != null && resultItems.size() == 1
                && resultItems.get(0) != null) {
            ResultItem item = resultItems.get(0);
            if (item.buttonList != null && item.buttonList.get(0) != null) {
                ButtonListItem buttonItem = item.buttonList.get(0);
                if (!TextUtils.isEmpty(buttonItem.url)) {
                    if (!isCurrentSession(item.sessionId)) {
                        PageRouter.openPage(GlobalConfig.getApplication(), buttonItem.url, false);
                    }
                    return;
                }
            }
        }
        openWaitingPage();
    }

    /**
     * Falls back to the application context when no activity is on the stack.
     */
    private void openWaitingPage() {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        Context context = activity;
        if (activity == null) {
            context = GlobalConfig.getApplication();
        }
        PageRouter.openPage(context, "akdoctor://page.akdoctor/portal?page=home&type=wait", false);
    }

    @Override
    public void onError(RemoteRequest request, Object cacheData, int errorCode, MtopResponse response) {
        floatingView.hideLoading();
        openWaitingPage();
    }

    @Override
    public void onSuccess(RemoteRequest request, Object cacheData, int requestId, Object data) {
        switch (requestId) {
            case 51: {
                floatingView.hideLoading();
                if (data instanceof ContactSessionSearchOutData) {
                    ContactSessionSearchOutData out = (ContactSessionSearchOutData) data;
                    if (out.result != null) {
                        this.resultItems = out.result;
                        openSearchResult();
                    }
                }
            }
            break;
        }
    }


    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            currentActivity = new WeakReference<>(activity);
            showFloatingView(activity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

}
