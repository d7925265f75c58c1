/*
 * A cart bar that collects recommended medicine items, stops event-driven additions at five, and
 * can expand to list what was picked. Selection changes arrive through onSelectedStatusUpdate,
 * which adds the item with a fly animation or removes it, redraws through refreshView, and then
 * posts a MedicineRecommendBarStatusUpdateEvent on the default EventBus carrying selectedItems.
 * refreshView picks the empty or summary state from the expanded flag and the list size. The
 * adapter wraps the same list, so every change is made in place and appears once the adapter is
 * notified.
 */
package com.taobao.selvodor.view;


import com.taobao.alijk.view.RecommendBarClearClickListener;
import com.taobao.alijk.view.RecommendBarRefreshClickListener;
import com.taobao.alijk.view.RecommendBarSendClickListener;
import com.taobao.alijk.view.RecommendBarToggleClickListener;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.activity.MedicineRecommendedActivity;
import com.taobao.selvodor.adapter.RecommendMedicineCartAdapter;
import com.taobao.selvodor.animation.ViewFlyAnimation;
import com.taobao.selvodor.business.out.RecommendMedicineListItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.event.MedicineRecommendBarStatusUpdateEvent;
import com.taobao.selvodor.event.MedicineSelectedStatusUpdateEvent;
import com.taobao.selvodor.utils.SystemUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RecommendMedicineBar extends RelativeLayout implements MedicineRecommendedActivity.SelectedStatusListener {

    /**
     * Read by refreshView to choose the expanded or collapsed layout; showEmpty forces it back to
     * false, while showSummary reads only its own parameter of the same name and never changes
     * this field.
     */
    public boolean expanded = false;
    public int type;

    /**
     * Shared by reference with the cart adapter and sent as-is in every bar status event; the code
     * here only mutates it in place and never reassigns it.
     */
    public List<RecommendMedicineListItem> selectedItems = new ArrayList<RecommendMedicineListItem>();

    private RecommendMedicineCartAdapter adapter;
    private TextView countText;
    private TMPullToRefreshListView listView;
    private RelativeLayout selectedLayout;
    private LinearLayout sendLayout;
    private TextView sendText;
    private RelativeLayout overSpaceLayout;
    private TextView describeText;
    private Context context;
    private View clearView;
    private RelativeLayout animatorLayout;

    public RecommendMedicineBar(Context context) {
        super(context);
        init(context);
    }

    public RecommendMedicineBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecommendMedicineBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the cart layout into this view, finds its children, attaches the click listeners
     * (each given this bar), and binds the adapter before the first refreshView, which with no
     * items and expanded false lands in showEmpty.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(ConsultResources.Layout2.selvodor_dr_consult_recommended_medicine_shopping_cart, this);
        overSpaceLayout = (RelativeLayout) findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_shopping_cart_overspace_rl);
        selectedLayout = (RelativeLayout) findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_shopping_cart_selected_rl);
        sendLayout = (LinearLayout) findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_shopping_cart_send_ll);
        sendText = (TextView) findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_shopping_cart_send_text);
        listView = (TMPullToRefreshListView) findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_shopping_cart_list);
        listView.setPullToRefreshEnabled(false);
        View header = inflater.inflate(ConsultResources.Layout2.selvodor_dr_consult_recommended_medicine_shopping_cart_header, null);
        clearView = header.findViewById(ConsultResources.Id.clear);
        clearView.setOnClickListener(new RecommendBarRefreshClickListener(this));
        listView.a(header);

        countText = (TextView) findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_shopping_cart_count_tv);
        describeText = (TextView) findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_shopping_cart_describe_tv);
        selectedLayout.setOnClickListener(new RecommendBarToggleClickListener(this));
        overSpaceLayout.setOnClickListener(new RecommendBarClearClickListener(this));
        sendLayout.setOnClickListener(new RecommendBarSendClickListener(this));

        // The adapter gets the live selectedItems list, so later add, remove and clear calls need
        // only notifyDataSetChanged.
        adapter = new RecommendMedicineCartAdapter(context, selectedItems);
        listView.setAdapter(adapter);

        refreshView();
    }

    /**
     * Empty state: disables the toggle area, hides the count, list and over-space area, and resets
     * expanded, so when items are added after the cart emptied while open, the next refresh shows
     * the collapsed summary.
     */
    private void showEmpty() {
        selectedLayout.setEnabled(false);
        selectedLayout.setBackgroundResource(ConsultResources.DrawableRes2.selvodor_dr_consult_medicine_recommend_list_empty_button);
        sendLayout.setBackgroundResource(ConsultResources.DrawableRes2.selvodor_dr_consult_medicine_recommend_send_empty_button);
        countText.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.GONE);
        overSpaceLayout.setVisibility(View.GONE);
        String selectedString = getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_medicine_recommend_not_recommended);
        describeText.setText(selectedString);
        expanded = false;
    }

    private void showSummary(boolean expanded) {
        selectedLayout.setEnabled(true);
        selectedLayout.setBackgroundResource(ConsultResources.DrawableRes2.selvodor_dr_consult_medicine_recommend_list_exit_button);
        sendLayout.setBackgroundResource(ConsultResources.DrawableRes2.selvodor_dr_consult_medicine_recommend_send_exit_button);
        countText.setVisibility(View.VISIBLE);
        // Only a visible list is notified; a hidden list catches up the next time this runs with
        // expanded true.
        if (expanded) {
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
            overSpaceLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
            overSpaceLayout.setVisibility(View.GONE);
        }
        countText.setText(selectedItems.size() + "");
        String selectedString = getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_medicine_recommend_recommended);
        // The resource string is used as a format pattern with the count as its one String
        // argument; with three items both the count badge and that argument are "3".
        describeText.setText(String.format(selectedString, selectedItems.size() + ""));
    }

    /**
     * With no items this falls back to showEmpty, so an expand request on an empty cart ends
     * collapsed with expanded false.
     */
    public final void showExpanded() {
        if (selectedItems.size() > 0) {
            showSummary(true);
        } else {
            showEmpty();
        }
    }

    public final void showCollapsed() {
        if (selectedItems.size() > 0) {
            showSummary(false);
        } else {
            showEmpty();
        }
    }

    private void refreshView() {
        if (expanded) {
            showExpanded();
        } else {
            showCollapsed();
        }
    }

    /**
     * Appends the whole list without the duplicate and size checks of tryAddItem, so the cart can
     * pass five here and isFull then stays true; a null list is ignored and causes no redraw.
     */
    public void addItems(List<RecommendMedicineListItem> items) {
        if (items != null) {
            selectedItems.addAll(items);
            refreshView();
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setConfirmText(String text) {
        sendText.setText(text);
    }

    public boolean isFull() {
        return selectedItems.size() >= 5;
    }

    public boolean isSelected(RecommendMedicineListItem item) {
        return selectedItems.contains(item);
    }


    /**
     * Adds only when the cart holds fewer than five items and the item is not already in it;
     * otherwise nothing changes, e.g. a sixth selection leaves five items, yet
     * onSelectedStatusUpdate still posts the unchanged list.
     */
    private void tryAddItem(RecommendMedicineListItem item, View view) {
        boolean full = isFull();
        boolean selected = isSelected(item);

        if (!full && !selected) {
            selectedItems.add(item);
            animateToCart(view);
            refreshView();
        }
    }

    public void setAnimatorLayout(RelativeLayout animatorLayout) {
        this.animatorLayout = animatorLayout;
    }

    /**
     * Creates a throwaway view with the cart button background and passes it, the tapped goods
     * view, selectedLayout and the layout given to setAnimatorLayout to ViewFlyAnimation, with
     * 20dp converted to pixels for both trailing arguments.
     */
    private void animateToCart(View view) {
        View temp = new View(context);
        temp.setBackgroundResource(ConsultResources.DrawableRes2.selvodor_dr_consult_medicine_recommend_list_shopping_cart_delete_button);
        ViewFlyAnimation.animateFlyTo(temp, view, selectedLayout, animatorLayout, SystemUtils.dp2px(context, 20.0F), SystemUtils.dp2px(context, 20.0F));
    }

    /**
     * Removes by equals; an item not in the list changes nothing but still triggers a redraw.
     */
    private void removeItem(RecommendMedicineListItem item) {
        selectedItems.remove(item);
        refreshView();
    }

    /**
     * Posts after the redraw so listeners receive the now-empty shared list.
     */
    public final void clearSelection() {
        selectedItems.clear();
        refreshView();
        EventBus.getDefault().post(new MedicineRecommendBarStatusUpdateEvent(selectedItems));
    }
    /**
     * A null event returns without posting; an event with no medicineItem still posts the current
     * list, and item.selected decides between the guarded add and a plain remove.
     */
    @Override
    public void onSelectedStatusUpdate(MedicineSelectedStatusUpdateEvent event) {

        if (event == null) {
            return;
        }
        if (event.medicineItem != null) {

            RecommendMedicineListItem item = event.medicineItem;
            if (item.selected) {
                tryAddItem(item, event.goodsView);
            } else {
                removeItem(item);
            }
        }
        EventBus.getDefault().post(new MedicineRecommendBarStatusUpdateEvent(selectedItems));
    }

}
