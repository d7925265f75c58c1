/*
 * Builds a bottom bar with share, more, request and kudos controls from one inflated layout and
 * exposes it as a LiveViewComponent. The constructor wires each control to an empty protected hook
 * that subclasses override; the setters return this so calls can be chained or replace those
 * hooks. Kudos clicks go through KudosCallbackAdapter, which also asks the subclass's canKudos
 * whether a kudos is allowed. updateKudos keeps the previous count so only increases are animated.
 */
package com.briretec.live.consult.metting.bar;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.briretec.client.live.res.R;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.view.LiveKudosView;
import com.briretec.live.component.LiveViewComponent;

public abstract class BottomBarView implements LiveViewComponent {
    private final String tag = "AHLiveBottomBarView";
    private View contentView;
    private View shareButton;
    private View moreButton;
    private LiveKudosView kudosView;
    private View zanContainer;
    private View requestDiagView;
    private TextView requestDiagText;
    private int lastKudosNum = 0;

    public BottomBarView(FragmentActivity activity) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.live_consult_bottom_bar2, null);
        // Negative translation Z lowers the bar's elevation below sibling views at default
        // elevation.
        ViewCompat.setTranslationZ(contentView, -10);
        shareButton = contentView.findViewById(R.id.ah_live_bottom_bar_share);
        moreButton = contentView.findViewById(R.id.ah_live_bottom_bar_more);
        kudosView = (LiveKudosView) contentView.findViewById(R.id.ah_live_bottom_bar_zan);
        zanContainer = contentView.findViewById(R.id.ah_live_bottom_bar_zan_container);
        requestDiagView = contentView.findViewById(R.id.ah_live_bottom_bar_request_diag);
        requestDiagText = (TextView) contentView.findViewById(R.id.ah_live_bottom_bar_request_diagnose_tv);
        // Method references bind to this, so subclass overrides of the hooks run at click time
        // even though they are wired before the subclass constructor body.
        setMoreClickListener(this::onMore)
            .setShareClickListener(this::onShare)
            .setRequestDiagClickListener(this::onRequestDiagnose)
            .setKudosClickListener(this::onKudos);
    }

    protected void onKudos() {
    }

    protected void onRequestDiagnose() {
    }

    protected void onShare() {
    }

    protected void onMore() {
    }

    /**
     * Answered to the kudos view through KudosCallbackAdapter to decide whether a kudos may be
     * given.
     */
    protected abstract boolean canKudos();

    public BottomBarView hideMore() {
        moreButton.setVisibility(View.GONE);
        return this;
    }

    public BottomBarView hideRequestDiag() {
        requestDiagView.setVisibility(View.GONE);
        return this;
    }

    public BottomBarView showRequestDiag(){
        requestDiagView.setVisibility(View.VISIBLE);
        return this;
    }

    public BottomBarView setShareClickListener(Runnable runnable) {
        shareButton.setOnClickListener((view) ->{runnable.run();});
        return this;
    }

    public BottomBarView setMoreClickListener(Runnable runnable) {
        moreButton.setOnClickListener((c)->{runnable.run();});
        return this;
    }

    public BottomBarView setKudosClickListener(Runnable runnable) {
        kudosView.setKudosCallback(new KudosCallbackAdapter(this, runnable));
        return this;
    }

    public BottomBarView setRequestDiagClickListener(Runnable runnable) {
        requestDiagView.setOnClickListener((view)->{runnable.run();});
        return this;
    }

    public void updateKudos(int kudos) {
        // The first nonzero count only sets the baseline. After that, going from 10 to 15 animates
        // 5 kudos, while a drop to 8 shows 8 without animation; a count of 0 resets the baseline.
        int delta = lastKudosNum != 0 ? kudos - lastKudosNum : 0;
        if (delta > 0) {
            kudosView.addKudos(delta);
        }
        kudosView.setKudosNum(String.valueOf(kudos));
        lastKudosNum = kudos;
    }

    public void setRequestDiagText(String text) {
        if (TextUtils.isEmpty(text)){
            // A null or empty text falls back to a fixed default label.
            requestDiagText.setText("连麦");
        }else{
            requestDiagText.setText(text);
        }

    }

    public void setRequestDiagBackground(int background) {
        // 0 means no resource, so the current background is kept.
        if (background != 0 && requestDiagText != null) {
            requestDiagText.setBackgroundResource(background);
        }
    }

    @Override
    public void bindLiveInfo(AHLiveInfo liveInfo) {
    }

    @NonNull
    @Override
    public View getContentView() {
        return contentView;
    }
}
