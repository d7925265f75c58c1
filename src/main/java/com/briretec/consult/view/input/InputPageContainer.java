/*
 * Coordinates a chat input area made of one ContentContainer child and one PanelContainer child.
 * It switches between no panel (-1), the soft keyboard (0) and feature panels (any other id).
 * Within this class only switchPanel changes currentPanel: it hides or shows the keyboard or sizes
 * a panel, then requests layout. onLayout places the content above a panel area as tall as the
 * keyboard, shifting the content up when autoResetEnabled is set and a panel is open. It animates
 * bounds when the area opens or closes.
 */
package com.briretec.consult.view.input;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import com.taobao.diandian.util.LogFacade;

import java.util.List;

public class InputPageContainer extends LinearLayout {
    static final String TAG = "InputPageContainer";

    long lastSwitchTime;

    private ContentContainer contentContainer;
    PanelContainer panelContainer;

    // 输入框
    private EditText editText;
    // Activity窗体
    private Window window;
    // 切换面板的点击事件
    private List<OnClickListener> clickListeners;
    // 是否锁住输入面板
    private boolean isLocked = false;

    // 当前Panel的类型 -1为无Panel，0为键盘
    int currentPanel = -1;
    // 前一个Panel的类型
    private int previousPanel = -1;
    // 过渡的动画时间
    private int transitionDuration = 200;

    /**
     * onDetachedFromWindow removes any pending post of this runnable, so it does not run after
     * detach.
     */
    Runnable layoutRunnable = new InputLayoutRunnable(this);

    /**
     * Guards switchPanel against re-entry; a call made while a switch is in progress returns
     * false.
     */
    private Boolean switching = false;

    // 为 true 时弹出面板将内容整体上移面板高度
    boolean autoResetEnabled = true;

    /**
     * Static bridge that gives the listener classes in this package access to the private
     * notifyClickListeners.
     */
    static void notifyClickListeners(InputPageContainer container, View view) {
        container.notifyClickListeners(view);
    }

    public InputPageContainer(Context context) {
        super(context);
    }

