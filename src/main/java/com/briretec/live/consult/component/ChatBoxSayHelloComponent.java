/*
 * Shows a strip of suggested greeting phrases above the chat box. The phrases come from the live
 * info's "liveGuideText" extra, parsed as a JSON array of strings. onLiveInfo records ids for
 * tracking. showPhrases checks a per-live SharedPreferences flag and the market-link state, fills
 * the adapter and posts an input-box hint. A 200 ms delayed showView then slides the strip in and
 * queues a fade-out 10 s later. getView must run before phrases arrive, because it creates
 * contentView and recyclerView.
 */
package com.briretec.live.consult.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.mobile.dipei.util.SharedPreferencesUtils;
import com.alibaba.fastjson.JSON;
import com.briretec.client.live.res.R;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.component.BaseLiveComponent;
import com.briretec.client.livebase.event.AHLiveUiChangeEvent;
import com.briretec.client.livebase.event.UiChangeEnum;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.adapter.AHBaseAdapter;
import com.briretec.live.scene.LiveRoomManager;
import com.briretec.player.util.ActivityResolver;
import com.briretec.client.uitils.DensityUtils;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.List;

public class ChatBoxSayHelloComponent extends BaseLiveComponent {
    /**
     * Bound to the constructing thread's looper; it carries the delayed show and hide steps that
     * release and resetState cancel.
     */
    private Handler handler = new Handler();
    private Context context;

    private View contentView;
    private RecyclerView recyclerView;
    private SayHelloAdapter adapter;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;

    private String liveId;
    private HashMap<String, String> trackParams = new HashMap<>();
    /**
     * Cleared at the start of each showView. While it is false, phrase clicks are tracked but not
     * passed to the listener.
     */
    boolean clickable = false;
    /**
     * Set by the first hide that starts the fade; nothing here resets it, so the strip is hidden
     * at most once per instance.
     */
    private boolean dismissed = false;
    private boolean marketLinkShowing = false;

    public ChatBoxSayHelloComponent(@NonNull FragmentActivity homeActivity) {
        super(homeActivity);
        context = homeActivity;
    }

    @Override
    public View getView() {
        // Inflated on the first call only; it starts GONE so nothing shows until showView.
        if (contentView == null) {
            contentView = View.inflate(context, R.layout.ah_live_component_say_hello, null);
            recyclerView = contentView.findViewById(R.id.rvList);
            recyclerView.setLayoutManager(new NoHorizontalScrollLayoutManager(this, context, RecyclerView.HORIZONTAL, false));
            recyclerView.addItemDecoration(new SpacesItemDecoration(ActivityResolver.dpToPx(8f)));

            contentView.setVisibility(View.GONE);
        }
        return contentView;
    }

    @Override
    public void release() {
        super.release();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLiveInfo(AHLiveInfo liveInfo) {
        // Without fixed properties, liveId keeps its previous value, which may be null;
        // showPhrases builds its preference key from it.
        if (liveInfo.liveFixedProperties != null) {
            liveId = liveInfo.liveFixedProperties.liveId;
            String doctorId = liveInfo.getExtraInfo("doctorId");
            trackParams.put("doctor_id", doctorId);
            trackParams.put("live_id", liveId);
            LogFacade.warn("sayHello", "liveId = " + liveId + ", doctorId = " + doctorId);
        }

        String str = liveInfo.getExtraInfo("liveGuideText");
        if (str == null) {
            return;
        }
        // Example: ["Hello","Thanks"] gives two phrases. An empty array or a null result ends here
        // without showing anything.
        List<String> phrases = JSON.parseArray(str, String.class);
        if (phrases == null || phrases.size() == 0) {
            return;
        }
        showPhrases(phrases);
    }

    private void showPhrases(List<String> phrases) {
        // One display per live id. The flag is stored before the market-link check, so phrases
        // suppressed by a showing market link still count as shown.
        Boolean hadShow = (Boolean) SharedPreferencesUtils.getParam(GlobalConfig.getApplication(), "sp_key_say_hello_" + liveId, false);
        if (hadShow) {
            LogFacade.warn("SayHello", "had show, do not show again.");
            return;
        } else {
            SharedPreferencesUtils.setParam(GlobalConfig.getApplication(), "sp_key_say_hello_" + liveId, true);
        }

        if (marketLinkShowing) {
            return;
        }

        // 曝光
        for (int i = 0; i < phrases.size(); i++) {
            trackParams.put("hposition", String.valueOf(i + 1));
            trackParams.put("words", phrases.get(i));
            LiveTracker.sendCustomEvent("alihospital_app.living.sayhello.0", trackParams, false);
        }
        if (adapter == null) {
            adapter = new SayHelloAdapter(phrases);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems(phrases);
        }
        // hide clears this hint by posting null for the same key.
        LiveRoomManager.getInstance().postUiChange(UiChangeEnum.input_box.name(), "打个招呼吧👆🏻");

        scheduleAutoHide();
    }

    private void scheduleAutoHide() {
        // Only delays showView by 200 ms; showView itself queues the auto hide.
        handler.postDelayed(() -> showView(), 200);
    }


    private void showView() {
        clickable = false;
        if (showAnimator == null) {
            // Built once and reused. translationX runs from the full screen width to 0 over 400
            // ms, so the strip slides in from the right edge; the width is read only when the
            // animator is first built.
            showAnimator = ValueAnimator.ofInt(DensityUtils.getScreenWidth(context), 0);
            showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            showAnimator.setDuration(400);
            showAnimator.addUpdateListener(animation -> onShowAnimationUpdate(animation));
            showAnimator.addListener(new OwnerReadyAnimatorListener(this));
        }
        showAnimator.start();

        contentView.setVisibility(View.VISIBLE);
        // Fades out 10 s after each show unless a click or a market-link event hides it earlier.
        handler.postDelayed(() -> autoHide(), 10000);
    }

    private void onShowAnimationUpdate(ValueAnimator animation) {
        int translateX = (int) animation.getAnimatedValue();
        contentView.setTranslationX(translateX);
    }


    private void autoHide() {
        hide(true);
    }

    /**
     * underhand is not read. The order is: clear the input-box hint, cancel a running slide-in so
     * it does not fight the fade, then fade alpha from 1 to 0 over 200 ms. After the first fade
     * starts, later calls stop at the dismissed check.
     */
    public void hide(boolean underhand) {
        if (dismissed) {
            return;
        }
        LiveRoomManager.getInstance().postUiChange(UiChangeEnum.input_box.name(), null);

        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }

        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }

