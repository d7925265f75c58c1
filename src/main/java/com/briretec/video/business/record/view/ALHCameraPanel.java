/*
 * Builds the camera recording overlay and keeps it in step with recording and sticker events.
 * onModeChanged must run first: it stores the outgoing ActionHandler and record config, then
 * initViews creates the views that most other methods dereference. User taps go out through
 * handleAction, which handles a few IDs itself and forwards the rest to the stored handler.
 * Incoming events arrive at dispatchAction, which handles known IDs and then offers the rest to
 * the paster panel, ActionReceiver children and the video gallery. Shared fields such as
 * currentPasterType, recordState, the countdown counters and menuVisibility tie button looks to
 * the RecordProgressController.
 */
package com.briretec.video.business.record.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briretec.video.AppResources;
import com.briretec.video.app.MediaContext;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.component.b.b.VideoLoaderCallbacks;
import com.briretec.video.framework.component.material.MaterialSession;
import com.briretec.video.framework.component.material.PasterManager;
import com.briretec.video.framework.image.ImageLoader;
import com.briretec.video.framework.model.camera.CameraConfig;
import com.briretec.video.framework.model.camera.PluginIcons;
import com.briretec.video.framework.model.data.ALHDuration;
import com.briretec.video.framework.model.data.MaterialGroup;
import com.briretec.video.framework.model.data.MaterialGroupParcel;
import com.briretec.video.framework.model.data.MaterialTip;
import com.briretec.video.framework.model.data.material.ExtendedMaterialBean;
import com.briretec.video.framework.model.data.material.MaterialCategory;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.ScreenUtils;
import com.briretec.video.framework.util.StringUtils2;
import com.briretec.video.framework.util.TaskScheduler;
import com.briretec.video.framework.view.ALHActiveTemplateView;
import com.briretec.video.framework.view.ALHActiveVideoGalleryView;
import com.briretec.video.framework.view.ALHAlbumTextBubble;
import com.briretec.video.framework.view.ALHBeautyFilterView;
import com.briretec.video.framework.view.ALHBottomFloatLayoutView;
import com.briretec.video.framework.view.ALHCameraRecordButton;
import com.briretec.video.framework.view.ALHCameraSetView;
import com.briretec.video.framework.view.ALHCircleMenuButton;
import com.briretec.video.framework.view.ALHCircleMenuButton.ButtonConfig;
import com.briretec.video.framework.view.ALHCommonTextBubble;
import com.briretec.video.framework.view.ALHListViewEx;
import com.briretec.video.framework.view.ALHMarqueeTextView;
import com.briretec.video.framework.view.ALHRecordModeSelectView;
import com.briretec.video.framework.view.ALHRecordProcessBar;
import com.briretec.video.framework.view.ALHRecordTimeTextView;
import com.briretec.video.framework.view.ALHRoundRectImageView;
import com.briretec.video.framework.view.ALHSpeedView;
import com.briretec.video.framework.view.active.image.ALHActiveStickerView;
import com.briretec.video.framework.view.adapter.CircleMenuAdapter;
import com.briretec.video.framework.view.dialog.SimpleDialogBuilder;
import com.briretec.video.framework.view.paster.ALHPasterAlohaTipView;
import com.briretec.video.framework.view.paster.ALHPasterSelectView;
import com.briretec.video.framework.view.paster.ALHPasterTipView;
import com.briretec.video.framework.view.timer.RecordProgressController;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both ActionHandler and ActionReceiver, so the panel sits on both sides of the event
 * chain: handleAction sends actions outward and dispatchAction takes events inward.
 */
public class ALHCameraPanel extends ALHAbsCameraPanel implements ActionHandler, ActionReceiver {

    private View topShade; // 顶部的背景半透明渐变
    private View bottomShade; // 底部的背景半透明渐变
    ALHRecordTimeTextView recordTimeView; // 进度条时间显示

    private LinearLayout musicLayout; // 音乐布局
    private ALHMarqueeTextView musicNameView; // 音乐说明文字
    ALHCommonTextBubble musicTipBubble; // 音乐布局下方的提示气泡

    /**
     * Set to 3 or 0 by the countdown menu and to 3 by startCountdown. onCountdownTick copies
     * countdownTotal back into it, and resetCountdown sets it to 0.
     */
    int countdownLeft; // 倒计时
    /**
     * Start value that onCountdownTick restores into countdownLeft each time it runs, so a second
     * countdown starts from the same number as the first.
     */
    int countdownTotal; // 倒计时原始值
    /**
     * When true, updateRecordUi shows the recorded layout (finish and delete) even if the
     * controller's total duration is still 0.
     */
    boolean recordedState; // 为true时按已录制状态刷新界面
    Activity activity; // 宿主

    /**
     * Config passed to the constructor. It decides which right-menu items and plugins appear,
     * supplies the duration modes, and gets its min/max durations overwritten from the chosen
     * duration in initBottomControls.
     */
    CameraConfig cameraConfig;

    /**
     * Lets setControlsVisibility restore the speed panel only if the user had opened it, so
     * showing the controls again does not pop open a closed panel.
     */
    private boolean speedViewShown; // 变速面板是否展开
    private ALHActiveVideoGalleryView videoGalleryView; // 活动视频画廊
    private ALHPasterTipView pasterTipView; // 贴纸引导
    private ALHPasterAlohaTipView alohaTipView; // alohatip
    private ExtendedMaterialBean currentPaster; // 记录当前贴纸对象

    private FrameLayout deleteButtonContainer; // 删除按钮的容器
    ALHCameraRecordButton recordButton; // 录制功能按钮
    ALHCircleMenuButton deleteButton; // 删除按钮，用作取消录制
    private ALHCircleMenuButton stickerButton; // 贴纸按钮，用作换贴纸功能
    View finishButton; // 完成按钮
    ALHCircleMenuButton albumButton; // 相册入口按钮

    private LinearLayout bottomContainer; // 底部容器

    private RelativeLayout controlLayout; // 底部操作栏

    ALHRecordProcessBar progressBar; // 进度条

    RecordProgressController progressController; // 进度条计时器的控制器

    ActionHandler actionHandler; // 事件代理对象
    CameraConfig recordConfig; // 相机录制配置
    private ALHSpeedView speedView; // 速度插件UI
    TextView countdownText; // 屏幕中央的倒计时数字
    private ImageView closeButton; // 左上角关闭按钮
    private ALHActiveStickerView activeStickerView; // 活动贴纸视图

    ALHPasterSelectView pasterSelectView; // 贴纸选择面板
    ALHBottomFloatLayoutView bottomFloatView; // 底部浮动容器
    private ALHListViewEx rightMenuList; // 右侧按钮组
    private CircleMenuAdapter rightMenuAdapter; // 右侧按钮组适配器
    private ALHCameraSetView cameraSetView; // 相机参数设置
    ALHBeautyFilterView beautyFilterView; // 选择美颜滤镜UI
    /**
     * Holds 0 or 1 in the shown code. updateRecordState enables the progress bar only at 1.
     * showCancelDialog moves 0 to 1, while resetRecording and event 1021 set it back to 0.
     */
    int recordState = 0; // 录制状态
    private TextView recordTipView; // 录制提示文案
    int musicCountdown; // 音乐贴纸的倒计时
    private ALHAlbumTextBubble albumTipBubble; // 进入相册的引导气泡
    private FrameLayout templateLayout; // 模板图层
    private ALHActiveTemplateView templateView; // 模板视图
    /**
     * Last value passed to setControlsVisibility. It starts at 0, which equals View.VISIBLE.
     * showTemplate reads it so that a template bound while the controls are hidden stays hidden
     * and inactive.
     */
    private int menuVisibility = 0; // 当前控件的可见性
    /**
     * A single shared instance, so that sendRecordEvent can cancel the exact runnable that
     * onCountdownTick posted.
     */
    Runnable countdownRunnable = new CountdownTask(this); // 执行倒计时任务
    ALHRecordModeSelectView modeSelectView; // 录制模式选择UI
    /**
     * Changed only by updateFlashlightIcon when event 1015 arrives. onFlashlightClick asks for the
     * opposite of this value and does not change it itself.
     */
    private boolean flashlightOn; // 闪光灯是否开启

    /**
     * The constructor gives both icon states the same default color drawable, so the placeholder
     * looks the same whether or not the item is selected.
     */
    private PluginIcons adjustPlugin = new PluginIcons(); // 图片加载占位图

    /**
     * Type of the current sticker bean, or -1 when none is set. Type 5 is the case the code pairs
     * with setMusicPasterPlay(true), the reset-style delete button and a hidden music layout.
     */
    int currentPasterType = -1; // 当前贴纸类型

    PanelStateListener recordStateListener = new RecordStateHandler(this); // 录制状态监听回调对象

    /**
     * @param actionHandler 事件代理对象
     * @param activity 宿主Activity
     * @param params 录制相关的配置信息
     */
    public ALHCameraPanel(ActionHandler actionHandler, Activity activity, CameraConfig params) {
        // Only fields are set here. No view is created until onModeChanged calls initViews.
        super(activity);
        this.activity = activity;
        this.cameraConfig = params;
        // Both icons are built from the same color resource, so a pending image load shows one
        // flat color in either state.
        adjustPlugin.icon = new ColorDrawable(
            DrawableUtils2.getColor(AppResources.ColorRes.selectvideo_load_default_color));
        adjustPlugin.iconSelected = new ColorDrawable(
            DrawableUtils2.getColor(AppResources.ColorRes.selectvideo_load_default_color));
    }

    /**
     * 模式切换，重新绘制UI
     *
     * @param mode 模式ID
     * @param actionHandler 事件代理对象
     * @param initParams 录制相关的配置信息
     */
    @Override
    public void onModeChanged(int mode, ActionHandler actionHandler, CameraConfig initParams) {
        // Both fields must be set before initViews: initViews calls actionHandler for 1059 and
        // builds the progress controller from recordConfig's durations, which would fail on a null
        // config.
        this.actionHandler = actionHandler;
        recordConfig = initParams;
        initViews();
        // pasterSelectView is created inside initViews, so this call has to follow it.
        pasterSelectView.onDataChanged(initParams);
        // These go through handleAction, so they reach actionHandler only if one was passed in.
        sendInitEvents();
        // Only the exact string "1" opens the paster panel on start. "1".equals also handles a
        // null config value without throwing.
        String pasterAuto = MediaContext.getConfig("aloha_paster_panel_auto_show");
        if ("1".equals(pasterAuto)) {
            showPasterPanel();
        }
    }

