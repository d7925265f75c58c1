/*
 * Builds a video-edit and publish overlay entirely in code on a RelativeLayout, and serves as the
 * menu view that a video-edit presenter drives. The constructor keeps the camera config, and
 * initViews picks one of two layouts from its isPublishDirect flag. Direct publishing gets a
 * bottom gradient, the close button and blur tip, a side menu list, a bottom publish row and the
 * panels. Otherwise a top Next button replaces the gradient and bottom row. The presenter then
 * fills the menu adapter, swaps the volume or music panel into one shared bottom float layout and
 * toggles visibility through the MenuView methods, while close, publish and Next clicks go back to
 * it.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.model.camera.CameraConfig;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.ScreenUtils;
import com.briretec.video.framework.view.adapter.CircleMenuAdapter;
import com.briretec.video.framework.view.gesture.VideoSizeChecker;
import com.briretec.video.framework.view.videoedit.presenter.VideoEditContract;

import java.util.List;

/**
 * Also its own click listener: each clickable child built here registers this view, and onClick
 * tells them apart by reference.
 */
public class ALHPublishView extends RelativeLayout implements View.OnClickListener, VideoEditContract.MenuView {
    VideoEditContract.EditPresenter presenter;
    private CircleMenuAdapter menuAdapter;
    private ALHBottomFloatLayoutView bottomFloatLayout;
    private FilterPanelView musicMenuPanel;
    ALHVolumeAdjustView volumeAdjustView;
    /**
     * Starts at 0 and is not changed anywhere in this class; getActivePopShow only reports it.
     */
    private int activePopShow = 0;
    private TextView nextButton;
    private TextView topicTagView;
    private ImageView iconView;
    private ALHActiveTopicView activeTopicView;
    private EditText titleEditText;
    private Button saveDraftButton;
    private Button publishButton;
    private LinearLayout actionLayout;
    String localMusicPath;
    private LinearLayout bottomLayout;
    private View gradientView;
    private View menuListView;
    private TextView blurVideoTipView;
    private ImageView closeButton;

    /**
     * Read in initViews to choose the layout and in setMenus to decide whether the menu list is
     * re-centred.
     */
    private CameraConfig publishModel;

    private ActionHandler callback;

    private FrameLayout contentFrame;
    /**
     * Plain flag kept for the presenter through its getter and setter; no view state here depends
     * on it.
     */
    private boolean publishContentClicked;

    /**
     * System-window fitting is set before the children are built. initViews runs last because
     * every branch of it reads publishModel.
     */
    public ALHPublishView(Context context, CameraConfig model, ActionHandler actionHandler) {
        super(context);
        this.publishModel = model;
        this.callback = actionHandler;

        setFitsSystemWindows(true);

        initViews();
    }

    @Override
    public void setLocalMusic(String musicPath) {
        localMusicPath = musicPath;
    }

    /**
     * RelativeLayout draws children in the order they are added, so the gradient goes first to sit
     * behind everything else. initPanels goes last in both branches, so the full-size float layout
     * covers the other children and volumeAdjustView exists before any presenter call uses it.
     */
    private void initViews() {
        if(publishModel.isPublishDirect()) {
            addGradientBackground();
            initTopButtons();
            initMenuList();
            addBottomContainer();
            initPanels();
        } else {
            initTopButtons();
            initNextButton();
            initMenuList();
            initPanels();
        }
    }

    /**
     * The column is padded 24dp on each side and anchored to the bottom. The button height is
     * computed once here and handed to addButtons.
     */
    private void addBottomContainer() {
        bottomLayout = new LinearLayout(getContext());
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        int margin = DrawableUtils2.dipToPxInt(24);
        int buttonHeight = DrawableUtils2.dipToPxInt(40);
        bottomLayout.setPadding(margin, 0, margin, 0);

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        // Notched screens lift the column to 100dp above the bottom, others to 20dp. On notched
        // screens addButtons puts the button row in this view rather than in the column.
        if(ScreenUtils.hasNotch(getContext())){
            relativeLayoutParams.bottomMargin = DrawableUtils2.dipToPxInt(100);
        } else{
            relativeLayoutParams.bottomMargin = DrawableUtils2.dipToPxInt(20);
        }
        addView(bottomLayout, relativeLayoutParams);

        addButtons(bottomLayout, buttonHeight);
    }

