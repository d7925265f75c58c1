/*
 * Runs a medicine selection screen for a consultation. It combines a search box, a pager of list
 * fragments and a bar of selected medicines, in a mode taken from the launching Intent: plain
 * recommend or prescribe, adding commonly used medicines, or shortage registration. EventBus
 * events, received between onStart and onStop, drive searches, pass selection and bar updates to
 * the registered listener objects, and submit the selected list. A submit either returns the list
 * through setResult, posts an IM message event, or makes a ConsultBusiness request whose outcome
 * returns through onSuccess or onError, keyed by bizId. pendingSendEvent carries the submitted
 * list from the send handler to the result handlers, which turn it into history items before
 * finishing.
 */
package com.taobao.selvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.consult.event.SendMessageEvent;
import com.briretec.consult.event.SendMessageResultEvent;
import com.briretec.im.model.AHIMCid;
import com.google.gson.Gson;
import com.taobao.selvodor.FlutterEventManager;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.MedicineRecommendMsgContent;
import com.taobao.selvodor.business.in.RecommendMedicineSendInData;
import com.taobao.selvodor.business.in.RegisterShortageDrugInData;
import com.taobao.selvodor.business.out.RecommendMedicineHistoryListItem;
import com.taobao.selvodor.business.out.RecommendMedicineListItem;
import com.taobao.selvodor.business.out.RegisterShortageDrugOutData;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.event.AddCommonlyUsedMedicineSuccessEvent;
import com.taobao.selvodor.event.MedicineRecommendBarStatusUpdateEvent;
import com.taobao.selvodor.event.MedicineRecommendSendEvent;
import com.taobao.selvodor.event.MedicineRecommendSendSuccessEvent;
import com.taobao.selvodor.event.MedicineSearchKeywordSelectedEvent;
import com.taobao.selvodor.event.MedicineSelectedStatusUpdateEvent;
import com.taobao.selvodor.event.MedicineShortageRegisterOnSuccessEvent;
import com.taobao.selvodor.event.PrescribeMedicineSendEvent;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.view.MedicineShortageRegisterSuccessFragment;
import com.taobao.alijk.view.NoScrollViewPager;
import com.taobao.selvodor.view.PrescribeMedicineHistoryMainFragment;
import com.taobao.selvodor.view.RecommendMedicineBar;
import com.taobao.selvodor.view.RecommendMedicineHistoryFragment;
import com.taobao.selvodor.view.RecommendMedicineSearchListFragment;
import com.taobao.selvodor.view.RecommendMedicineSearchSuggestListFragment;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/*
 *  药品推荐单，主页面
 */
