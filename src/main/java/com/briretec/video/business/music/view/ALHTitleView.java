/*
 * Horizontal title bar with a back icon followed by a row of equal-weight text tabs, one per
 * `MusicMeta`. Each tab stores its music's `index` as a tag. Tab clicks go to a
 * `TitleTagClickListener` and the back icon goes to a `TitleCloseClickListener`, both built with
 * this view. `updateSelectedTab` recolours the tabs by matching tags and then posts a
 * `TitleIndexRunnable` through `TaskScheduler`. `notifyTabSelected` reports a tab to the observer
 * as code 1086 with `TAB_INDEX`.
 */
package com.briretec.video.business.music.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.video.AppResources;
import com.briretec.video.business.music.audio.MusicMeta;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.StringUtils2;
import com.briretec.video.framework.util.TaskScheduler;

import java.util.List;

public class ALHTitleView extends LinearLayout {
    private ImageView backIcon;
    private LinearLayout tabContainer;

    /**
     * Package-private so the listener classes can reach it; it may be null, which
     * `notifyTabSelected` checks.
     */
    ActionHandler observer;

    public ALHTitleView(Context context, ActionHandler observer) {
        super(context);
        this.observer = observer;
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        backIcon = new ImageView(getContext());
        backIcon.setImageDrawable(DrawableUtils2.tintedDrawable(AppResources.DrawableIds.icon_jumpback,
                Color.BLACK));
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        backParams.gravity = Gravity.CENTER_VERTICAL;
        addView(backIcon, backParams);
        backIcon.setOnClickListener(new TitleCloseClickListener(this));
        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams tabParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabParams.gravity = Gravity.CENTER_VERTICAL;
        tabParams.leftMargin = DrawableUtils2.dipToPxInt(10);
        addView(tabContainer, tabParams);
    }

    public void setTabItems(List<MusicMeta> models) {
        // A null list leaves the current tabs unchanged, while an empty list removes every tab and
        // selects none.
        if (models == null) return;
        tabContainer.removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            MusicMeta music = models.get(i);
            TextView tab = new TextView(getContext());
            // The size is given in pixels converted from 19 dp, so it follows screen density but
            // not the font scale.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils2.dipToPxInt(19));
            tab.setTextColor(DrawableUtils2.getColor2(AppResources.ColorRes2.title_unselected_color));
            tab.setText(StringUtils2.nullToEmpty(music.title));
            // Tabs are matched by this tag in `updateSelectedTab`, not by their position in the
            // row.
            tab.setTag(music.index);
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The container is `MATCH_PARENT`, so weight 1 on each tab splits the row width
            // evenly.
            params.weight = 1;
            tabContainer.addView(tab, params);
            bindTabClick(tab);
        }
        // The first model's tab is selected after every rebuild.
        if (models != null && models.size() > 0) {
            updateSelectedTab(models.get(0).index);
        }
    }

    private void bindTabClick(TextView textView) {
        if (textView != null) {
            textView.setOnClickListener(new TitleTagClickListener(this));
        }
    }

    void updateSelectedTab(int index) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            // The cast relies on `setTabItems` being the only code adding children, and it adds
            // only `TextView`s.
            TextView view = (TextView) tabContainer.getChildAt(i);
            if (view.getTag() instanceof Integer && ((int) view.getTag()) == index) {
                view.setTextColor(DrawableUtils2.getColor2(AppResources.ColorRes2.title_selected_color));
            } else {
                view.setTextColor(DrawableUtils2.getColor2(AppResources.ColorRes2.title_unselected_color));
            }
        }

        // Recolouring happens immediately; the runnable is only queued, so its work follows later.
        TaskScheduler.post(2, new TitleIndexRunnable(this, index));
    }

    final void notifyTabSelected(int idx) {
        if (observer != null) {
            // The params come from a pool and are recycled once `handleAction` returns, so the
            // observer must not keep them.
            EventParams action = EventParams.obtain();
            action.put(EventKeys.TAB_INDEX, idx);
            observer.handleAction(1086, action, null);
            action.recycle();
        }
    }
}