    public InputPageContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InputPageContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.removeCallbacks(this.layoutRunnable);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only direct children are scanned; if several share a type the last one wins, and missing
        // either one throws before any listener is bound.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof ContentContainer) {
                contentContainer = (ContentContainer) view;
            } else if (view instanceof PanelContainer) {
                panelContainer = (PanelContainer) view;
            }
        }
        if (contentContainer == null || panelContainer == null) {
            throw new IllegalStateException("contentContainer or panelContainer not exist");
        }
        // Binding needs both containers found above, so it runs only after the check.
        bindListeners();
    }

    private void bindListeners() {
        editText = contentContainer.getEditText();
        editText.setOnClickListener(new EditTextClickListener(this));

        editText.setOnFocusChangeListener(new EditTextFocusChangeListener(this));

        contentContainer.getResetActionImpl().setResetListener(new ContentResetListener(this));

        int size = panelContainer.getPanelSparseArray().size();
        // Each panel's trigger view is looked up in the content by getBindingTriggerViewId and
        // gets a PanelTriggerClickListener for that panel.
        for (int i = 0; i < size; i++) {
            PanelView panelView = (PanelView) panelContainer.getPanelSparseArray().valueAt(i);
            contentContainer.findTriggerView(panelView.getBindingTriggerViewId()).setOnClickListener(new PanelTriggerClickListener(this, panelView));
        }
    }

    /**
     * Panels are hidden before the keyboard is requested. On failure this method clears switching
     * itself, because switchPanel returns right after without clearing it.
     */
    private boolean showKeyboard() {
        panelContainer.hidePanels();
        if (!KeyboardUtil.showKeyboard(getContext(), editText)) {
            LogFacade.info(TAG, "system show keyboard fail, just ignore!");
            switching = false;
            return false;
        }
        // 标示后续 layout 中需要重置布局
        contentContainer.getResetActionImpl().setResetEnabled(true);
        return true;
    }

    /**
     * Disables resetting, the counterpart of the two methods that open the panel area.
     */
    private void hideKeyboard() {
        panelContainer.hidePanels();

        KeyboardUtil.hideKeyboard(getContext(), editText);
        editText.clearFocus();

        // 标示后续 layout 中需要重置布局
        contentContainer.getResetActionImpl().setResetEnabled(false);
    }

    /**
     * The requested size is the container's inner width and the stored keyboard height. The panel
     * is shown and the stored height refreshed only when getPanelSize reports a different size.
     */
    private void resizeForPanel(int panelId) {
        Context context = getContext();
        KeyboardUtil.hideKeyboard(context, editText);

        Pair<Integer, Integer> sizeInfo = new Pair<>((getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), KeyboardUtil.getKeyboardHeight(context));
        Pair<Integer, Integer> realSizeInfo = panelContainer.getPanelSize(panelId, sizeInfo);

        if (sizeInfo.first != realSizeInfo.first || sizeInfo.second != realSizeInfo.second) {
            panelContainer.showPanel(panelId);

            KeyboardUtil.refreshPanelHeight(context);
        }

        // 标示后续 layout 中需要重置布局
        contentContainer.getResetActionImpl().setResetEnabled(true);
    }

    /**
     * Returns false while another switch is running, when the id is already current, or when the
     * keyboard cannot be shown. Otherwise it records the previous and current panel and requests
     * layout. For example, going from the keyboard (0) to panel 2 hides the keyboard, sets
     * previousPanel to 0 and sets currentPanel to 2.
     */
    public boolean switchPanel(int newPanelId) {
        if (switching) {
            return false;
        }
        switching = true;

        boolean toPanel;

        // A request for the current panel is a no-op that releases the guard.
        if (newPanelId == currentPanel) {
            switching = false;
            return false;
        }

        if (newPanelId == -1) {
            hideKeyboard();
            toPanel = true;
        } else if (newPanelId == 0) {
            toPanel = showKeyboard();
        } else {
            resizeForPanel(newPanelId);
            toPanel = true;
        }
        if (!toPanel) {
            return false;
        }
        // previousPanel is updated before layout because beginTransition in onLayout compares it
        // with currentPanel.
        previousPanel = currentPanel;
        currentPanel = newPanelId;
        requestLayout();
        switching = false;
        return true;
    }

    private void notifyClickListeners(View view) {
        if (clickListeners != null && !clickListeners.isEmpty()) {
            for (OnClickListener oc : clickListeners) {
                oc.onClick(view);
            }
        }
    }

    /**
     * For the keyboard this only hides it and bypasses switchPanel, so currentPanel stays 0.
     * Panels go through switchPanel(-1). Returns true whenever something was open.
     */
    public boolean dismissPanel() {
        if (currentPanel != -1) {
            if (currentPanel == 0) {
                KeyboardUtil.hideKeyboard(getContext(), editText);
            } else {
                switchPanel(-1);
            }
            return true;
        }
        return false;
    }

    /**
     * For example, with autoResetEnabled, panel 2 open and a keyboard height of 800, this gives
     * -800 and moves the content top up by 800. With no panel it gives 0.
     */
    private int getAutoResetOffset(int panelHeight) {
        return autoResetEnabled && currentPanel != -1 ? -panelHeight : 0;
    }

    /**
     * With auto-reset on, the content keeps its full height and is shifted instead; otherwise it
     * shrinks by the panel height. For example, cover 2000, padding 40, panel 800, auto-reset off
     * and a panel open gives 1160.
     */
    private int computePanelHeight(int bottomCoverHeight, int paddingTop, int panelHeight) {
        return autoResetEnabled || currentPanel == -1 ? bottomCoverHeight - paddingTop : bottomCoverHeight - paddingTop - panelHeight;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Context context = getContext();
        // A container that is invisible or gone skips layout entirely.
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        // Without a window the plain LinearLayout layout is used and none of the panel logic below
        // runs.
        if (window == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }

        // The panel area is sized to the keyboard height, so every panel takes the keyboard's
        // space.
        int panelHeight = KeyboardUtil.getKeyboardHeight(context);
        int bottomCoverHeight = window.getDecorView().getHeight();
        // The navigation bar height is subtracted only when the bar is shown and is either present
        // or visible.
        if (NavigationBarUtil.isNavigationBarShown(context, window)) {
            int navigationBarHeight = NavigationBarUtil.getNavigationBarHeight(context);
            bottomCoverHeight -= NavigationBarUtil.hasNavigationBar(context) || NavigationBarUtil.isNavigationBarVisible(context) ? navigationBarHeight : 0;
        }
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        // Turns the screen-based height into the space below this view's top. For example, decor
        // 2200, navigation bar 100 and a top at y=100 leave 2000.
        bottomCoverHeight -= location[1];
        int autoResetOffset = getAutoResetOffset(panelHeight);
        int contentViewTop = getPaddingTop() + autoResetOffset;
        int contentViewHeight = computePanelHeight(bottomCoverHeight, getPaddingTop(), panelHeight);
        int contentViewBottomMargin = contentViewTop + contentViewHeight;//内容的bottom，即面板的top

        // Started before the children move, so ChangeBounds captures their old bounds.
        beginTransition(transitionDuration, currentPanel);

        contentContainer.layoutContainer(left, contentViewTop, right, contentViewBottomMargin);
        contentContainer.changeContainerHeight(contentViewHeight);

        // The panel sits directly under the content, spanning panelHeight down from the content's
        // bottom edge.
        panelContainer.layout(left, contentViewBottomMargin, right, panelHeight + contentViewBottomMargin);

        ViewGroup.LayoutParams params = panelContainer.getLayoutParams();
        // LayoutParams are reset only when the height changed, since setLayoutParams requests
        // another layout pass.
        if (params.height != panelHeight) {
            params.height = panelHeight;
            panelContainer.setLayoutParams(params);
        }
    }

    /**
     * Animates only when moving from no panel to some panel, or back. Going from the keyboard to a
     * panel keeps the area open and is not animated.
     */
    private void beginTransition(long duration, int panel) {
        if ((this.isNoPanel(previousPanel) && !this.isNoPanel(panel))
                || (!this.isNoPanel(previousPanel) && this.isNoPanel(panel))) {
            ChangeBounds transition = new ChangeBounds();
            transition.setDuration(duration);
            TransitionManager.beginDelayedTransition(this, transition);
        }
    }

    static void onEditFocusChanged(InputPageContainer container, View view, boolean hasFocus) {}

    private boolean isNoPanel(int panel) {
        return panel == -1;
    }
}
