/*
 * Shows the page for a live consult that has not started yet: a doctor card, a live-info card, a
 * footer row and, when interaction is allowed, the viewers' questions in one list. onCreate reads
 * the live id from the intent, lays out the title bar and a hidden waiting panel, wires the list
 * and its header, and then obtains two view models whose LiveData are observed through helper
 * classes that hold this page. Each onResume fetches the live detail again. The package-visible
 * methods such as handleLiveStatus, buildItems and buildQuestionItems let those helpers route a
 * detail to another page by status or turn it into list rows. The page also supplies tracking
 * properties and styles the title bar for transparent or white mode.
 */
package com.briretec.live.consult.activity.liveconsult;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briretec.PlayerPool;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.live.resources.R;
import com.briretec.client.livebase.bean.AHUrlBean;
import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.livebase.business.out.AHLivePlaybackOutdata;
import com.briretec.client.livebase.dialog.TwoButtonDialog;
import com.briretec.client.livebase.util.LiveJumpUtils;
import com.briretec.client.livebase.util.LiveRoleUtils;
import com.briretec.client.livebase.util.LiveUrlUtils;
import com.briretec.client.livebase.util.StatusBarUtils;
import com.briretec.client.livebase.viewmodel.AHLiveViewModel;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.service.spi.ConfigFlag;
import com.briretec.client.track.UserTrack;
import com.briretec.live.consult.activity.liveconsult.adapter.LiveNoticeAdapter;
import com.briretec.live.consult.activity.liveconsult.adapter.LiveStatusProvider;
import com.briretec.live.consult.activity.liveconsult.adapter.QuestionItem;
import com.briretec.live.consult.component.AHLiveWaitingBottomComponentC;
import com.briretec.live.consult.dialog.PublishQuestionDialog;
import com.briretec.live.consult.metting.bottom.fragment.LivePermissionDialogFragment;
import com.briretec.live.consult.model.LiveConsultViewModel;
import com.briretec.livestreamer.metting.bottom.BottomDialogManager;
import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.GlobalConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播预告页面
 */
@Route(path = "/live_consult_route/preview")
public class LivePreviewActivity extends AHBaseActivity {

    /**
     * Intent extra keys read in hideNotLoginView; another page must put the live id under this key
     * for the view models to load anything.
     */
    public static final String INTENT_LIVE_ID = "liveId";
    public static final String INTENT_IS_AUTO_REMIND = "autoRemind";

    public AHLiveViewModel liveViewModel;
    LiveConsultViewModel consultViewModel;
    /**
     * 直播ID
     */
    public String liveId;
    /**
     * Taken from the intent extra with default false when the key is absent.
     */
    public boolean autoRemind;
    /**
     * 直播详情
     */
    AHLiveDetailOutdata liveDetail;
    /**
     * 直播提问Adapter
     */
    private LiveNoticeAdapter noticeAdapter;

    /**
     * 标题栏
     */
    RelativeLayout titleBar;
    private ImageView backButton;
    private TextView titleView;
    private ImageView shareButton;

    /**
     * 提问列表头部
     */
    View questionHeader;

    private View emptyView;
    private View userQuestionTip;
    private View anonymousTitle;

    // 提问列表
    RecyclerView notifyList;
    private PublishQuestionDialog questionDialog;
    PopupWindow tipPopup;
    QuestionItem selectedItem;

    //等待提示文案
    TextView waitingTip;
    //等待底部面板
    AHLiveWaitingBottomComponentC waitingComponent;

    // 标记回到当前页面是否需要刷新
    boolean needsRefresh = false;

    //是否关闭问答交互
    boolean interactionDisabled = false;