public class MedicineRecommendedActivity extends DdtBaseActivity implements ViewPager.OnPageChangeListener,
        RequestListener {

    //药品推荐单
    public static int TYPE_HISTORY = 0;
    //处方单
    public static int TYPE_PRESCRIBE = 1;

    /**
     * Read from the "type" extra, defaulting to TYPE_HISTORY. It picks which history fragment is
     * built and registered, which analytics branches run, and which page name is reported.
     */
    int activityType;
    /**
     * When true, no history page is created, so the suggest page becomes index 0, and the search
     * box is focused on create. Wherever both flags are checked, this one is tested first.
     */
    private boolean addCommonlyUsedMode;//是否为添加常用药模式
    /**
     * When true, no history page is created either. onCreate also changes the title and confirm
     * text, schedules an initial search and registers the Flutter success listener.
     */
    private boolean shortageRegisterMode;//是否是缺药登记模式
    /**
     * Read from the intent in getConversationInfo. No method in this class reads it afterwards.
     */
    String shortageRegisterKeyword;

    private IconFont backIcon;
    private TextView titleText;
    private RecommendMedicineBar medicineBar;

    private RecommendMedicineHistoryFragment historyFragment;//推荐历史页面
    private PrescribeMedicineHistoryMainFragment prescribeHistoryFragment;
    private RecommendMedicineSearchSuggestListFragment suggestListFragment;//搜索提示页面
    private RecommendMedicineSearchListFragment searchListFragment;//搜索列表页面
    /**
     * Always added last to fragments, so its page index is the final one.
     */
    private MedicineShortageRegisterSuccessFragment shortageSuccessFragment;//缺药登记成功列表页面

    NoScrollViewPager viewPager;
    private MedicinePagerAdapter pagerAdapter;
    /**
     * The list order defines the page indices. The plain mode has history=0, suggest=1, search
     * list=2, shortage success=3. The special modes drop the history page, shifting the others
     * down by one. Callers therefore look pages up with indexOf instead of fixed numbers.
     */
    private List<Fragment> fragments;

    EditText searchEditText;
    IconFont searchClearIcon;
    private TextView searchButton;

    private ConsultBusiness consultBusiness;

    //推荐栏的动画容器
    private RelativeLayout animatorLayout;

    /**
     * These conversation ids all come from intent extras and are null when the extra is absent.
     */
    private String sessionId;/*会话ID*/
    private String followUpId;/*随访ID*/
    private String patientUserId;/*用户ID*/
    private String visitId;//复诊ID
    private String cid;
    /**
     * Passed along with the shortage registration request.
     */
    private String categoryCode;

    /**
     * Handle returned by FlutterEventManager.addEventListener3. It is only set in shortage mode,
     * and onDestroy calls remove() on it.
     */
    private com.idlefish.flutterboost.k drugRegisterNotification;//缺药登记通知监听
    /**
     * Listener given to that registration. It is created with the field initialisers, before
     * onCreate runs.
     */
    private com.idlefish.flutterboost.b_2 flutterNotificationListener = new MedicineRecommendedFlutterCallback(this);

    /** 药品item选中状态更新监听 **/
    private List<SelectedStatusListener> selectedStatusListeners = new ArrayList<SelectedStatusListener>();

    /** 推荐栏状态更新监听 **/
    private List<BarStatusListener> barStatusListeners = new ArrayList<BarStatusListener>();

    /**
     * Set by the recommend send handler. Its list is later turned into history items by
     * SendMessageResultEvent handling or by the onSuccess branches for bizId 12 and 20.
     */
    private MedicineRecommendSendEvent pendingSendEvent;//等待提交的事件

    /**
     * getConversationInfo must run before getContainer, because getContainer reads activityType
     * and the mode flags to decide which fragments exist. Listeners are registered afterwards
     * because the fragments are only created in getContainer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ConsultResources.Layout.selvodor_dr_consult_recommended_medicine_main_layout);

        getConversationInfo();

        getContainer();

        // In the special modes the history fragment for this type was never created and is null.
        // addBarStatusListener drops null, so nothing is registered for it.
        if (activityType == TYPE_PRESCRIBE)
            addBarStatusListener(prescribeHistoryFragment);
        else
            addBarStatusListener(historyFragment);
        addBarStatusListener(searchListFragment);
        addSelectedStatusListener(medicineBar);

        if (addCommonlyUsedMode) {//添加常用药
            focusAndShowKeyboard(searchEditText);
        }

        if (shortageRegisterMode) {//缺药登记
            titleText.setText("缺药登记");
            medicineBar.setConfirmText("登记缺货");
            // The initial search is deferred 300 ms via the search box's message queue, and the
            // runnable receives this activity.
            searchEditText.postDelayed(new MedicineRecommendedSearchRunnable(this), 300);

            //监听缺药登记成功
            drugRegisterNotification = FlutterEventManager.addEventListener3("selvodorDrugRegisterSuccessNotification", flutterNotificationListener);
        }
    }

    /**
     * Missing string extras become null, a missing "type" yields TYPE_HISTORY, and missing mode
     * flags yield false.
     */
    private void getConversationInfo() {
        Intent intent = getIntent();
        followUpId = intent.getStringExtra("followUpId");
        patientUserId = intent.getStringExtra("patientUserId");
        sessionId = intent.getStringExtra("sessionId");
        visitId = intent.getStringExtra("visitId");
        cid = intent.getStringExtra("cid");
        categoryCode = intent.getStringExtra("categoryCode");
        activityType = intent.getIntExtra("type", TYPE_HISTORY);

        //进入类型
        addCommonlyUsedMode = intent.getBooleanExtra("isAddCommonlyUsed", false);
        shortageRegisterMode = intent.getBooleanExtra("isShortageRegister", false);
        shortageRegisterKeyword = intent.getStringExtra("shortageRegisterKeyword");
    }

    /**
     * Creates the business object first and makes this activity its request listener, so onSuccess
     * and onError receive every request made below.
     */
    private void getContainer() {
        consultBusiness = new ConsultBusiness();
        consultBusiness.setRemoteBusinessRequestListener(this);

        backIcon = (IconFont) findViewById(ConsultResources.Id.selvodor_dr_medicine_recommend_actionbar_back);
        titleText = (TextView) findViewById(ConsultResources.Id.selvodor_dr_medicine_recommend_actionbar_title);

        viewPager = (NoScrollViewPager) findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_main_vp);
        viewPager.setOnPageChangeListener(this);
        // Keeps pages up to two positions away from the current one alive. Starting at page 0 of
        // four, pages 0 to 2 stay created.
        viewPager.setOffscreenPageLimit(2);

        animatorLayout = (RelativeLayout) findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_main_animator_rl);

        //推荐栏
        medicineBar = (RecommendMedicineBar) findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_bar);
        medicineBar.setType(activityType);
        String medicineJson = getIntent().getStringExtra("selectedMedicine");
        // The bar is pre-filled from the "selectedMedicine" JSON array extra. This is the same key
        // used for the result intent in the plain prescribe submit.
        List<RecommendMedicineListItem> recommendMedicineListItems = JSONObject.parseArray(medicineJson, RecommendMedicineListItem.class);
        medicineBar.addItems(recommendMedicineListItems);
        medicineBar.setAnimatorLayout(animatorLayout);

        fragments = new ArrayList<>();
        // Only the plain mode, with neither flag set, gets a history page at index 0.
        if (!addCommonlyUsedMode && !shortageRegisterMode) {
            if (activityType == TYPE_PRESCRIBE) {
                prescribeHistoryFragment = new PrescribeMedicineHistoryMainFragment();
                // Every page fragment receives the same extras bundle as its arguments.
                prescribeHistoryFragment.setArguments(getIntent().getExtras());
                fragments.add(prescribeHistoryFragment);
            } else {
                historyFragment = new RecommendMedicineHistoryFragment();
                historyFragment.setArguments(getIntent().getExtras());
                fragments.add(historyFragment);
            }
        }
        suggestListFragment = new RecommendMedicineSearchSuggestListFragment();
        suggestListFragment.setArguments(getIntent().getExtras());
        fragments.add(suggestListFragment);
        searchListFragment = new RecommendMedicineSearchListFragment();
        searchListFragment.setArguments(getIntent().getExtras());
        fragments.add(searchListFragment);
        shortageSuccessFragment = new MedicineShortageRegisterSuccessFragment();
        shortageSuccessFragment.setArguments(getIntent().getExtras());
        fragments.add(shortageSuccessFragment);
        pagerAdapter = new MedicinePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setNoScroll(true);

        searchEditText = (EditText)findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_search_et);
        searchButton = (TextView)findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_search_tv);
        searchClearIcon = (IconFont)findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_search_x);

        // Each helper listener is given this activity so it can call searchSuggest, searchMedicine
        // and the other package-visible members.
        searchEditText.addTextChangedListener(new MedicineRecommendedTextWatcher(this));
        searchEditText.setOnClickListener(new MedicineRecommendedModeSearchListener(this));
        searchButton.setOnClickListener(new MedicineRecommendedSearchButtonListener(this));
        searchClearIcon.setOnClickListener(new MedicineRecommendedClearListener(this));
        searchEditText.setOnEditorActionListener(new MedicineRecommendedEditorActionListener(this));
        backIcon.setOnClickListener(new MedicineRecommendedBackListener(this));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Reads viewPager.getCurrentItem() rather than position, and shows the search button on pages
     * 0 and 1 only. With a history page, the button is hidden on the search list (2) and
     * shortage-success (3) pages. Without one, it shows on suggest (0) and search list (1) and
     * hides on shortage success (2).
     */
    @Override
    public void onPageSelected(int position) {
        if(viewPager.getCurrentItem() == 0 || viewPager.getCurrentItem() == 1){
            searchButton.setVisibility(View.VISIBLE);
        }else{
            searchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Duplicates are ignored. Unlike the bar listener variant, null is not filtered here.
     */
    private void addSelectedStatusListener(SelectedStatusListener selectedStatusListener) {
        if (!selectedStatusListeners.contains(selectedStatusListener))
            selectedStatusListeners.add(selectedStatusListener);
    }

    private void removeSelectedStatusListener(SelectedStatusListener listener) {
        selectedStatusListeners.remove(listener);
    }

    /**
     * Ignores null and already registered listeners, so one listener is never called twice per
     * event.
     */
    private void addBarStatusListener(BarStatusListener barStatusListener) {
        if (barStatusListener != null) {
            if (!barStatusListeners.contains(barStatusListener))
                barStatusListeners.add(barStatusListener);
        }
    }

    private void removeBarStatusListener(BarStatusListener listener) {
        barStatusListeners.remove(listener);
    }

    /**
     * Reverses the registrations made in onCreate. The Flutter listener is removed only when
     * shortage mode set it. The business object is destroyed, its listener reference is cleared
     * and the field is nulled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        removeSelectedStatusListener(medicineBar);
        if (activityType == TYPE_PRESCRIBE)
            removeBarStatusListener(prescribeHistoryFragment);
        else
            removeBarStatusListener(historyFragment);
        removeBarStatusListener(searchListFragment);

        if (shortageRegisterMode && drugRegisterNotification != null) {//移除缺药登记监听
            drugRegisterNotification.remove();
        }

        if (consultBusiness != null) {
            consultBusiness.destroy();
            consultBusiness.setRemoteBusinessRequestListener(null);
            consultBusiness = null;
        }
    }

    /**** 搜索相关 ****/

    /** 联想搜索 */
    public void searchSuggest(String keywords) {
        // Switches to the suggest page, whose index depends on whether a history page exists, and
        // only when not already there. Then it forwards the keywords.
        if (viewPager.getCurrentItem() != fragments.indexOf(suggestListFragment))
            viewPager.setCurrentItem(fragments.indexOf(suggestListFragment));

        suggestListFragment.search(keywords);
    }

    /** 手动搜索 */
    public void searchMedicine(String keywords) {
        // The search is recorded in the history fragment only for TYPE_HISTORY. Analytics fire
        // only for TYPE_PRESCRIBE, with the event name chosen by mode.
        if (activityType == TYPE_HISTORY)
            historyFragment.addSearchHistory(keywords);

        if (activityType == TYPE_PRESCRIBE) {
            if (addCommonlyUsedMode) {
                UTHelper.trackEventArgs(null, "Page_Commonly_Used_Drug_Search_Button", "searchText="+ keywords);
            } else if (shortageRegisterMode) {
                UTHelper.trackEventArgs(null, "drug_shortage_search_button", "searchText="+ keywords);
            } else {
                UTHelper.trackEventArgs(null, "Page_Add_Prescribe_Drug_Search_Button", "searchText="+ keywords);
            }
        }

        // Moves to the search list page, as searchSuggest does, before the fragment runs the
        // query.
        if (viewPager.getCurrentItem() != fragments.indexOf(searchListFragment))
            viewPager.setCurrentItem(fragments.indexOf(searchListFragment));

        searchListFragment.search(keywords);
    }

    /*** 选中搜索关键词后更新搜索框并搜索 */
    public void onEventMainThread(MedicineSearchKeywordSelectedEvent event) {
        if (event != null && !TextUtils.isEmpty(event.text)) {
            if (!TextUtils.isEmpty(searchEditText.getText())){
                UTHelper.trackEventArgs(
                        "Page_Suggestion_Prescription_Drug",
                        "Page_Suggestion_Prescription_Drug_Click",
                        "searchText=" + searchEditText.getText(), "selectedDrug=" + event.text);
            }
            searchEditText.setText(event.text);
            Editable etext = searchEditText.getText();
            Selection.setSelection(etext, etext.length());
            searchMedicine(event.text);
        }
    }

    /*** 药单item选中状态改变 */
    public void onEventMainThread(MedicineSelectedStatusUpdateEvent event) {
        if (event != null && event.medicineItem != null) {
            if (activityType == TYPE_PRESCRIBE) {
                if (addCommonlyUsedMode) {//添加常用药
                    if (event.medicineItem.selected) {
                        UTHelper.trackEvent("Page_Commonly_Used_Drug_Select_Button");
                    } else {
                        UTHelper.trackEvent("Page_Commonly_Used_Drug_Unselect_Button");
                    }
                    
                } else if (shortageRegisterMode) {//缺药登记
                    if (event.medicineItem.selected) {
                        UTHelper.trackEvent("Page_Drug_Shortage_Register_Select_Button");
                    } else {
                        UTHelper.trackEvent("Page_Drug_Shortage_Register_Unselect_Button");
                    }

                } else {
                    if (event.medicineItem.selected){
                        if (TextUtils.isEmpty(searchEditText.getText())){
                            UTHelper.trackEvent("Page_Add_Prescribe_Drug_Select_Button");
                        }else{
                            UTHelper.trackEventArgs(
                                    null,
                                    "Page_Add_Prescribe_Drug_Select_Button",
                                    "searchText=" + searchEditText.getText(),
                                    "selectedDrug=" + JSON.toJSONString(event.medicineItem),
                                    "drugList=" + JSON.toJSONString(searchListFragment.getListData()));
                        }

                    } else {
                        UTHelper.trackEvent("Page_Add_Prescribe_Drug_Unselect_Button");
                    }
                }
            }
            for (SelectedStatusListener listener : selectedStatusListeners)
                listener.onSelectedStatusUpdate(event);
        }
    }

    /** 推荐栏状态改变 */
    public void onEventMainThread(MedicineRecommendBarStatusUpdateEvent event) {
        if (medicineBar == null) {
            return;
        }
        for (BarStatusListener listener : barStatusListeners)
            listener.onBarStatusUpdate(event);
    }

    /*** 发送推荐单事件 */
    public void onEventMainThread(MedicineRecommendSendEvent event) {
        beginAudioUpload();
        if (event == null)
            return;
        pendingSendEvent = event;

        //构建json结构
        Gson gson = new Gson();
        RecommendMedicineSendInData.MedicineRecommendContent content = new RecommendMedicineSendInData.MedicineRecommendContent();
        content.medicineSuggest = event.list;

        RecommendMedicineSendInData sendInData = new RecommendMedicineSendInData();
        sendInData.followUpId = followUpId;
        sendInData.patientUserId = patientUserId;
        sendInData.sessionId = sessionId;
        sendInData.content = gson.toJson(content);
        sendInData.rsType = 2;

        // With no followUpId, the recommendation goes out as an IM message posted on EventBus, and
        // its outcome returns as SendMessageResultEvent. Otherwise it goes through ConsultBusiness
        // and returns via onSuccess or onError.
        if (TextUtils.isEmpty(sendInData.followUpId)) {
            //无随访ID时通过IM消息发送
            MedicineRecommendMsgContent recommendMsgContent = MedicineRecommendMsgContent.loadData(event.list);
            SendMessageEvent sendEvent = new SendMessageEvent();
            // The conversation id is built from sessionId under a fixed domain string.
            sendEvent.conversationId = new AHIMCid("ALIDOC", sessionId);
            sendEvent.contentType = 101;
            sendEvent.content = gson.toJson(recommendMsgContent);
            EventBus.getDefault().post(sendEvent);
        } else {
            consultBusiness.sendConsultMessageContent(DoctorPrefs.getInstance().getDoctorId(), sendInData.followUpId, sendInData.content, null);
        }
    }

    /** 发消息响应 */
    public void onEventMainThread(SendMessageResultEvent event) {
        if (event.status == 1) {
            if (pendingSendEvent != null && pendingSendEvent.list != null) {
                List<RecommendMedicineListItem> list = pendingSendEvent.list;
                List<RecommendMedicineHistoryListItem> listItems = new ArrayList<>();
                for (RecommendMedicineListItem item : list) {
                    RecommendMedicineHistoryListItem historyItem = new RecommendMedicineHistoryListItem();
                    historyItem.item = item;
                    historyItem.createTime = System.currentTimeMillis();
                    listItems.add(historyItem);
                }
                historyFragment.setHistoryItems(listItems);
            }
            finish();
        } else {
            DialogHelper.showToastOrNetworkError(event.errorMessage);
        }
    }
    
    /** 发送处方单事件 */
    public void onEventMainThread(PrescribeMedicineSendEvent event){
        if (event == null) {
            return;
        }
        
        if (addCommonlyUsedMode) {//添加常用药
            UTHelper.trackEvent("Page_Commonly_Used_Drug_Submit_Button");
            beginAudioUpload();
            consultBusiness.addCommonlyUsedMedicine(DoctorPrefs.getInstance().getDoctorId(), JSON.toJSONString(event.list));
            
        } else if (shortageRegisterMode) {//缺药登记
            beginAudioUpload();
            List<RegisterShortageDrugInData.RegisterShortageDrugInDataItem> drugRegisterResult = new ArrayList<>();
            // A null or empty list still sends a request, with an empty JSON array as
            // drugRegisterResultStr.
            if (event.list != null && event.list.size() > 0) {
                for (RecommendMedicineListItem item : event.list) {
                    // Only the four naming and packing fields are copied from each selected item.
                    RegisterShortageDrugInData.RegisterShortageDrugInDataItem dataItem = new RegisterShortageDrugInData.RegisterShortageDrugInDataItem();
                    dataItem.drugCommonName = item.drugCommonName;
                    dataItem.drugName = item.drugName;
                    dataItem.packSpec = item.packSpec;
                    dataItem.manufactures = item.manufactures;
                    drugRegisterResult.add(dataItem);
                }
            }

            RegisterShortageDrugInData data = new RegisterShortageDrugInData();
            data.doctorId = DoctorPrefs.getInstance().getDoctorId();
            data.registerWayStr = "DAI_RU";
            data.drugRegisterResultStr = JSONObject.toJSONString(drugRegisterResult);
            data.categoryCode = categoryCode;
            consultBusiness.registerShortageDrug(data);
            UTHelper.trackEventArgs(null, "drug_shortage_register_submit_button", "drugRegisterResultStr="+ data.drugRegisterResultStr);

        } else {
            UTHelper.trackEvent("Page_Add_Prescribe_Drug_Submit_Button");
            // 通过setResult返回选中的药品
            Intent intent = new Intent();
            // Uses the same "selectedMedicine" key as the input extra, so a caller can feed the
            // result back in on the next launch.
            intent.putExtra("selectedMedicine", JSONObject.toJSONString(event.list));
            setResult(RESULT_OK, intent);
            hideKeyboardAndFinish();
        }
    }
    
    /**
     * Handled only outside shortage mode. The sticky event is removed so the next registerSticky
     * in onStart does not deliver it again, and then the results page is shown. In shortage mode
     * the event is left sticky.
     */
    public void onEventMainThread(MedicineShortageRegisterOnSuccessEvent event){
        if (!shortageRegisterMode) {//非缺药登记模式下才显示缺药登记成功页面
            EventBus.getDefault().removeStickyEvent(event);
            showShortageRegisterResults(event.reult);
        }
    }

    /**
     * Shows the server's return message taken from the MtopResponse.
     */
    @Override
    public void onError(RemoteRequest request, Object requestTag, int bizId, MtopResponse mtopResponse) {
        showError();
        DialogHelper.showToastOrNetworkError(mtopResponse.getRetMsg());
    }

    /**
     * Dispatches on the request's bizId, and ignores unmatched ids.
     */
    @Override
    public void onSuccess(RemoteRequest request, Object requestTag, int bizId, Object data) {
        // The 12 and 20 branches are identical. Each posts MedicineRecommendSendSuccessEvent,
        // turns the pending list into timestamped history items, shows the success toast and
        // closes.
        if (bizId == 12) {
            showError();
            EventBus.getDefault().post(new MedicineRecommendSendSuccessEvent());
            List<RecommendMedicineListItem> list = pendingSendEvent.list;
            List<RecommendMedicineHistoryListItem> listItems = new ArrayList<>();
            for (RecommendMedicineListItem item : list) {
                RecommendMedicineHistoryListItem historyItem = new RecommendMedicineHistoryListItem();
                historyItem.item = item;
                historyItem.createTime = System.currentTimeMillis();
                listItems.add(historyItem);
            }
            historyFragment.setHistoryItems(listItems);
            DialogHelper.showToastOrNetworkError(getString(ConsultResources.StringRes.selvodor_dr_consult_send_medicine_recommend_success));
            hideKeyboardAndFinish();
        } else if (bizId == 20){
            showError();
            EventBus.getDefault().post(new MedicineRecommendSendSuccessEvent());
            List<RecommendMedicineListItem> list = pendingSendEvent.list;
            List<RecommendMedicineHistoryListItem> listItems = new ArrayList<>();
            for (RecommendMedicineListItem item : list) {
                RecommendMedicineHistoryListItem historyItem = new RecommendMedicineHistoryListItem();
                historyItem.item = item;
                historyItem.createTime = System.currentTimeMillis();
                listItems.add(historyItem);
            }
            historyFragment.setHistoryItems(listItems);
            DialogHelper.showToastOrNetworkError(getString(ConsultResources.StringRes.selvodor_dr_consult_send_medicine_recommend_success));
            hideKeyboardAndFinish();
        } else if (bizId == 63) {//添加常用药
            showError();
            DialogHelper.showToastOrNetworkError("添加常用药品成功");
            // Posted sticky, so a subscriber that registers after this screen closes still
            // receives it.
            EventBus.getDefault().postSticky(new AddCommonlyUsedMedicineSuccessEvent());
            hideKeyboardAndFinish();
            
        } else if (bizId == 67) {//缺药登记
            showError();
            DialogHelper.showToastOrNetworkError("缺药登记成功");
            // The response data is cast to RegisterShortageDrugOutData, and Flutter notification
            // and closing are left to handleShortageRegisterResult.
            RegisterShortageDrugOutData result = (RegisterShortageDrugOutData) data;
            handleShortageRegisterResult(result);
        }
    }


    /**
     * Does nothing for a null result, and the screen then stays open. Otherwise it sends
     * "AKDrugRegisterSuccessEvent" to Flutter, with "drugList" holding the JSON of result.result
     * when that is non-null or an empty map when not, and then closes.
     */
    public void handleShortageRegisterResult(RegisterShortageDrugOutData result) {
        if (result != null) {
            Map<String, String> datas = new HashMap<>();
            if (result.result != null) {
                String resultStr = JSONObject.toJSONString(result.result);
                datas.put("drugList", resultStr);
                Log.d("DrugRegisterSuccess", "drugList: " + resultStr);
            }
            Map<String, Object> argMap = new HashMap<>();
            // The string map is copied into a Map<String, Object> because that is the argument
            // type passed to FlutterEventManager.sendEvent.
            argMap.putAll(datas);
            FlutterEventManager.sendEvent("AKDrugRegisterSuccessEvent", argMap);//缺药登记成功
            hideKeyboardAndFinish();
        }
    }

    /**
     * Switches to the shortage-success page, always the last index, then fills it with the
     * returned items. It is skipped if the fragment was never created.
     */
    private void showShortageRegisterResults(List<RegisterShortageDrugOutData.RegisterShortageDrugResultItem> result) {
        if (shortageSuccessFragment != null) {
            if (viewPager.getCurrentItem() != fragments.indexOf(shortageSuccessFragment)) {
                viewPager.setCurrentItem(fragments.indexOf(shortageSuccessFragment));
            }
            shortageSuccessFragment.setItems(result);
        }
    }

    public RecommendMedicineBar getMedicineBar() {
        return medicineBar;
    }

    /** 页面适配器 */
    private class MedicinePagerAdapter extends FragmentPagerAdapter {

        MedicinePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reports zero pages while fragments is null.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    /** 选中状态更新监听器 */
    public interface SelectedStatusListener {
        /**
         * Called for each selection update after analytics. Here the medicine bar is registered
         * for it.
         */
        void onSelectedStatusUpdate(MedicineSelectedStatusUpdateEvent event);
    }

    /** 推荐栏状态更新监听器 */
    public interface BarStatusListener {
        /**
         * Called for each bar update. Here the history or prescribe-history fragment and the
         * search list are registered for it.
         */
        void onBarStatusUpdate(MedicineRecommendBarStatusUpdateEvent event);
    }

    /**
     * Back first returns to page 0, which is the history page in plain mode or the suggest page
     * otherwise. It closes the screen only from page 0.
     */
    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() != 0)
            viewPager.setCurrentItem(0);
        else {
            hideKeyboardAndFinish();
        }
    }
    
    /**
     * On ACTION_DOWN, hides the keyboard when the focused view is an EditText and the touch lands
     * outside it. The event is always passed on to the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideView(v, event)) {
                IBinder binder = v.getWindowToken();
                hideKeyboard(binder);
            }
        }
        return super.dispatchTouchEvent(event);
    }
    
    /**
     * 判断触摸点是否在EditText之外
     */
    private boolean isTouchOutsideView(View view, MotionEvent event) {
        // Returns false for null or non-EditText focus, so the keyboard is hidden only for
        // EditText focus. The bounds are strict: for a box at left 40 and width 200, x=100 is
        // inside, while x=40 or x=240 counts as outside.
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                //软键盘触摸点在EditText之内，不隐藏软键盘
                return false;
            }
            else {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 隐藏软键盘
     */
    boolean hideKeyboard(IBinder token) {
        // A null token returns false without calling the input method service. HIDE_NOT_ALWAYS
        // asks the system to hide the keyboard unless it was shown explicitly.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

    /** 隐藏软键盘并关闭页面 */
    private void hideKeyboardAndFinish() {
        // The pager's window token is the activity window's token, so the keyboard is hidden
        // whichever view holds focus.
        hideKeyboard(viewPager.getWindowToken());
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sticky registration delivers sticky events posted earlier, such as the shortage-success
        // event, as soon as the screen starts.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onStop() {
        // Unregistering here means non-sticky events posted while the screen is stopped are not
        // received.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Only TYPE_PRESCRIBE overrides the base name. Commonly used mode is checked before shortage
     * mode, and the plain prescribe mode falls through to "Page_Commonly_Used_Drug".
     */
    @Override
    public String getPageName() {
        if (activityType == TYPE_PRESCRIBE) {
            if (addCommonlyUsedMode) {//添加常用药
                return "Page_Add_Prescribe_Drug";
            } else if (shortageRegisterMode) {//缺药登记
                return "Page_Drug_Shortage_Register";
            }
            return "Page_Commonly_Used_Drug";
        }
        return super.getPageName();
    }
}
