/*
 * Builds a camera toolbar as a RelativeLayout. It has a row of tool buttons made from ToolItem
 * settings, three panels hung below that row (a horizontal filter list, a camera settings view and
 * an adjust panel with two seek bars), and gradient overlays behind them. setToolbarList rebuilds
 * the button row and tags each button with its tool id. onClick reads that id, toggles the
 * matching panel with a fade animation, then forwards the id to the ActionHandler in pooled
 * EventParams. Ids that own no panel close every panel. The seek bars are reached through setter
 * and getter methods after construction.
 */
package com.briretec.video.framework.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.briretec.video.AppResources.ColorRes2;
import com.briretec.video.AppResources.DimenRes;
import com.briretec.video.AppResources.DrawableIds;
import com.briretec.video.AppResources.StringRes;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.material.MaterialAttributes;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.adapter.FilterItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Also receives actions through dispatchAction, so outside code can push state changes such as a
 * countdown reset into the settings panel.
 */
public class ALHToolBar extends RelativeLayout implements View.OnClickListener, ActionReceiver {

    /**
     * Converted to pixels once. rebuildToolbar subtracts it twice, once for each screen edge,
     * before sharing out the width.
     */
    private static final int edgePadding = DrawableUtils2.dipToPxInt(9);

    List<MaterialAttributes> materialList = new ArrayList<>();
    ALHHorizontalListView listView;

    FilterItemAdapter listAdapter;
    /**
     * 遮罩层
     */
    View touchOverlay, shadowView;

    /**
     * Top-aligned dark-to-clear band that shades the area behind the button row.
     */
    private View topGradient;
    private LinearLayout container;
    private Context context;
    /**
     * 工具按钮配置
     */
    private List<ToolItem> toolItems = new ArrayList<>();
    /**
     * 对外的行为监听
     */
    ActionHandler actionListener;
    int selectedIndex = 0;
    /**
     * 设置面板
     */
    ALHCameraSetView cameraSetView;
    /**
     * 调节面板
     */
    LinearLayout adjustPanel;
    private LinearLayout originRow, musicRow;
    private ALHSeekBar originSeekBar, musicSeekBar;

    /**
     * Collects the views of items built with the highlight flag, as rebuildToolbar adds them.
     */
    private List<View> selectedViews = new ArrayList<>();
    /**
     * Sent as AUTO_MODE with every click. No shown code changes it from true.
     */
    private boolean autoMode = true;

    public ALHToolBar(Context context, ActionHandler listener) {
        super(context);
        this.context = context;
        this.actionListener = listener;
        initView();
    }

    /**
     * Order matters. The container must exist before the filter list, camera panel and adjust
     * panel, because each is placed BELOW container.getId(). Views added first are drawn under
     * later ones.
     */
    private void initView() {
        initOverlays();
        initContainer();
        initFilterList();
        initCameraSetView();
        initAdjustPanel();
        // Set last, because the camera panel only exists after initCameraSetView.
        cameraSetView.setIParamsSetCallback(new ToolBarCameraListener(this));
    }

    @Override
    public boolean dispatchAction(int actionId, EventParams params, EventParams output) {
        // Action 1006 resets the settings panel's countdown mode to 0. The method returns false
        // for every action, including this one.
        if (actionId == 1006) {
            cameraSetView.setCountDownMode(0);
        }
        return false;
    }

    /**
     * 设置工具按钮
     */
    public void setToolbarList(List<ToolItem> toolbarList) {
        // Keeps the caller's list and rebuilds the row at once.
        this.toolItems = toolbarList;
        rebuildToolbar();
    }

