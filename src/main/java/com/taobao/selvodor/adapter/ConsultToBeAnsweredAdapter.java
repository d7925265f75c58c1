/*
 * Fills the rows of a list of consultations awaiting an answer with the patient name, description,
 * time, picture and a badge. It relies on the base adapter's holder to inflate or recycle a row
 * and to cache child lookups, then binds the item at the given position and returns the holder's
 * root view.
 */
package com.taobao.selvodor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.out.ConsultToBeAnsweredOutData;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.List;

public class ConsultToBeAnsweredAdapter extends AbsBaseAdapter<ConsultToBeAnsweredOutData> {
    public static transient IpChange $ipChange;

    public ConsultToBeAnsweredAdapter(Context context, List<ConsultToBeAnsweredOutData> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if ($ipChange != null) {
            return (View) $ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
        }

        ViewHolder holder = ViewHolder.getInstance(context, convertView, parent, R.layout.selvodor_dr_consult_to_be_answered_item);

        TextView title = holder.getView(R.id.consult_to_be_answered_title);
        TextView content = holder.getView(R.id.consult_to_be_answered_content);
        TextView time = holder.getView(R.id.consult_to_be_answered_time);
        JKUrlImageView head = holder.getView(R.id.consult_to_be_answered_head);
        View topLine = holder.getView(R.id.consult_to_be_answered_top_line);
        ImageView robOrderIcon = holder.getView(R.id.rob_order_icon);
        // Only a freshly inflated row gets the circle feature on its head image; a recycled row
        // already has it from when it was first created.
        if (convertView == null) {
            head.setFastCircleViewFeature();
        }

        // Only the first row shows the top divider. Both branches set visibility explicitly
        // because a recycled row keeps the state from its previous position.
        if (position == 0) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }

        final ConsultToBeAnsweredOutData item = getItem(position);
        // The title is the patient name followed by a string resource; the item at this position
        // must not be null here.
        title.setText(item.patientName + context.getResources().getString(R.string.selvodor_dr_consult_to_be_answered_item_title));
        content.setText(item.diseaseDescription);
        time.setText(item.createTime);
        head.setImageUrl(item.patientPic);
        // The badge is shown when paidStd is true and hidden otherwise, so a recycled row never
        // keeps a stale badge.
        if (item.paidStd) {
            robOrderIcon.setVisibility(View.VISIBLE);
        } else {
            robOrderIcon.setVisibility(View.GONE);
        }
        return holder.getView();
    }
}
