/*
 * A horizontal category bar: a reset button, a divider, then a scrolling row of category tabs.
 * loadItems must run before initViews, because initItems builds one tab view per loaded item. Tabs
 * come from MaterialSession's filter beans of types 1, 3 and 5, with a single fallback type-3
 * category when that list is null or empty. A tab click reaches selectItem, which highlights the
 * tab, sends 1047 with its category to the listener and scrolls the tab to the middle.
 */
package com.briretec.video.framework.view.paster;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.component.material.MaterialSession;
import com.briretec.video.framework.model.data.material.MaterialCategory;
import com.briretec.video.framework.util.DrawableUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸类型选择界面
 *
 */
public class ALHTopSelectView extends LinearLayout {

    private ImageView resetButton;
    private ImageView divider;
    private HorizontalScrollView scrollView;
    /**
     * Parallel lists: itemViews.get(i) is the view built for items.get(i).
     */
    private List<TopSelectItem> items = new ArrayList<>();
    private List<TopSelectItemView> itemViews = new ArrayList<>();
    ActionHandler listener;

    public ALHTopSelectView(Context context, ActionHandler listener) {
        super(context);

        this.listener = listener;
        setOrientation(HORIZONTAL);
        loadItems();
        initViews();
    }

    /**
     * For example, categories of types 1, 2 and 5 produce two tabs. A list that is non-empty but
     * holds none of these types produces no tabs and no fallback.
     */
    private void loadItems() {

        /*
        just show model of 1 3 5
         */

        ArrayList<MaterialCategory> cats =  MaterialSession.getInstance().getFilterBeans();
        if(cats!=null && cats.size()>0){
            for(MaterialCategory category: cats){
                if(1==category.getType() || 3==category.getType() || 5==category.getType()){
                    items.add(new TopSelectItem(category));
                }
            }
        }else{
            // A built-in category, used only when the session supplies no list at all.
            MaterialCategory cat = new MaterialCategory();
            cat.setTitle(DrawableUtils2.getString2(AppResources.StringRes.record_paster_hot));
            cat.setType(3);
            cat.setKey("default_paster_key");
            items.add(new TopSelectItem(cat));
        }
    }

    private void initViews() {
        initResetButton();
        addDivider(this);
        initItems();
    }

    private void initResetButton() {
        resetButton = new ImageView(getContext());

        // A 24dp square, 25dp from the left edge, centered vertically.
        LayoutParams layoutParams = new LayoutParams(DrawableUtils2.dipToPxInt(24), DrawableUtils2.dipToPxInt(24));
        layoutParams.leftMargin = DrawableUtils2.dipToPxInt(25);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        resetButton.setLayoutParams(layoutParams);
        Drawable drawable = DrawableUtils2.getDrawable2(AppResources.DrawableIds.reset_paster);
        resetButton.setBackground(drawable);

        addView(resetButton);

        // listener
        resetButton.setOnClickListener(new TopSelectClickListener(this));
    }

    // add a divider between two elements
    private void addDivider(ViewGroup container) {
        divider = new ImageView(getContext());
        divider.setImageDrawable(getHorizontalDivider());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.leftMargin = DrawableUtils2.dipToPxInt(19.5f);
        divider.setLayoutParams(layoutParams);

        container.addView(divider);
    }


    private void initItems() {

        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);

        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(HORIZONTAL);

        // Dividers go only between tabs, so 3 tabs get 2 dividers.
        final int size = items.size();
        for (int i = 0; i < size; i++) {
            TopSelectItemView view = new TopSelectItemView(getContext(), i);
            itemViews.add(view);
            view.bind(items.get(i));

            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = DrawableUtils2.dipToPxInt(19.5f);

            container.addView(view, layoutParams);

            if (i != size - 1) {
                addDivider(container);
            }
        }

        // add tail 24dp

        container.addView(new View(getContext()), new LayoutParams(DrawableUtils2.dipToPxInt(24), DrawableUtils2.dipToPxInt(1)));

        scrollView.addView(container);
        LayoutParams ps = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addView(scrollView, ps);
    }


     /**
      * The highlight is applied by identity against every tab view. The matched tab gets the white
      * title and a visible indicator, and every other tab gets a 0x50 alpha white title with its
      * indicator GONE.
      */
     final void selectItem(TopSelectItem item, TopSelectItemView currentView) {

        for (int i = 0; i < itemViews.size(); i++) {
            TopSelectItemView view = itemViews.get(i);
            if (view == currentView) {
                view.titleView.setTextColor(DrawableUtils2.getColor2(AppResources.ColorRes2.default_white));
                view.indicator.setVisibility(VISIBLE);
            } else {
                view.titleView.setTextColor(0x50FFFFFF);
                view.indicator.setVisibility(GONE);
            }
        }
        //send msg
        EventParams params = EventParams.obtain();
        params.put(EventKeys.VALUE,item.material);
        listener.handleAction(1047,params,null);
        params.recycle();

        // scroll to pos
        int dx = (int) currentView.getX() + currentView.getWidth() / 2;
        scrollView.smoothScrollTo(dx - scrollView.getWidth() / 2, 0);
    }

    private Drawable getHorizontalDivider() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0x10FFFFFF);

        // Eight values give each of the four corners an x and a y radius of 4dp.
        drawable.setCornerRadii(new float[]{dpToFloat(4f),
                dpToFloat(4f), dpToFloat(4f), dpToFloat(4f), dpToFloat(4f), dpToFloat(4f), dpToFloat(4f), dpToFloat(4f)});

        // The intrinsic size is 1x10dp, which the wrap-content ImageView takes as its width.
        drawable.setSize(dpToPx(1), dpToPx(10));
        return drawable;
    }

    /**
     * Truncates to int for sizes. dpToFloat keeps the fraction for corner radii.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float dpToFloat(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Keeps the title and type for display and the whole category, which selectItem sends on.
     */
    class TopSelectItem {

        TopSelectItem(MaterialCategory cat){
            title = cat.getTitle();
            type = cat.getType();
            material = cat;
        }
        String title;
        int type;
        MaterialCategory material;
    }

    /**
     * Only the tab built with index 0 starts with a white title. Later highlighting is done by
     * selectItem, which does not update the selected flag.
     */
    class TopSelectItemView extends FrameLayout {
        final ALHTopSelectView topSelectView = ALHTopSelectView.this;
        TextView titleView;
        View indicator;

        boolean selected;

        public TopSelectItemView(Context context, int i) {
            super(context);
            selected = (i == 0);
            initTitle();
            initIndicator();
        }

        private void initTitle() {
            titleView = new TextView(getContext());
            titleView.setTextColor(selected ? DrawableUtils2.getColor2(AppResources.ColorRes2.default_white) : 0x50FFFFFF);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            addView(titleView, layoutParams);
        }

        private void initIndicator() {
            indicator = new View(getContext());
            int[] cors = {DrawableUtils2.getColor2(AppResources.ColorRes2.default_green), DrawableUtils2.getColor2(AppResources.ColorRes2.default_green)};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, cors);

            // setBackground exists only from API 16 (JELLY_BEAN), so older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                indicator.setBackgroundDrawable(gradientDrawable);
            } else {
                indicator.setBackground(gradientDrawable);
            }

            // The indicator is not attached here. A posted IndicatorAddRunnable handles it later
            // on the UI thread.
            post(new IndicatorAddRunnable(this));
        }

        /**
         * The click listener holds both this view and its item, so selectItem can receive both.
         */
        public void bind(TopSelectItem item) {
            titleView.setText(item.title);
            setOnClickListener(new SelectItemClickListener(this,item));
        }

    }
}
