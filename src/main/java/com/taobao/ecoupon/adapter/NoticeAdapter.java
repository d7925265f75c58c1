/*
 * Renders system notices, one HomeNoticeItem per row, on top of AbstractListBaseAdapter, using its
 * inherited inflater, layoutId, items and position fields. getView inflates the caller's layout or
 * reuses a recycled row. On a new row, createHolder builds a NoticeViewHolder that is stored as
 * the view's tag. bindNotice writes the notice title and subtitle and attaches a
 * NoticeClickListener, which opens that notice's page.
 */
package com.taobao.ecoupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.alijk.adapter.consult.AbstractListBaseAdapter;
import com.taobao.alijk.adapter.ItemViewHolder;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.ecoupon.business.out.HomeNoticeItem;

import java.util.List;

/**
 * 系统通知
 */
public class NoticeAdapter extends AbstractListBaseAdapter {

    public NoticeAdapter(Context context, int layoutId, List<HomeNoticeItem> items) {
        super(context, layoutId, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = convertView;
        ItemViewHolder viewHolder;
        // Stores the position in the inherited field before any binding.
        this.position = position;
        if (contentView == null) {
            contentView = inflater.inflate(layoutId, null);
            viewHolder = createHolder(contentView);
            contentView.setTag(viewHolder);
        } else {
            // The tag is always a NoticeViewHolder because createHolder is overridden below;
            // bindNotice relies on this for its cast.
            viewHolder = (ItemViewHolder)contentView.getTag();
        }
        // The list must hold HomeNoticeItem objects; any other type fails this cast.
        HomeNoticeItem item = (HomeNoticeItem)items.get(position);
        bindNotice(viewHolder, item);
        return contentView;
    }

    private void bindNotice(ItemViewHolder viewHolder, HomeNoticeItem item) {
        // A null notice leaves the row's views untouched.
        if (item == null) {
            return;
        }
        NoticeViewHolder noticeViewHolder = (NoticeViewHolder)viewHolder;
        noticeViewHolder.content.setText(item.noticeTitle);
        noticeViewHolder.time.setText(item.noticeSubTitle);
        // Rebuilt on each bind so a recycled row opens the notice it currently shows.
        noticeViewHolder.layout.setOnClickListener(new NoticeClickListener(this,item));
    }
    @Override
    protected ItemViewHolder createHolder(View convertView) {
        return new NoticeViewHolder(convertView);
    }

    public class NoticeViewHolder extends ItemViewHolder {

        private View layout;
        private TextView content;
        private TextView time;

        /**
         * Looks up the row container and the content and time labels once per inflated view; an id
         * missing from the layout leaves its field null.
         */
        public NoticeViewHolder(View convertView) {
            layout = convertView.findViewById(PortalResources.Id.notice_item_layout);
            content = (TextView)convertView.findViewById(PortalResources.Id.notice_sticky_content);
            time = (TextView)convertView.findViewById(PortalResources.Id.notice_sticky_time);
        }
    }

}