        if (hideAnimator == null) {
            hideAnimator = ValueAnimator.ofFloat(1.0f, 0f);
            hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            hideAnimator.setDuration(200);
            hideAnimator.addUpdateListener(animation -> {
                onHideAnimationUpdate(animation);
            });
            hideAnimator.addListener(new OwnerRefreshAnimatorListener(this));
        }
        dismissed = true;
        hideAnimator.start();
    }


    private void onHideAnimationUpdate(ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        contentView.setAlpha(alpha);
    }

    /**
     * Cancels every pending show and hide step before unregistering from the scene.
     */
    final void resetState() {
        handler.removeCallbacksAndMessages(null);
        unregisterScene();
    }

    private OnSayHelloClickListener clickListener;

    public void setOnSayHelloClickListener(OnSayHelloClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnSayHelloClickListener {
        void onSayHelloClick(int index, String phrase);
    }

    private class SayHelloAdapter extends AHBaseAdapter<String> {

        public SayHelloAdapter(List<String> items) {
            super(items);
        }

        @Override
        protected AHBaseViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
            // Rows are built in code as single-line, centred 14 sp text, 81 dp wide. The id
            // R.id.text lets onBindItem find the TextView through the holder.
            TextView textView = new TextView(context);
            textView.setBackgroundResource(R.drawable.ah_live_shape_bg_white_90);
            textView.setTextSize(14);
            textView.setLines(1);
            int paddingH = ActivityResolver.dpToPx(12f);
            int paddingV = ActivityResolver.dpToPx(10f);
            textView.setPadding(paddingH, paddingV, paddingH, paddingV);
            textView.setId(R.id.text);
            textView.setGravity(Gravity.CENTER);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ActivityResolver.dpToPx(81), ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            return new AHBaseViewHolder(textView);
        }

        @Override
        protected void onBindItem(@NonNull AHBaseViewHolder holder, int position, @NonNull String phrase) {
            TextView textView = (TextView) holder.getView(R.id.text);
            textView.setText(phrase);
            // The lambda captures position and phrase at bind time; a rebind replaces it.
            textView.setOnClickListener((view) -> onPhraseClick(position, phrase, view));
        }

        private void onPhraseClick(int position, String phrase, View view) {
            // The click is always tracked. It reaches the listener and hides the strip only when a
            // listener is set and clickable is true.
            trackParams.put("hposition", String.valueOf(position + 1));
            trackParams.put("words", phrase);
            LiveTracker.sendPageEvent("alihospital_app.living.sayhello.sayhello_clk", trackParams, false);

            if (clickListener != null && clickable) {
                clickListener.onSayHelloClick(position, phrase);
                hide(true);
            }
        }

    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacesItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Only the right edge gets spacing, so every item, the last included, is followed by
            // the gap.
            outRect.right = spacing;
        }
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    /**
     * Empty names are ignored. A market_link event with value "show" sets the flag and hides the
     * strip. Any other named event clears the flag, so it reflects only the latest event.
     */
    public void onEventMainThread(AHLiveUiChangeEvent event) {
        if (TextUtils.isEmpty(event.name)) {
            return;
        }
        if (UiChangeEnum.market_link.name().equals(event.name) && "show".equals(event.value)) {
            marketLinkShowing = true;
            hide(true);
        } else {
            marketLinkShowing = false;
        }
    }


}