    /**
     * 重新构建工具栏
     */
    private void rebuildToolbar() {
        // An empty list leaves the current buttons as they are. It also guards the get(0) and the
        // divisions by size below.
        if (toolItems.size() == 0) {
            return;
        }
        getContainer().removeAllViews();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The first item's minHeight, in dp, is used as the slot width for every item.
        int designEdgePadding = DrawableUtils2.dipToPxInt(toolItems.get(0).getMinHeight());
        // Example: a 1080 px screen, 27 px edgePadding and 4 items of 90 px give free space
        // 1080-54-360=666, so commonEdgePadding=166.
        int commonEdgePadding = (dm.widthPixels - edgePadding * 2 - toolItems.size() * designEdgePadding) / toolItems.size();
        // The divisor is size-2 but never less than 2. With the same numbers 666/2-166=167. With 6
        // items free is 486, so common is 81 and center is 486/4-81=40.
        int center = ((dm.widthPixels - edgePadding * 2 - toolItems.size() * designEdgePadding) / (toolItems.size() - 2 <= 2 ? 2 : toolItems.size() - 2)) - commonEdgePadding;
        int index = 0;
        for (ToolItem item : toolItems) {
            LinearLayout.LayoutParams params;
            // A single item takes this branch even though it is also the last one.
            if (index == 0) {
                params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.gravity = Gravity.CENTER_VERTICAL;
                // The first button hugs the left edge, and center separates it from the middle
                // buttons.
                params.rightMargin = center;
            } else if (index == toolItems.size() - 1) {
                params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                params.leftMargin = center;
                // With exactly two items there are no weighted middle views. A weight-1 spacer
                // fills the gap and pushes the last button to the right.
                if (toolItems.size() == 2) {
                    //添加一个View作为占位
                    View placeView = new View(getContext());
                    LinearLayout.LayoutParams paramsEmpty = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paramsEmpty.weight = 1;
                    getContainer().addView(placeView, paramsEmpty);
                }
            } else {
                // Middle buttons share the leftover row width equally through weight 1.
                params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.weight = 1;
                params.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
            }
            if (item.isTextMode()) {
                TextView view = createTextView(item);
                view.setTag(item.toolId);
                view.setOnClickListener(this);
                // Text buttons get a fixed 54x32 dp size, overriding the wrap sizes set above.
                params.width = DrawableUtils2.dipToPxInt(54);
                params.height = DrawableUtils2.dipToPxInt(32);
                getContainer().addView(view, params);
                if (item.highlighted) {
                    selectedViews.add(view);
                }
            } else {
                ImageView view = createIconView(item);
                // onClick unboxes this tag back to an int to learn which tool was tapped.
                view.setTag(item.toolId);
                view.setOnClickListener(this);
                getContainer().addView(view, params);
                if (item.highlighted) {
                    selectedViews.add(view);
                }
            }
            index++;
        }
    }

    /**
     * 按钮点击事件监听
     */
    @Override
    public void onClick(View v) {
        int type = (int) v.getTag();
        // Taken from a pool and returned with recycle() at the end, after the handler has used it.
        EventParams params = EventParams.obtain();
        params.put(EventKeys.AUTO_MODE, autoMode);
        boolean opened;
        switch (type) {
            case 1031: {
                cameraSetView.setVisibility(View.GONE);
                // PANEL_OPEN carries the state after the toggle: true when the list was hidden and
                // is about to show.
                opened = listView.getVisibility() != VISIBLE;
                params.put(EventKeys.PANEL_OPEN, opened);
                if (listView.getVisibility() == VISIBLE) {
                    listView.setVisibility(GONE);
                    shadowView.setVisibility(GONE);
                } else {
                    // Opening fades in through ToolBarFadeListener with offset index 1. Closing
                    // hides the list and shadow at once.
                    animateView(200, true, 1, new ListPanelListener(this), listView);
                }
            }
            break;
            case 1032: {
                // Opening the adjust panel first hides the filter list and the camera panel.
                listView.setVisibility(View.GONE);
                cameraSetView.setVisibility(GONE);
                opened = adjustPanel.getVisibility() != VISIBLE;
                params.put(EventKeys.PANEL_OPEN, opened);
                if (adjustPanel.getVisibility() == View.GONE) {
                    animateView(200, true, 2, new AdjustPanelListener(this), adjustPanel);
                } else {
                    shadowView.setVisibility(View.GONE);
                    adjustPanel.setVisibility(View.GONE);
                }
            }
            break;
            case 1035: {
                // Here opened means currently visible, so !opened is the new state sent as
                // PANEL_OPEN.
                opened = cameraSetView.getVisibility() == View.VISIBLE;
                listView.setVisibility(View.GONE);
                params.put(EventKeys.PANEL_OPEN, !opened);
                if (!opened) {
                    // !opened is always true in this branch, so this call always shows the panel.
                    animateView(200, !opened, 2, new CameraPanelListener(this), cameraSetView);
                } else {
                    shadowView.setVisibility(View.GONE);
                    cameraSetView.setVisibility(View.GONE);
                }
            }
            break;
        }
        EventParams output = EventParams.obtain();
        // Runs after the panel toggles. The handler may fill output, which the beauty branches
        // below read.
        actionListener.handleAction(type, params, output);
        // Any id other than the three panel ids closes the list, camera panel, shadow and adjust
        // panel.
        if (type != 1035 && type != 1031 && type != 1032) {
            hideAllPanels();
            if (adjustPanel != null) {
                adjustPanel.setVisibility(View.GONE);
            }
        }

        //美颜
        if (type == 1036) {
            boolean enabled;//操作后状态
            // The icon follows the BEAUTY_ENABLED state the handler reports. If no Boolean comes
            // back, it falls back to beauty_on.
            if (output.get(EventKeys.BEAUTY_ENABLED) instanceof Boolean) {
                enabled = (boolean) output.get(EventKeys.BEAUTY_ENABLED);
                ((ImageView)v).setImageDrawable(getResources().getDrawable(enabled ? DrawableIds.beauty_on : DrawableIds.beauty_off));
            } else {
                ((ImageView)v).setImageDrawable(getResources().getDrawable(DrawableIds.beauty_on));
            }
        }
        if (type == 1037) {
            boolean enabled;//操作后状态
            // For 1037 the camera panel's content visibility follows the reported state. Without a
            // Boolean, nothing changes.
            if (output.get(EventKeys.BEAUTY_ENABLED) instanceof Boolean) {
                enabled = (boolean) output.get(EventKeys.BEAUTY_ENABLED);
                if (cameraSetView != null) {
                    cameraSetView.setPanelVisible(enabled);
                }
            }
        }
        // Both objects go back to the pool only after the last read of output.
        output.recycle();
        params.recycle();
    }

