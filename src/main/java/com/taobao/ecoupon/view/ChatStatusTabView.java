/*
 * Tab for one chat session status. It inflates a name, an unread count, an unread dot and a
 * selection bar, and bindTab copies a TabItem's title, status and unread count into them. The
 * stored status decides how unread messages show: a dot for status 2, a number otherwise.
 * setSelectStatus switches colour, weight and bar together.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taobao.selvodor.dr.portal.PortalResources;

/**
 * 会话状态 tab。
 *
 */
public class ChatStatusTabView extends RelativeLayout {
    TextView nameView;
    private TextView unreadNumView;
    private View unreadDotView;
    private View tabBarView;
    FrameLayout redDotContainer;

    /**
     * Stays -1 until bindTab runs; setUnreadStatus reads it, so with no TabItem bound a nonzero
     * count shows as a number.
     */
    private int status = -1;

    public ChatStatusTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ChatStatusTabView(Context context, TabItem tabItem) {
        this(context, (AttributeSet) null);
        bindTab(tabItem);
    }

    public ChatStatusTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(PortalResources.Layout2.alih_chat_status_tab_view, this);
        nameView = findViewById(PortalResources.Id.chat_status_tab_name);
        unreadNumView = findViewById(PortalResources.Id.chat_status_tab_unread_num);
        unreadDotView = findViewById(PortalResources.Id.chat_status_tab_unread_red_dot);
        tabBarView = findViewById(PortalResources.Id.chat_status_tab_bar);
        redDotContainer = findViewById(PortalResources.Id.chat_status_tab_red_dot_container);
    }

    /**
     * Returns quietly for a null item or a missing view, leaving the tab unbound. Otherwise the
     * status is stored before setUnreadStatus runs, so that call picks dot or number correctly,
     * and the tab starts unselected.
     */
    private void bindTab(TabItem item) {
        if (item == null) {
            return;
        }
        if (nameView == null || unreadNumView == null || tabBarView == null) {
            return;
        }

        nameView.setText(item.title);
        status = item.sessionStatus;
        setUnreadStatus(item.unreadCount);
        setSelectStatus(false);
    }

    public void setLeftPadding(int padding) {
        setPadding(padding, 0, 0, 0);
    }

    public void setPaddingWithWidth(int padding) {
        // The update is posted on nameView, so it runs on the UI thread after the messages already
        // queued.
        nameView.post(new LeftPaddingUpdater(this, padding));
    }

    /**
     * Zero hides both badges, and status 2 shows only the dot. Otherwise the number shows: 42
     * reads "42", 99 reads "99", and 100 or more reads as three dots. Negative counts also take
     * the number branch.
     */
    public void setUnreadStatus(int num) {
        if (num == 0) {
            unreadNumView.setVisibility(View.GONE);
            unreadDotView.setVisibility(View.GONE);
        } else if (status == 2) {
            unreadDotView.setVisibility(View.VISIBLE);
            unreadNumView.setVisibility(View.GONE);
        } else {
            unreadNumView.setVisibility(View.VISIBLE);
            unreadDotView.setVisibility(View.GONE);
            if (num <= 99)
                unreadNumView.setText(String.valueOf(num));
            else
                unreadNumView.setText("···");
        }

    }

    /**
     * Text colour, typeface and bar always change together, so callers pass one flag instead of
     * styling each part.
     */
    public void setSelectStatus(boolean selected) {
        if (selected) {
            nameView.setTextColor(getContext().getResources().getColor(PortalResources.Color2.ah_color_base_primary));
            nameView.setTypeface(Typeface.DEFAULT_BOLD);
            tabBarView.setVisibility(View.VISIBLE);
        } else {
            nameView.setTextColor(getContext().getResources().getColor(PortalResources.Color2.ahui_color_c3));
            nameView.setTypeface(Typeface.DEFAULT);
            tabBarView.setVisibility(View.GONE);
        }
    }

    public int getSessionStatus() {
        return this.status;
    }

    public static class TabItem {
        public String title;
        public int unreadCount;
        public int sessionStatus;

        public TabItem(String title, int unreadCount, int sessionStatus) {
            this.title = title;
            this.unreadCount = unreadCount;
            this.sessionStatus = sessionStatus;
        }
    }

}
