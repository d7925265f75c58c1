/*
 * A bottom dialog that shows viewers the live room's questions. initViews finds the list, gets the
 * activity-scoped LiveConsultViewModel, builds the adapter and a fixed title header, then
 * registers the observers and requests page 1. The small observer and listener classes in this
 * package call back into this fragment's package-private fields and methods. Question lists from
 * the view model replace or extend the adapter's items depending on the page counter, and
 * scrolling to the end calls loadNextPage. liveId, liveTitle and doctorId must be set through
 * newInstance before the view is created.
 */
package com.briretec.live.consult.questions;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.track.UserTrack;
import com.briretec.client.live.res.R;
import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.livebase.dialog.LiveBaseDialogFragment;
import com.briretec.client.livebase.dialog.TwoButtonDialog;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.service.spi.ConfigFlag;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.view.recyclerview.AHLoadMoreRecyclerView;
import com.briretec.live.consult.activity.liveconsult.ConsultActionCallback;
import com.briretec.live.consult.activity.liveconsult.adapter.LiveNoticeAdapter;
import com.briretec.live.consult.activity.liveconsult.adapter.QuestionItem;
import com.briretec.live.consult.dialog.PublishQuestionDialog;
import com.briretec.live.consult.model.LiveConsultViewModel;
import com.taobao.selvodor.GlobalConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatcherQuestionListFragment extends LiveBaseDialogFragment {


    private static final String TAG = WatcherQuestionListFragment.class.getName();

    /**
     * Set only by newInstance and not stored in the fragment arguments, so they hold values only
     * on an instance built through that factory.
     */
    String liveId;
    String liveTitle;
    String doctorId;

    /**
     * Package-private so the observer classes can drive the list directly.
     */
    AHLoadMoreRecyclerView recyclerView;
    LiveConsultViewModel viewModel;

    /**
     * Inflated in setupRecyclerView; the three views below it are looked up inside it and toggled
     * by updateEmptyState.
     */
    private View titleView;
    private View emptyView;
    private View userQuestionTip;
    private View anonymousTitle;

    private LiveNoticeAdapter adapter;


    QuestionItem selectedItem;
    /**
     * Created on the first showPopup and reused afterwards, so later calls keep the first menu
     * view.
     */
    PopupWindow popupWindow;

    /**
     * Built lazily in showAnonymousDialog and reused, keeping the live id and listener from its
     * creation.
     */
    private PublishQuestionDialog anonymousDialog;

    public static WatcherQuestionListFragment newInstance(String liveId, String liveTitle, String doctorId) {
        WatcherQuestionListFragment fragment = new WatcherQuestionListFragment();
        fragment.liveId = liveId;
        fragment.liveTitle = liveTitle;
        fragment.doctorId = doctorId;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_consult_fragment_question_list_c;
    }

    @Override
    public void initViews(View view) {
        // 观众提问曝光
        UserTrack.trackCustomExposure("alihospital_app.living.ask_info.0", "live", buildTrackParams());

        recyclerView = view.findViewById(R.id.ah_live_rv_question_list);
        // Load more starts off and turns on only when LoadMoreObserver receives true from
        // joinEnabled.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setOnLoadListener(this::requestNextPage);

        // Scoped to the activity, so this fragment and QuestionFloatController share one view
        // model and its live data.
        viewModel = ViewModelProviders.of(getActivity()).get(LiveConsultViewModel.class);

        // The view model must already be set here, because the adapter's action callback wraps it.
        // observeViewModel comes last, so the adapter and header exist before any list arrives.
        setupRecyclerView(recyclerView, view);
        observeViewModel();
    }

    /**
     * Called by the list when the user scrolls to the end while load more is enabled.
     */
    private void requestNextPage() {
        viewModel.loadNextPage(liveId);
    }

    private void observeViewModel() {
        // Each observer uses this fragment as lifecycle owner, so it receives values only while
        // the fragment is at least started and is dropped when it is destroyed.
        viewModel.joinEnabled.observe(this, new LoadMoreObserver(this));

        viewModel.getQuestions().observe(this, new QuestionListObserver(this));
        viewModel.getFollowed().observe(this, new FollowedDoctorObserver(this));
        viewModel.getRemindSent().observe(this, new QuestionTypeObserver(this));

        viewModel.getQuestionDeleted().observe(this, new ReloadObserver(this));

        viewModel.getFollowQuestion().observe(this, new QuestionFollowObserver(this));

        // 直播界面关联第一页问题
        viewModel.loadQuestionPage(liveId, 1);
    }

    /**
     * The title header is inflated with the application context and no parent, then added to the
     * adsorbent frame layout outside the list, so it stays fixed while rows scroll.
     */
    private void setupRecyclerView(RecyclerView recyclerView, View view) {
        Context context = GlobalConfig.getApplication();
        titleView = LayoutInflater.from(context).inflate(R.layout.ah_live_consult_live_question_item_title, null);
        emptyView = titleView.findViewById(R.id.empty_view);
        userQuestionTip = titleView.findViewById(R.id.user_question_tip);
        anonymousTitle = titleView.findViewById(R.id.bt_anonymous_questions_title);

        anonymousTitle.setOnClickListener(new ReloadClickListener(this));
        Button anonymousEmpty = titleView.findViewById(R.id.anonymous_questions_empty);
        // The header's empty-state button and the anonymous title each get their own click
        // listener.
        anonymousEmpty.setOnClickListener(new RetryClickListener(this));

        FrameLayout layout = view.findViewById(R.id.adsorbent_frame_layout);
        layout.addView(titleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(getAdapter());
        // With item animations off, replacing the whole item list on page 1 redraws without
        // animating each change.
        recyclerView.setItemAnimator(null);

        getAdapter().setOnItemLongClickListener(new QuestionItemLongClickListener(this));

        // The callback holds the view model through a weak reference and takes liveId as it is at
        // this moment.
        getAdapter().setListener(new ConsultActionCallback(new WeakReference<>(viewModel),liveId));
        getAdapter().setParams(buildTrackParams());
        getAdapter().setLiving(true);
    }

    /**
     * Logs the delete event and shows a two-button dialog; only confirming reaches deleteQuestion
     * through DeleteQuestionDialogListener.
     */
    void confirmDelete(QuestionItem item) {
        UserTrack.trackEvent("alihospital_app.living.ask_info.deleteask", "live", buildTrackParams());

        TwoButtonDialog dialog = new TwoButtonDialog(getActivity())
                .setTitle("确定要删除此条提问吗？")
                .setButtonTexts("取消", "确定");
        dialog.setListener(new DeleteQuestionDialogListener(this, item));
        dialog.show();
    }

    /**
     * The popup is built and measured only on the first call. The offsets center it over the
     * anchor and lift it above it. For an anchor 200 wide and 80 high with 120x60 content, x = 100
     * - 60 = 40 and y = -80 - 60 = -140. showAsDropDown measures from the anchor's bottom edge, so
     * the popup ends up just above the anchor.
     */
    void showPopup(View menuView, View anchor) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(menuView, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            // A transparent background together with setOutsideTouchable lets a touch outside
            // close the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);

            // Measured before the first show so that the measured width and height exist for the
            // offset math below.
            menuView.measure(toMeasureSpec(popupWindow.getWidth()), toMeasureSpec(popupWindow.getHeight()));
        }

        int bh = anchor.getWidth();
        int bw = anchor.getHeight();

        int x = (bh / 2) - (popupWindow.getContentView().getMeasuredWidth() / 2);
        int y = -bw - popupWindow.getContentView().getMeasuredHeight();
        popupWindow.showAsDropDown(anchor, x, y);
    }

    /**
     * WRAP_CONTENT maps to an UNSPECIFIED spec, where the size part is not used as a limit; any
     * other value becomes an EXACTLY spec of that many pixels.
     */
    private static int toMeasureSpec(int value) {
        int mode = value == LinearLayout.LayoutParams.WRAP_CONTENT ?
                View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(value), mode);
    }

    final void trackAskClick() {
        // 提问按钮打点
        UserTrack.trackEvent("alihospital_app.living.ask_info.ask", "live", buildTrackParams());
    }

    /**
     * Built fresh on each call, so the ids reflect the current field values; doctorId and liveId
     * are null on an instance not made through newInstance.
     */
    private Map<String, String> buildTrackParams() {
        Map<String, String> params = new HashMap<>();
        params.put("doctor_id", doctorId);
        params.put("user_id", AppInfoHelper.getAppKey());
        params.put("live_id", liveId);
        return params;
    }

    /**
     * Shows the anonymous question dialog only when the ConfigFlag service reports enabled.
     */
    final void onAskButtonClick() {
        ConfigFlag config = ServiceRegistry.getInstance().get(ConfigFlag.class);
        if (config.isEnabled()) {
            showAnonymousDialog();
        } else {
            ServiceRegistry.getInstance().get(ConfigFlag.class);
            new LoginRequestCallback(this);
        }
    }

    /**
     * The live id and submit listener are applied only when the dialog is first created, so
     * reopening it keeps them.
     */
    private void showAnonymousDialog() {
        if (anonymousDialog == null) {
            anonymousDialog = new PublishQuestionDialog(getContext());
            anonymousDialog.setLiveId(liveId);
            anonymousDialog.setCustomMsgMode(true);
            anonymousDialog.setSubmitListener(new RefreshDialogListener(this));
        }
        anonymousDialog.show();
    }

    /**
     * INVISIBLE rather than GONE keeps the title and tip taking up space, so the header height
     * stays the same when the list becomes empty.
     */
    private void updateEmptyState(List<QuestionItem> items) {
        if (items.size() > 0) {
            // hide empty view
            emptyView.setVisibility(View.GONE);
            anonymousTitle.setVisibility(View.VISIBLE);
            userQuestionTip.setVisibility(View.VISIBLE);
        } else {
            // show empty view
            emptyView.setVisibility(View.VISIBLE);
            anonymousTitle.setVisibility(View.INVISIBLE);
            userQuestionTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Used by QuestionListObserver only for page 1, where the empty state must follow the full
     * list.
     */
    final List<QuestionItem> buildQuestionItems(List<AHLiveDetailOutdata.Extensions.Question> questions) {
        List<QuestionItem> items = convertQuestions(questions);

        updateEmptyState(items);

        return items;
    }

    /**
     * A null list gives an empty result. Each question becomes one item of type 2002, which
     * NoticeItemTypeResolver maps to the question row layout.
     */
    final List<QuestionItem> convertQuestions(List<AHLiveDetailOutdata.Extensions.Question> questions) {
        List<QuestionItem> items = new ArrayList<>();

        if (questions != null) {
            for (AHLiveDetailOutdata.Extensions.Question question : questions) {
                QuestionItem item = new QuestionItem();
                item.viewType = 2002;
                item.question = question;
                items.add(item);
            }
        }

        return items;
    }

    /**
     * Created lazily with the application context; setupRecyclerView and the observers all go
     * through here, so they share one adapter.
     */
    final LiveNoticeAdapter getAdapter() {
        if (adapter == null) {
            Context context = GlobalConfig.getApplication();
            adapter = new LiveNoticeAdapter(context, new NoticeItemTypeResolver(this));
        }
        return adapter;
    }


    /**
     * Height bounds are fractions of the screen height, truncated by the cast; for example, a 2000
     * px screen gives a maximum of 1220 and, below, a minimum of 700.
     */
    @Override
    protected int getMaxHeight() {
        return (int) (DensityUtil.getDisplayMetrics().heightPixels * 0.61);
    }

    @Override
    protected int getMinHeight() {
        return (int) (DensityUtil.getDisplayMetrics().heightPixels * 0.35);
    }


    @Override
    protected int getBackgroundRes() {
        return R.drawable.live_consult_bottom_dialog_white_header;
    }

    @Override
    public void onDialogDismissed() {

    }

    @Override
    public void cancel() {

    }
}
