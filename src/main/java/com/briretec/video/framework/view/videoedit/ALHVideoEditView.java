/*
 * Assembles and drives the video-edit screen: setup puts the player view inside a centered
 * RelativeLayout, stacks one full-size panel per PanelIndex over it and lays an
 * ALHEditContainerPanel on top of the player. handleAction handles panel switching, range changes,
 * text-sticker export and play state for the default panel itself. It forwards every code it does
 * not mark handled to the listener given to setup, which also answers the duration and size
 * queries. dispatchAction sends actions the other way, to every panel and then to the container
 * panel. setup must run first, and switchPanel does nothing until the view has drawn once.
 */
package com.briretec.video.framework.view.videoedit;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.camera.CameraConfig;
import com.briretec.video.framework.model.data.VideoInfo2;
import com.briretec.video.framework.util.ScreenUtils;
import com.briretec.video.framework.view.ALHRoundAngleFrameLayout;
import com.briretec.video.framework.view.videoedit.VideoEditPanels.PanelIndex;

/**
 * 视频编辑模式视图
 */
public class ALHVideoEditView extends FrameLayout implements ActionHandler, ActionReceiver {
    private CameraConfig editData;
    private ActionHandler listener;
    private Activity activity;
    private RelativeLayout container;
    private ALHEditContainerPanel containerPanel;
    /**
     * Indexed by PanelIndex and created with PanelIndex.size() slots on the first getOrCreatePanel
     * call; each slot caches one panel once it is built.
     */
    private ALHAbsVideoEditPanel[] panels;

    private VideoInfo2 model;

    /**
     * Index of the visible panel; it stays NONE, which getOrCreatePanel rejects, until setup sets
     * it to DEFAULT.
     */
    private int currentPanel = VideoEditPanels.PanelIndex.NONE;
    /**
     * Wall-clock ms of the last accepted switch; 0 means no switch yet, so the 500 ms debounce in
     * switchPanel does not apply to the first one.
     */
    private long lastSwitchTime = 0;
    /**
     * Becomes true in dispatchDraw; switchPanel returns early while it is false.
     */
    private boolean ready = false;

    public ALHVideoEditView(Activity ctx) {
        super(ctx);
        this.activity = ctx;
    }

    /**
     * Stores handler, model and data before any panel is created, because getOrCreatePanel hands
     * editData and model to each panel constructor.
     */
    public void setup(View playerView, CameraConfig data, VideoInfo2 model, ActionHandler handler) {
        setBackgroundColor(getResources().getColor(AppResources.ColorRes2.default_black));
        this.listener = handler;
        this.model = model;
        editData = data;

        // Width comes from ScreenUtils.getVideoHeight and height from getUsableHeight; the box
        // sits at the top, centered horizontally.
        LayoutParams playerParams = new LayoutParams(ScreenUtils.getVideoHeight(getContext()), ScreenUtils.getUsableHeight(getContext()));
        playerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        container = new RelativeLayout(getContext());

        addView(container, playerParams);


        RelativeLayout.LayoutParams playerParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        container.addView(playerView, playerParams2);
        container.setVisibility(View.INVISIBLE);

        ALHRoundAngleFrameLayout.addRoundCornerMasks(getContext(), container);
        // Builds every panel up front, full size and invisible; since they are added after
        // container, each one draws above the player area.
        for (int i = 0; i < PanelIndex.size(); i++) {
            LayoutParams panelParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ALHAbsVideoEditPanel panel = getOrCreatePanel(i);
            panel.setVisibility(INVISIBLE);

            addView(panel, panelParams);
        }

        container.setVisibility(View.VISIBLE);

        // 默认面板就是视频编辑主面板
        currentPanel = PanelIndex.DEFAULT;
        getOrCreatePanel(currentPanel).setVisibility(View.VISIBLE);

        // Created after the panels and added inside container, so it sits over the player view but
        // under the panels; handleAction and dispatchAction both use it, so neither may run before
        // setup.
        containerPanel = new ALHEditContainerPanel(activity, this);
        containerPanel.setBackgroundColor(0);
        LayoutParams containerLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(containerPanel, containerLp);

    }

    /**
     * Returns null while currentPanel is NONE, because getOrCreatePanel rejects invalid indexes.
     */
    public ALHAbsVideoEditPanel getCurrentEditPanel() {
        return getOrCreatePanel(currentPanel);
    }

    /**
     * Returns null for an index outside PanelIndex; otherwise it allocates the array on first use
     * and caches each panel, so repeated calls return the same instance.
     */
    private ALHAbsVideoEditPanel getOrCreatePanel(int ind) {
        if (!PanelIndex.isValid(ind)) {
            return null;
        }
        if (panels == null) {
            panels = new ALHAbsVideoEditPanel[PanelIndex.size()];
        }
        if (panels[ind] != null) {
            return panels[ind];
        }

        ALHAbsVideoEditPanel panel = null;
        if (ind == PanelIndex.DEFAULT) {
            panel = new ALHVideoEditDefaultPanel(activity, editData, model, this);

        } else if (ind == PanelIndex.SUBTITLE) {
            panel = new ALHVideoEditSubtitlePanel(activity, editData, model, this);
        }

        panels[ind] = panel;
        return panel;
    }


