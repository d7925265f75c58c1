/*
 * Shows the quick-consult order list with a toggle row at the top, an optional banner, and either
 * the current orders or an empty placeholder. Order updates come from ContactsListController and
 * are merged through FastConsultHelper into fastConsultOrders; every change rebuilds dataList
 * through showLoading. While orders exist, the activity adds itself as a PollManager task, and
 * each isFinished call acts on expired orders and redraws. Network replies reach onSuccess and
 * onError, routed by request code: 7 for the banner, 772 for grabbing an order, and 5 or 6 for
 * opening or closing the switch. EventBus events on the main thread start grabs and toggle the
 * switch.
 */
package com.taobao.alijk.activity;


import com.taobao.selvodor.activity.QuickOrderCancelListener;
import com.taobao.selvodor.activity.QuickOrderSwitchConsultListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.adapter.HomeListAdapter;
import com.taobao.alijk.adapter.consult.EmptyViewFactory;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.dr.consult2.FastConsultOrderAdapter;
import com.taobao.alijk.dr.consult2.QuickConsultBannerAdapter;
import com.taobao.selvodor.dr.business.RotateFetchBusiness;
import com.taobao.selvodor.dr.business.out.FastConsultOrderItem;
import com.taobao.selvodor.dr.business.out.QuickConsultBannerDTO;
import com.taobao.selvodor.dr.business.out.QuickConsultBannerData;
import com.taobao.selvodor.dr.business.out.QuickConsultBannerPromptInfoData;
import com.taobao.selvodor.dr.business.out.RobOrderOutData;
import com.taobao.alijk.dr.db.business.ContactsListController;
import com.taobao.selvodor.dr.event.RobFastConsultEvent;
import com.taobao.selvodor.dr.helper.FastConsultHelper;
import com.taobao.selvodor.dr.poll.PollManager;
import com.taobao.alijk.dr.portal.R;
import com.taobao.selvodor.event.QuickConsultEvent;
import com.taobao.selvodor.lifecycle.ExposureSwitch;
import com.taobao.selvodor.lifecycle.SpmUtils;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.view.LoadingDialog;
import com.taobao.alijk.view.QuickConsultCloseDialog;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.adapter.home.QuickConsultNewSwitchAdapter;
import com.taobao.ecoupon.business.HomePatientServiceBusiness;
import com.taobao.ecoupon.business.out.AlihQuickConsultEmptyData;
import com.taobao.ecoupon.business.out.FdLoginOutData;
import com.taobao.ecoupon.business.out.QuickConsultNewSwitchData;
import com.taobao.ecoupon.business.out.QuickConsultSwitchResultData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

