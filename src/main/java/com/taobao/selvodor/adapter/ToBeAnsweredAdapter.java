/*
 * Lists consultations waiting for an answer. Each row shows the patient's picture, a title built
 * from the patient name and a string resource, the description, the creation time, and an icon for
 * paidStd items. Views come from ViewHolderCache on the row layout, and the top line appears only
 * on the first row.
 */
package com.taobao.selvodor.adapter;


import com.taobao.alijk.adapter.BaseListAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.selvodor.business.out.ConsultToBeAnsweredOutData;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.List;

public class ToBeAnsweredAdapter extends BaseListAdapter<ConsultToBeAnsweredOutData> {

    public ToBeAnsweredAdapter(Context context, List<ConsultToBeAnsweredOutData> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderCache holder = ViewHolderCache.obtain(context, convertView, parent,
                ConsultResources.Layout2.selvodor_dr_consult_to_be_answered_item);
        TextView title = (TextView) holder.findView(ConsultResources.Id.consult_to_be_answered_title);
        TextView content = (TextView) holder.findView(ConsultResources.Id.consult_to_be_answered_content);
        TextView date = (TextView) holder.findView(ConsultResources.Id.consult_to_be_answered_time);
        JKUrlImageView image = (JKUrlImageView) holder.findView(ConsultResources.Id.consult_to_be_answered_head);
        View topLine = holder.findView(ConsultResources.Id.consult_to_be_answered_top_line);
        ImageView r_px = (ImageView)holder.findView(ConsultResources.Id.rob_order_icon);
        // The circle display on the picture is set up only when no view was recycled, which relies
        // on a recycled row keeping the setting from its first bind.
        if(convertView == null){
            image.setFastCircleViewFeature();
        }
        // Visibility is set both ways because a recycled row may come from another position.
        if (position == 0) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }
        ConsultToBeAnsweredOutData item = getItem(position);
        // The title is the patient name followed directly by the resource text, with no separator.
        title
                .setText(item.patientName
                        + context.getResources().getString(
                                ConsultResources.StringRes.selvodor_dr_consult_to_be_answered_item_title));
        content.setText(item.diseaseDescription);
        date.setText(item.createTime);
        image.setImageUrl(item.patientPic);

        // The icon shows only when paidStd is true; the else branch resets it on recycled rows.
        if (item.paidStd) {
            r_px.setVisibility(View.VISIBLE);
        } else {
            r_px.setVisibility(View.GONE);
        }
        return holder.getRootView();
    }
}
