/*
 * Holds a marquee view and a close button, both inflated into this LinearLayout. setMarquee
 * filters out incomplete items and passes the rest to the marquee only when they differ from what
 * it already holds. When just one item remains, flipping stops. The close button gets a listener
 * built with this layout, and a BoardMarqueeCloseListener can be registered here.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.taobao.selvodor.dr.portal.PortalResources.Id;
import com.taobao.selvodor.dr.portal.PortalResources.Layout2;
import com.taobao.ecoupon.business.out.HomeRevisitBoardItem;

import java.util.List;

public class RevisitBoardMarqueeLayout extends LinearLayout {

    private Context context;
    private RevisitBoardMarqueeView marqueeView;
    private LinearLayout closeLayout;

    public RevisitBoardMarqueeLayout(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public RevisitBoardMarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public RevisitBoardMarqueeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(this.context)
                      .inflate(Layout2.selvodor_home_revisit_board_marqueeview_layout,
                              this,
                              true);
        marqueeView = findViewById(Id.revisit_board_marquee_view);
        closeLayout = findViewById(Id.close_layout);
        closeLayout.setOnClickListener(new RevisitCloseClickListener(this));
    }


    public void setMarquee(List<HomeRevisitBoardItem> list) {

        // action或者text为空的就不要显示了
        for (int i = list.size() - 1; i >= 0; i--) {
            HomeRevisitBoardItem item = list.get(i);
            if (item.actionButton == null || item.showText == null) {
                list.remove(i);
            }
        }

        // Nothing is set while the marquee returns null for its messages, or when the filtered
        // list equals the current one, so identical data is not set again.
        List<HomeRevisitBoardItem> cache = marqueeView.getMessages();
        if (cache != null && !list.equals(cache)) {
            if (list != null) {
                marqueeView.setMessages(list);
                // A single message has nothing to flip to, so flipping is stopped.
                if (list.size() == 1) {
                    marqueeView.stopFlipping();
                }
            }
        }

    }

    BoardMarqueeCloseListener closeListener;

    public void setBoardMarqueeCloseListener(BoardMarqueeCloseListener listener) {
        this.closeListener = listener;
    }

    public interface BoardMarqueeCloseListener {
        void onClose();
    }
}
