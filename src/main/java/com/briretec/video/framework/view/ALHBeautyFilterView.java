/*
 * A bottom panel for face adjustment and filters, built in code. Its top part is either a "menu"
 * of three rows, each a label with an ALHSeekBar, or the view of a FilterPanelView. Below these
 * sit a divider and a bar with two tabs. The filter page is shown first, and the FilterPanelView
 * is registered then. Tab clicks and bar changes go to separate listener classes, each given this
 * view, which reach its package-visible views and public progress fields. applyDefaults() loads
 * the stored intensities into the bars. resetValues() clears the pending values.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.GuideKeys;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.PrefsUtils;

public class ALHBeautyFilterView  extends LinearLayout {
    
    /**
     * Handler supplied by the creator and passed on to the FilterPanelView.
     */
    ActionHandler callback;
    FilterPanelView filterController;
    View filterView;
    TextView beautyTab;
    TextView filterTab;
    LinearLayout menuPanel;
    private LinearLayout tabBar;
    
    private LinearLayout smoothRow;
    private LinearLayout thinRow;
    private LinearLayout eyeRow;
    private ALHSeekBar smoothSeekBar;
    private ALHSeekBar thinSeekBar;
    private ALHSeekBar eyeSeekBar;
    private TextView smoothLabel;
    private TextView thinLabel;
    private TextView eyeLabel;
    
    /**
     * Public fields that the listener classes can read and write; resetValues() zeroes the pending
     * trio only.
     */
    public int pendingSmooth = 0;
    public int pendingThin = 0;
    public int pendingEye = 0;
    /**
     * Current bar positions, first set by applyDefaults() from stored preferences.
     */
    public int smoothProgress = 0;
    public int thinProgress = 0;
    public int eyeProgress = 0;

    public ALHBeautyFilterView(Context context, ActionHandler callback) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.callback = callback;
        initViews();
    }

    private void initViews() {
        menuPanel = new LinearLayout(getContext());
        menuPanel.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT in both directions.
        LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(-1, -1);
        menuPanel.setLayoutParams(menuParams);

        smoothLabel = new TextView(getContext());
        // Unit 2 is sp, so the label text follows the user's font scale.
        smoothLabel.setTextSize(2, 14.0F);
        smoothLabel.setTextColor(Color.WHITE);
        smoothLabel.setText(DrawableUtils2.getString2(AppResources.StringRes.menu_exfoliatin));
        LinearLayout.LayoutParams smoothLabelParams = new LinearLayout.LayoutParams(-2, -2);
        // Each label has a 30dp left margin, a 20dp gap before its bar, and gravity 16, vertical
        // center, inside the 44dp row.
        smoothLabelParams.leftMargin = DrawableUtils2.dipToPxInt(30.0F);
        smoothLabelParams.rightMargin = DrawableUtils2.dipToPxInt(20.0F);
        smoothLabelParams.gravity = 16;
        smoothLabel.setLayoutParams(smoothLabelParams);

        smoothSeekBar = new ALHSeekBar(getContext());
        // A width of -1 after a wrap-content label makes the bar take the width left in the row,
        // less its 30dp right margin.
        LinearLayout.LayoutParams smoothBarParams = new LinearLayout.LayoutParams(-1, DrawableUtils2.dipToPxInt(44.0F));
        smoothBarParams.rightMargin = DrawableUtils2.dipToPxInt(30.0F);
        smoothSeekBar.setLayoutParams(smoothBarParams);

        smoothRow = new LinearLayout(getContext());
        smoothRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams smoothRowParams = new LinearLayout.LayoutParams(-1, DrawableUtils2.dipToPxInt(44.0F));
        smoothRow.setLayoutParams(smoothRowParams);
        smoothRow.addView(smoothLabel);
        smoothRow.addView(smoothSeekBar);

        // The thin-face row repeats the smoothing row's layout.
        thinLabel = new TextView(getContext());
        thinLabel.setTextSize(2, 14.0F);
        thinLabel.setTextColor(Color.WHITE);
        thinLabel.setText(DrawableUtils2.getString2(AppResources.StringRes.menu_thinface));
        LinearLayout.LayoutParams thinLabelParams = new LinearLayout.LayoutParams(-2, -2);
        thinLabelParams.leftMargin = DrawableUtils2.dipToPxInt(30.0F);
        thinLabelParams.rightMargin = DrawableUtils2.dipToPxInt(20.0F);
        thinLabelParams.gravity = 16;
        thinLabel.setLayoutParams(thinLabelParams);

        thinSeekBar = new ALHSeekBar(getContext());
        LinearLayout.LayoutParams thinBarParams = new LinearLayout.LayoutParams(-1, DrawableUtils2.dipToPxInt(44.0F));
        thinBarParams.rightMargin = DrawableUtils2.dipToPxInt(30.0F);
        thinSeekBar.setLayoutParams(thinBarParams);

        thinRow = new LinearLayout(getContext());
        thinRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams thinRowParams = new LinearLayout.LayoutParams(-1, DrawableUtils2.dipToPxInt(44.0F));
        thinRow.setLayoutParams(thinRowParams);
        thinRow.addView(thinLabel);
        thinRow.addView(thinSeekBar);

        // The big-eye row uses the same layout again.
        eyeLabel = new TextView(getContext());
        eyeLabel.setTextSize(2, 14.0F);
        eyeLabel.setTextColor(Color.WHITE);
        eyeLabel.setText(DrawableUtils2.getString2(AppResources.StringRes.menu_bigeye));
        LinearLayout.LayoutParams eyeLabelParams = new LinearLayout.LayoutParams(-2, -2);
        eyeLabelParams.leftMargin = DrawableUtils2.dipToPxInt(30.0F);
        eyeLabelParams.rightMargin = DrawableUtils2.dipToPxInt(20.0F);
        eyeLabelParams.gravity = 16;
        eyeLabel.setLayoutParams(eyeLabelParams);

        eyeSeekBar = new ALHSeekBar(getContext());
        LinearLayout.LayoutParams eyeBarParams = new LinearLayout.LayoutParams(-1, DrawableUtils2.dipToPxInt(44.0F));
        eyeBarParams.rightMargin = DrawableUtils2.dipToPxInt(30.0F);
        eyeSeekBar.setLayoutParams(eyeBarParams);

        eyeRow = new LinearLayout(getContext());
        eyeRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams eyeRowParams = new LinearLayout.LayoutParams(-1, DrawableUtils2.dipToPxInt(44.0F));
        // Only the last row has a 10dp bottom margin, which spaces it from what is added below it.
        eyeRowParams.bottomMargin = DrawableUtils2.dipToPxInt(10.0F);
        eyeRow.setLayoutParams(eyeRowParams);
        eyeRow.addView(eyeLabel);
        eyeRow.addView(eyeSeekBar);

        // Each tab gets half the screen width in pixels; on a 1080px-wide screen each tab is
        // 540px.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        beautyTab = new TextView(getContext());
        beautyTab.setTextSize(2, 17.0F);
        beautyTab.setTextColor(Color.WHITE);
        beautyTab.setText(DrawableUtils2.getString2(AppResources.StringRes.menu_beautyface));
        // Gravity 17 centers the text both ways inside the tab.
        beautyTab.setGravity(17);
        LinearLayout.LayoutParams beautyTabParams = new LinearLayout.LayoutParams(screenWidth / 2, -1);
        beautyTabParams.gravity = 16;
        beautyTab.setLayoutParams(beautyTabParams);

        filterTab = new TextView(getContext());
        filterTab.setTextSize(2, 17.0F);
        filterTab.setTextColor(Color.WHITE);
        filterTab.setGravity(17);
        filterTab.setText(DrawableUtils2.getString2(AppResources.StringRes.menu_filter));
        LinearLayout.LayoutParams filterTabParams = new LinearLayout.LayoutParams(screenWidth / 2, -1);
        filterTabParams.gravity = 16;
        filterTab.setLayoutParams(filterTabParams);

        View divider1 = new View(getContext());
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, DrawableUtils2.dipToPxInt(1.0F));
        divider1.setBackgroundColor(285212671);
        divider1.setLayoutParams(dividerParams);

        tabBar = new LinearLayout(getContext());
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams tabBarParams = new LinearLayout.LayoutParams(-1, DrawableUtils2.dipToPxInt(45.0F));
        tabBar.setLayoutParams(tabBarParams);

        View midDivider = createDivider();
        tabBar.setLayoutParams(tabBarParams);
        tabBar.addView(beautyTab);
        tabBar.addView(midDivider);
        tabBar.addView(filterTab);

        menuPanel.addView(smoothRow);
        menuPanel.addView(thinRow);
        menuPanel.addView(eyeRow);

        // The filter page comes from a separate controller; only its root view is placed here.
        filterController = new FilterPanelView(getContext(), callback);
        filterView = filterController.getView();
        // Visibility 8 is GONE; the filter view is switched on later in this method.
        filterView.setVisibility(8);
        filterView.setPadding(0, DrawableUtils2.dipToPxInt(13.0F), 0, 0);

        // Visibility 0 is VISIBLE.
        menuPanel.setVisibility(0);

        // Child order puts the content on top and the tab bar at the bottom; menuPanel and
        // filterView take the same slot, and only one of them is visible at a time.
        addView(menuPanel);
        addView(filterView);
        addView(divider1);
        addView(tabBar);

        // The filter tab is selected initially
        beautyTab.setTextColor(1358954495);
        filterTab.setTextColor(Color.WHITE);
        filterView.setVisibility(0);
        // register() is called here because the filter page is visible from the start.
        filterController.register();
        menuPanel.setVisibility(8);

        // Each tab listener holds this view, so it can reach the tab fields and the two page
        // views.
        beautyTab.setOnClickListener(new BeautyFilterTabClickListener(this));
        filterTab.setOnClickListener(new BeautyFilterOtherTabClickListener(this));

        // Each bar gets its own listener instance holding this view.
        smoothSeekBar.setOnChangeListener(new BeautyFilterSeekBarListener(this));
        thinSeekBar.setOnChangeListener(new BeautyFilterOriginListener(this));
        eyeSeekBar.setOnChangeListener(new BeautyFilterMusicListener(this));

        // Runs last, after all three bars exist.
        applyDefaults();
    }
    
    private void applyDefaults() {
        // A stored fraction becomes a whole-number position: 0.5 gives 50, the 1.0 default gives
        // 100, and the cast truncates, so 0.999 gives 99.
        float smoothDefault = PrefsUtils.getFloat2(GuideKeys.faceIntensityKey, 1.0F) * 100.0F;
        // The bars are created earlier in initViews(), so these checks pass on that path.
        if (smoothSeekBar != null) {
            smoothProgress = (int) smoothDefault;
            smoothSeekBar.setProgress(smoothProgress);
        }
        
        float thinDefault = PrefsUtils.getFloat2(GuideKeys.faceTinyIntensityKey, 0.6F) * 100.0F;
        if (thinSeekBar != null) {
            thinProgress = (int) thinDefault;
            thinSeekBar.setProgress(thinProgress);
        }
        
        float eyeDefault = PrefsUtils.getFloat2(GuideKeys.eyeIntensityKey, 0.4F) * 100.0F;
        if (eyeSeekBar != null) {
            eyeProgress = (int) eyeDefault;
            eyeSeekBar.setProgress(eyeProgress);
        }
    }

    /**
     * A 2x16dp bar, vertically centered, that separates the two tabs.
     */
    private View createDivider() {
        View view = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DrawableUtils2.dipToPxInt(2.0F), DrawableUtils2.dipToPxInt(16.0F));
        params.gravity = 16;
        view.setBackgroundColor(285212671);
        view.setLayoutParams(params);
        return view;
    }
    
    public void resetValues() {
        // Only the pending values are cleared; the progress fields and the bars' positions stay as
        // they are.
        pendingSmooth = 0;
        pendingThin = 0;
        pendingEye = 0;
    }
    
}
