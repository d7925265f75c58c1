/*
 * Renders a section header row: a title plus an optional "more" button whose text and link come
 * from a HomeTitleItemBean. getItemView inflates or reuses the row, keeps its ViewHolder in the
 * tag, stores the Context in mContext, and then calls bindData. The button's listener reads
 * mContext only when clicked, so it uses the Context from the latest getItemView call on this
 * provider instance.
 */
package com.taobao.ecoupon.adapter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.util.DoctorAuthUtils;
import com.taobao.ecoupon.adapter.itembean.HomeTitleItemBean;

public class HomeTitleProvider implements com.taobao.selvodor.adapter.provider.IViewProvider {
    public static transient IpChange $ipChange;
    /**
     * Set on every getItemView call and read later by the more-button listener; it is shared by
     * all rows this instance renders.
     */
    private Context mContext;

    class ViewHolder {
        TextView moreText;
        View moreBtn;
        TextView title;

        ViewHolder(View view) {
            this.title = (TextView) view.findViewById(R.id.home_title_title);
            this.moreBtn = view.findViewById(R.id.home_title_more_btn);
            this.moreText = (TextView) view.findViewById(R.id.home_title_more);
        }
    }

    @Override
    public View getItemView(Context context, View view, LayoutInflater inflater, Object obj, int position) {
        if ($ipChange != null) {
            return (View) $ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, view, inflater, obj, new Integer(position)});
        }
        this.mContext = context;
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.selvodor_home_title_item, null, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The cast assumes obj is a HomeTitleItemBean.
        bindData((HomeTitleItemBean) obj, viewHolder);
        return view;
    }

    private void bindData(final HomeTitleItemBean data, ViewHolder holder) {
        if ($ipChange != null) {
            IpChange ipChange = $ipChange;
            ipChange.ipc$dispatch("bindData.(Lcom/taobao/ecoupon/adapter/itembean/HomeTitleItemBean;Lcom/taobao/ecoupon/adapter/provider/HomeTitleProvider$ViewHolder;)V", new Object[]{this, data, holder});
            return;
        }
        holder.title.setText(data.title);
        // With no more text, hide the button and clear its listener so a recycled row cannot open
        // the previous item's link, then stop.
        if (TextUtils.isEmpty(data.moreText)) {
            holder.moreBtn.setVisibility(View.GONE);
            holder.moreBtn.setOnClickListener(null);
            return;
        }
        holder.moreBtn.setVisibility(View.VISIBLE);
        holder.moreText.setText(data.moreText);
        // A new listener is installed only when moreUrl is non-empty.
        if (!TextUtils.isEmpty(data.moreUrl)) {
            // The tracking event is sent when the row is bound with this fixed title literal, not
            // inside the click handler.
            if ("产品使用攻略".equals(data.title)) {
                UTHelper.ctrlClicked("Page_Home_Tutorials_ALL_Button");
            }
            holder.moreBtn.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    if ($ipChange != null) {
                        IpChange ipChange = $ipChange;
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else if (!DoctorAuthUtils.isUnSignedAndJumped(HomeTitleProvider.this.mContext)) {
                        Util.openSelvodor(HomeTitleProvider.this.mContext, data.moreUrl, false);
                    }
                }
            });
        }
    }
}