    /**
     * Ignores the request if the view has not drawn yet, if the index is invalid or already
     * current, or if the last switch was at most 500 ms ago; for example, a switch at 1000 ms
     * blocks another at 1400 ms but not one at 1501 ms.
     */
    public void switchPanel(int ind) {
        if (!ready) {
            return;
        }
        if (!PanelIndex.isValid(ind) || (ind == currentPanel)) {
            return;
        }
        if (lastSwitchTime != 0 && System.currentTimeMillis() - lastSwitchTime <= 500) {
            return;
        }
        lastSwitchTime = System.currentTimeMillis();


        // No case in handleAction matches 1104, so it goes to the listener before the animations
        // start.
        handleAction(1104, null, null);

        container.setVisibility(VISIBLE);
        // Fades the old panel only when one is current, then animates the new one out of
        // container; panels[ind] is already filled because setup created every panel.
        if (PanelIndex.isValid(currentPanel)) {
            panels[currentPanel].animateFade(true);
        }

        panels[ind].animateFromView(container, true);

        // Updated last so that the fade above targets the outgoing panel.
        currentPanel = ind;
    }

    /**
     * Returns true for the codes handled here; for any other code, and for 1022, the result comes
     * from listener.handleAction.
     */
    @Override
    public boolean handleAction(final int code, EventParams params, EventParams result) {
        boolean handled = false;

        switch (code) {
            case 1113: {
                // 切换到字幕面板，未设置结束时间时使用视频时长
                enterSubtitleEdit();
                handled = true;
                break;
            }

            case 1114: {

                // 新增字幕
                if (params != null) {
                    // EventKeys.SECOND carries the edit mode; only CREATE is forwarded to the
                    // container panel as 1044, but the default panel is told it is playing in
                    // every case, even with null params.
                    ALHTextEditMode mod = (ALHTextEditMode) params.get(EventKeys.SECOND);
                    if (mod == ALHTextEditMode.CREATE) {
                        containerPanel.dispatchAction(1044, params, null);
                    }
                }

                notifyDefaultPanelPlay(true);
                handled = true;
                break;
            }

            case 1115: {

                // 从字幕面板返回至主面板，恢复之前编辑的时间段
                if (params != null) {
                    // These values must be boxed Long; an Integer in params throws
                    // ClassCastException on these casts.
                    long rs = (long) params.get(EventKeys.FIRST);
                    long re = (long) params.get(EventKeys.SECOND);
                    containerPanel.setVideoRangeTime(rs, re);
                } else {
                    containerPanel.restoreRange();
                }
                containerPanel.setVideoEditMode(PanelIndex.DEFAULT);
                // If switchPanel ignores this call, currentPanel stays SUBTITLE and
                // notifyDefaultPanelPlay below sends nothing.
                switchPanel(PanelIndex.DEFAULT);

                notifyDefaultPanelPlay(false);

                handled = true;
                break;
            }
            case 1116: {
                notifyDefaultPanelPlay(false);
                handled = true;
                break;
            }
            case 1117: {
                notifyDefaultPanelPlay(false);
                handled = true;
                break;
            }

            case 1118: {
                // Acts only when FIRST is a Boolean; the same flag goes to the default panel as
                // both 1042 and 1043.
                if (params.get(EventKeys.FIRST) instanceof Boolean) {
                    boolean playing = (Boolean) params.get(EventKeys.FIRST);
                    notifyDefaultPanelPlay(playing);
                    notifyDefaultPanelPause(playing);
                }
                handled = true;
                break;
            }
            case 1119: {
                if (params != null) {
                    VideoInfo2 model = (VideoInfo2) params.get(EventKeys.FIRST);
                    int[] videoSize = getVideoSize();
                    int playerWidth = videoSize[0], playerHeight = videoSize[1];
                    int previewWidth = getDisplaySize()[0];
                    float scale = 1.0f;
                    if (playerWidth > 0 && previewWidth > 0) {
                        // Fits the player size into 720 by 1280 and then rescales by player width
                        // over preview width. For a 1080 by 1920 player and a 540 preview, scale =
                        // 1080/540 * min(0.667, 0.667) ≈ 1.33; if either width is 0 or less, scale
                        // stays 1.
                        scale = 1.0f * playerWidth / previewWidth *
                                Math.min(720f / playerWidth, 1280f / playerHeight);
                    }
                    containerPanel.exportTextStickers(model, playerWidth, playerHeight, 720, 1280, scale);
                }
                // 继续执行 1120 的处理
            }

            case 1120: {
                if (result != null) {
                    // result may be null, in which case only handled is set.
                    result.put(EventKeys.FIRST, currentPanel);
                }
                handled = true;
                break;
            }

            case 1022: {
                // handled stays false, so after the range is applied the listener also receives
                // 1022.
                long rs = (long) params.get(EventKeys.FIRST);
                long re = (long) params.get(EventKeys.SECOND);
                containerPanel.setVideoRangeTime(rs, re);
                break;
            }


        }

        // 其他处理
        return handled || listener.handleAction(code, params, result);
    }

