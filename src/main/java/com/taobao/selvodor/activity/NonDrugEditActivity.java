/*
 * Lets a doctor build a list of recovery items for a revisit and send it to the server. The items
 * come from three places: the URL-encoded JSON extra read at start-up, results from other
 * activities, and Intents posted on the EventBus. Every incoming list is merged against the list
 * already held in RecoveryDrugManager, matching items by uniqueKey. The layout shows that
 * manager's items, and its change callback turns the submit button on or off. A click goes through
 * PrescribeAction to getContainer and then consultBusiness. A reply with code 89 and result "true"
 * sets result 9, sends a Flutter close event and finishes.
 */
package com.taobao.selvodor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.briretec.client.track.UserTrack;
import com.taobao.selvodor.FlutterEventManager;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.RevisitAssistCartInData;
import com.taobao.selvodor.business.out.RecoveryListItem;
import com.taobao.selvodor.business.out.RevisitAssistCartOutData;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.prescribe.RecoveryDrugManager;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.view.RecoveryDrugsLayout;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Opened through this route path; the extras it expects are the ones read in getConversationInfo.
 */
@Route(path = "/drconsult/fuzhenRecoveryShoppingCart")
public class NonDrugEditActivity extends DdtBaseActivity implements View.OnClickListener,
        RecoveryDrugManager.RecoveryListListener, RequestListener {
    private TextView prescribeButton;
    private ScrollView contentScrollView;
    /**
     * 业务类
     */
    private ConsultBusiness consultBusiness;
    private String sessionId;
    @SuppressWarnings("unused")
    private String doctorId;
    private String patientId;
    private String patientUserId;
    private String visitId;
    /**
     * Holds the current item list; getContainer submits whatever this manager returns, and the
     * layout shows it.
     */
    private RecoveryDrugManager drugItemContext;
    private RecoveryDrugsLayout drugsLayout;
    /**
     * The last map handed to onItemsChanged; only its size matters, as it decides whether submit
     * is enabled.
     */
    private Map<String, RecoveryDrugManager.RecoveryItemEntry> drugItemMap;
    /**
     * Set once in getConversationInfo; onClick and onSuccess call it, so neither may run before
     * that setup.
     */
    private PrescribeAction prescribeAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ConsultResources.Layout2.selvodor_dr_revisit_recovery);
        // Views must be bound first, because getConversationInfo uses drugsLayout and
        // contentScrollView right away.
        bindViews();
        getConversationInfo();
    }

    private void bindViews() {
        contentScrollView = (ScrollView) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_content_layout);
        drugsLayout = (RecoveryDrugsLayout) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_diagnosis_drugs_layout);
        prescribeButton = (TextView) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_diagnosis_prescribe_button_new);
    }

    /**
     * Reads the revisit identifiers from the launch Intent, wires the manager to the layout and to
     * this listener, and registers on the EventBus. If an initial list was passed, it loads that
     * list and enables submit.
     */
    private void getConversationInfo() {
        Intent intent = getIntent();
        consultBusiness = new ConsultBusiness();
        consultBusiness.setRemoteBusinessRequestListener(this);
        recoveryListKey = intent.getStringExtra("AKRecoveryListKey");
        visitId = intent.getStringExtra("visitId");
        patientUserId = intent.getStringExtra("patientUserId");
        patientId = intent.getStringExtra("patientId");
        sessionId = intent.getStringExtra("sessionId");

        doctorId = DoctorPrefs.getInstance().getDoctorId();
        drugItemContext = new RecoveryDrugManager(this, "", "", "", "");
        // The listener is attached before the initial JSON list is loaded further down.
        drugItemContext.setListListener(this);
        drugsLayout.setRecoveryItemContext(drugItemContext);
        drugsLayout.setAddRecoveryClickListener(new NonDrugEditDoneListener(this));
        prescribeAction = new DefaultPrescribeAction();
        prescribeAction.openRecommend();
        contentScrollView.setVisibility(View.VISIBLE);
        // Needed for onEventMainThread to receive posted Intents; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        if (!TextUtils.isEmpty(recoveryListKey)) {
            Map<String, String> utParams = new HashMap<>();
            utParams.put("ev_ct", "fuzhen_rp");
            utParams.put("spm-cnt", "a2ox2.fuzhen_shopcart.0.0");
            utParams.put("logkey", "fuzhen_shopcart");
            UserTrack.trackCustomEvent("fuzhen_shopcart", 2001, "",
                    "", "", utParams);
            // The extra is percent-decoded before it is parsed as a JSON array.
            recoveryListKey = Uri.decode(recoveryListKey);
            addDrugsFromJson(recoveryListKey);
            // Submit is enabled whenever the key is non-empty, however many items were parsed.
            setSubmitEnabled(true);
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks reach here only while setSubmitEnabled(true) has attached this listener, and only
        // the submit button's id is acted on.
        int id = v.getId();
        if (id == ConsultResources.Id.selvodor_dr_revisit_prescribe_diagnosis_prescribe_button_new) {
            TaoLog2.info("RevisitPrescribeEditActivity", "mPrescribeAction.onClickFootButton() start");
            Map<String, String> params = new HashMap<>();
            UserTrack.trackEvent("a2ox2.fuzhen_shopcart.selectedlist.sendbtn_clk",
                    "fuzhen_rp", params);
            prescribeAction.submit();
            TaoLog2.info("RevisitPrescribeEditActivity", "mPrescribeAction.onClickFootButton() end");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (consultBusiness != null) {
            consultBusiness.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object output, int resultCode,
                        MtopResponse data) {
        showError();
        // The button is switched back on after a failure so the list can be sent again.
        setSubmitEnabled(true);
        TaoLog2.info("RevisitPrescribeEditActivity", "onError data:" + data);
        DialogHelper.showToastOrNetworkError(data.getRetMsg());
    }


    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object input,
                          int resultCode, Object output) {
        showNetworkError();
        showError();
        TaoLog2.info("RevisitPrescribeEditActivity", "onSuccess data:" + output);
        // Only result code 89, with a non-null reply whose result string equals "true", counts as
        // a completed send; other codes are ignored here.
        if (resultCode == 89) {
            RevisitAssistCartOutData outData = (RevisitAssistCartOutData) output;
            if (outData != null) {
                if (TextUtils.equals(outData.result, "true")) {
                    prescribeAction.onSendSuccess();
                }
            }
        }
    }

    /**
     * Builds the request from the identifiers taken from the Intent plus the manager's current
     * list, then sends it; the reply comes back to onSuccess or onError.
     */
    private void getContainer() {
        beginAudioUpload();
        List<RecoveryListItem> drugItemList = drugItemContext.getRecoveryList();
        RevisitAssistCartInData inData = new RevisitAssistCartInData();
        inData.visitId = this.visitId;
        inData.patientId = this.patientId;
        inData.patientUserId = this.patientUserId;
        inData.sessionId = this.sessionId;
        // With a null or empty list, assistTreatJson keeps its default and the request is still
        // sent.
        if (drugItemList != null && drugItemList.size() > 0) {
            inData.assistTreatJson = drugItemList;
        }
        consultBusiness.sendRevisitAssistCart(inData);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; request 1 returns a selection to merge, and request 4 returns
        // one edited item.
        if (requestCode == 1 && resultCode == -1) {
            addDrugFromIntent(data);
        } else if (requestCode == 4 && resultCode == -1) {
            editDrug(data);
        }
    }

    /**
     * EventBus delivers posted Intents here on the main thread; only the "addDrug" action is
     * handled, and it takes the same merge path as request 1.
     */
    public void onEventMainThread(Intent intent) {
        String action = intent.getStringExtra("action");
        if ("addDrug".equals(action)) {
            addDrugFromIntent(intent);
        }
    }

    /**
     * Replaces the whole list with the "selectedDrugs" JSON array while keeping existing objects
     * for matching keys. Example: old [A(total 3), B] and new [A, C] give [A(total 3), C], so B is
     * dropped. A null or empty extra leaves the list unchanged.
     */
    private void addDrugFromIntent(Intent intent) {
        TaoLog2.info("RevisitPrescribeEditActivity", "addDrug start");
        if (intent == null) {
            return;
        }
        String itemStr = intent.getStringExtra("selectedDrugs");
        if (TextUtils.isEmpty(itemStr)) {
            return;
        }
        TaoLog2.info("RevisitPrescribeEditActivity", "addDrug:" + itemStr);
        List<RecoveryListItem> newList = JSON.parseArray(itemStr, RecoveryListItem.class);
        List<RecoveryListItem> oldListItems = drugItemContext.getRecoveryList();
        Map<String, RecoveryListItem> oldListItemMap = new HashMap();
        for (int i = 0; i < oldListItems.size(); i++) {
            RecoveryListItem oldItem = oldListItems.get(i);
            String key = oldItem.uniqueKey;
            // With duplicate keys in the old list, the later item wins. A null uniqueKey is a
            // valid HashMap key, so null-keyed items match each other.
            oldListItemMap.put(key, oldItem);
        }
        List<RecoveryListItem> newRecoveryListItems = new ArrayList<>();
        for (int i = 0; i < newList.size(); i++) {
            RecoveryListItem newItem = newList.get(i);
            String key = newItem.uniqueKey;
            RecoveryListItem oldItem = oldListItemMap.get(key);
            RecoveryListItem item = oldItem != null ? oldItem : newItem;
            newRecoveryListItems.add(item);
        }
        if (drugItemContext != null) {
            drugItemContext.setItems(newRecoveryListItems);
        }
        TaoLog2.info("RevisitPrescribeEditActivity", "addDrug end");
    }

    private String recoveryListKey = "";

    /**
     * Same merge as addDrugFromIntent, except that a new item with an empty total gets "1".
     * Example: new [X(total "")] with no old X gives X(total "1"), while an item already held
     * keeps its own object and total.
     */
    private void addDrugsFromJson(String drugs) {
        TaoLog2.info("RevisitPrescribeEditActivity", "addDrug start");
        if (TextUtils.isEmpty(drugs)) {
            return;
        }
        TaoLog2.info("RevisitPrescribeEditActivity", "addDrug:" + drugs);
        List<RecoveryListItem> newList = JSON.parseArray(drugs, RecoveryListItem.class);
        List<RecoveryListItem> oldListItems = drugItemContext.getRecoveryList();
        Map<String, RecoveryListItem> oldListItemMap = new HashMap();
        for (int i = 0; i < oldListItems.size(); i++) {
            RecoveryListItem oldItem = oldListItems.get(i);
            String key = oldItem.uniqueKey;
            oldListItemMap.put(key, oldItem);
        }
        List<RecoveryListItem> newRecoveryListItems = new ArrayList<>();
        for (int i = 0; i < newList.size(); i++) {
            RecoveryListItem newItem = newList.get(i);
            String key = newItem.uniqueKey;
            RecoveryListItem oldItem = oldListItemMap.get(key);
            if (oldItem == null) {
                if (TextUtils.isEmpty(newItem.total)) {
                    newItem.total = "1";
                }
            } else {
                newItem = oldItem;
            }
            newRecoveryListItems.add(newItem);
        }
        if (drugItemContext != null) {
            drugItemContext.setItems(newRecoveryListItems);
        }
        TaoLog2.info("RevisitPrescribeEditActivity", "addDrug end");
    }

    /**
     * Passes the serialized item from request 4 to the manager's updateItem; a missing extra
     * passes null.
     */
    private void editDrug(Intent intent) {
        TaoLog2.info("RevisitPrescribeEditActivity", "editDrug start");
        if (intent == null) {
            return;
        }
        RecoveryListItem dataBean = (RecoveryListItem) intent.getSerializableExtra("drugItemBean");
        if (drugItemContext != null) {
            drugItemContext.updateItem(dataBean);
        }
        TaoLog2.info("RevisitPrescribeEditActivity", "editDrug end");
    }

    @Override
    public void onItemsChanged(Map<String, RecoveryDrugManager.RecoveryItemEntry> oldItemMap) {
        TaoLog2.info("RevisitPrescribeEditActivity", "drugItemListChange start");
        // The manager's map is stored so that showLoading can size-check it.
        drugItemMap = oldItemMap;
        showLoading();
        TaoLog2.info("RevisitPrescribeEditActivity", "drugItemListChange end");
    }

    /**
     * Enables submit only for a non-null, non-empty map; an empty list therefore disables the
     * button.
     */
    private void showLoading() {
        if (drugItemMap != null && drugItemMap.size() > 0) {
            setSubmitEnabled(true);
        } else {
            setSubmitEnabled(false);
        }
    }

    /**
     * Enabling means attaching the click listener and the brand-colour background. Disabling
     * removes the listener, so taps do nothing, and the button gets the unavailable background.
     */
    private void setSubmitEnabled(boolean enable) {
        if (enable) {
            prescribeButton.setOnClickListener(this);
            prescribeButton.setBackgroundResource(ConsultResources.DrawableRes2.selvodor_dr_consult_circular_brand_color_button);
        } else {
            prescribeButton.setOnClickListener(null);
            prescribeButton.setBackgroundResource(ConsultResources.DrawableRes2.selvodor_dr_consult_circular_unavailable_button_green);
        }
    }

    /**
     * Inner, non-static class, so it can call the activity's own methods such as showTitle,
     * getContainer and finish.
     */
    class DefaultPrescribeAction implements PrescribeAction {
        @Override
        public void openRecommend() {
            showTitle("康复品推荐");
        }

        @Override
        public void submit() {
            getContainer();
        }

        @Override
        public void onSendSuccess() {
            DialogHelper.showToastOrNetworkError("发送成功");
            // Result code 9 is returned to the caller, and the Flutter close event is sent before
            // the activity finishes.
            NonDrugEditActivity.this.setResult(9);
            FlutterEventManager.sendEvent("AKRecoveryListCloseEvent", null);
            finish();
        }
    }

    /**
     * openRecommend runs once during setup, submit runs on each button click, and onSendSuccess
     * runs only after a confirmed reply.
     */
    interface PrescribeAction {
        /**
         * 初始化界面
         */
        void openRecommend();

        /**
         * 提交
         */
        void submit();

        /***
         * 发送成功
         */
        void onSendSuccess();

    }


}
