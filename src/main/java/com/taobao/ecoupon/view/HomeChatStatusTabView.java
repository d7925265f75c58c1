/*
 * setTabs builds one ChatStatusTabView per item and gives each one its own gesture detector and
 * touch listener. selectTab and setUnreadCount then find tabs in tabViews by matching their
 * session status. The "more" button's taps go to a menu listener that holds this view. The
 * listener fields, sessionStatus, type and progressDialog are package-private, so the helper
 * listener classes in this package can read and set them.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.view.popup.BubblePopup;
import com.taobao.ecoupon.business.out.ShowCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The session-status tabs of the work-mode home page (waiting, consulting, consulted, revisit,
 * recheck) with their unread counts, and a "more" button offering search and, for the order lists,
 * a filter by category. A tap selects a tab, a double tap on the selected tab is reported too.
 */
public class HomeChatStatusTabView extends LinearLayout {

    public interface OnChangeTabListener {
        void onTabChanged(int sessionStatus);
    }

    public interface OnDoubleTabListener {
        void onDoubleTab(int sessionStatus);
    }

    public interface OnChangeTypeFilterListener {
        void onTypeFilterChanged(int type);
    }

    /**
     * Holds -1 until selectTab first runs, and getSessionStatus returns it unchanged.
     */
    int sessionStatus = -1;
    /**
     * The category filter; setType(0) also hides the shown category name.
     */
    int type;
    OnChangeTabListener changeTabListener;
    OnDoubleTabListener doubleTabListener;
    OnChangeTypeFilterListener typeFilterListener;
    BubblePopup progressDialog;
    private final LinearLayout tabContainer;
    private final TextView typeNameView;
    private final List<ChatStatusTabView> tabViews = new ArrayList<>();
    /**
     * Never null: it starts empty, and setShowCategories swaps null for a new empty list.
     */
    private List<ShowCategory> showCategories = new ArrayList<>();

    public HomeChatStatusTabView(Context context) {
        this(context, null);
    }

    public HomeChatStatusTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(HORIZONTAL);
        // Zero width with weight 1 makes the tabs take whatever width the category name and the
        // more button leave.
        addView(tabContainer, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        typeNameView = new TextView(context);
        typeNameView.setVisibility(GONE);
        addView(typeNameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView moreView = new TextView(context);
        moreView.setText("\u22ef");
        moreView.setPadding(24, 0, 24, 0);
        moreView.setOnClickListener(new ChatStatusMoreMenuClickListener(this, context));
        addView(moreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabs(List<ChatStatusTabView.TabItem> items) {
        // Old tabs and their touch handlers are dropped, and tabViews is refilled. sessionStatus
        // is kept but is not reapplied to the new tabs here.
        tabContainer.removeAllViews();
        tabViews.clear();
        for (ChatStatusTabView.TabItem item : items) {
            ChatStatusTabView tabView = new ChatStatusTabView(getContext(), item);
            // Each tab's detector is bound to its own item, so a tap or double tap is reported for
            // that tab's status.
            GestureDetector detector = new GestureDetector(getContext(), new ChatStatusGestureListener(this, item));
            tabView.setOnTouchListener(new GestureTouchListener(this, detector));
            tabContainer.addView(tabView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabViews.add(tabView);
        }
    }

    /**
     * Marks the tab of the status as selected; with notify, the tab listener hears the change.
     */
    public void selectTab(int status, boolean notify) {
        // The status is stored even when no tab carries it, and then no tab is marked. Example:
        // for tabs with statuses 0, 1 and 2, selectTab(1, false) marks only the second tab and
        // calls no listener.
        sessionStatus = status;
        for (ChatStatusTabView tabView : tabViews) {
            tabView.setSelectStatus(tabView.getSessionStatus() == status);
        }
        // With notify false, only the tab marks change.
        if (notify && changeTabListener != null) {
            changeTabListener.onTabChanged(status);
        }
    }

    public void setUnreadCount(int status, int count) {
        for (ChatStatusTabView tabView : tabViews) {
            // Every tab with this status is updated, not just the first one.
            if (tabView.getSessionStatus() == status) {
                tabView.setUnreadStatus(count);
            }
        }
    }

    public void setShowCategories(List<ShowCategory> categories) {
        showCategories = categories == null ? new ArrayList<ShowCategory>() : categories;
    }

    public List<ShowCategory> getShowCategories() {
        return showCategories;
    }

    /**
     * Shows the name of the category the list is filtered by; an empty name hides it.
     */
    public void clearCurrentTypeShop(String typeName) {
        // setType(0) passes an empty name here, which hides the view.
        typeNameView.setText(typeName);
        typeNameView.setVisibility(typeName == null || typeName.isEmpty() ? GONE : VISIBLE);
    }

    public int getSessionStatus() {
        return sessionStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        // Other types keep whatever name was last shown.
        if (type == 0) {
            clearCurrentTypeShop("");
        }
    }

    public void setOnChangeTabListener(OnChangeTabListener listener) {
        changeTabListener = listener;
    }

    public void setOnDoubleTabListener(OnDoubleTabListener listener) {
        doubleTabListener = listener;
    }

    public void setOnChangeTypeFilterListener(OnChangeTypeFilterListener listener) {
        typeFilterListener = listener;
    }
}