    private void animateView(long duration, final boolean needShow, final int offsetNum, Animator.AnimatorListener listener, final View view) {
        // A 10 dp offset, passed to ToolBarFadeListener together with offsetNum, the target view
        // and the direction.
        float offset = DrawableUtils2.dipToPx(10);
        ValueAnimator animator;
        // Showing animates the fraction from 0 to 1 and hiding from 1 to 0, over the given
        // duration.
        if (needShow) {
            animator = ValueAnimator.ofFloat(0, 1);
        } else {
            animator = ValueAnimator.ofFloat(1, 0);
        }
        animator.addUpdateListener(new ToolBarFadeListener(this, offsetNum, view, needShow, offset));
        if (listener != null) {
            animator.addListener(listener);
        }
        // A repeat count of 0 plays the animation once.
        animator.setRepeatCount(0);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Builds two label-plus-seek-bar rows for the original sound and the music. Each bar ranges
     * from 0 to 100.
     */
    private void initAdjustPanel() {
        adjustPanel = new LinearLayout(getContext());
        adjustPanel.setOrientation(LinearLayout.VERTICAL);

        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView label = new TextView(getContext());
        label.setText("原声");
        label.setTextColor(0xffffffff);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.addView(label);
        originSeekBar = new ALHSeekBar(getContext());
        originSeekBar.setThumbOffset(0);
        originSeekBar.setMax(100);
        // This same params object is reused for the music bar below, so both bars get a 45 dp
        // height and a 30 dp bottom margin.
        FrameLayout.LayoutParams seekBarParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DrawableUtils2.dipToPxInt(45));
        seekBarParams.bottomMargin = DrawableUtils2.dipToPxInt(30);
        row.addView(originSeekBar, seekBarParams);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Only the first row gets a 24 dp gap below it. The music row gets a fixed 45 dp height
        // instead.
        rowParams.bottomMargin = DrawableUtils2.dipToPxInt(24);
        adjustPanel.addView(row, rowParams);
        originRow = row;

        row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        label = new TextView(getContext());
        label.setText("配乐");
        label.setTextColor(0xffffffff);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.addView(label);
        musicSeekBar = new ALHSeekBar(getContext());
        musicSeekBar.setThumbOffset(0);
        musicSeekBar.setMax(100);
        row.addView(musicSeekBar, seekBarParams);
        rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DrawableUtils2.dipToPxInt(45));
        adjustPanel.addView(row, rowParams);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Placed BELOW the button row. The -10 dp top margin pulls it up to overlap the row's
        // bottom by 10 dp.
        params.addRule(BELOW, container.getId());
        params.addRule(ALIGN_TOP);
        params.topMargin = -DrawableUtils2.dipToPxInt(10);
        params.leftMargin = params.rightMargin = DrawableUtils2.dipToPxInt(24);