    /**
     * The order matters: setContentView must come before any findViewById, and hideNotLoginView
     * must set liveId and notifyList before setupRecyclerView and initViewModels use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so showPermissionDialog can show
        // fragments only while this page lives.
        BottomDialogManager.getInstance().register(this);
        setContentView(R.layout.activity_live_consult_live_notice);
        this.setStatusBarTransparent(this);
        hideNotLoginView();
        setupRecyclerView(notifyList);
        initViewModels();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the tracking properties stored under this class name so they do not carry over to
        // later pages.
        UserTrack.removePageProperties(getClass().getName());
        BottomDialogManager.getInstance().unregister(this);
    }

    private void hideNotLoginView() {
        // Both extras are read before any view model call, since loadQuestions and fetchLiveDetail
        // use liveId.
        liveId = getIntent().getStringExtra(INTENT_LIVE_ID);
        autoRemind = getIntent().getBooleanExtra(INTENT_IS_AUTO_REMIND, false);
        notifyList = findViewById(R.id.rv_live_notify_list);
        titleView = findViewById(R.id.tv_title);

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        backButton = (ImageView) findViewById(R.id.iv_back);
        shareButton = (ImageView) findViewById(R.id.iv_share_content);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title);
        // The bar grows by the status bar height and gets that much top padding, so its icons sit
        // below the status bar the page draws under; e.g. a 132px bar with a 63px status bar
        // becomes 195px with 63px padding.
        ViewGroup.MarginLayoutParams titleMarginLayoutParams = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        titleMarginLayoutParams.height += statusBarHeight;
        titleBar.setPadding(0, statusBarHeight, 0 ,0);

        waitingTip = (TextView) findViewById(R.id.tv_waiting_tip);
        FrameLayout frameLayout = findViewById(R.id.wait_bottom_component_container);
        // The waiting panel is built with the same live id and starts hidden; only its container
        // comes from the layout.
        waitingComponent = new AHLiveWaitingBottomComponentC(this, liveId, null);
        waitingComponent.setVisibility(View.GONE);
        frameLayout.addView(waitingComponent);

        refreshLoginState();
    }

    /**
     * Reloads diagnoses once when the window regains focus after needsRefresh was set, then clears
     * the flag so later focus changes do not reload again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d(pageName, "onWindowFocusChanged: ");
        if (needsRefresh) {
            consultViewModel.loadDiagnoses(liveId);
            needsRefresh = false;
        }
    }

    /**
     * Each listener gets this page as an argument, which is how taps on the waiting tip, back and
     * share reach the page.
     */
    private void refreshLoginState() {
        waitingTip.setOnClickListener(new ShowPanelClickListener(this));
        backButton.setOnClickListener(new CloseClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
    }

    /**
     * doctorInfo must be non-null here. The liveId taken from the detail shadows the field, so
     * routing uses the server's id, not the one from the intent.
     */
    void handleLiveDetail(AHLiveDetailOutdata detailData) {
        String status = detailData.status;
        String roomId = detailData.roomId;
        String id = detailData.doctorInfo.doctorId;
        String hospitalId = detailData.doctorInfo.hospitalId;
        String liveId = detailData.liveId;
        String mediaId = detailData.playback;
        handleLiveStatus(status, roomId, id, liveId, mediaId, hospitalId, detailData);
    }


    /**
     * status must be non-null, since a switch on a null String throws. PLAYBACK and LIVING call
     * finish before opening the next route; the activity is still usable as a context until it is
     * really destroyed. EXPIRED and CANCELED only show a toast and keep the page open, and unknown
     * statuses do nothing.
     */
    void handleLiveStatus(String status, String roomId, String doctorId, String liveId, String mediaId, String hospitalId, AHLiveDetailOutdata detailOutData) {
        if (liveId == null) {
            return;
        }
        switch (status) {
            case "PLAYBACK":
                finish();
                Map<String, String> params = new HashMap<>();
                params.put("bizType", "advisory_live");
                params.put("roomId", roomId);
                params.put("liveId", liveId);
                params.put("mediaId", mediaId);
                params.put("doctorId", doctorId);
                params.put("hospitalId", hospitalId);
                params.put("source", "LivePreview");
                // definition and url are added only when a playback entry is found; otherwise the
                // playback page opens without them.
                AHLivePlaybackOutdata playbackUrl = LiveUrlUtils.findPlaybackUrl(detailOutData.playbackUrl.videoUrls);
                if (playbackUrl != null) {
                    params.put("definition", playbackUrl.definition);
                    params.put("url", playbackUrl.fileUrl);
                }
                AHRouter.open(this, "/live_consult_route/playback", params);
                break;
            case "LIVING":
                finish();
                Bundle bundle = new Bundle();
                // Starts from all of this page's intent extras, so anything the caller passed is
                // forwarded, and the keys set below overwrite same-named extras.
                bundle.putAll(this.getIntent().getExtras());
                bundle.putString("roomId", roomId);
                bundle.putString("liveId", liveId);
                bundle.putString("bizType", "advisory_live");
                bundle.putString("doctorId", doctorId);
                bundle.putString("hospitalId", hospitalId);
                bundle.putString("source", "LivePreview");
                AHUrlBean ahUrlBean = LiveUrlUtils.findRecommendUrl(detailOutData.bizType , detailOutData.liveUrl);
                if (ahUrlBean != null) {
                    bundle.putString("definition", ahUrlBean.definition);
                    bundle.putString("url", ahUrlBean.path);
                    bundle.putString("format", ahUrlBean.getFormat());
                    // Asks the player pool for a player for this stream path before the watching
                    // page opens.
                    PlayerPool.getInstance().getPlayer(ahUrlBean.path);
                }
                AHRouter.open(this, "/live_consult_route/watching", LiveJumpUtils.bundleToMap(bundle));
                break;
            case "ENDED":
                Map<String, String> map = new HashMap<>();
                map.put("liveId", liveId);
                // The application context is used because this activity finishes right after the
                // call.
                AHRouter.open(GlobalConfig.getApplication(), "/flutter/live/finish", map);
                finish();
                break;
            case "EXPIRED":
                showToast3("直播已结束");
                break;
            case "CANCELED":
                showToast3("直播已取消");
                break;
            default:
                break;
        }
    }

    /**
     * ViewModelProviders.of(this) returns the same instances for this activity, and each observer
     * is bound to its lifecycle, so callbacks stop once it is destroyed. The questions load uses
     * liveId, which must already be read from the intent.
     */
    private void initViewModels() {
        liveViewModel = ViewModelProviders.of(this).get(AHLiveViewModel.class);
        // 初始化会诊ViewModel
        consultViewModel = ViewModelProviders.of(this).get(LiveConsultViewModel.class);

        liveViewModel.getLiveDetail().observe(this, new LiveDetailObserver(this));

        consultViewModel.getQuestions().observe(this, new QuestionListObserver(this));

        consultViewModel = ViewModelProviders.of(this).get(LiveConsultViewModel.class);

        consultViewModel.getFollowed().observe(this, new FollowStateObserver(this));

        consultViewModel.getRemindSent().observe(this, new QuestionTypeToggleObserver(this));

        consultViewModel.getQuestionDeleted().observe(this, new RefreshObserver(this));

        consultViewModel.getFollowQuestion().observe(this, new FollowQuestionObserver(this));

        // 加载提问列表
        consultViewModel.loadQuestions(liveId);
        // The callback holds only a weak reference to the view model, and the status provider only
        // a weak reference to this page, so the adapter keeps neither reachable.
        getNoticeAdapter().setListener(new ConsultActionCallback(new WeakReference<>(consultViewModel), liveId));
        getNoticeAdapter().setStatusProvider(new NotificationChecker(new WeakReference<>(this)));
        // 设置提问界面状态
        getNoticeAdapter().setLiving(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, not only on create, so the status check and cards reflect the
        // server each time the page comes back.
        liveViewModel.fetchLiveDetail(liveId);
    }

    void setBackground(TextView textView, int resId) {
        textView.setBackgroundDrawable(getResources().getDrawable(resId));
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        // The header is inflated with the application context and no parent, so its layout params
        // come from wherever it is attached later.
        questionHeader = LayoutInflater.from(GlobalConfig.getApplication()).inflate(R.layout.ah_live_consult_live_question_item_title, null);
        emptyView = questionHeader.findViewById(R.id.empty_view);
        userQuestionTip = questionHeader.findViewById(R.id.user_question_tip);
        anonymousTitle = questionHeader.findViewById(R.id.bt_anonymous_questions_title);
        anonymousTitle.setOnClickListener(new ReloadClickListener(this));
        Button button = (Button) questionHeader.findViewById(R.id.anonymous_questions_empty);
        button.setOnClickListener(new RetryClickListener(this));

        FrameLayout frameLayout = findViewById(R.id.adsorbent_frame_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(GlobalConfig.getApplication());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(getNoticeAdapter());
        // A null item animator turns off RecyclerView change animations, so rows swap in place
        // when the list is rebuilt.
        recyclerView.setItemAnimator(null);
        // Two scroll listeners run on every scroll; the first also gets the frame layout that sits
        // over the list.
        recyclerView.addOnScrollListener(new PreviewAdsorbentListener(this, frameLayout));
        recyclerView.addOnScrollListener(new ScrollVisibilityListener(this));

        getNoticeAdapter().setOnItemLongClickListener(new QuestionItemBinder(this));
    }

    /**
     * Tracks the delete tap before asking; the chosen item goes to the dialog callback, so nothing
     * is deleted until the user confirms.
     */
    void confirmDeleteQuestion(QuestionItem questionItem) {
        UserTrack.trackEvent("alihospital_app.prenotice.live_info.deleteask", "live", getPageProperties());
        TwoButtonDialog dialog = new TwoButtonDialog(this.getActivity())
                .setTitle("确定要删除此条提问吗？").setButtonTexts("取消", "确定");
        dialog.setListener(new QuestionDeleteCallback(this, questionItem));
        dialog.show();
    }


    /**
     * The popup is built once from the first contentView and reused, so later calls ignore the
     * contentView argument and only re-position. Example: anchor 200x60 and content 120x40 give
     * xoff = 100 - 60 = 40 and yoff = -60 - 40 = -100, which centers the popup over the anchor and
     * lifts it from below the anchor to directly above it.
     */
    void showPopup(View contentView, View anchorView) {
        if (tipPopup == null) {
            tipPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            // A background drawable is set so that outside touches can dismiss the popup; color 0
            // makes it transparent.
            tipPopup.setBackgroundDrawable(new ColorDrawable(0));
            tipPopup.setOutsideTouchable(true);
            tipPopup.setTouchable(true);
            // Measured once here so getMeasuredWidth and getMeasuredHeight are ready for the
            // offsets below.
            contentView.measure(toMeasureSpec(tipPopup.getWidth()), toMeasureSpec(tipPopup.getHeight()));
        }

        int anchorWidth = anchorView.getWidth();
        int anchorHeight = anchorView.getHeight();
        int xoff = anchorWidth / 2 - tipPopup.getContentView().getMeasuredWidth() / 2;
        int yoff = -anchorHeight - tipPopup.getContentView().getMeasuredHeight();
        tipPopup.showAsDropDown(anchorView, xoff, yoff);
    }

    /**
     * WRAP_CONTENT (-2) maps to UNSPECIFIED so the content measures at its natural size; any other
     * length is taken as an exact size.
     */
    private static int toMeasureSpec(int length) {
        int flag = -2 == length ?
                View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(length),
                flag);
    }

    final void trackAskClick() {
        UserTrack.trackEvent("alihospital_app.prenotice.live_info.ask", "live", getPageProperties());
    }

    @Override
    public Map<String, String> getPageUTParams() {
        return getPageProperties();
    }

    /**
     * A new map is built each call. doctor_id is added only once liveDetail and its doctor info
     * are non-null; the user and live ids are always added, even if null.
     */
    public Map<String, String> getPageProperties() {
        Map<String, String> params = new HashMap<>();
        if (liveDetail != null && liveDetail.doctorInfo != null) {
            params.put("doctor_id", liveDetail.doctorInfo.doctorId);
        }
        params.put("user_id", AppInfoHelper.getUserId());
        params.put("live_id", liveId);
        return params;
    }

    @Override
    public String getspm() {
        return UserTrack.appTag + ".prenotice.0.0";
    }

    /**
     * When the config flag is on, the question dialog opens; otherwise the page is handed to a new
     * LivePreviewCallback.
     */
    final void onAskClick() {
        if (ServiceRegistry.getInstance().get(ConfigFlag.class).isEnabled()) {
            showQuestionDialog();
            return;
        }
        ServiceRegistry.getInstance().get(ConfigFlag.class);
        new LivePreviewCallback(this);
    }

    /**
     * The dialog is created once and reused, so the live id and submit listener are bound at the
     * first call.
     */
    private void showQuestionDialog() {
        if (questionDialog == null) {
            questionDialog = new PublishQuestionDialog(this);
            questionDialog.setLiveId(liveId);
            questionDialog.setSubmitListener(new DialogConfirmCallback(this));
        }
        questionDialog.show();
    }

    private void showToast3(String content) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show();
    }

    /**
     * Rows always start in the order doctor card, live info, footer; question rows follow only
     * when interaction is allowed. When it is not, the question header is hidden and the empty
     * state is left unchanged.
     */
    List<QuestionItem> buildItems(AHLiveDetailOutdata detailOutData) {
        List<QuestionItem> items = new ArrayList<>();
        items.add(createDoctorItem(detailOutData));
        items.add(createLiveInfoItem(detailOutData));
        items.add(createFooterItem());

        if (isInteractionDisabled(detailOutData)) {
            questionHeader.setVisibility(View.GONE);
        } else {
            List<QuestionItem> questionList = buildQuestionList(detailOutData);
            items.addAll(questionList);
            updateEmptyState(questionList);
        }

        return items;
    }

    /**
     * 标记是否关闭互动
     */
    private boolean isInteractionDisabled(AHLiveDetailOutdata detailOutData) {
        // Interaction counts as disabled only when the whole chain exists and allowInteraction is
        // false; a null detail, extensions or proto means enabled. The result is also kept in
        // interactionDisabled.
        if (detailOutData != null
                && detailOutData.extensions != null
                && detailOutData.extensions.proto != null
                && !detailOutData.extensions.proto.allowInteraction) {
            interactionDisabled = true;
        } else {
            interactionDisabled = false;
        }
        return interactionDisabled;
    }

    /**
     * INVISIBLE keeps the title and tip's space in the header when the list is empty, while the
     * empty view is fully removed with GONE when questions exist.
     */
    private void updateEmptyState(List<QuestionItem> questionList) {
        if (questionList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            anonymousTitle.setVisibility(View.VISIBLE);
            userQuestionTip.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            anonymousTitle.setVisibility(View.INVISIBLE);
            userQuestionTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds question rows from a bare list and updates the header's empty state as a side effect;
     * a null list gives an empty result and shows the empty view.
     */
    List<QuestionItem> buildQuestionItems(List<AHLiveDetailOutdata.Extensions.Question> question) {
        List<QuestionItem> items = createQuestionItems(question);
        List<QuestionItem> result = new ArrayList<>(items);
        updateEmptyState(items);

        return result;
    }

    /**
     * Row kinds are told apart by view type: 2004 doctor card, 2001 live info, 2003 footer, 2002
     * question, as set by the builders below.
     */
    private QuestionItem createFooterItem() {
        QuestionItem item = new QuestionItem();
        item.setViewType(2003);
        return item;
    }

    private QuestionItem createLiveInfoItem(AHLiveDetailOutdata detailOutData) {
        QuestionItem item = new QuestionItem();
        item.liveInfo = buildLiveInfo(detailOutData);
        item.setViewType(2001);
        return item;
    }

    private QuestionItem createDoctorItem(AHLiveDetailOutdata detailOutData) {
        QuestionItem item = new QuestionItem();
        item.doctorInfo = buildDoctorInfo(detailOutData);
        item.setViewType(2004);
        return item;
    }

    /**
     * Returns an empty list, not null, when any link to the questions is missing, so
     * updateEmptyState can always take its size.
     */
    private List<QuestionItem> buildQuestionList(AHLiveDetailOutdata detailOutData) {
        List<QuestionItem> items = new ArrayList<>();
        if (detailOutData == null
                || detailOutData.extensions == null
                || detailOutData.extensions.questions == null) {
            return items;
        }

        for (AHLiveDetailOutdata.Extensions.Question question : detailOutData.extensions.questions) {
            QuestionItem item = new QuestionItem();
            item.viewType = 2002;
            item.question = question;
            items.add(item);
        }
        return items;
    }

    private List<QuestionItem> createQuestionItems(List<AHLiveDetailOutdata.Extensions.Question> questions) {
        List<QuestionItem> items = new ArrayList<>();
        if (questions == null) {
            return items;
        }

        for (AHLiveDetailOutdata.Extensions.Question question : questions) {
            QuestionItem item = new QuestionItem();
            item.viewType = 2002;
            item.question = question;
            items.add(item);
        }
        return items;
    }

    /**
     * reminded is true only for the text "true" in any case; null or other text gives false.
     * knowledgePoints must be non-null, since the ArrayList copy constructor rejects null, and the
     * copy keeps later changes to the detail out of the row.
     */
    private QuestionItem.LiveInfo buildLiveInfo(AHLiveDetailOutdata detailOutData) {
        QuestionItem.LiveInfo liveInfoItem = new QuestionItem.LiveInfo();
        liveInfoItem.startTime = detailOutData.beginTime;
        liveInfoItem.reminded = Boolean.parseBoolean(detailOutData.reminded);
        liveInfoItem.knowledgePoints = detailOutData.knowledgePoints;
        liveInfoItem.knowledgePoints = new ArrayList<>(detailOutData.knowledgePoints);
        liveInfoItem.content = detailOutData.subject;
        return liveInfoItem;
    }

    /**
     * doctorInfo must be non-null. Tags are copied, or set to an empty list when absent, so the
     * row's tags are never null.
     */
    private QuestionItem.DoctorInfo buildDoctorInfo(AHLiveDetailOutdata detailOutData) {
        QuestionItem.DoctorInfo doctorItem = new QuestionItem.DoctorInfo();
        doctorItem.liveTitle = detailOutData.subject;
        doctorItem.blurImageUrl = detailOutData.coverUrl;
        doctorItem.followed = detailOutData.hasFollowedDoctor;
        doctorItem.doctorId = detailOutData.doctorInfo.doctorId;
        doctorItem.departId = detailOutData.doctorInfo.departId;
        doctorItem.headUrl = detailOutData.doctorInfo.doctorPic;
        doctorItem.doctorName = detailOutData.doctorInfo.doctorName;
        doctorItem.jobTitle = detailOutData.doctorInfo.doctorTitle;
        doctorItem.departName = detailOutData.doctorInfo.departName;
        doctorItem.hospitalLevel = detailOutData.doctorInfo.hospitalLevelTitle;
        doctorItem.hospitalName = detailOutData.doctorInfo.hospitalName;
        if (detailOutData.doctorTags != null) {
            doctorItem.tags = new ArrayList<>(detailOutData.doctorTags);
        } else {
            doctorItem.tags = new ArrayList<>();
        }
        return doctorItem;
    }

    /**
     * Built lazily on first use, from setupRecyclerView or initViewModels, and then shared; role 1
     * yields true, and that one flag is passed for both boolean parameters.
     */
    final LiveNoticeAdapter getNoticeAdapter() {
        if (noticeAdapter == null) {
            boolean isAssistant = LiveRoleUtils.getRole() == 1 ? true : false;
            noticeAdapter = new LiveNoticeAdapter(this, new QuestionViewTypeProvider(this), isAssistant, isAssistant);
        }
        return noticeAdapter;
    }

    /**
     * On API 21 and up the window draws its own bar background with a transparent color; on API 19
     * to 20 it falls back to a translucent status bar. Any exception is printed and ignored.
     */
    public void setStatusBarTransparent(Activity mainActivity) {
        try {
            //5.0及以上修改状态栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = mainActivity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                //设置颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Window window = mainActivity.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
            // This call uses this activity's own window rather than the parameter's, and replaces
            // the earlier visibility flags; the light status bar flag asks for dark icons, which
            // takes effect from API 23.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * White mode gives a white status bar and title bar with dark text and icons; otherwise both
     * are transparent with white text and icons, for content behind the bar.
     */
    void updateTitleStyle(boolean isWhite) {
        if (isWhite) {
            StatusBarUtils.setStatusBarColor2(this, Color.WHITE);
            titleBar.setBackgroundColor(resolveColor(R.color.ahui_color_white));
            titleView.setTextColor(resolveColor(R.color.ah_color_black_60));
            backButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ah_live_consult_back_black));
            shareButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ah_live_consult_share_black));
        } else {
            StatusBarUtils.setStatusBarColor2(this, Color.TRANSPARENT);
            titleView.setTextColor(resolveColor(R.color.ahui_color_white));
            titleBar.setBackgroundColor(resolveColor(android.R.color.transparent));
            backButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ah_live_consult_back_white));
            shareButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ah_live_consult_share_white));
        }
    }

    private int resolveColor(int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    /**
     * isLive returns true only when notifications are enabled for the app. If they are off it
     * shows the permission sheet and returns false, and it also returns false once the page has
     * been collected.
     */
    static class NotificationChecker implements LiveStatusProvider {
        WeakReference<LivePreviewActivity> activityRef;

        public NotificationChecker(WeakReference<LivePreviewActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public boolean isLive() {
            LivePreviewActivity page = activityRef.get();
            if (page != null) {
                boolean enabled = NotificationManagerCompat.from(page).areNotificationsEnabled();
                if (enabled) {
                    return true;
                }
                page.showPermissionDialog();
            }
            return false;
        }
    }

    private void showPermissionDialog() {
        BottomDialogManager.getInstance().show(LivePermissionDialogFragment.newInstance());
    }

    @Override
    public String getEvct() {
        return "live";
    }

    @Override
    public String getPageName() {
        return "prenotice";
    }

    @Override
    public String getPageSpmB() {
        return "prenotice";
    }

    @Override
    public boolean isExposureEnabled() {
        return true;
    }

}
