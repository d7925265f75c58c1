/*
 * Fills notice rows for a list: getView reuses or inflates a row, caches its three child views in
 * a NoticeViewHolder through view2Holder, and bindView writes the item's title and send time and
 * wires a click that opens its displayUrl. Rows and items are matched by position in mData, which
 * setDataList replaces as a whole. When the static $ipChange is set, each method forwards its call
 * to it with a signature string and its arguments and skips its own body.
 */
package com.taobao.ecoupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.ViewHolder;
import com.taobao.selvodor.adapter.provider.TcListBaseAdapter;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.ecoupon.business.out.HomeNoticeItem;

import java.util.List;

public class HomeNoticeListAdapter extends TcListBaseAdapter {
    public static transient IpChange $ipChange;

    /** 需要置顶显示的item */
    public final static String NOTICE_ITEM_TOP = "0";

    public HomeNoticeListAdapter(final Context context, final int resouce, final List<HomeNoticeItem> resultDataList) {
        super(context, resouce, resultDataList);
    }

    @Override
    public void setDataList(List<?> dataList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDataList.(Ljava/util/List;)V", new Object[]{this, dataList});
        } else {
            // Stores the given list itself, not a copy; its elements must be HomeNoticeItem or the
            // cast in getView throws.
            mData = dataList;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
        }
        View temp = convertView;
        // Records the row being built in the inherited currentPosition before binding.
        currentPosition = position;
        if (temp == null) {
            // Only a fresh row is inflated and given a holder; a recycled convertView keeps the
            // holder in its tag, which must be a NoticeViewHolder for the cast below.
            temp = mInflater.inflate(mResource, null);
            temp.setTag(view2Holder(temp));
        }
        NoticeViewHolder noticeViewHolder = (NoticeViewHolder) temp.getTag();
        bindView(noticeViewHolder, (HomeNoticeItem) mData.get(position));
        return temp;
    }

    private void bindView(ViewHolder temp, final HomeNoticeItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindView.(Lcom/taobao/selvodor/adapter/ViewHolder;Lcom/taobao/ecoupon/business/out/HomeNoticeItem;)V", new Object[]{this, temp, item});
        } else if (item == null) {
            return;
        } else {
            NoticeViewHolder holder = (NoticeViewHolder) temp;

            holder.noticeContent.setText(item.noticeTitle);
            holder.noticeTime.setText(item.sendTime);

            // A new listener is set on each bind so a recycled row opens the current item's URL
            // rather than the one it showed before.
            holder.noticeView.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        // item is captured as final, so the URL read here is the one bound to this
                        // row.
                        Util.openSelvodor(HomeNoticeListAdapter.this.mContext, item.displayUrl, false);
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder view2Holder(View convertView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ViewHolder) ipChange.ipc$dispatch("view2Holder.(Landroid/view/View;)Lcom/taobao/selvodor/adapter/ViewHolder;", new Object[]{this, convertView});
        } else {
            return new NoticeViewHolder(convertView);
        }
    }

    public class NoticeViewHolder extends ViewHolder {
        public static transient IpChange $ipChange;
        private View noticeView; // 根block
        private TextView noticeContent; // 内容
        private TextView noticeTime; // 时间

        public NoticeViewHolder(View convertView) {
            // findViewById gives null when an id is missing from the inflated layout, which would
            // make bindView throw on setText.
            noticeView = convertView.findViewById(R.id.notice_item_layout);
            noticeContent = (TextView) convertView.findViewById(R.id.notice_sticky_content);
            noticeTime = (TextView) convertView.findViewById(R.id.notice_sticky_time);
        }
    }
}
