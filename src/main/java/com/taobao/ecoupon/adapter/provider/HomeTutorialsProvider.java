/*
 * Renders one card in a grouped list of tutorial entries built from MdeerItem data. getItemView
 * inflates or reuses a row with its ViewHolder in the tag. setBackground then picks a rounded or
 * plain background and the divider visibility from the item's isFirst and isLast flags. bindData
 * fills the title, author, read count and a picture or video thumbnail. Tapping the card logs a
 * click and opens the item's url only when the auth check returns false and the url is non-empty.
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
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.business.out.MdeerItem;

public class HomeTutorialsProvider implements com.taobao.selvodor.adapter.provider.IViewProvider {
    public static transient IpChange $ipChange;

    /**
     * Holds the card's views; the picture view uses the same default drawable while loading and
     * after a failed load.
     */
    class ViewHolder {
        TextView creator;
        TextView desc;
        View container;
        JKUrlImageView picImage;
        View videoContainer;
        View divider;
        JKUrlImageView videoImage;
        TextView pv;

        ViewHolder(View view) {
            this.container = view.findViewById(R.id.home_tutorials_item_container);
            this.desc = (TextView) view.findViewById(R.id.home_tutorials_item_desc);
            this.creator = (TextView) view.findViewById(R.id.home_tutorials_item_creator);
            this.pv = (TextView) view.findViewById(R.id.home_tutorials_item_pv);
            this.divider = view.findViewById(R.id.home_tutorials_item_divider);
            this.picImage = (JKUrlImageView) view.findViewById(R.id.home_tutorials_item_img);
            this.picImage.setErrorImageResId(R.drawable.selvodor_home_tutorials_default_img);
            this.picImage.setPlaceHoldImageResId(R.drawable.selvodor_home_tutorials_default_img);
            this.videoImage = (JKUrlImageView) view.findViewById(R.id.home_tutorials_item_video_image);
            this.videoContainer = view.findViewById(R.id.home_tutorials_item_video_container);
        }
    }

    @Override
    public View getItemView(Context context, View view, LayoutInflater inflater, Object obj, int position) {
        if ($ipChange != null) {
            return (View) $ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, view, inflater, obj, new Integer(position)});
        }
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.selvodor_home_tutorials_item, null, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The cast assumes obj is an MdeerItem; the background is set before binding, but neither
        // step depends on the other.
        MdeerItem data = (MdeerItem) obj;
        setBackground(context, viewHolder, data.isFirst, data.isLast);
        bindData(context, viewHolder, data);
        return view;
    }

    /**
     * A lone item (first and last) gets the fully rounded background, the first item top corners,
     * the last bottom corners, and middle items a plain white colour. The divider is hidden only
     * for a first item, so a group of three shows hidden, shown, shown.
     */
    private void setBackground(Context context, ViewHolder holder, boolean isFirst, boolean isLast) {
        if ($ipChange != null) {
            IpChange ipChange = $ipChange;
            ipChange.ipc$dispatch("setBackground.(Landroid/content/Context;Lcom/taobao/ecoupon/adapter/provider/HomeTutorialsProvider$ViewHolder;ZZ)V", new Object[]{this, context, holder, new Boolean(isFirst), new Boolean(isLast)});
        } else if (isFirst && isLast) {
            holder.container.setBackgroundResource(R.drawable.selvodor_home_header_actions_bg);
            holder.divider.setVisibility(View.GONE);
        } else if (isFirst) {
            holder.container.setBackgroundResource(R.drawable.selvodor_home_white_top_round_bg);
            holder.divider.setVisibility(View.GONE);
        } else if (isLast) {
            holder.container.setBackgroundResource(R.drawable.selvodor_home_white_bottom_round_bg);
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.selvodor_ui_color_white_ffffff));
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    private void bindData(final Context context, ViewHolder holder, final MdeerItem bean) {
        if ($ipChange != null) {
            IpChange ipChange = $ipChange;
            ipChange.ipc$dispatch("bindData.(Landroid/content/Context;Lcom/taobao/ecoupon/adapter/provider/HomeTutorialsProvider$ViewHolder;Lcom/taobao/ecoupon/business/out/MdeerItem;)V", new Object[]{this, context, holder, bean});
            return;
        }
        holder.desc.setText(bean.title);
        holder.creator.setText(bean.authorName);
        holder.container.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null) {
                    IpChange ipChange = $ipChange;
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                UTHelper.ctrlClicked("Page_Home_Tutorials_Button");
                if (!DoctorAuthUtils.isUnSignedAndJumped(context) && !TextUtils.isEmpty(bean.url)) {
                    Util.openSelvodor(context, bean.url, false);
                }
            }
        });
        // The count is always shown, as the pv value followed by a fixed suffix.
        holder.pv.setVisibility(View.VISIBLE);
        holder.pv.setText(bean.pv + "人已读");
        // contentType 1 shows the picture view, 2 shows the video container, and any other value
        // hides both.
        if (bean.contentType == 1) {
            holder.picImage.setVisibility(View.VISIBLE);
            holder.videoContainer.setVisibility(View.GONE);
            holder.picImage.setImageUrl(bean.headImg);
        } else if (bean.contentType == 2) {
            holder.picImage.setVisibility(View.GONE);
            holder.videoContainer.setVisibility(View.VISIBLE);
            holder.videoImage.setImageUrl(bean.headImg);
        } else {
            holder.picImage.setVisibility(View.GONE);
            holder.videoContainer.setVisibility(View.GONE);
        }
        // This second pass sets the final state and overrides the one above. An empty headImg
        // hides both views; otherwise type 2 shows the video thumbnail and every other type,
        // unknown ones included, shows the picture. For example, contentType 3 with a headImg ends
        // with the picture visible.
        if (TextUtils.isEmpty(bean.headImg)) {
            holder.picImage.setVisibility(View.GONE);
            holder.videoContainer.setVisibility(View.GONE);
        } else if (bean.contentType == 2) {
            holder.picImage.setVisibility(View.GONE);
            holder.videoContainer.setVisibility(View.VISIBLE);
            holder.videoImage.setImageUrl(bean.headImg);
        } else {
            holder.picImage.setVisibility(View.VISIBLE);
            holder.videoContainer.setVisibility(View.GONE);
            holder.picImage.setImageUrl(bean.headImg);
        }
    }
}