    /**
     * A 310dp band at the bottom fading from 25% black (alpha 0x40) at the bottom edge to fully
     * transparent at its top, drawn under the bottom controls.
     */
    private void addGradientBackground(){
        gradientView = new View(getContext());
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {0x40000000, 0});
        gradientView.setBackgroundDrawable(drawable);

        LayoutParams gradientParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                DrawableUtils2.dipToPxInt(310));
        gradientParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        addView(gradientView, gradientParams);
    }

    /**
     * The row's params are RelativeLayout params, so ALIGN_PARENT_BOTTOM and the 34dp notch margin
     * only matter when the row is added straight to this view on notched screens. Without a notch
     * it is nested in the given column, and the 20dp side margins apply in both cases.
     */
    private void addButtons(LinearLayout layout, int buttonHeight) {
        LinearLayout buttonLayout = new LinearLayout(getContext());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        if (ScreenUtils.hasNotch(getContext())){
          buttonLayoutParams.bottomMargin = DrawableUtils2.dipToPxInt(34);
        }
        buttonLayoutParams.leftMargin = DrawableUtils2.dipToPxInt(20);
        buttonLayoutParams.rightMargin = DrawableUtils2.dipToPxInt(20);

        if(!ScreenUtils.hasNotch(getContext())){
            layout.addView(buttonLayout, buttonLayoutParams);
        } else{
            addView(buttonLayout, buttonLayoutParams);
        }


        // The draft button is configured but not added to the layout
        saveDraftButton = new Button(getContext());
        // 2dp corner radius, in pixels, for the draft button's rounded background.
        int radius = DrawableUtils2.dipToPxInt(2);
        // The id comes from the object's hash code rather than a resource id, since the button is
        // created in code.
        saveDraftButton.setId(saveDraftButton.hashCode());
        saveDraftButton.setText(DrawableUtils2.getString2(AppResources.StringRes.save_draft));
        saveDraftButton.setTextSize(2, 15); // sp
        saveDraftButton.setTextColor(Color.WHITE);
        saveDraftButton.setBackgroundDrawable(DrawableUtils2.roundedSizedDrawable(radius, 0xff202124));
        // Weight 1 gives the button the share of the row's width that is left after margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight, 1);
        layoutParams.rightMargin = DrawableUtils2.dipToPxInt(5);
        saveDraftButton.setOnClickListener(this);

        // The publish button is the only child the row gets, so with weight 1 it spans the full
        // row minus its 5dp left margin.
        publishButton = new Button(getContext());
        publishButton.setId(publishButton.hashCode());
        publishButton.setText(DrawableUtils2.getString2(AppResources.StringRes.publish));
        publishButton.setTextColor(Color.WHITE);
        publishButton.setTextSize(2, 15);
        int colorFrom = DrawableUtils2.getColor2(AppResources.ColorRes2.default_green);
        int colorTo = DrawableUtils2.getColor2(AppResources.ColorRes2.default_green);
        int[] colors = {colorFrom, colorTo};
        // Both gradient stops are the same green, so this draws one flat colour whose only effect
        // is the 2dp rounded corners.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gradientDrawable.setCornerRadius(DrawableUtils2.dipToPxInt(2));
        publishButton.setBackgroundDrawable(gradientDrawable);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight, 1);
        layoutParams.leftMargin = DrawableUtils2.dipToPxInt(5);
        buttonLayout.addView(publishButton, layoutParams);

        buttonLayout.setOnClickListener(this);
        saveDraftButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
    }

    /**
     * Only the float layout is attached now, at full size over everything added before it. The
     * music panel and volume view stay detached until showBottomPanel places one of them inside
     * it, and their listener wrappers receive this view.
     */
    private void initPanels() {
        bottomFloatLayout = new ALHBottomFloatLayoutView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(bottomFloatLayout, params);

        musicMenuPanel = new FilterPanelView(getContext(), null);
        musicMenuPanel.setOnItemClickListener(new PublishItemClickListener(this));

        volumeAdjustView = new ALHVolumeAdjustView(getContext());
        volumeAdjustView.setOriginSeekBarChangeListener(new PublishOriginVolumeListener(this));
        volumeAdjustView.setMusicSeekBarChangeListener(new PublishSeekBarListener(this));
    }

    /**
     * The list is a 46dp wide column pinned 10dp from the right and 21dp from the top. Item clicks
     * go through a wrapper that receives this view, and the adapter starts empty until setMenus
     * fills it.
     */
    private void initMenuList() {
        ALHListViewEx listView = new ALHListViewEx(getContext());
        // setDivider resets the divider height to the drawable's height, or to 0 for null, so the
        // drawable is cleared first and the 10dp height set afterwards. That leaves 10dp of blank
        // spacing between items.
        listView.setDivider(null);
        listView.setDividerHeight(DrawableUtils2.dipToPxInt(10));
        // A transparent selector and a cache colour hint of 0 stop the list from painting a
        // highlight or a solid background over the video while it is touched or scrolled.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setCacheColorHint(0);
        listView.setOnItemClickListener(new PublishItemForwardListener(this));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DrawableUtils2.dipToPxInt(46), LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.rightMargin = DrawableUtils2.dipToPxInt(10);
        params.topMargin = DrawableUtils2.dipToPxInt(21);
        addView(listView, params);
        menuAdapter = new CircleMenuAdapter(getContext());
        listView.setAdapter(menuAdapter);
        menuListView = listView;
    }

    /**
     * Each item is taken as 46dp wide with 30dp between items, and the left margin is half the
     * leftover screen width. Example at 3 px per dp on a 1080px screen with 4 items: gaps
     * 3*90=270, width 4*138+270=822, left margin (1080-822)/2=129px.
     */
    private void centerMenuList(){
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            int menuCount = menuAdapter.getCount();
            RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) menuListView.getLayoutParams();
            int itemDiv = (menuCount - 1) * DrawableUtils2.dipToPxInt(30);
            int menuWidth = DrawableUtils2.dipToPxInt(46) * menuCount + itemDiv;
            layParams.leftMargin = (screenWidth - menuWidth) / 2;
            // setLayoutParams requests a new layout pass so the changed margin is applied;
            // invalidate then asks for a redraw.
            menuListView.setLayoutParams(layParams);
            menuListView.invalidate();
    }

    /**
     * Creates the 46dp close button at 11dp from the left and 20dp from the top. It also creates a
     * full-width 36dp tip band 60dp below the top, hidden until setBlurVideoTip shows it.
     */
    private void initTopButtons() {
        closeButton = new ImageView(getContext());
        closeButton.setImageDrawable(DrawableUtils2.getDrawable2(AppResources.DrawableIds.close_icon));
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(DrawableUtils2.dipToPxInt(46), DrawableUtils2.dipToPxInt(46));
        closeParams.leftMargin = DrawableUtils2.dipToPxInt(11);
        closeParams.topMargin = DrawableUtils2.dipToPxInt(20);
        addView(closeButton, closeParams);
        closeButton.setOnClickListener(this);

        blurVideoTipView = new TextView(getContext());
        blurVideoTipView.setText(DrawableUtils2.getString2(AppResources.StringRes.publish_videoblur_tip));
        blurVideoTipView.setTextColor(DrawableUtils2.getColor2(AppResources.ColorRes2.default_white));
        blurVideoTipView.setTextSize(2, 14);
        int colorFrom = DrawableUtils2.getColor2(AppResources.ColorRes2.default_green);
        int colorTo = DrawableUtils2.getColor2(AppResources.ColorRes2.default_green);
        int[] colors = {colorFrom, colorTo};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        // View.setBackground only exists from API 16, so older devices use the older
        // setBackgroundDrawable call.
        if (Build.VERSION.SDK_INT < 16){
            blurVideoTipView.setBackgroundDrawable(gradientDrawable);
        } else{
            blurVideoTipView.setBackground(gradientDrawable);
        }
        blurVideoTipView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams blurVideoTipViewLayParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DrawableUtils2.dipToPxInt(36));
        blurVideoTipViewLayParams.topMargin = DrawableUtils2.dipToPxInt(60);
        blurVideoTipViewLayParams.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        blurVideoTipView.setLayoutParams(blurVideoTipViewLayParams);
        blurVideoTipView.setVisibility(View.GONE);
        addView(blurVideoTipView);
    }

    /**
     * Builds a 54x32dp green label with 10dp rounded corners, pinned 15dp from the right and 29dp
     * from the top, used as the Next action in the non-direct layout only.
     */
    private void initNextButton(){
        nextButton = new TextView(getContext());
        nextButton.setId(nextButton.hashCode());
        nextButton.setText(DrawableUtils2.getString2(AppResources.StringRes.next));
        nextButton.setTextColor(Color.WHITE);
        nextButton.setGravity(Gravity.CENTER);
        nextButton.setTextSize(2, 13);
        int colorFrom = DrawableUtils2.getColor2(AppResources.ColorRes2.default_green);
        int colorTo = DrawableUtils2.getColor2(AppResources.ColorRes2.default_green);
        int[] colors = {colorFrom, colorTo};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gradientDrawable.setCornerRadius(DrawableUtils2.dipToPxInt(10));
        nextButton.setBackgroundDrawable(gradientDrawable);
        int width = DrawableUtils2.dipToPxInt(54);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, DrawableUtils2.dipToPxInt(32));
        layoutParams.rightMargin = DrawableUtils2.dipToPxInt(15);
        layoutParams.topMargin = DrawableUtils2.dipToPxInt(29);
        layoutParams.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        nextButton.setLayoutParams(layoutParams);
        addView(nextButton);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void setPresenter(VideoEditContract.EditPresenter presenter) {
        this.presenter = presenter;
        if (presenter != null){
            presenter.onVolumeChanged(true);
            presenter.onVolumeChanged(false);
        }
    }

    @Override
    public void setMenuEnabled(boolean enabled) {
        // Relies on initPanels having built volumeAdjustView, which both constructor branches do.
        volumeAdjustView.setOriginEnabled(enabled);
    }

    @Override
    public void setBackgroundMode(boolean isGeneratedMode) {
        volumeAdjustView.setMusicEnabled(isGeneratedMode);
    }

    @Override
    public void setPublishTitle(String title) {
        // Null or empty titles leave the field as it was. A non-empty title puts the cursor at the
        // end of the new text.
        if(!TextUtils.isEmpty(title)) {
            titleEditText.setText(title);
            int len = titleEditText.getText().length();
            titleEditText.setSelection(len);
        }
    }

    @Override
    public String getPublishTitle(){
        // Returns an empty string instead of null when there is no field or no text, so callers
        // can use the result directly.
        if(titleEditText != null && titleEditText.getText() != null){
            return titleEditText.getText().toString();
        }
        return "";
    }

    @Override
    public void setVideoMode(boolean isVideoMode) {
        // Only a true value moves the list down to 210dp from the top, and false leaves the
        // current margin alone. The params are edited in place without setLayoutParams, so the
        // change shows at the next layout pass.
        if (isVideoMode){
            RelativeLayout.LayoutParams menuLayParams = (RelativeLayout.LayoutParams) menuListView.getLayoutParams();
            menuLayParams.topMargin = DrawableUtils2.dipToPxInt(210);
        }
    }

    public int getActivePopShow(){
        return activePopShow;
    }

    @Override
    public void setMenus(List<ALHCircleMenuButton.ButtonConfig> items) {
        // The adapter is replaced first because centerMenuList reads its count. In direct-publish
        // mode the list keeps its right-aligned position.
        menuAdapter.setButtonItems(items);
        if(!publishModel.isPublishDirect()){
            centerMenuList();
        }
    }

    @Override
    public void insertMenuItem(int pos, ALHCircleMenuButton.ButtonConfig itemStyle) {
        // Inserts into the adapter without re-centring, so the centred margin still reflects the
        // earlier item count.
        menuAdapter.insertButtonItem(pos, itemStyle);
    }

    /**
     * The one float layout is reused for every panel: each call replaces its callback and content.
     * The height is either WRAP_CONTENT or a pixel value.
     */
    private void showBottomPanel(View contentView, int contentHeight, ALHBottomFloatLayoutView.BottomFloatCallback callback) {
        bottomFloatLayout.setCallback(callback);
        bottomFloatLayout.setContentView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, contentHeight));
        bottomFloatLayout.show();
    }

    @Override
    public void hideProgress() {
        // Only refreshes the menu adapter so the buttons redraw with their current state.
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToolbar() {
        // Shows the volume sliders at their natural height with no float callback.
        showBottomPanel(volumeAdjustView, LayoutParams.WRAP_CONTENT, null);
    }

    @Override
    public void resetMenu() {
        // Shows the music list in a fixed 120dp panel, then calls register on it once it is inside
        // the float layout.
        showBottomPanel(musicMenuPanel.getView(), DrawableUtils2.dipToPxInt(120), null);
        musicMenuPanel.register();
    }

    public void setTopicOnClickListener(View.OnClickListener listener) {
        topicTagView.setOnClickListener(listener);
        activeTopicView.setOnClickListener(listener);
    }

    @Override
    public void selectMenu(ActionHandler action, AdapterView<?> parent, int position) {
        // Forwards the item click, with the caller's handler, to the music panel.
        musicMenuPanel.handleItemClick(action, parent, position);
    }

    @Override
    public CircleMenuAdapter getMenuAdapter() {
        return menuAdapter;
    }

    @Override
    public float getOriginVolume() {
        return volumeAdjustView.getOriginVolume();
    }

    @Override
    public float getMusicVolume() {
        return volumeAdjustView.getMusicVolume();
    }

    @Override
    public void setOriginVolume(int progress, int maxValue) {
        volumeAdjustView.setOriginVolume(progress, maxValue);
    }

    @Override
    public void setMusicVolume(int progress, int maxValue) {
        volumeAdjustView.setMusicVolume(progress, maxValue);
    }

    @Override
    public void setMenuMode(int iconDrawable) {
        iconView.setImageResource(iconDrawable);
    }

    public void setTopicTag(CharSequence topicTag) {
        // Null or empty tags return early and leave the previous text in place. Otherwise the text
        // is copied into a SpannableStringBuilder, which keeps any spans it carries.
        if (TextUtils.isEmpty(topicTag)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(topicTag);
        if (topicTagView != null) {
            topicTagView.setText(builder);
        }
    }

    @Override
    public void onClick(View v) {
        // Compares by reference against the stored child views, and a click on any other view does
        // nothing. Each branch checks for a null presenter first, and the publish button and the
        // Next button both lead to onPublish.
        if(v == publishButton)
        {
            if (presenter != null)
                presenter.onPublish();
        }
        else if(v == saveDraftButton)
        {
            if (presenter != null)
                return;
        }
        else if(v == actionLayout)
        {
            if(presenter != null)
            {
                presenter.onDraftClicked();
            }
        }
        else if(v == closeButton){
            if(presenter != null){
                presenter.onBack();
            }
        } else if(v == nextButton){
            if(presenter != null){
                presenter.onPublish();
            }
        }
    }

    @Override
    public boolean getPublishContentClicked() {
        return publishContentClicked;
    }

    @Override
    public void setPublishContentClicked(boolean isClicked) {
        publishContentClicked = isClicked;
    }

    @Override
    public void setLvMenusVisibility(int visibility) {
        // The null check covers calls that arrive before the list exists.
        if(menuListView != null){
            menuListView.setVisibility(visibility);
        }
    }

    @Override
    public void setBlurVideoTip(String tipText) {
        if(null == blurVideoTipView){
            return;
        }

        // The tip is shown only when the text is non-empty and VideoSizeChecker.isFileWithinLimits
        // accepts the same string. Anything else hides it.
        if (!TextUtils.isEmpty(tipText) && VideoSizeChecker.isFileWithinLimits(tipText)){
            blurVideoTipView.setVisibility(View.VISIBLE);
        } else{
            blurVideoTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDraftSelected(boolean isChecked) {
        // Selecting the draft hides Next and close, and clearing it shows them again. Each is
        // null-checked because Next exists only in the non-direct layout.
        if(nextButton != null){
            nextButton.setVisibility(isChecked? View.GONE : View.VISIBLE);
        }
        if(closeButton != null){
            closeButton.setVisibility(isChecked? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setLoadingVisible(boolean isLoading) {
        if(null != menuListView){
            // While loading, the menu list is removed from layout (GONE), not just made invisible.
            menuListView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setTrimVisible(boolean isShowTrim) {
        // Trimming hides the gradient, bottom column and content frame, each skipped when null. On
        // notched screens the publish row sits outside the column, so hiding the column does not
        // hide it.
        if(gradientView != null){
            gradientView.setVisibility(isShowTrim? View.GONE : View.VISIBLE);
        }
        if(bottomLayout != null){
            bottomLayout.setVisibility(isShowTrim? View.GONE : View.VISIBLE);
        }
        if(null != contentFrame){
            contentFrame.setVisibility(isShowTrim? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getSearchViewVisable() {
        // Reports GONE on every call.
        return GONE;
    }

    @Override
    public View getView() {
        // Returns this view itself for the caller to attach.
        return this;
    }
}
