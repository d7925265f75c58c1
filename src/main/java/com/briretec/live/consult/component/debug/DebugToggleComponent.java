/*
 * Live-room component that adds a debug panel toggled by an image button. The constructor creates
 * the button and attaches a hidden overlay panel straight away. The host places the button through
 * getView, and each tap flips the panel between shown and hidden. Player load events and live-room
 * info are written into the panel's data map, and release removes the overlay.
 */
package com.briretec.live.consult.component.debug;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.live.res.R;
import com.briretec.client.livebase.component.BaseLiveComponent;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.notice.AHLiveEventEnum;
import com.briretec.client.livebase.notice.LiveEvent;
import com.briretec.dinamicX.util.ScreenUtils;

import java.util.HashMap;

/**
 * 添加调试面板
 */
public class DebugToggleComponent extends BaseLiveComponent {

    private ImageView toggleButton;
    private DebugPanelView panel;

    public DebugToggleComponent(FragmentActivity activity) {
        super(activity);
        toggleButton = new ImageView(activity);
        toggleButton.setImageResource(R.drawable.ah_live_c_changevoice);
        toggleButton.setOnClickListener(this::onToggleClick);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START;
        int margin = ScreenUtils.dpToPx(5.0F);
        params.setMargins(margin, margin, margin, margin);
        // The panel is created up front, so onNotice, togglePanel and release use it without a
        // null check.
        ensurePanel(activity);
    }

    private void onToggleClick(View v) {
        togglePanel();
    }

    private void togglePanel() {
        if (panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.GONE);
        }
        else {
            panel.setVisibility(View.VISIBLE);
        }
    }

    private void ensurePanel(FragmentActivity context) {
        if (panel == null) {
            panel = DebugPanelView.attach(context);
            panel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNotice(LiveEvent liveEvent) {
        if (liveEvent.eventType == AHLiveEventEnum.PLAYER_START_LOAD_URL) {
            // Each new load event replaces the previous entry under the same key, so only the
            // latest stream info is shown.
            panel.putInfo("拉流信息", liveEvent.content);
        }
    }

    @Override
    protected void onLiveInfo(AHLiveInfo info) {
        if (info == null) {
            return;
        }
        if (panel == null) {
            return;
        }
        // Runs only on API 24 and above, because applyDebugData skips the callback below that
        // level.
        panel.applyDebugData(debug -> {
            return fillLiveInfo(info, debug);
        });
    }

    private static Boolean fillLiveInfo(AHLiveInfo info, HashMap debug) {
        // Without the fixed properties nothing is added and false is returned. applyDebugData
        // still re-renders the unchanged map.
        if (info.liveFixedProperties == null) {
            return false;
        }
        debug.put("liveId", info.liveFixedProperties.liveId);
        debug.put("roomId", info.liveFixedProperties.conversationId);
        debug.put("conversationId", info.liveFixedProperties.roomId);
        if (info.liveFixedProperties.hostInfo != null) {
            debug.put("hostInfo", info.liveFixedProperties.hostInfo.toString());
        }
        return true;
    }

    @Override
    public View getView() {
        return toggleButton;
    }

    @Override
    public void release() {
        super.release();
        // Removes the overlay window, which was added to the window manager directly rather than
        // to the activity's view tree.
        panel.detach();
    }

}
