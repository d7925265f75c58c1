/*
 * Screen for one live session's link-mic records. It reads the session ids from the launching
 * intent and asks a LiveConsultViewModel to load the diagnose list and the room preview. It then
 * subscribes observer objects to both results so they can fill the collapsing header and the
 * playback list. onCreate must bind views first, then set up the adapter and listeners, and only
 * then start loading and observing. The package-private fields, such as the ids, diagnoseInfoList
 * and playbackStatus, are read by the listener and observer classes it creates.
 */
package com.briretec.livestreamer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.live.base.res.R;
import com.briretec.client.livebase.bean.DiagnoseInfoD;
import com.briretec.client.livebase.util.BlurTransformation;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.livebase.util.StatusBarUtils;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.livestreamer.activity.adapter.LivePlaybackAdapter;
import com.briretec.livestreamer.bean.LiveRoomPreviewResponse;
import com.briretec.livestreamer.model.LiveConsultViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveLinkMicRecordersActivity extends AHBaseActivity {
    final String tag = "LiveLinkMicRecordersActivity";
    private ImageView backButton;
    AppBarLayout appBar;
    private Toolbar toolbar;
    private TextView titleView;
    TextView liveTitleView;
    TextView liveTimeView;
    TextView appointmentsView;
    TextView viewersView;
    private ImageView shareButton;
    private CollapsingToolbarLayout collapsingToolbar;
    RecyclerView playbackList;
    private ImageView userIconBlur;
    LinearLayout emptyView;
    private View playbackButton;
    private LivePlaybackAdapter playbackAdapter;
    LiveConsultViewModel viewModel;
    String bizType;
    String roomId;
    String doctorId;
    String hospitalId;
    String mediaId;
    String liveId;
    LiveRoomPreviewResponse previewResponse;
    List<DiagnoseInfoD> diagnoseInfoList;
    boolean isLoaded = false;
    /**
     * Starts empty. PlaybackItemListener opens playback only when this equals
     * AHLiveConstants.playbackStatus; otherwise a tap only shows a toast.
     */
    String playbackStatus = "";

    public LiveLinkMicRecordersActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.live_consult_layout_live_link_mic_recorders);
        StatusBarUtils.setTransparentStatusBar(this);
        // hideNotLoginView assigns every view field, including playbackList, so it must run before
        // any view is used below or those calls throw NullPointerException.
        this.hideNotLoginView();
        // getPlaybackAdapter creates the adapter only once, so this call and the next configure
        // the same instance the list shows.
        this.playbackList.setAdapter(this.getPlaybackAdapter());
        this.getPlaybackAdapter().setOnItemClickListener(new PlaybackItemListener(this));
        this.playbackList.setLayoutManager(new LinearLayoutManager(this));
        Intent intent = this.getIntent();
        // With no intent only a toast appears: the ids stay null, no click or scroll listeners are
        // attached and nothing is loaded.
        if (intent == null) {
            MessageUtils.showToast("intent is null");
        } else {
            this.liveId = intent.getStringExtra("liveId");
            this.doctorId = intent.getStringExtra("doctorId");
            this.hospitalId = intent.getStringExtra("hospitalId");
            this.roomId = intent.getStringExtra("roomId");
            this.bizType = intent.getStringExtra("bizType");
            this.mediaId = intent.getStringExtra("mediaId");
            // The click listeners are attached only after the intent extras are stored. A missing
            // extra leaves its field null, and that null is later copied as is into tracking maps
            // and the playback bundle.
            this.refreshLoginState();
            this.getViewModel().loadDiagnoseList(this.liveId);
            this.getViewModel().loadRoomPreview(this.liveId);
            // Loads start before observing. LiveData gives a new observer its latest value once
            // the activity is started, so a result that arrives first is still delivered.
            this.observeViewModel();
        }
    }

    /**
     * Looks up each view field from the layout. It then applies the non-collapsed toolbar style,
     * so the first frame shows a transparent toolbar with white title and icons.
     */
    private void hideNotLoginView() {
        this.playbackList = this.findViewById(R.id.rv_live_playback_list);
        this.appBar = this.findViewById(R.id.appbar);
        this.toolbar = this.findViewById(R.id.toolbar);
        this.titleView = this.findViewById(R.id.tv_title);
        this.liveTitleView = this.findViewById(R.id.tv_live_title);
        this.liveTimeView = this.findViewById(R.id.tv_live_time);
        this.appointmentsView = this.findViewById(R.id.tv_icon_appointments);
        this.viewersView = this.findViewById(R.id.tv_viewers);
        this.backButton = this.findViewById(R.id.iv_back);
        this.shareButton = this.findViewById(R.id.iv_share_content);
        this.collapsingToolbar = this.findViewById(R.id.toolbar_layout);
        this.userIconBlur = this.findViewById(R.id.iv_user_icon_blur);
        this.emptyView = this.findViewById(R.id.rl_empty_view);
        this.playbackButton = this.findViewById(R.id.bt_view_playback);
        this.applyToolbarStyle(false);
    }

    /**
     * Glide.with(this) ties the request to this activity's lifecycle. The downloaded image is
     * blurred through BlurTransformation before being placed in userIconBlur.
     */
    final void loadBlurredIcon(String url) {
        Glide.with(this).load(url).apply(RequestOptions.bitmapTransform(new BlurTransformation(this, 25, 3))).into(this.userIconBlur);
    }

    /**
     * Attaches the back, playback and share click listeners, a list scroll listener and an app-bar
     * offset listener. Each is constructed with this activity.
     */
    private void refreshLoginState() {
        this.backButton.setOnClickListener(new FinishClickListener(this));
        this.playbackButton.setOnClickListener(new PlaybackClickListener(this));
        this.shareButton.setOnClickListener(new ShareClickListener(this));
        this.playbackList.addOnScrollListener(new TitleScrollListener(this));
        this.appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
    }

    /**
     * true gives an opaque white status bar (-1 is the ARGB int for opaque white), a white toolbar
     * and dark title and icons. false gives a transparent status bar (0), a toolbar background
     * from the resource id below and white title and icons.
     */
    void applyToolbarStyle(boolean collapsed) {
        if (collapsed) {
            StatusBarUtils.setStatusBarColor2(this, -1);
            this.toolbar.setBackgroundColor(this.getColorCompat(R.color.ahui_color_white));
            this.titleView.setTextColor(this.getColorCompat(R.color.ah_color_black_60));
            this.backButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ah_live_consult_back_black));
            this.shareButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ah_live_consult_share_black));
        } else {
            StatusBarUtils.setStatusBarColor2(this, 0);
            this.toolbar.setBackgroundColor(this.getColorCompat(17170445));
            this.titleView.setTextColor(this.getColorCompat(R.color.ahui_color_white));
            this.backButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ah_live_consult_back_white));
            this.shareButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ah_live_consult_share_white));
        }

    }

    /**
     * Lazily created on the first call and reused afterwards, so every caller gets the adapter
     * that playbackList is showing.
     */
    final LivePlaybackAdapter getPlaybackAdapter() {
        if (this.playbackAdapter == null) {
            this.playbackAdapter = new LivePlaybackAdapter(this);
        }

        return this.playbackAdapter;
    }

    private void observeViewModel() {
        // The app bar's first child and its layout params, cast to AppBarLayout.LayoutParams, go
        // to DiagnoseListObserver with this activity. Passing this as the LifecycleOwner stops
        // delivery once the activity is destroyed.
        View header = this.appBar.getChildAt(0);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams)header.getLayoutParams();
        this.getViewModel().getDiagnoseList().observe(this, new DiagnoseListObserver(this, layoutParams, header));
        this.getViewModel().getPreviewResponse().observe(this, new PreviewInfoObserver(this));
    }

    private LiveConsultViewModel getViewModel() {
        if (this.viewModel == null) {
            // ViewModelProviders.of(this) scopes the model to this activity, so the same instance
            // survives configuration changes. The field only saves repeated lookups.
            this.viewModel = (LiveConsultViewModel) ViewModelProviders.of(this).get(LiveConsultViewModel.class);
        }

        return this.viewModel;
    }

    /**
     * ContextCompat.getColor resolves the resource against this activity's theme on newer
     * platforms.
     */
    private int getColorCompat(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void setActionBarViews(View... views) {
        super.setActionBarViews(views);
    }

    /**
     * Builds a new map on each call, so callers such as PlaybackItemListener can add keys without
     * affecting other calls. Missing ids go in as null values, which HashMap accepts.
     */
    public Map<String, String> showNotLoginView() {
        Map<String, String> params = new HashMap<>();
        params.put("doctor_id", this.doctorId);
        params.put("hospital_id", this.hospitalId);
        params.put("live_id", this.liveId);
        return params;
    }

    public Map<String, String> getPageUTParams() {
        Map<String, String> params = new HashMap<>();
        // The common tracker params are copied first, so the page-specific keys put after them
        // override any common keys with the same names.
        params.putAll(LiveTracker.getInstance().getCommonParams());
        params.put("ev_ct", "live");
        params.put("logkey", "live_details");
        params.put("doctor_id", this.doctorId);
        params.put("hospital_id", this.hospitalId);
        params.put("live_id", this.liveId);
        return params;
    }

    public String getPageName() {
        // getPageName and getPageSpmB both return the same value as the logkey in getPageUTParams.
        return "live_details";
    }

    public String getPageSpmB() {
        return "live_details";
    }
}