    /**
     * 发送初始化事件
     */
    private void sendInitEvents() {
        // Neither ID has a case in handleAction's switch, so both go straight to actionHandler
        // with null params. When actionHandler is null, both return false.
        handleAction(1037, (EventParams) null, (EventParams) null);
        handleAction(1036, (EventParams) null, (EventParams) null);
    }

    /**
     * 初始化所有控件
     */
    private void initViews() {
        // Order matters. initProgressBar runs before initBottomControls because the latter
        // rebuilds progressController from progressBar and recordTimeView. Views added later draw
        // on top, so the bottom float view and the paster tip cover the earlier controls.
        initTopShade();
        initBottomShade();
        initCloseButton();
        initProgressBar();
        initRightMenu();
        initBottomControls();
        initCountdownText();
        initPasterSelect();
        initBeautyFilter();
        initBottomFloat();
        // Guarded because onModeChanged may have been given a null handler.
        if (actionHandler != null) {
            actionHandler.handleAction(1059, null, null);
        }
        // Runs 1.5 s later, after the views added above exist.
        scheduleDelayedInit();
        initPasterTip();
    }

    /**
     * 绘制顶部渐变
     */
    private void initTopShade() {
        // The top shade is 160dp tall and fades from 0x3f000000 (alpha 63 of 255, about 25% black)
        // at the top to fully transparent.
        View shade = new View(getContext());
        Drawable drawable = DrawableUtils2.gradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            0x3f000000, 0x0);
        shade.setBackgroundDrawable(drawable);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            DrawableUtils2.dipToPxInt(160));
        addView(shade, params);
        topShade = shade;
        registerView(topShade, 8);
    }

    /**
     * 绘制底部渐变
     */
    private void initBottomShade() {
        // Mirror of the top shade: 310dp tall, pinned to the bottom, going from transparent to
        // about 25% black. It is not registered, but setControlsVisibility toggles it directly.
        View shade = new View(getContext());
        Drawable drawable = DrawableUtils2.gradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            0x0, 0x3f000000);
        shade.setBackgroundDrawable(drawable);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            DrawableUtils2.dipToPxInt(310));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(shade, params);
        bottomShade = shade;
    }

    /**
     * 添加美颜滤镜UI
     */
    private void initBeautyFilter() {
        // The filter view is not added to the panel here. onFilterMenuClick places it into
        // bottomFloatView when the filter menu is tapped.
        beautyFilterView = new ALHBeautyFilterView(getContext(), this);
        RelativeLayout.LayoutParams filterParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
        beautyFilterView.setLayoutParams(filterParams);

        // The settings view gets its callback here, but this method does not attach it to the
        // layout.
        cameraSetView = new ALHCameraSetView(getContext());
        cameraSetView.setIParamsSetCallback(new SettingsCallback(this));
    }

    /**
     * 右侧按钮组初始化
     */
    private void initRightMenu() {
        // Right-hand column, 60dp wide and full height, 2dp from the right edge and 21dp from the
        // top. Its items come from getRightMenus, so it must be built after the mode is known.
        rightMenuList = new ALHListViewEx(getContext());
        rightMenuList.setDivider(null);
        // Must come after setDivider(null), because ListView clears the divider height when the
        // divider drawable changes. With no drawable, the 10dp only adds space between items.
        rightMenuList.setDividerHeight(DrawableUtils2.dipToPxInt(10));
        // A transparent selector and cache color hint stop the list from drawing a highlight or a
        // dark background while scrolling.
        rightMenuList.setSelector(new ColorDrawable(0x0));
        rightMenuList.setCacheColorHint(0x0);
        rightMenuList.setOnItemClickListener(new CircleMenuItemClickListener(this));
        rightMenuAdapter = new CircleMenuAdapter(getContext());
        rightMenuAdapter.setButtonItems(getRightMenus());
        rightMenuList.setAdapter(rightMenuAdapter);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DrawableUtils2.dipToPxInt(60),
            LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.rightMargin = DrawableUtils2.dipToPxInt(2);
        params.topMargin = DrawableUtils2.dipToPxInt(21);
        addView(rightMenuList, params);
    }

    /**
     * 录制模式switch按钮
     */
    private void initModeSelect() {
        // Called only from initBottomControls, and only after modeSelectView has been created
        // because there is more than one duration.
        modeSelectView.setModeList(cameraConfig.getDurations());
        modeSelectView.setModeSelectListener(new RecordModeSelectListener(this));
    }

    /**
     * 绘制模版
     *
     * @param item 模版
     */
    private void showTemplate(MaterialGroup item) {
        // A null group is ignored and leaves the current template untouched.
        if (item == null) {
            return;
        }
        // Detaches the view and its frame from any parent before they are bound again, so neither
        // ends up attached twice.
        if (templateView != null && templateView.getParent() != null) {
            ((ViewGroup) templateView.getParent()).removeView(templateView);
        }
        if (templateLayout != null && templateLayout.getParent() != null) {
            ((ViewGroup) templateLayout.getParent()).removeView(templateLayout);
        }
        // Builds the 52dp frame and view only on the first call, placed 100dp from the top and 5dp
        // from the left. Taps on the view go to BackClickListener.
        if (templateLayout == null) {
            templateView = new ALHActiveTemplateView(getContext());
            templateView.setOnClickListener(new BackClickListener(this));
            templateLayout = new FrameLayout(getContext());
            int size = DrawableUtils2.dipToPxInt(52);
            RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(size,
                size);
            frameParams.topMargin = DrawableUtils2.dipToPxInt(100);
            frameParams.leftMargin = DrawableUtils2.dipToPxInt(5);
            addView(templateLayout, frameParams);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            templateLayout.addView(templateView, params);
        }
        templateView.bindGroup(item);
        // Follows menuVisibility. A template that arrives while the controls are hidden is made
        // INVISIBLE and inactive until the controls show again.
        if (menuVisibility == View.VISIBLE) {
            templateLayout.setVisibility(View.VISIBLE);
            templateView.setActive(true);
        } else {
            templateLayout.setVisibility(View.INVISIBLE);
            templateView.setActive(false);
        }
        registerView(templateLayout, 6);
    }

    /**
     * 绘制贴纸到右侧按钮组
     *
     * @param materialGroup 贴纸
     */
    public void addStickerMenu(MaterialGroup materialGroup) {
        // Builds a hidden right-menu item of kind 8 that carries the group as its tag.
        // onStickerMenuClick later reads that tag. A null group changes nothing.
        if (materialGroup != null) {
            ButtonConfig stickerItem = new ButtonConfig();
            stickerItem.iconResId = 8;
            stickerItem.selectedPath = StringUtils2.nullToEmpty(materialGroup.getTitle());
            stickerItem.iconPath = materialGroup.coverUrl;
            stickerItem.enabled = true;
            stickerItem.tag = materialGroup;
            stickerItem.visible = false;
            List<ButtonConfig> menuItems = rightMenuAdapter.getButtonItems();
            if (menuItems != null) {
                // Removes the first existing kind-8 item and then inserts the new one at index 0,
                // so repeated calls replace the entry instead of adding a new one. The break right
                // after remove avoids a ConcurrentModificationException from continuing the
                // for-each.
                for (ButtonConfig item : menuItems) {
                    if (item.iconResId == 8) {
                        menuItems.remove(item);
                        break;
                    }
                }
                menuItems.add(0, stickerItem);
            }
            // The adapter's own list was edited in place, so the list refreshes only through this
            // notify.
            rightMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示贴纸引导提示
     *
     * @param tip 贴纸提示信息
     */
    private void showPasterTip(MaterialTip tip) {
        // Only tips of type 1 or 2 that have non-empty text are shown. For example, a type 3 tip,
        // or a type 1 tip with empty text, returns without changing the view.
        if (tip == null || (tip.getType() != 1 && tip.getType() != 2)
            || TextUtils.isEmpty(tip.getText())) {
            return;
        }

        pasterTipView.showTip(tip.getText(), tip.getImageUrl(), true);
    }

    /**
     * 显示aloha贴纸提示
     *
     * @param group 贴纸的业务对象
     * @param leaderPicUrl 头像图片URL地址
     */
    private void showAlohaTip(MaterialGroupParcel group, String leaderPicUrl) {
        // Drops any earlier aloha tip first, so only one exists at a time.
        if (this.alohaTipView != null && this.alohaTipView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) alohaTipView.getParent();
            parent.removeView(alohaTipView);
        }
        alohaTipView = new ALHPasterAlohaTipView(getContext(), group, leaderPicUrl);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // Inserted at index 0, so the full-size tip draws beneath every other child of the panel.
        addView(this.alohaTipView, 0, layoutParams);
        this.alohaTipView.show();

    }

    /**
     * 点击翻转相机的处理回调
     *
     * @param menuItem 右侧按钮组的item
     */
    private void onFlipClick(ButtonConfig menuItem) {
        // A null item sends nothing. Otherwise 1061 goes out through handleAction with no params.
        if (menuItem != null) {
            handleAction(1061, (EventParams) null, (EventParams) null);
        }
    }

    /**
     * 更改右侧按钮组中的前后置按钮UI
     *
     * @param menuItem 右侧按钮组item
     */
    private void toggleCameraFlip(ButtonConfig menuItem) {
        // Sends 1037 with the request flag and reads the result from outParams. flip is true only
        // if KEY_RESULT is present, is a Boolean, and is true.
        if (menuItem != null) {
            EventParams params = EventParams.obtain();
            params.put(EventKeys.KEY_FLAG_REQUEST, true);
            EventParams outParams = EventParams.obtain();
            handleAction(1037, params, outParams);
            boolean flip = outParams.has(EventKeys.KEY_RESULT)
                && outParams.get(EventKeys.KEY_RESULT) instanceof Boolean
                && (Boolean) outParams.get(EventKeys.KEY_RESULT);
            outParams.get(EventKeys.KEY_RESULT);
            if (flip) {
                menuItem.selectedPath = DrawableUtils2.getString(AppResources.StringRes.menu_camera_flip);
            } else {
                menuItem.selectedPath = DrawableUtils2.getString(AppResources.StringRes.menu_camera_flip);
            }
            // Both params are recycled only after the result has been read, then the list
            // refreshes to show the label.
            params.recycle();
            outParams.recycle();
            rightMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载相册视频
     */
    private void startDurationLoader() {
        // Starts an album video loader under id 0 with no args. It passes the config's minimum
        // record duration to VideoLoaderCallbacks and delivers results to AlbumLoadCallback.
        if (activity != null && cameraConfig != null) {
            long defaultMinDuration = cameraConfig == null ? 5*1000 : cameraConfig.getMinRecordDuration();
            // LoaderManager.initLoader creates a loader only when none exists for id 0. A later
            // call reuses the existing loader with these new callbacks.
            activity.getLoaderManager().initLoader(0, null,
                new VideoLoaderCallbacks(getContext().getApplicationContext(), null, defaultMinDuration,
                    new AlbumLoadCallback(this)));
        }
    }

    /**
     * 延迟执行面板更新任务
     */
    private void scheduleDelayedInit() {
        // Posts a PanelUpdateTask 1500 ms after initViews, so the task sees the fully built panel.
        TaskScheduler.postDelayed(2, new PanelUpdateTask(this),
            1500L);
    }

    /**
     * 贴纸引导提示
     */
    private void initPasterTip() {
        // Centered and added last in initViews, so it draws above the other controls. It starts
        // INVISIBLE, and showPasterTip reveals it.
        pasterTipView = new ALHPasterTipView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(pasterTipView, layoutParams);
        pasterTipView.setVisibility(View.INVISIBLE);
    }

    /**
     * 创建活动视频画廊
     */
    private void initVideoGallery() {
        // Created lazily by onStickerMenuClick. getHeight() is read at that moment and would be 0
        // if the panel had not been laid out yet.
        videoGalleryView = new ALHActiveVideoGalleryView(getContext(), actionHandler, getHeight());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        // Full-size and added after the other children, so it covers the whole panel while shown.
        addView(videoGalleryView, layoutParams);
    }

    /**
     * 点击滤镜按钮的处理逻辑
     *
     * @param menuItem 右侧按钮组item
     */
    final void onFilterMenuClick(ButtonConfig menuItem) {
        // Sends 1036 with the request flag and ignores the reply, then opens the beauty/filter
        // view in the bottom float at wrap-content height.
        if (menuItem != null) {
            EventParams params = EventParams.obtain();
            params.put(EventKeys.KEY_FLAG_REQUEST, true);
            EventParams retParams = EventParams.obtain();
            handleAction(1036, params, retParams);
            params.recycle();
            retParams.recycle();

            rightMenuAdapter.notifyDataSetChanged();
            showFloatView(beautyFilterView, new BottomFloatPanelListener(this));
        }
    }

    /**
     * 点击活动贴纸按钮的处理逻辑
     *
     * @param menuItem 右侧按钮组item
     */
    final void onStickerMenuClick(ButtonConfig menuItem) {
        // Acts only on items whose tag is a MaterialGroup, which is how addStickerMenu builds
        // them. The gallery is created on the first tap and reused after that.
        if (menuItem != null && menuItem.tag instanceof MaterialGroup) {
            MaterialGroup group = (MaterialGroup) menuItem.tag;
            if (videoGalleryView == null) {
                initVideoGallery();
            }
            if (videoGalleryView != null) {
                videoGalleryView.bindData(group);
                videoGalleryView.show(true);
            }
        }
    }

    /**
     * 点击闪光灯按钮的处理逻辑
     *
     * @param menuItem 右侧按钮组item
     */
    final void onFlashlightClick(ButtonConfig menuItem) {
        // Requests the opposite of the recorded state. The icon and flashlightOn change only when
        // the result comes back as event 1015.
        if (actionHandler != null) {
            EventParams params = EventParams.obtain();
            params.put(EventKeys.KEY_VALUE, !flashlightOn);
            actionHandler.handleAction(1030, params, null);
            params.recycle();
        }
    }

    /**
     * Switches the speed panel between VISIBLE and GONE and records the choice so that
     * setControlsVisibility can respect it.
     */
    private void toggleSpeedView(View view, ButtonConfig item) {
        if (speedView.getVisibility() == View.VISIBLE) {
            speedView.setVisibility(View.GONE);
            speedViewShown = false;
        } else {
            speedView.setVisibility(View.VISIBLE);
            speedViewShown = true;
        }
    }

    /**
     * 点击美颜按钮的处理逻辑
     *
     * @param menuItem 右侧按钮组item
     */
    final void onBeautyMenuClick(ButtonConfig menuItem) {
        // Always sends 1031 with value true and the request flag, whatever item was tapped.
        EventParams params = EventParams.obtain();
        params.put(EventKeys.KEY_VALUE, true);
        params.put(EventKeys.KEY_FLAG_REQUEST, true);
        handleAction(1031, params, null);
        params.recycle();
    }

    /**
     * 点击延时按钮的处理逻辑
     *
     * @param view 被点击的按钮
     * @param menuItem 右侧按钮组item
     */
    final void onCountdownClick(View view,
                                ButtonConfig menuItem) {
        // The item's checkable flag is used as the on/off state. When it is false, this tap turns
        // a 3-step countdown on with a red tint (0xffff3154). When it is true, the tap turns the
        // countdown off at 0 with the plain icon. The flag is flipped afterward, so taps alternate
        // 3, 0, 3.
        if (view instanceof ALHCircleMenuButton) {
            if (!menuItem.checkable) {
                countdownLeft = 3;
                countdownTotal = 3;
                ((ALHCircleMenuButton) view).setIcon(
                    DrawableUtils2.getTintedDrawable(AppResources.DrawableIds.countdown_icon, 0xffff3154));
                EventParams params = EventParams.obtain();
                params.put(EventKeys.KEY_VALUE, 3);
                actionHandler.handleAction(1029,
                    params, null);
                params.recycle();
            } else {
                countdownLeft = 0;
                countdownTotal = 0;
                ((ALHCircleMenuButton) view).setIcon(
                    DrawableUtils2.getDrawable(AppResources.DrawableIds.countdown_icon));
                EventParams params = EventParams.obtain();
                params.put(EventKeys.KEY_VALUE, 0);
                actionHandler.handleAction(1029,
                    params, null);
                params.recycle();
            }

            menuItem.checkable = !menuItem.checkable;
        }

        // Sent for every tap, even when the view is not a circle menu button.
        EventParams params = EventParams.obtain();
        params.put(EventKeys.KEY_VALUE, true);
        if (actionHandler != null) {
            actionHandler.handleAction(1035, params, null);
        }
        params.recycle();
    }

    /**
     * 获取右侧按钮组业务数据
     *
     * @return 按钮组列表
     */
    public List<ButtonConfig> getRightMenus() {
        // Mode 1 gives flip, countdown, beauty and speed. Any other mode gives mirror (always
        // present), flip, countdown and beauty. Each optional item is skipped when the config
        // disables it. For example, mode 1 with the filter disabled gives [1, 2, 7].
        List<ButtonConfig> menuItems = new ArrayList<ButtonConfig>();
        ButtonConfig mirrorItem = new ButtonConfig();
        // getMode() and cameraConfig must both be ready, so this is called from initRightMenu
        // after the constructor has stored the config.
        if (getMode() == 1) {
            ButtonConfig item = new ButtonConfig();
            item.iconResId = 1;
            item.selectedPath = DrawableUtils2.getString(AppResources.StringRes.menu_camera_flip);
            item.iconDrawable = DrawableUtils2.getDrawable(AppResources.DrawableIds.switch_icon);
            if (!cameraConfig.isDisAppearChangeCCDDirection()) {
                menuItems.add(item);
            }

            ButtonConfig item3 = new ButtonConfig();
            item3.iconResId = 2;
            item3.selectedPath = DrawableUtils2.getString(AppResources.StringRes.menu_countdown);
            item3.iconDrawable = DrawableUtils2.getDrawable(AppResources.DrawableIds.countdown_icon);
            if (!cameraConfig.isDisAppearPlugin()) {
                menuItems.add(item3);
            }

            ButtonConfig item4 = new ButtonConfig();
            item4.iconResId = 3;
            item4.selectedPath = DrawableUtils2.getString(AppResources.StringRes.menu_beauty);
            item4.iconDrawable = DrawableUtils2.getDrawable(AppResources.DrawableIds.beauty_icon);
            if (!cameraConfig.isDisAppearFilter()) {
                menuItems.add(item4);
            }

            ButtonConfig item8 = new ButtonConfig();
            item8.iconResId = 7;
            item8.selectedPath = DrawableUtils2.getString(AppResources.StringRes.menu_speed);
            item8.iconDrawable = DrawableUtils2.getDrawable(AppResources.DrawableIds.speed_icon);
            if (!cameraConfig.isDisAppearSpeedPlugin()) {
                menuItems.add(item8);
            }
        } else {
            mirrorItem.iconResId = 13;
            mirrorItem.selectedPath = DrawableUtils2.getString(AppResources.StringRes.menu_mirror);
            mirrorItem.iconDrawable = DrawableUtils2.getDrawable(AppResources.DrawableIds.mirror);
            menuItems.add(mirrorItem);

            ButtonConfig item = new ButtonConfig();
            item.iconResId = 1;
            item.selectedPath = DrawableUtils2.getString(AppResources.StringRes.menu_camera_flip);
            item.iconDrawable = DrawableUtils2.getDrawable(AppResources.DrawableIds.switch_icon);
            if (!cameraConfig.isDisAppearChangeCCDDirection()) {
                menuItems.add(item);
            }

            ButtonConfig item3 = new ButtonConfig();
            item3.iconResId = 2;
            item3.selectedPath = DrawableUtils2.getString(AppResources.StringRes.menu_countdown);
            item3.iconDrawable = DrawableUtils2.getDrawable(AppResources.DrawableIds.countdown_icon);
            if (!cameraConfig.isDisAppearPlugin()) {
                menuItems.add(item3);
            }


            ButtonConfig item4 = new ButtonConfig();
            item4.iconResId = 3;
            item4.selectedPath = DrawableUtils2.getString(AppResources.StringRes.menu_beauty);
            item4.iconDrawable = DrawableUtils2.getDrawable(AppResources.DrawableIds.beauty_icon);
            if (!cameraConfig.isDisAppearFilter()) {
                menuItems.add(item4);
            }
        }

        return menuItems;
    }

    /**
     * 左上角关闭按钮和UI
     */
    private void initCloseButton() {
        // 46dp button placed 11dp from the left and 20dp from the top. Its click goes to
        // RecordStartClickListener.
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(AppResources.DrawableIds.close_icon);
        closeButton.setOnClickListener(new RecordStartClickListener(this));
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(DrawableUtils2.dipToPxInt(46),
            DrawableUtils2.dipToPxInt(46));
        closeParams.topMargin = DrawableUtils2.dipToPxInt(20);
        closeParams.leftMargin = DrawableUtils2.dipToPxInt(11);
        addView(closeButton, closeParams);
    }

    /**
     * 绘制底部浮动框，用来显示贴纸、滤镜等面板
     */
    private void initBottomFloat() {
        // Full-size host for the paster and filter panels. It is added after the shades, menu,
        // controls and countdown text, so it overlays them.
        bottomFloatView = new ALHBottomFloatLayoutView(getContext());
        RelativeLayout.LayoutParams floatParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        addView(bottomFloatView, floatParams);
    }

    /**
     * 创建贴纸选择面板
     */
    private void initPasterSelect() {
        // Not attached here. showPasterPanel places it into bottomFloatView at a height of 250dp.
        pasterSelectView = new ALHPasterSelectView(getContext(), this);
    }

    /**
     * 绘制进度条
     */
    private void initProgressBar() {
        progressBar = new ALHRecordProcessBar(getContext());
        // Giving the bar an id lets the time label and music layout use RelativeLayout.BELOW
        // against it.
        progressBar.setId(progressBar.hashCode());
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            DrawableUtils2.dipToPxInt(6));
        progressParams.rightMargin = DrawableUtils2.dipToPxInt(16);
        progressParams.leftMargin = DrawableUtils2.dipToPxInt(16);
        progressParams.topMargin = DrawableUtils2.dipToPxInt(13);
        addView(progressBar, progressParams);

        // The time label and the music layout share the slot under the progress bar. The time
        // label starts GONE, and events 1016 and 1017 hide it again when music text is set.
        recordTimeView = new ALHRecordTimeTextView(getContext());
        recordTimeView.setTextColor(Color.WHITE);
        recordTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        recordTimeView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams recordCountParams = new RelativeLayout.LayoutParams(DrawableUtils2.dipToPxInt(65),
            DrawableUtils2.dipToPxInt(24));
        recordCountParams.topMargin = DrawableUtils2.dipToPxInt(13);
        recordCountParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        recordCountParams.addRule(RelativeLayout.BELOW, progressBar.getId());
        // A 65x24dp pill with a 12dp corner radius and an almost transparent black fill.
        recordTimeView.setBackgroundDrawable(DrawableUtils2.createRoundRectDrawable(DrawableUtils2.dipToPxInt(12),
            0x10000000));
        recordTimeView.setVisibility(View.GONE);
        addView(recordTimeView, recordCountParams);
        // Raised above the siblings that share its position.
        recordTimeView.bringToFront();

        musicLayout = new LinearLayout(getContext());
        musicLayout.setId(musicLayout.hashCode());
        musicLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams recordMusicParams = new RelativeLayout.LayoutParams
            (DrawableUtils2.dipToPxInt(65), DrawableUtils2.dipToPxInt(24));
        recordMusicParams.topMargin = DrawableUtils2.dipToPxInt(15);
        recordMusicParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        recordMusicParams.addRule(RelativeLayout.BELOW, progressBar.getId());
        musicLayout.setLayoutParams(recordMusicParams);
        musicLayout.setBackgroundDrawable(DrawableUtils2.createRoundRectDrawable(DrawableUtils2.dipToPxInt(12),
            0x10000000));
        ImageView musicImage = new ImageView(getContext());
        LinearLayout.LayoutParams musicImageParams = new LinearLayout.LayoutParams(DrawableUtils2.dipToPxInt(24),
            DrawableUtils2.dipToPxInt(24));
        musicImageParams.leftMargin = DrawableUtils2.dipToPxInt(4);
        musicImageParams.gravity = Gravity.LEFT;
        musicImage.setLayoutParams(musicImageParams);
        musicImage.setImageDrawable(DrawableUtils2.getDrawable(AppResources.DrawableIds.music_big));
        musicLayout.addView(musicImage);

        musicNameView = new ALHMarqueeTextView(getContext());
        musicNameView.setSingleLine();
        setFocusable(false);
        setSelected(true);
        LinearLayout.LayoutParams musicDesParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            DrawableUtils2.dipToPxInt(18));
        musicDesParams.rightMargin = DrawableUtils2.dipToPxInt(11);
        musicNameView.setGravity(Gravity.CENTER_VERTICAL);
        musicDesParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        musicNameView.setLayoutParams(musicDesParams);
        musicNameView.setTextColor(Color.WHITE);
        musicNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // A marquee scrolls only when the text is single-line, ellipsized with MARQUEE, and the
        // view is selected. A repeat limit of -1 makes it loop without end, and setSelected(true)
        // starts it without needing focus.
        musicNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        musicNameView.setHorizontallyScrolling(true);
        musicNameView.setMarqueeRepeatLimit(-1);
        musicNameView.setSelected(true);
        musicNameView.setFocusable(false);
        musicNameView.setText(DrawableUtils2.getString(AppResources.StringRes.music_des));
        musicLayout.addView(musicNameView);
        // When the music plugin is disabled, the layout is still built and registered but never
        // added to the panel.
        if (!cameraConfig.isDisAppearMusicPlugin()) {
            addView(musicLayout);
        }
        // First controller, built from recordConfig's max and min durations. initBottomControls
        // may replace it when the config lists durations.
        progressController = new RecordProgressController(progressBar, recordTimeView, recordConfig.getMaxRecordDuration(),
            recordConfig.getMinRecordDuration());
        progressController.setListener(createProgressListener());
        progressController.setDispatcher(this);

        // Tapping the music layout goes to ShutterClickListener.
        musicLayout.setOnClickListener(new ShutterClickListener(this));

        // The tip bubble starts hidden, 3dp below the music layout. Event 1023 shows it.
        musicTipBubble = new ALHCommonTextBubble(getContext());
        musicTipBubble.hide(false);
        RelativeLayout.LayoutParams bubbleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        bubbleParams.topMargin = DrawableUtils2.dipToPxInt(3);
        bubbleParams.addRule(RelativeLayout.BELOW, musicLayout.getId());
        bubbleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        addView(musicTipBubble, bubbleParams);

        registerView(musicLayout, 14);
        registerView(musicNameView, 14);
        registerView(progressBar, 8);
        registerView(recordTimeView, 8);
    }

    private void initCountdownText() {
        // Large 96sp white digits centered on the screen, GONE until the countdown shows them.
        countdownText = new TextView(getContext());
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 96);
        countdownText.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        countdownText.setVisibility(View.GONE);
        addView(countdownText, params);
    }

    /**
     * 设置录制相关控件的UI状态
     *
     * @param visibility 可见性
     */
    private void setControlsVisibility(int visibility) {
        // 删除按钮
        deleteButton.setVisibility(visibility);
        // Requires that initBottomControls has run, because every control used here must already
        // exist. While shown with a type 5 sticker, the delete button reads as reset. Otherwise it
        // reads as delete.
        if (deleteButton.getVisibility() == View.VISIBLE
            && currentPasterType == 5) {
            deleteButton.setIcon(DrawableUtils2.getDrawable(AppResources.DrawableIds.record_reset));
            deleteButton.setName(DrawableUtils2.getString(AppResources.StringRes.record_paster_reset));
        } else {
            deleteButton.setIcon(DrawableUtils2.getDrawable(AppResources.DrawableIds.un_delete));
            deleteButton.setName(getResources().getString(AppResources.StringRes.del));
        }

        // 完成按钮
        finishButton.setVisibility(visibility);
        // Dimmed to 0.3 alpha while the recorded duration is below the minimum. For example,
        // current 1200 with min 3000 gives 0.3, and 3000 or more gives 1.0.
        if (finishButton.getVisibility() == View.VISIBLE) {
            if (progressController.getCurrentDuration() < progressController.getMinDuration()) {
                finishButton.setAlpha(0.3f);
            } else {
                finishButton.setAlpha(1.0f);
            }

        }

        // 贴纸按钮
        stickerButton.setVisibility(visibility);
        rightMenuList.setVisibility(visibility);
        closeButton.setVisibility(visibility);
        topShade.setVisibility(visibility);
        bottomShade.setVisibility(visibility);
        // The speed panel is touched only if the user left it open.
        if (speedViewShown) {
            speedView.setVisibility(visibility);
        }
        // A pending active-sticker image follows the visibility both ways. Any other image is only
        // hidden here, never shown.
        if (activeStickerView.isLoadPending()) {
            if (visibility != View.VISIBLE) {
                activeStickerView.hideActiveImage(false);
            } else {
                activeStickerView.showActiveImage(false);
            }
        } else {
            if (visibility != View.VISIBLE) {
                activeStickerView.hideActiveImage(false);
            }
        }
        // Tips are hidden when the controls hide, but are not shown again when the controls
        // return.
        if (visibility != View.VISIBLE) {
            pasterTipView.hideTip(false);
            if (alohaTipView != null) {
                alohaTipView.hide(false);
            }
        }
        if (templateLayout != null) {
            templateLayout.setVisibility(visibility);
        }
        menuVisibility = visibility;
        registerView(deleteButton, 4);
        registerView(stickerButton, 4);
        registerView(speedView, 14);
        registerView(templateLayout, 6);
        // When bit 4 of the mode is set, the active sticker image stays hidden whatever visibility
        // was requested.
        if ((getMode() & 4) > 0) {
            activeStickerView.hideActiveImage(false);
        }
    }

    /**
     * 还原倒计时数值
     */
    final void resetCountdown() {
        // Only countdownLeft is cleared. countdownTotal keeps its value, so the next
        // onCountdownTick starts from it again.
        countdownLeft = 0;
    }

    /**
     * 录制事件上报
     *
     * @param listener 录制监听器回调
     * @param state 录制状态
     */
    private void sendRecordEvent(PanelStateListener listener, int state) {
        // The pending countdown tick is cancelled first, so it cannot fire after the record event
        // is reported.
        TaskScheduler.cancel(countdownRunnable);
        EventParams params = EventParams.obtain();
        // State 0 maps to type 1 with flag true, state 1 to type 2 with flag true, and any other
        // state to type 2 with flag false.
        params.put(EventKeys.KEY_TYPE, state == 0 ? 1 : 2);
        params.put(EventKeys.KEY_FLAG, state == 0
            || state == 1);
        params.put(EventKeys.KEY_LISTENER, listener);
        // Reports whether the controller is in its state 2 at the moment of sending.
        params.put(EventKeys.KEY_RECORDING, progressController.getState() == 2);
        handleAction(1062, params, null);
        params.recycle();
    }

    /**
     * 启动倒计时
     */
    final void onCountdownTick() {
        // Reloads countdownLeft from countdownTotal, then hides the record button while the count
        // is positive. For example, a total of 3 gives left 3 and hides the button, and a total of
        // 0 keeps it visible.
        countdownLeft = countdownTotal;
        if (countdownLeft > 0 && recordButton != null) {
            recordButton.setVisibility(View.GONE);
        } else {
            recordButton.setVisibility(View.VISIBLE);
        }
        // The shared countdownRunnable fires 1000 ms later. sendRecordEvent can cancel it.
        TaskScheduler.postDelayed(2, countdownRunnable, 1000L);
    }

    /**
     * 隐藏有关录制的UI
     *
     */
    final void hideRecordControls() {
        // Hides the album entry, the music label and tips, and the mode selector if it exists.
        // These are the controls that updateRecordUi shows only when nothing has been recorded.
        albumTipBubble.hide(false);
        albumButton.setVisibility(View.GONE);
        musicLayout.setVisibility(View.INVISIBLE);
        musicTipBubble.hide(false);
        if (modeSelectView != null) {
            modeSelectView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 绘制底部操作栏
     */
    private void initBottomControls() {
        // A vertical stack pinned to the bottom: the speed panel (inserted at index 0 later), the
        // control row, then the optional mode selector.
        bottomContainer = new LinearLayout(getContext());
        bottomContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams bottomLinearParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
        bottomLinearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(bottomContainer, bottomLinearParams);

        controlLayout = new RelativeLayout(getContext());
        controlLayout.setId(controlLayout.hashCode());
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams
            (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.topMargin = DrawableUtils2.dipToPxInt(17);
        // Notched screens get a 41dp bottom margin instead of 15dp to keep the row clear of the
        // cutout area.
        if (ScreenUtils.hasNotch(getContext())) {
            bottomParams.bottomMargin = DrawableUtils2.dipToPxInt(41);
        } else {
            bottomParams.bottomMargin = DrawableUtils2.dipToPxInt(15);
        }
        bottomContainer.addView(controlLayout, bottomParams);

        // With no durations, the controller from initProgressBar stays. With one, that entry's
        // min/max are copied into cameraConfig and the controller is rebuilt. With several, a mode
        // selector is added and the default entry's limits are used if its index is in range.
        if (cameraConfig.getDurations().size() != 0) {
            if (cameraConfig.getDurations().size() == 1) {
                ALHDuration duration = (ALHDuration) cameraConfig.getDurations().get(0);
                cameraConfig.setMinRecordDuration(duration.minTimeMs);
                cameraConfig.setMaxRecordDuration(duration.maxTimeMs);
                progressController = new RecordProgressController(progressBar, recordTimeView, recordConfig.getMaxRecordDuration(),
                    recordConfig.getMinRecordDuration());
                progressController.setListener(createProgressListener());
                progressController.setDispatcher(this);
            } else {
                modeSelectView = new ALHRecordModeSelectView(getContext());
                LinearLayout.LayoutParams modeParam = new LinearLayout.LayoutParams
                    (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (ScreenUtils.hasNotch(getContext())) {
                    modeParam.bottomMargin = DrawableUtils2.dipToPxInt(49);
                } else {
                    modeParam.bottomMargin = DrawableUtils2.dipToPxInt(17);
                }
                modeSelectView.initViews(cameraConfig.getDefaultDurationMode());

                // The index is checked against the list size first. For example, with 3 durations
                // a default of 1 uses entry 1, while a default of 5 keeps the earlier controller.
                if (cameraConfig.getDefaultDurationMode() >= 0
                    && cameraConfig.getDefaultDurationMode() < cameraConfig.getDurations().size()) {
                    ALHDuration duration = (ALHDuration) cameraConfig.getDurations().get(cameraConfig.getDefaultDurationMode());
                    if (duration != null) {
                        cameraConfig.setMaxRecordDuration(duration.maxTimeMs);
                        cameraConfig.setMinRecordDuration(duration.minTimeMs);
                        progressController = new RecordProgressController(progressBar, recordTimeView, recordConfig.getMaxRecordDuration(),
                            recordConfig.getMinRecordDuration());
                        progressController.setListener(createProgressListener());
                        progressController.setDispatcher(this);
                    }
                }


                // Added INVISIBLE. updateRecordUi and hideRecordControls later keep it INVISIBLE
                // too.
                bottomContainer.addView(modeSelectView, modeParam);
                modeSelectView.setVisibility(View.INVISIBLE);
                initModeSelect();
            }
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Each side column gets a third of the screen width. For example, 1080 px gives 360 px for
        // the left and right layouts.
        int itemWidth = displayMetrics.widthPixels / 3;
        // 左侧按钮区
        RelativeLayout leftLayout = new RelativeLayout(getContext());

        // Left third, 90dp tall. The full-width middle layout holds the centered record button,
        // and the right third is aligned to the right edge.
        RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(itemWidth,
            DrawableUtils2.dipToPxInt(90));
        leftLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        controlLayout.addView(leftLayout, leftLayoutParams);

        // 中间层，录制按钮
        RelativeLayout midLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams midLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
        controlLayout.addView(midLayout, midLayoutParams);

        // 右侧按钮
        RelativeLayout rightLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        controlLayout.addView(rightLayout, rightParams);

        // 90dp record button centered in the middle layout. Press events go to
        // RecordButtonListener.
        recordButton = new ALHCameraRecordButton(getContext(), this);
        recordButton.setId(recordButton.hashCode());
        RelativeLayout.LayoutParams recordBtnParams = new RelativeLayout.LayoutParams(DrawableUtils2.dipToPxInt(90),
            DrawableUtils2.dipToPxInt(90));
        recordBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        midLayout.addView(recordButton, recordBtnParams);
        recordButton.setOnPressListener(new RecordButtonListener(this));


        // Starts GONE and dimmed. Its id anchors the delete container, which sits LEFT_OF it in
        // the right column.
        finishButton = createFinishButton();
        finishButton.setId(finishButton.hashCode());
        RelativeLayout.LayoutParams finishBtnParams = new RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        finishBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        finishBtnParams.rightMargin = DrawableUtils2.dipToPxInt(17);
        finishBtnParams.topMargin = DrawableUtils2.dipToPxInt(26);
        finishBtnParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        finishButton.setAlpha(0.3f);
        rightLayout.addView(finishButton, finishBtnParams);

        finishButton.setOnClickListener(new ShortRecordClickListener(this));
        finishButton.setVisibility(View.GONE);

        // The delete button sits inside its own container, so event 1028 can hide the container
        // without touching the button's visibility, which updateRecordUi and setControlsVisibility
        // control.
        deleteButtonContainer = new FrameLayout(getContext());
        RelativeLayout.LayoutParams leftBtnParams =
            new RelativeLayout.LayoutParams
                (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftBtnParams.addRule(RelativeLayout.LEFT_OF, finishButton.getId());
        leftBtnParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        leftBtnParams.rightMargin = DrawableUtils2.dipToPxInt(17);
        leftBtnParams.topMargin = DrawableUtils2.dipToPxInt(29);
        rightLayout.addView(deleteButtonContainer, leftBtnParams);
        deleteButton = createDeleteButton();
        FrameLayout.LayoutParams deleteBtnParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        deleteButtonContainer.addView(deleteButton, deleteBtnParams);
        deleteButton.setOnClickListener(new CancelClickListener(this));
        deleteButton.setVisibility(View.GONE);

        // Created even in square mode, so the field is never null. It is only placed in the left
        // column when the config does not ask for square recording.
        stickerButton = createStickerButton();
        RelativeLayout.LayoutParams stickerBtnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        stickerBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        stickerBtnParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        stickerBtnParams.rightMargin = DrawableUtils2.dipToPxInt(15);
        if (!cameraConfig.isRecordInSquare()) {
            leftLayout.addView(stickerButton, stickerBtnParams);
        }
        stickerButton.setOnClickListener(new MenuClickListener(this));

        int width = DrawableUtils2.dipToPxInt(101);
        int height = DrawableUtils2.dipToPxInt(63);
        activeStickerView = new ALHActiveStickerView(getContext());
        activeStickerView.setAttachView(stickerButton);
        // Measuring with 0 (MeasureSpec.UNSPECIFIED) gives natural sizes before layout, which the
        // sticker bubble placement below needs.
        controlLayout.measure(0, 0);

        int modeViewHeight = 0;
        if (modeSelectView != null) {
            modeSelectView.measure(0, 0);
            LinearLayout.LayoutParams paramsMode =
                (LinearLayout.LayoutParams) modeSelectView.getLayoutParams();
            modeViewHeight = modeSelectView.getMeasuredHeight();
            modeViewHeight += paramsMode.bottomMargin;
        }
        // Vertical travel for the bubble animation: mode selector height plus its margin, plus the
        // row's bottom margin, plus half the row height. For example, with no selector, a 45 px
        // margin and a 200 px row, the result is 145 px.
        int animateTranslateY = modeViewHeight + bottomParams.bottomMargin + controlLayout.getMeasuredHeight() / 2;
        activeStickerView.setAnimTranslateY(animateTranslateY);

        // The bubble's bottom edge is set at the middle of the sticker button plus half its
        // height. Its 101dp width is centered on the button: left column width, minus 15dp, minus
        // half the button width, minus half the bubble width. It is then nudged 2dp down and 5dp
        // left.
        int bottomMargin = modeViewHeight + bottomParams.bottomMargin
            + (controlLayout.getMeasuredHeight() + stickerButton.getMeasuredHeight()) / 2;
        int leftMargin = leftLayout.getMeasuredWidth() - stickerBtnParams.rightMargin
            - stickerButton.getMeasuredWidth() / 2 - width / 2;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.bottomMargin = bottomMargin - DrawableUtils2.dipToPxInt(2);
        params.leftMargin = leftMargin - DrawableUtils2.dipToPxInt(5);
        addView(activeStickerView, params);
        activeStickerView.setAutoHide(true);
        activeStickerView.setVisibility(View.INVISIBLE);

        // The album entry is a thumbnail-style circle button at the left of the right column.
        // updateRecordUi shows it when nothing is recorded and switches to the delete and finish
        // buttons otherwise. It is not added when the album plugin is disabled.
        albumButton = createFilterButton();
        RelativeLayout.LayoutParams albumBtnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        albumBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        albumBtnParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        albumBtnParams.leftMargin = DrawableUtils2.dipToPxInt(15);
        if (!cameraConfig.isDisAppearAlbumPlugin()) {
            rightLayout.addView(albumButton, albumBtnParams);
        }
        albumButton.setOnClickListener(new PreviewClickListener(this));

        // The bubble sits 90dp minus 12dp above the row's bottom margin and is 150dp wide. Its
        // right margin is itemWidth - 57dp + 24dp - 75dp, which aligns its middle with the album
        // button.
        int btnOffsetY = bottomParams.bottomMargin + leftLayoutParams.height - DrawableUtils2.dipToPxInt(12);
        int btnOffsetX = DrawableUtils2.dipToPxInt(150);
        albumTipBubble = new ALHAlbumTextBubble(getContext());
        RelativeLayout.LayoutParams textBubbleParams = new RelativeLayout.LayoutParams(btnOffsetX,
            LayoutParams.WRAP_CONTENT);
        textBubbleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        textBubbleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        textBubbleParams.bottomMargin = btnOffsetY;
        textBubbleParams.rightMargin = itemWidth - DrawableUtils2.dipToPxInt(57) + DrawableUtils2.dipToPxInt(24) - btnOffsetX / 2;
        addView(albumTipBubble, textBubbleParams);
        // An empty or missing config text keeps the album bubble hidden. Otherwise it shows that
        // text.
        String albumTips = MediaContext.getConfig("aloha_album_enter_tips");
        if (TextUtils.isEmpty(albumTips)) {
            albumTipBubble.hide(false);
        } else {
            albumTipBubble.show();
            albumTipBubble.setText(albumTips);
        }

        recordTipView = new TextView(getContext());
        recordTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils2.dipToPxInt(18));
        recordTipView.setText(AppResources.StringRes.camera_record_tip);
        recordTipView.setTextColor(0xFFFFFFFF);
        recordTipView.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tvParams.addRule(RelativeLayout.ABOVE, controlLayout.getId());
        tvParams.setMargins(0, 0, 0, DrawableUtils2.dipToPxInt(20));
        // The speed panel is 34dp tall and inserted at index 0 of the bottom stack, so it appears
        // above the control row when toggled open.
        speedView = new ALHSpeedView(getContext());
        LinearLayout.LayoutParams speedParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            DrawableUtils2.dipToPxInt(34));
        speedView.setLayoutParams(speedParams);
        speedView.setVisibility(View.GONE);
        bottomContainer.addView(speedView, 0);
        speedView.setOnSpeedCallback(new SpeedChangeListener(this));
        speedView.selectSpeed(false, false);

        registerView(speedView, 14);
        registerView(controlLayout, 8);
        registerView(albumButton, 6);
        registerView(stickerButton, 4);
        // When bit 4 of the mode is set, the album tip and the active sticker image are hidden
        // right after being built.
        if ((getMode() & 4) > 0) {
            albumTipBubble.hide(false);
            activeStickerView.hideActiveImage(false);
        }
    }

    /**
     * 显示取消弹框
     */
    final void showCancelDialog() {
        // Opening the dialog moves recordState from 0 to 1 and stops the progress timer. It cannot
        // be cancelled and its close icon is hidden, so only confirm or cancel, handled by
        // DeleteDialogListener, ends it.
        deleteButton.setIcon(DrawableUtils2.getDrawable(AppResources.DrawableIds.delete));
        if (recordState == 0) {
            recordState = 1;
            progressController.notifyStop();
        }
        new SimpleDialogBuilder(activity, DrawableUtils2.getString(AppResources.StringRes.record_cancel_comfirm_dialog))
            .build()
            .showButtons()
            // 确定
            .setConfirmText(DrawableUtils2.getString(AppResources.StringRes.dialog_ok))
            // 取消
            .setCancelText(DrawableUtils2.getString(AppResources.StringRes.dialog_cancel))
            .setCancelable(false)
            .setCloseVisibility(View.INVISIBLE)
            .setListener(new DeleteDialogListener(this)).getDialog().show();
    }

    /**
     * 显示素材面板
     */
    final void showPasterPanel() {
        // Hides the float divider, reports 1069 with the active sticker's tag (or 0 when there is
        // no sticker view), then opens the paster panel at 250dp and hides the active sticker
        // bubble.
        if (bottomFloatView != null) {
            bottomFloatView.setDividerVisibility(View.GONE);
        }
        if (actionHandler != null) {
            EventParams params = EventParams.obtain();
            if (this.activeStickerView != null) {
                params.put(EventKeys.KEY_VALUE, this.activeStickerView.getShowActiveTag());
            } else {
                params.put(EventKeys.KEY_VALUE, 0);
            }
            actionHandler.handleAction(1069, params, null);
            params.recycle();
        }
        if (pasterSelectView != null) {
            showFloatView(pasterSelectView, DrawableUtils2.dipToPxInt(250), new PasterPanelCallback(this));
        }
        if (activeStickerView != null) {
            activeStickerView.hideActiveImage(false);
            activeStickerView.finishLoading();
        }
        String pasterAuto = MediaContext.getConfig("aloha_music_paster_category");
        String pasterAutoTips = MediaContext.getConfig("aloha_paster_enter_tips");
        // The toast appears only when the music paster config is "1" and the tip text is not
        // empty.
        if ("1".equals(pasterAuto) && !TextUtils.isEmpty(pasterAutoTips)) {
            showMusicToast(pasterAutoTips, false);
        }
    }

    /**
     * 在底部浮动框中显示指定视图，高度自适应
     *
     * @param v 指定的view
     * @param l 浮动框回调
     */
    private void showFloatView(View v, ALHBottomFloatLayoutView.BottomFloatCallback l) {
        // -2 is LayoutParams.WRAP_CONTENT, so the content takes its own height.
        showFloatView(v, -2, l);
    }

    /**
     * 在底部浮动框中显示指定视图
     *
     * @param v 指定的view
     * @param height 弹框高度
     * @param l 浮动框回调
     */
    private void showFloatView(View v, int height, ALHBottomFloatLayoutView.BottomFloatCallback l) {
        // The callback is set before the content is swapped and shown, so the new panel's callback
        // is already in place when the float view appears.
        this.bottomFloatView.setCallback(l);
        this.bottomFloatView.setContentView(v, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            height));
        this.bottomFloatView.show();
    }

    /**
     * Delete button with a 42dp icon. setControlsVisibility and updateDeleteButton switch it
     * between the delete and reset looks.
     */
    private ALHCircleMenuButton createDeleteButton() {
        ALHCircleMenuButton deleteBtn = new ALHCircleMenuButton(getContext());
        deleteBtn.setIconSize(DrawableUtils2.dipToPxInt(42));
        deleteBtn.setIcon(DrawableUtils2.getDrawable(AppResources.DrawableIds.un_delete));
        deleteBtn.setName(getResources().getString(AppResources.StringRes.del));
        return deleteBtn;
    }

    private ALHCircleMenuButton createStickerButton() {
        ALHCircleMenuButton stickerBtn = new ALHCircleMenuButton(getContext());
        stickerBtn.setIcon(getContext().getResources().getDrawable(
            AppResources.DrawableIds.sticker));
        stickerBtn.setName(getResources().getString(AppResources.StringRes.paster_des));
        stickerBtn.setIconSize(DrawableUtils2.dipToPxInt(36));
        return stickerBtn;
    }

    /**
     * Builds the album entry as a bordered rounded thumbnail: center-cropped, white border,
     * 11.25dp corner radius, labeled with the import text.
     */
    private ALHCircleMenuButton createFilterButton() {
        ALHCircleMenuButton filterBtn = new ALHCircleMenuButton(getContext());
        filterBtn.setIconSize(DrawableUtils2.dipToPxInt(36));
        filterBtn.setRoundIcon(getContext().getResources().getDrawable(
            AppResources.DrawableIds.filterbg));
        filterBtn.setRoundRectImageViewVisable();
        ALHRoundRectImageView imageView = filterBtn.getRoundRectImageView();
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBorderColor(Color.WHITE);
        imageView.setType(1);
        imageView.setEnableDrawBorder(true);
        imageView.setBorderRadius((int) DrawableUtils2.dipToPx(11.25f));
        filterBtn.setName(getResources().getString(AppResources.StringRes.import_local_text));
        return filterBtn;
    }

    /**
     * Finish button with a 42dp icon and its label 4dp below it. Its alpha is set by duration in
     * updateRecordUi and setControlsVisibility.
     */
    private View createFinishButton() {
        ALHCircleMenuButton finishBtn = new ALHCircleMenuButton(getContext());
        finishBtn.setIcon(DrawableUtils2.getDrawable(AppResources.DrawableIds.finish));
        finishBtn.setName(getResources().getString(AppResources.StringRes.finish));
        finishBtn.setMenuNameTopMargin(DrawableUtils2.dipToPxInt(4));
        finishBtn.setIconSize(DrawableUtils2.dipToPxInt(42));
        return finishBtn;
    }

    /**
     * Returns a new listener each time, so every controller rebuilt in initProgressBar or
     * initBottomControls gets its own.
     */
    final RecordProgressController.ProgressListener createProgressListener() {
        return new RefreshStateListener(this);
    }

    /**
     * Puts the state back to 0, which leaves the progress bar disabled.
     */
    final void resetRecording() {
        recordState = 0;
        updateRecordState();
    }

    final void updateRecordUi() {
        // Nothing counts as recorded when recordedState is false and there is either no controller
        // or a total duration of 0 or less. That case shows the album entry and the music layout
        // and hides finish and delete. Otherwise the recorded layout is shown. For example, a
        // total of 0 shows the album button, and a total of 2400 shows finish and delete.
        if (!this.recordedState && (progressController == null
            || progressController.getTotalDuration() <= 0)) {
            finishButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            updateMusicLayout();
            albumButton.setVisibility(View.VISIBLE);
            if (modeSelectView != null) {
                modeSelectView.setVisibility(View.INVISIBLE);
            }
            registerView(albumButton, 6);
            registerView(modeSelectView, 6);
            if ((getMode() & 4) > 0) {
                albumTipBubble.hide(false);
            }
            return;
        }
        finishButton.setVisibility(View.VISIBLE);
        // The finish button stays dimmed at 0.3 until the current duration reaches the
        // controller's minimum.
        if (progressController.getCurrentDuration() < progressController.getMinDuration()) {
            finishButton.setAlpha(0.3f);
        } else {
            finishButton.setAlpha(1.0f);
        }
        updateDeleteButton();
        albumButton.setVisibility(View.GONE);
        albumTipBubble.hide(false);
        musicLayout.setVisibility(View.INVISIBLE);
        musicTipBubble.hide(false);
        registerView(albumButton, 6);
        registerView(modeSelectView, 6);
        if ((getMode() & 4) > 0) {
            albumTipBubble.hide(false);
        }
    }

    /**
     * The music layout is hidden with a type 5 sticker and shown for every other type, including
     * -1 (no sticker).
     */
    private void updateMusicLayout() {
        // 音乐贴纸模式下隐藏音乐布局
        if (currentPasterType != 5) {
            musicLayout.setVisibility(View.VISIBLE);
        } else {
            musicLayout.setVisibility(View.INVISIBLE);
        }

        registerView(musicLayout, 6);
    }

    /**
     * Shows the delete button. With a type 5 sticker it becomes the reset button.
     */
    private void updateDeleteButton() {
        deleteButton.setVisibility(View.VISIBLE);

        // 音乐贴纸时显示重置按钮
        if (deleteButton.getVisibility() == View.VISIBLE
            && currentPasterType == 5) {
            deleteButton.setIcon(DrawableUtils2.getDrawable(AppResources.DrawableIds.record_reset));
            deleteButton.setName(DrawableUtils2.getString(AppResources.StringRes.record_paster_reset));
        } else {
            deleteButton.setIcon(DrawableUtils2.getDrawable(AppResources.DrawableIds.un_delete));
            deleteButton.setName(getResources().getString(AppResources.StringRes.del));
        }
        registerView(deleteButton, 4);
    }

    /**
     * Only state 1 enables the progress bar. Every other value disables it.
     */
    final void updateRecordState() {
        if (recordState == 1) {
            progressController.setBarEnabled(true);
        } else {
            progressController.setBarEnabled(false);
        }
    }

    @Override
    public boolean handleAction(int actionId, EventParams params, EventParams outputParams) {
        // After the local switch, the action is forwarded to actionHandler. Because && binds
        // tighter than ||, a true dispatch skips forwarding, so 1039 is answered here and never
        // reaches the handler.
        boolean dispatch = false;
        switch (actionId) {
            case 1039:
                // Writes KEY_RESULT as true when the controller is not in state 2. Nothing is
                // written when outputParams or the controller is null, but the action still counts
                // as handled.
                if (outputParams != null && progressController != null) {
                    boolean isNotRecording = progressController.getState() != 2;
                    outputParams.put(EventKeys.KEY_RESULT, isNotRecording);
                }
                dispatch = true;
                break;
            case 1029:
                break;

            // Hides the bottom float view and then forwards the action.
            case 1055:
                if (bottomFloatView != null) {
                    bottomFloatView.hide();
                }
                break;

            // Takes the sticker from KEY_VALUE. When params are null or hold no bean, it falls
            // back to PasterManager's default. The type and the sticker icon are updated, and a
            // type 5 sticker closes the float view and starts the countdown.
            case 1050:
                if (params != null && params.get(EventKeys.KEY_VALUE) instanceof ExtendedMaterialBean) {
                    ExtendedMaterialBean bean = (ExtendedMaterialBean) params.get(EventKeys.KEY_VALUE);
                    if (bean != null) {
                        currentPaster = bean;
                        currentPasterType = currentPaster.getType();
                        loadStickerIcon(stickerButton, AppResources.DrawableIds.sticker, bean.getCover(), new PluginIcons());
                        if (bean.getType() == 5) {
                            bottomFloatView.hide();
                            startCountdown();
                        }
                    } else {
                        currentPasterType = -1;
                    }
                } else {
                    ExtendedMaterialBean defaultSticker = PasterManager.getInstance().getDefaultPaster();
                    if (defaultSticker != null) {
                        currentPaster = defaultSticker;
                        currentPasterType = currentPaster.getType();
                        loadStickerIcon(stickerButton, AppResources.DrawableIds.sticker, defaultSticker.getCover(), new PluginIcons());
                        if (defaultSticker.getType() == 5) {
                            bottomFloatView.hide();
                            startCountdown();
                        }
                    } else {
                        currentPasterType = -1;
                    }
                }
                // The record button's music-paster mode follows the resolved type, so choosing a
                // non-music sticker turns it off again.
                if (recordButton != null) {
                    if (currentPasterType == 5) {
                        recordButton.setMusicPasterPlay(true);
                    } else {
                        recordButton.setMusicPasterPlay(false);
                    }
                }
                break;

            case 1019:
                // updateFilterMenu reads params without a null check, so this action needs
                // non-null params.
                updateFilterMenu(params);
                break;

            default:
                break;
        }

        return dispatch
            || actionHandler != null
            && actionHandler.handleAction(actionId, params, outputParams);

    }

    /**
     * All three counters go to 3 and the record button is pressed in code. A HeadsetTipTask
     * follows 200 ms later.
     */
    private void startCountdown() {
        countdownLeft = 3;
        countdownTotal = 3;
        musicCountdown = 3;
        recordButton.handlePress();
        TaskScheduler.postDelayed(2, new HeadsetTipTask(this), 200L);
    }

    private void showMusicToast(String pasterTips, boolean checkHeadset) {
        // Styles the default toast's message TextView with an icon and places it 248dp above the
        // bottom. The icon is the headset one when checkHeadset is true and the music one
        // otherwise. Any Throwable while reaching into that layout, such as a null view or missing
        // message id, falls back to a plain toast with the headset tip string.
        try {
            Toast toast = Toast.makeText(activity, pasterTips, Toast.LENGTH_SHORT);
            View toastView = toast.getView();
            TextView msgText = (TextView) toastView.findViewById(android.R.id.message);
            msgText.setText(pasterTips);
            msgText.setCompoundDrawablePadding(DrawableUtils2.dipToPxInt(6));
            msgText.setGravity(Gravity.CENTER_VERTICAL);
            toast.setGravity(Gravity.BOTTOM, 0, DrawableUtils2.dipToPxInt(248));
            if (checkHeadset) {
                msgText.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils2.getDrawable(AppResources.DrawableIds.music_headset), null, null, null);
            } else {
                msgText.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils2.getDrawable(AppResources.DrawableIds.new_music), null, null, null);
            }
            toast.setView(toastView);
            toast.show();
        } catch (Throwable e) {
            Toast.makeText(activity, DrawableUtils2.getString(AppResources.StringRes.record_music_paster_headset_tips), Toast.LENGTH_SHORT).show();
        }
    }

    final boolean isFlashlightOn() {
        EventParams flashParams = EventParams.obtain();
        // 1070 has no local case, so the answer comes from the forwarded handler. Callers rely on
        // it putting a Boolean into KEY_RESULT, which the cast unboxes directly.
        handleAction(1070, null, flashParams);
        boolean isFlashOn = (Boolean) flashParams.get(EventKeys.KEY_RESULT);
        flashParams.recycle();
        return isFlashOn;
    }

    /**
     * Updates every right-menu item of kind 4. Non-empty text sets iconPath, and non-empty
     * selected text sets selectedPath. An empty filter name then resets the item to the default
     * label, icon and 42dp translucent circle. That reset runs last and wins: for example, text
     * "a" with no filter name ends with iconPath null.
     */
    private void updateFilterMenu(EventParams params) {
        String text = null;
        if (params.has(EventKeys.KEY_TEXT_CHANGED)) {
            text = (String) params.get(EventKeys.KEY_TEXT_CHANGED);
        }
        String filterName = null;
        if (params.has(EventKeys.KEY_FILTER_NAME)) {
            filterName = (String) params.get(EventKeys.KEY_FILTER_NAME);
        }
        String selectedText = null;
        if (params.has(EventKeys.KEY_FILTER_TEXT)) {
            selectedText = (String) params.get(EventKeys.KEY_FILTER_TEXT);
        }
        for (int i = 0; i < rightMenuAdapter.getCount(); i++) {
            if (rightMenuAdapter.getButtonItem(i).iconResId == 4) {
                ButtonConfig item = rightMenuAdapter.getButtonItem(i);
                if (item != null) {
                    boolean updated = false;
                    if (!TextUtils.isEmpty(text)) {
                        item.iconPath = text;
                        updated = true;
                    }
                    if (!TextUtils.isEmpty(selectedText)) {
                        item.selectedPath = selectedText;
                        updated = true;
                    }
                    if (TextUtils.isEmpty(filterName)) {
                        item.selectedPath = DrawableUtils2.getString(AppResources.StringRes.menu_filter);
                        item.iconPath = null;
                        item.iconDrawable = DrawableUtils2.getDrawable(AppResources.DrawableIds.filtersw);
                        item.selectedDrawable = DrawableUtils2.createCircleDrawable(DrawableUtils2.dipToPxInt(42), 0x3f000000);
                        updated = true;
                    }
                    // The adapter is notified only when one of the three branches changed the
                    // item.
                    if (updated) {
                        rightMenuAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Only the first item of kind 9 is updated, and flashlightOn is set together with its icon. If
     * no such item exists, flashlightOn keeps its old value, and the next onFlashlightClick asks
     * for the same state again.
     */
    private void updateFlashlightIcon(EventParams params) {
        if (params != null && params.get(EventKeys.KEY_VALUE) instanceof Boolean) {
            boolean success = (Boolean) params.get(EventKeys.KEY_VALUE);
            for (int i = 0; i < rightMenuAdapter.getCount(); i++) {
                ButtonConfig item = rightMenuAdapter.getButtonItem(i);
                if (item != null && item.iconResId == 9) {
                    item.iconDrawable = DrawableUtils2.getDrawable(success
                        ? AppResources.DrawableIds.flashlight_on
                        : AppResources.DrawableIds.flashlight_off);
                    rightMenuAdapter.notifyDataSetChanged();
                    flashlightOn = success;
                    break;
                }
            }
        }
    }

    @Override
    public boolean dispatchAction(int actionId, EventParams params, EventParams outputParams) {
        // Returns true when this panel or a receiver handled the event. Cases that leave dispatch
        // false (1009, 1012, 1020 to 1023, and 1018 when the float is not showing) are still
        // offered to the paster panel and the children below.
        boolean dispatch = false;
        switch (actionId) {
            case 1009:
                if (recordButton != null) {
                    recordButton.cancelRecording();
                }
                break;

            // The current sticker is preferred over PasterManager's default, and the chosen one is
            // stored and its icon reloaded. When both are null, nothing changes.
            case 1012: {
                ExtendedMaterialBean paster = PasterManager.getInstance().getDefaultPaster();
                if (currentPaster != null) {
                    paster = currentPaster;
                }
                if (paster != null) {
                    currentPaster = paster;
                    loadStickerIcon(stickerButton, AppResources.DrawableIds.sticker, paster.getCover(), new PluginIcons());
                }
                break;
            }

            case 1015:
                updateFlashlightIcon(params);
                dispatch = true;
                break;

            // A non-empty music name replaces the label only while the music layout is visible and
            // the sticker is not type 5. The time label is hidden because it shares the same spot.
            case 1016:
                if (params != null) {
                    String musicName = null;
                    if (params.has(EventKeys.KEY_VALUE)
                        && params.get(EventKeys.KEY_VALUE) instanceof String) {
                        musicName = (String) params.get(EventKeys.KEY_VALUE);
                    }
                    if (!TextUtils.isEmpty(musicName) && musicLayout.getVisibility() == View.VISIBLE
                        && currentPasterType != 5) {
                        recordTimeView.setVisibility(View.GONE);
                        musicNameView.setText(musicName);
                    }
                }
                dispatch = true;
                break;

            // Resets the music label to the default text under the same visibility and
            // sticker-type conditions as 1016.
            case 1017:
                if (musicNameView != null && musicLayout.getVisibility() == View.VISIBLE
                    && currentPasterType != 5) {
                    recordTimeView.setVisibility(View.GONE);
                    musicNameView.setText(DrawableUtils2.getString(AppResources.StringRes.music_des));
                }
                dispatch = true;
                break;

            // Consumed only if the float view was open, so a second 1018 passes on to the
            // receivers.
            case 1018:
                if (bottomFloatView.isShowing()) {
                    bottomFloatView.hide();
                    dispatch = true;
                }
                break;

            case 1019:
                recordButton.resetState();
                dispatch = true;
                break;

            // Resets the session key of every filter category whose type is 5. A null or empty
            // list does nothing.
            case 1020:
                ArrayList<MaterialCategory> materialCategories = MaterialSession.getInstance().getFilterBeans();
                if (materialCategories != null && materialCategories.size() > 0) {
                    for (int m = 0; m < materialCategories.size(); m++) {
                        MaterialCategory category = materialCategories.get(m);
                        if (category.getType() == 5) {
                            MaterialSession.getInstance().resetKey(category.getKey());
                        }
                    }
                }
                break;

            // Full rollback: state 0, stop and revert the controller, disable the bar, then redraw
            // the idle or recorded layout depending on what remains.
            case 1021:
                recordState = 0;
                progressController.notifyStop();
                progressController.revert(true);
                updateRecordState();
                updateRecordUi();
                break;

            case 1022:
                startDurationLoader();
                break;

            // Shows the music tip only while the music layout is visible and no type 5 sticker is
            // active. KEY_DURATION is used when it is a Long above 0, otherwise the bubble's
            // default duration applies.
            case 1023:
                if (currentPasterType != 5) {
                    if (musicLayout != null && musicLayout.getVisibility() == View.VISIBLE) {
                        String text = (String) params.get(EventKeys.KEY_VALUE);
                        if (params.get(EventKeys.KEY_DURATION) instanceof Long
                            && (Long) params.get(EventKeys.KEY_DURATION) > 0L) {
                            musicTipBubble.setShowDuration((Long) params.get(EventKeys.KEY_DURATION));
                        } else {
                            musicTipBubble.setDefaultShowDuration();
                        }
                        musicTipBubble.setText(text);
                        musicTipBubble.show();
                    }
                }
                break;

            // The active sticker image is shown only if it still has the sticker button as its
            // anchor.
            case 1024:
                if (params.get(EventKeys.KEY_DATA) instanceof MaterialGroup
                    && activeStickerView.getAttachView() != null) {
                    activeStickerView.setActiveInfoBean((MaterialGroup) params.get(EventKeys.KEY_DATA));
                    activeStickerView.showActiveImage(true);
                }
                dispatch = true;
                break;

            case 1025:
                if (params.get(EventKeys.KEY_DATA) instanceof MaterialGroup) {
                    addStickerMenu((MaterialGroup) params.get(EventKeys.KEY_DATA));
                }
                dispatch = true;
                break;

            case 1026:
                if (params.get(EventKeys.KEY_DATA) instanceof MaterialGroup) {
                    showTemplate((MaterialGroup) params.get(EventKeys.KEY_DATA));
                }
                dispatch = true;
                break;

            // When show is true, the tip kind follows the KEY_DATA type: a MaterialTip gives the
            // paster tip, and a MaterialGroupParcel with a String KEY_TEXT gives the aloha tip.
            // When show is false, both tips are hidden.
            case 1027:
                if (params.get(EventKeys.KEY_VALUE) instanceof Boolean) {
                    boolean show = (Boolean) params.get(EventKeys.KEY_VALUE);
                    if (show) {
                        if (params.get(EventKeys.KEY_DATA) instanceof MaterialTip) {
                            showPasterTip((MaterialTip) params.get(EventKeys.KEY_DATA));
                        }
                        if (params.get(EventKeys.KEY_DATA) instanceof MaterialGroupParcel &&
                            params.get(EventKeys.KEY_TEXT) instanceof String) {
                            showAlohaTip((MaterialGroupParcel) params.get(EventKeys.KEY_DATA),
                                (String) params.get(EventKeys.KEY_TEXT));
                        }
                    } else {
                        pasterTipView.hideTip(true);
                        if (alohaTipView != null) {
                            alohaTipView.hide(true);
                        }
                    }
                }
                dispatch = true;
                break;

            // Hides or shows only the delete container. INVISIBLE keeps its space, so the finish
            // button does not shift.
            case 1028:
                if (params.get(EventKeys.KEY_VALUE) instanceof Boolean) {
                    boolean success = (Boolean) params.get(EventKeys.KEY_VALUE);
                    deleteButtonContainer.setVisibility(success ? View.VISIBLE : View.INVISIBLE);
                }
                dispatch = true;
                break;

            default:
                break;

        }
        // Unhandled events go to the paster panel first, then to every direct child that is an
        // ActionReceiver. Each one is called even after an earlier one returns true, and any true
        // marks the event handled.
        if (!dispatch) {
            boolean dispatchPaster = pasterSelectView.dispatchAction(actionId, params, outputParams);
            dispatch = dispatchPaster;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ActionReceiver) {
                    ActionReceiver receiver = (ActionReceiver) child;
                    boolean subDispatch = receiver.dispatchAction(actionId, params, outputParams);
                    if (subDispatch) {
                        dispatch = true;
                    }
                }
            }
        }
        // The video gallery is asked last, and only if nothing else handled the event.
        if (!dispatch) {
            if (videoGalleryView != null) {
                dispatch = videoGalleryView.dispatchAction(actionId, params, outputParams);
            }
        }
        return dispatch;
    }

    /**
     * A non-empty URL loads asynchronously with the given placeholder icons, and
     * MenuIconLoadCallback gets the fallback resource and the button. An empty or null URL sets
     * the local drawable at once. A null button is a no-op.
     */
    final void loadStickerIcon(final ALHCircleMenuButton menuButton,
                               final int iconResId, final String selectedIcon, PluginIcons icons) {
        if (menuButton != null) {
            if (!TextUtils.isEmpty(selectedIcon)) {
                ImageLoader.getInstance().loadDrawable(selectedIcon, icons,
                    new MenuIconLoadCallback(this, iconResId, menuButton));
                return;
            }
            if (menuButton != null) {
                menuButton.setIcon(DrawableUtils2.getDrawable(iconResId));
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed only while the video gallery is visible, which hides it. Other keys,
        // and back at any other time, go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (videoGalleryView != null && videoGalleryView.getVisibility() == View.VISIBLE) {
                videoGalleryView.hide(true);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