    /**
     * Asks the listener for the duration via 1106, using a pooled EventParams; RESULT must hold a
     * Long, and it is read before the params are recycled.
     */
    private long getDuration() {
        EventParams params = EventParams.obtain();
        handleAction(1106, null, params);
        long duration = (long) params.get(EventKeys.RESULT);
        params.recycle();
        return duration;
    }

    /**
     * Sent to the listener as 1110; the 1119 branch reads the returned array as {width, height}.
     */
    private int[] getVideoSize() {
        EventParams params = EventParams.obtain();
        handleAction(1110, null, params);
        int[] sizes = (int[]) params.get(EventKeys.RESULT);
        params.recycle();
        return sizes;
    }

    /**
     * Same query pattern with code 1109; only the first element is used, as the preview width.
     */
    private int[] getDisplaySize() {
        EventParams params = EventParams.obtain();
        handleAction(1109, null, params);
        int[] sizes = (int[]) params.get(EventKeys.RESULT);
        params.recycle();
        return sizes;
    }

    /**
     * Sends 1042 with the flag only when the current panel is the default one; while the subtitle
     * panel shows, nothing is sent.
     */
    private void notifyDefaultPanelPlay(boolean playing) {
        ALHAbsVideoEditPanel panel = getOrCreatePanel(currentPanel);
        if (panel instanceof ALHVideoEditDefaultPanel) {
            ALHVideoEditDefaultPanel defaultPanel = (ALHVideoEditDefaultPanel) panel;
            EventParams params = EventParams.obtain();
            params.put(EventKeys.FIRST, playing);
            defaultPanel.dispatchAction(1042, params, null);
            params.recycle();
        }
    }

    /**
     * Works like notifyDefaultPanelPlay but sends code 1043.
     */
    private void notifyDefaultPanelPause(boolean playing) {
        ALHAbsVideoEditPanel panel = getOrCreatePanel(currentPanel);
        if (panel instanceof ALHVideoEditDefaultPanel) {
            ALHVideoEditDefaultPanel defaultPanel = (ALHVideoEditDefaultPanel) panel;
            EventParams params = EventParams.obtain();
            params.put(EventKeys.FIRST, playing);
            defaultPanel.dispatchAction(1043, params, null);
            params.recycle();
        }
    }


    /**
     * Switches first, so applyRange targets whichever panel is current after the switch. A
     * negative range end is replaced by the listener's duration: start 2000 and end -1 with a
     * 15000 ms video become 2000 to 15000. That range is saved before it is applied.
     */
    private void enterSubtitleEdit() {
        containerPanel.setVideoEditMode(PanelIndex.SUBTITLE);

        switchPanel(PanelIndex.SUBTITLE);

        long dur = containerPanel.getRangeEndMs();
        if (dur < 0) {
            dur = getDuration();
            containerPanel.setVideoRangeTime(containerPanel.getRangeStartMs(), dur);
        }
        containerPanel.saveRange();
        applyRange(containerPanel.getRangeStartMs(), dur);
    }

    /**
     * Needs a valid currentPanel; for NONE, getOrCreatePanel returns null.
     */
    private void applyRange(long start, long end) {
        getOrCreatePanel(currentPanel).setRange(start, end);
    }

    /**
     * Sends the action to every panel, creating any that are still missing, then to the container
     * panel, and returns true whatever they return.
     */
    @Override
    public boolean dispatchAction(int code, EventParams params, EventParams result) {
        for (int i = 0; i < PanelIndex.size(); i++) {
            getOrCreatePanel(i).dispatchAction(code, params, result);
        }
        containerPanel.dispatchAction(code, params, result);
        return true;
    }

    /**
     * Marks the view ready once the children have drawn for the first time, which unlocks
     * switchPanel.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        this.ready = true;
    }


    /**
     * Turns editing on for every panel; pausePanels mirrors it with disableEditing.
     */
    public void resumePanels() {
        for (int i = 0; i < PanelIndex.size(); i++) {
            getOrCreatePanel(i).enableEditing();
        }
    }


    public void pausePanels() {
        for (int i = 0; i < PanelIndex.size(); i++) {
            getOrCreatePanel(i).disableEditing();
        }
    }

}