public class AllQuickConsullOrderActivity extends DdtBaseActivity implements PullToRefreshBase.d,
        ContactsListController.FastConsultOrderChangeListener, PollManager.PollTask, ExposureSwitch, RequestListener {

    private TMPullToRefreshListView orderListView;
    private HomeListAdapter adapter;
    private RotateFetchBusiness rotateFetchBusiness;
    private LoadingDialog loadingDialog;

    /**
     * Confirmed switch state. It is read from prefs (default true) and changed only in
     * handleSwitchResult when the server result has status 1.
     */
    private boolean quickConsultOn;

    private ContactsListController contactsController;

    /**
     * Stays null until the first onFastConsultOrder call; every check treats null and empty alike,
     * and this list decides both polling and what the list shows.
     */
    private List<FastConsultOrderItem> fastConsultOrders;

    /**
     * Switch state drawn in the toggle row. It can run ahead of quickConsultOn after a tap until a
     * reply arrives or syncSwitchState resets it.
     */
    private boolean switchOn;
    /**
     * doctorStatus and tableMode are read only when building tracking parameters.
     */
    private String doctorStatus ;
    private String tableMode ;
    public HomePatientServiceBusiness patientServiceBusiness;
    public List<QuickConsultBannerData> banners;

    /**
     * The same list instance is handed to the adapter in getConversationInfo, so showLoading
     * mutates it in place rather than replacing it.
     */
    private List<ViewProviderSupplier> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alih_fast_consult_all_layout);
        // Defaults used when no doctor JSON is stored or it parses to null; only doctorStatus can
        // be overwritten below.
        this.doctorStatus = "APPROVED";
        this.tableMode = "WORK_MODE";
        this.quickConsultOn = DoctorPrefs.getInstance().getPerfBoolean("selvodor_quick_consult_state", true);
        this.switchOn = quickConsultOn;

        String doctor = DoctorPrefs.getDoctorInfoJson();
        if (!TextUtils.isEmpty(doctor)) {
            FdLoginOutData data = JSONObject.parseObject(doctor, FdLoginOutData.class);
            if (data != null) {
                this.doctorStatus = data.reviewStatus;
            }
        }
        // The list and adapter must exist before the banner request below, because every reply
        // touches orderListView and showLoading uses adapter.
        getConversationInfo();

        patientServiceBusiness = new HomePatientServiceBusiness();
        patientServiceBusiness.setRemoteBusinessRequestListener(this);
        patientServiceBusiness.getQuickConsultBanner(DoctorPrefs.getInstance().getDoctorId());
        contactsController = ContactsListController.getInstance();
        showTitle("极速问诊");

        // Enables both onEventMainThread handlers; onDestroy unregisters.
        EventBus.getDefault().register((Object) this);
    }

    private void getConversationInfo() {
        orderListView = (TMPullToRefreshListView) this.findViewById(R.id.selvodor_dr_orderlist);
        orderListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((TMListView) orderListView.getRefreshableView()).disablePreLoadOnScroll(false);
        orderListView.setOnRefreshListener(this);

        List viewObjectList = new ArrayList();
        viewObjectList.add(QuickConsultNewSwitchAdapter.class);
        viewObjectList.add(FastConsultOrderAdapter.class);
        viewObjectList.add(QuickConsultBannerAdapter.class);
        viewObjectList.add(EmptyViewFactory.class);
        adapter = new HomeListAdapter(this, viewObjectList);
        adapter.setItems(dataList);
        orderListView.setAdapter(adapter);
        // First render before any data arrives: just the switch row and the empty placeholder.
        showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Orders are listened for only while the switch is confirmed on; onPause removes the
        // listener, so it is re-added on every resume.
        if (quickConsultOn && contactsController != null) {
            contactsController.addFastConsultOrderChangeListener(this);
            contactsController.resumeQuickConsultOrder();
        }
        // Restarts polling if orders were kept from before the pause.
        getContainer();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.onPause();
        }
        if (contactsController != null) {
            contactsController.removeFastConsultOrderChangeListener(this);
        }
        // Polling stops while paused and is restored through getContainer in onResume.
        PollManager.getInstance().removeTask(this);
    }

    /**
     * Keeps the PollManager task in step with the order list: added when at least one order
     * exists, removed otherwise.
     */
    private void getContainer() {
        if (fastConsultOrders != null && fastConsultOrders.size() > 0) {
            PollManager.getInstance().addTask(this);
        } else {
            PollManager.getInstance().removeTask(this);
        }
    }

    @Override
    public void onFastConsultOrder(List<FastConsultOrderItem> items, int flag) {
        // Merges the incoming items with the current list and stores whatever list the helper
        // returns; 2 and 30 are passed through unchanged.
        this.fastConsultOrders = FastConsultHelper.filterAndTagOrders(2, 30, fastConsultOrders, items);
        getContainer();
        showLoading();
    }

    @Override
    public boolean isFinished() {
        // Returning false keeps polling. Even if pruning empties the list on this tick, false is
        // still returned; true comes only on the next call, when the list is empty.
        if (fastConsultOrders != null && fastConsultOrders.size() > 0) {
            FastConsultHelper.removeExpiredOrders(fastConsultOrders);
            showLoading();
            return false;
        }
        return true;
    }

    /**
     * Rebuild order is switch row, banner if toBannerDTO returns non-null, then the orders or one
     * placeholder. For example, no banner and three orders gives four items; no banner and no
     * orders gives two.
     */
    private void showLoading() {
        dataList.clear();
        dataList.add(new QuickConsultNewSwitchData(switchOn));
        QuickConsultBannerDTO quickConsultBannerDTO = FastConsultHelper.toBannerDTO(banners);
        if (quickConsultBannerDTO != null) {
            quickConsultBannerDTO.setBannerAttribute("all_order_page");
            dataList.add(quickConsultBannerDTO);
        }

        if (fastConsultOrders != null && fastConsultOrders.size() > 0) {
            dataList.addAll(fastConsultOrders);
        } else {
            dataList.add(new AlihQuickConsultEmptyData());
        }
        // Needed because dataList was mutated in place and the adapter holds that same list.
        adapter.notifyDataSetChanged();
        TaoLog2.info("SQLiteDatabase", " after updateHomePageData mDataList.size()：" + dataList.size());
    }

    @Override
    public void a(PullToRefreshBase pullToRefreshBase) {
        // Only forwards to hideLoading, which re-requests data.
        hideLoading();
    }

    /**
     * Despite the name, this re-requests orders when the switch is confirmed on and always
     * re-requests the banner; results come back through onFastConsultOrder and onSuccess code 7.
     */
    private void hideLoading() {
        if (quickConsultOn && contactsController != null) {
            contactsController.resumeQuickConsultOrder();
        }

        patientServiceBusiness.getQuickConsultBanner(DoctorPrefs.getInstance().getDoctorId());
    }

    public void onEventMainThread(RobFastConsultEvent event) {
        // Events from other pages are ignored, and only START_TO_ROB_ORDER is acted on.
        if (event.fromPage != 2) {
            return;
        }
        TaoLog2.info(TAG, "RobFastConsultEvent: " + event.robOrderType);
        if (RobFastConsultEvent.START_TO_ROB_ORDER == event.robOrderType) { // 开始抢单
            // Created once and reused; with this activity as listener, its replies arrive in
            // onSuccess or onError under code 772.
            if (rotateFetchBusiness == null) {
                rotateFetchBusiness = new RotateFetchBusiness(GlobalConfig.getApplication());
                rotateFetchBusiness.setRemoteBusinessRequestListener(this);
            }

            rotateFetchBusiness.robOrder(event.dispatchId, DoctorPrefs.getInstance().getHospitalId());

            // The dialog cannot be cancelled, so it stays up until the FastConsultHelper
            // grab-result calls receive it.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
            }
            loadingDialog.setTitle("正在创建问诊订单，请稍候");
            loadingDialog.show();
        }
    }

    @Override
    public void onRefreshBtnClicked(View view) {
        hideLoading();
    }

    @Override
    public void onError(RemoteRequest request, Object requestMsg, int code, MtopResponse errMessage) {
        showNetworkError();
        showError();
        orderListView.b();
        // A failed grab shows the server's message; failed switch requests (5 or 6) reset the
        // toggle. Other codes get only the generic handling above.
        if (code == 772) {
            FastConsultHelper.showGrabFailed(getActivity(), loadingDialog, errMessage.getRetMsg(), 2);
            // 抢单完成以后快速问诊继续轮询
            resumeOrderIfEnabled();
        } else if (code == 5 || code == 6) {
            syncSwitchState();
        }
    }

    /**
     * For example, confirmed on, the user taps off (switchOn false), and the close request fails:
     * switchOn goes back to true and the row is redrawn as on.
     */
    public final void syncSwitchState() {
        //还原状态
        switchOn = quickConsultOn;
        showLoading();
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestMsg, int code, Object data) {
        showNetworkError();
        showError();
        orderListView.b();

        // A null result clears banners, so the banner row disappears on redraw. The return keeps
        // this reply out of the branches below.
        if (code == 7) {
            QuickConsultBannerPromptInfoData result = (QuickConsultBannerPromptInfoData) data;
            if (result != null) {
                banners = result.items;
            } else {
                banners = null;
            }
            showLoading();
            return;
        }

        // Both outcomes hand loadingDialog to FastConsultHelper; a null body counts as a failed
        // grab with no message.
        if (code == 772) {
            RobOrderOutData result = (RobOrderOutData) data;
            if (result == null) {
                FastConsultHelper.showGrabFailed(getActivity(), loadingDialog, null, 2);
            } else {
                // 医生id由客户端补充
                result.doctorId = DoctorPrefs.getInstance().getDoctorId();
                FastConsultHelper.showGrabSuccess(getActivity(), this.loadingDialog, result, 2);
            }
            // 抢单完成以后快速问诊继续轮询
            resumeOrderIfEnabled();
        } else if (code == 5) {
            handleSwitchResult(true, data);
        } else if (code == 6) {
            handleSwitchResult(false, data);
        }
    }

    /**
     * With null data it returns before syncSwitchState, so switchOn keeps the value the user
     * tapped.
     */
    private void handleSwitchResult(boolean isOpen, Object data) {
        if (data == null) {
            return;
        }

        QuickConsultSwitchResultData result = (QuickConsultSwitchResultData) data;
        // Confirmed state and listener registration change only when status is 1.
        if (1 == result.status) {
            this.quickConsultOn = isOpen;
            if (contactsController != null) {
                if (isOpen) {
                    contactsController.addFastConsultOrderChangeListener(this);
                    contactsController.resumeQuickConsultOrder();
                } else {
                    // Closing empties the orders and redraws with the placeholder. The poll task
                    // is not removed here; the next isFinished sees the empty list and returns
                    // true.
                    if (fastConsultOrders != null) {
                        fastConsultOrders.clear();
                    }
                    showLoading();
                    adapter.notifyDataSetChanged();
                    contactsController.removeFastConsultOrderChangeListener(this);
                }
            }


            // Broadcasts the new state as type 4; this activity's own handler reacts only to type
            // 2, so it ignores this event.
            EventBus.getDefault().post(new QuickConsultEvent(4, isOpen));
        }

        // Runs for any status, so a rejected change sets the toggle back to the confirmed state.
        syncSwitchState();

        if (!TextUtils.isEmpty(result.message)) {
            DialogHelper.showToastOrNetworkError(result.message);
        }
    }

    /**
     * Polling for orders resumes only when the switch is confirmed on.
     */
    private void resumeOrderIfEnabled() {
        if (quickConsultOn && contactsController != null) {
            contactsController.resumeQuickConsultOrder();
        }
    }

    @Override
    public void onDestroy() {
        // The listener is detached so replies arriving later do not call back into this activity.
        if (patientServiceBusiness != null) {
            patientServiceBusiness.destroy();
            patientServiceBusiness.setRemoteBusinessRequestListener(null);
            patientServiceBusiness = null;
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(QuickConsultEvent event) {
        if (event.type == 2) {
            // A repeated event with the state already shown is dropped, which also skips tracking.
            if (switchOn == event.quickConsultSwitch) {
                return;
            }
            // The toggle moves before the server confirms; handleSwitchResult or syncSwitchState
            // brings it back in line.
            switchOn = event.quickConsultSwitch;

            String spmPar = "jisu_workpage";
            String bizPar = "jisu";
            String clickPar = "jisu_changestatus";

            // 打点开关切换
            UTHelper.trackEventArgs(spmPar, clickPar, "spm-cnt="+ SpmUtils.buildSpmParts(spmPar, bizPar, clickPar)
                    , "ev_ct="+bizPar, "logkey="+clickPar
                    ,"doctor_id="+DoctorPrefs.getInstance().getDoctorId()
                    ,"table_mode="+tableMode
                    ,"jisu_accept_onoff="+ (quickConsultOn ? "off":"on")
                    ,"doctor_status="+doctorStatus
                    ,"service_status="+(quickConsultOn ? "jisu_on":"jisu_off"));

            // 业务逻辑
            if (quickConsultOn) {
                QuickConsultCloseDialog dialog = new QuickConsultCloseDialog(this, true);
                QuickOrderCancelListener listener = new QuickOrderCancelListener(this, dialog);
                QuickOrderSwitchConsultListener confirmlistener = new QuickOrderSwitchConsultListener(this, dialog);
                dialog.setButtonListeners(listener, confirmlistener);
            } else {
                beginAudioUpload();
                patientServiceBusiness.openSwitchConsult(DoctorPrefs.getInstance().getDoctorId());
            }
        }
    }

    @Override
    public Map<String, String> getPageUTParams() {
        // Adds fixed tracking keys to the parent's map, or to a new map if the parent returns
        // null.
        Map<String, String> extParams = super.getPageUTParams();
        if (extParams == null) {
            extParams = new HashMap<String, String>();
        }
        extParams.put("ev_ct","jisu");
        extParams.put("logkey","jisu_workpage");
        extParams.put("doctor_id",DoctorPrefs.getInstance().getDoctorId());
        extParams.put("doctor_status",doctorStatus);
        extParams.put("table_mode",tableMode);
        extParams.put("service_status",quickConsultOn ? "jisu_on" : "jisu_off");
        return extParams;
    }

    @Override
    public String getPageName() {
        return "jisu_workpage";
    }

    @Override
    public String getPageSpmB() {
        return "jisu_workpage";
    }

    @Override
    public boolean isExposureEnabled() {
        return true;
    }
}
