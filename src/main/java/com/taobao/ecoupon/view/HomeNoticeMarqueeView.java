/*
 * Notice marquee that supplies a view for each entity as it advances, reusing the child already at
 * the next position and inflating a new one only when that slot is empty.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sunfusheng.marqueeview.MarqueeView;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.ecoupon.business.out.HomeNoticeItem;

public class HomeNoticeMarqueeView extends MarqueeView<HomeNoticeItem> {

    public HomeNoticeMarqueeView(Context context) {
        super(context);
    }

    public HomeNoticeMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The index is the child after the displayed one, wrapping to 0: with 3 messages and child 2
     * displayed, it is 0. Only a newly inflated view gets the entity's title and subtitle.
     * getMessages() must not be empty, or the modulo divides by zero.
     */
    @Override
    protected View a(HomeNoticeItem entity) {
        // 获得下一个要显示位置的view
        int index = (getDisplayedChild() + 1) % getMessages().size();
        View currentNoticeView = getChildAt(index);
        // 判断view是否存在  存在则不再生成
        if (currentNoticeView == null) {
            currentNoticeView = LayoutInflater.from(getContext()).inflate(PortalResources.Layout2.selvodor_home_notice_marqueeview_item, this, false);
            currentNoticeView.setOnClickListener(new MarqueeClickListener(this));
            ((TextView) currentNoticeView.findViewById(PortalResources.Id.selvodor_notice_marquee_view_item_top)).setText(entity.noticeTitle);
            ((TextView) currentNoticeView.findViewById(PortalResources.Id.selvodor_notice_marquee_view_item_bottom)).setText(entity.noticeSubTitle);
        }
        currentNoticeView.setTag(a);
        return currentNoticeView;
    }
}