        addView(adjustPanel, params);
        // Starts hidden. onClick with id 1032 fades it in.
        adjustPanel.setVisibility(View.GONE);

        // Both rows are kept so the visibility setters can hide a whole row, label included, not
        // just its bar.
        musicRow = row;
    }

    public void setOnOriginSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        originSeekBar.setOnSeekBarChangeListener(listener);
    }

    public void setOnMusicSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        musicSeekBar.setOnSeekBarChangeListener(listener);
    }

    public void setOriginSeekBarEnable(boolean b) {
        originSeekBar.setEnabled(b);
    }

    public void setMusicSeekBarEnable(boolean b) {
        musicSeekBar.setEnabled(b);
    }

    public SeekBar getOriginSeekBar() {
        return originSeekBar;
    }

    public SeekBar getMusicSeekBar() {
        return musicSeekBar;
    }

    public void setOriginSeekBarProgress(int progress) {
        originSeekBar.setProgress(progress);
    }

    public void setMusicSeekBarProgress(int progress) {
        musicSeekBar.setProgress(progress);
    }

    /**
     * GONE removes the row from layout, so the other row moves up.
     */
    public void setOriginSeekBarVisible(boolean visible) {
        originRow.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMusicSeekBarVisible(boolean visible) {
        musicRow.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Does not touch adjustPanel. onClick hides that panel separately.
     */
    private void hideAllPanels() {
        cameraSetView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
    }

    /**
     * The view's minimum size comes from the item's dp values.
     */
    private ImageView createIconView(ToolItem item) {
        ImageView imageView = new ImageView(context);
        imageView.setMinimumHeight(DrawableUtils2.dipToPxInt(item.minHeight));
        imageView.setMinimumWidth(DrawableUtils2.dipToPxInt(item.minWidth));
        // A state drawable is used only when both icons are positive resource ids. A positive
        // normal icon alone is set directly. Otherwise the view has no image.
        if (item.getNormalIcon() > 0 && item.getPressedIcon() > 0) {
            imageView.setImageDrawable(createStateDrawable(item.getNormalIcon(), item.getPressedIcon()));
        } else if (item.getNormalIcon() > 0) {
            imageView.setImageResource(item.getNormalIcon());
        }
        return imageView;
    }

    /**
     * Every text button shows the same string resource, whatever the item.
     */
    private TextView createTextView(ToolItem item) {
        TextView view = new TextView(getContext());
        view.setId(view.hashCode());
        view.setText(DrawableUtils2.getString2(StringRes.next));
        view.setTextColor(0xffffffff);
        view.setGravity(Gravity.CENTER);
        int radius = DrawableUtils2.dipToPxInt(10);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Two equal colours make the gradient a solid green fill with 10 dp rounded corners.
        int[] drawables = {DrawableUtils2.getColor2(ColorRes2.default_green), DrawableUtils2.getColor2(ColorRes2.default_green)};
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, drawables);
        gd.setCornerRadius(DrawableUtils2.dipToPxInt(10));
        view.setBackgroundDrawable(gd);
        return view;
    }

    private StateListDrawable createStateDrawable(int normalIcon, int pressedIcon) {
        StateListDrawable drawable = new StateListDrawable();
        // The normal icon matches only when the view is not focused, selected or pressed. The
        // pressed icon matches any pressed state. A -1 id skips its state.
        if (normalIcon != -1) {
            drawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, context.getResources().getDrawable(normalIcon));
        }
        if (pressedIcon != -1) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(pressedIcon));
        }
        return drawable;
    }

    private void initContainer() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        // Id 1 is what the three panels name in their BELOW rules.
        container.setId(1);
        int height = DrawableUtils2.dipToPxInt(46);
        LayoutParams params = new LayoutParams(
            LayoutParams.MATCH_PARENT,
            height
        );
        // The row is 46 dp high, inset 11 dp left, 15 dp right and 20 dp from the top.
        params.leftMargin = DrawableUtils2.dipToPxInt(11);
        params.topMargin = DrawableUtils2.dipToPxInt(20);
        params.rightMargin = DrawableUtils2.dipToPxInt(15);
        params.addRule(ALIGN_PARENT_TOP);
        addView(container, params);
    }

    public LinearLayout getContainer() {
        return container;
    }

    private GradientDrawable createGradient(int[] drawables) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, drawables);
    }

    private void initOverlays() {
        touchOverlay = new View(getContext());
        // A fully transparent overlay that fills the toolbar. Being added first, it gets only the
        // touches that no later child takes, and hands them to ToolBarTouchListener.
        touchOverlay.setBackgroundColor(0x00000000);
        addView(touchOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchOverlay.setOnTouchListener(new ToolBarTouchListener(this));

        topGradient = new View(getContext());
        // Fades from partly transparent black to clear over 160 dp from the top.
        int[] drawables = {0x59000000, 0x00000000};
        Drawable drawable = createGradient(drawables);
        topGradient.setBackgroundDrawable(drawable);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DrawableUtils2.dipToPxInt(160));
        layoutParams.addRule(ALIGN_PARENT_TOP);
        addView(topGradient, layoutParams);

        shadowView = new View(getContext());
        // A deeper 330 dp band from opaque black to clear. It starts hidden, and the panel-close
        // paths in onClick hide it again.
        int[] shadowDrawables = {0xFF000000, 0X00000000};
        Drawable shadowDrawable = createGradient(shadowDrawables);
        shadowView.setBackgroundDrawable(shadowDrawable);
        LayoutParams para = new LayoutParams(LayoutParams.MATCH_PARENT, DrawableUtils2.dipToPxInt(330));
        para.addRule(ALIGN_PARENT_TOP);
        shadowView.setVisibility(GONE);
        addView(shadowView, para);
    }

    private void initCameraSetView() {
        cameraSetView = new ALHCameraSetView(getContext());
        LayoutParams param = new LayoutParams(
            LayoutParams.WRAP_CONTENT,
            (int) getContext().getResources().getDimension(DimenRes.filter_image_width)
        );
        param.addRule(BELOW, container.getId());
        param.addRule(ALIGN_TOP);
        param.topMargin = -DrawableUtils2.dipToPxInt(10);
        param.leftMargin = param.rightMargin = DrawableUtils2.dipToPxInt(9);
        addView(cameraSetView, param);
        cameraSetView.setVisibility(View.GONE);
    }

    /**
     * The adapter gets the outer ActionHandler. Item clicks go to ToolBarItemClickListener, which
     * is given this toolbar.
     */
    private void initFilterList() {
        materialList = new ArrayList<>();
        listAdapter = new FilterItemAdapter(actionListener, getContext());

        listView = new ALHHorizontalListView(getContext());
        // No divider, fading edges or over-scroll glow, so the list shows only its items.
        listView.setDivider(null);
        listView.setClipToPadding(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setHorizontalFadingEdgeEnabled(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setFadingEdgeLength(0);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new ToolBarItemClickListener(this));

        LayoutParams param = new LayoutParams(
            LayoutParams.WRAP_CONTENT,
            (int) getContext().getResources().getDimension(DimenRes.filter_image_width)
        );
        // Sits right below the button row with no negative margin, unlike the other two panels.
        param.addRule(BELOW, container.getId());
        param.addRule(ALIGN_TOP);

        addView(listView, param);
        listView.setVisibility(View.GONE);
    }

    /**
     * Settings for one toolbar button. Icon ids are drawable resources, the min sizes are in dp,
     * and toolId becomes the button's click tag.
     */
    public static class ToolItem {
        private int normalIcon;
        private int pressedIcon;
        private int toolId;
        private int minHeight, minWidth;
        private boolean highlighted;//高亮
        /**
         * Defaults to false and changes only through setTextMode. A text item is drawn as a green
         * labelled button instead of an icon.
         */
        private boolean textMode;//显示文字按钮

        public void setTextMode(boolean textMode) {
            this.textMode = textMode;
        }

        public boolean isTextMode() {
            return textMode;
        }

        public ToolItem(int normalIcon, int pressedIcon, int toolId, int minHeight, int minWidth) {
            this(normalIcon, pressedIcon, toolId, minHeight, minWidth, false);
        }

        /**
         * The gradient argument is stored as the highlight flag. rebuildToolbar then adds the
         * button to selectedViews.
         */
        public ToolItem(int normalIcon, int pressedIcon, int toolId, int minHeight, int minWidth, boolean gradient) {
            this.normalIcon = normalIcon;
            this.pressedIcon = pressedIcon;
            this.toolId = toolId;
            this.minHeight = minHeight;
            this.minWidth = minWidth;
            this.highlighted = gradient;
        }

        public int getNormalIcon() {
            return normalIcon;
        }

        public int getPressedIcon() {
            return pressedIcon;
        }

        public int getMinHeight() {
            return minHeight;
        }
    }
}
