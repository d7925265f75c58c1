/*
 * Draws one row of a tag list and opens the patient screen for the tapped tag. getItemView
 * inflates the row and tags a ViewHolder only when no recycled view is given, then bindItemView
 * fills the tag name, the patient count and a short patient summary from a TagListItemOutData. A
 * tap packs the tag's code and name into a Bundle and opens TagPatientActivity with it.
 */
package com.taobao.ecoupon.adapter.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.ecoupon.activity.TagPatientActivity;
import com.taobao.ecoupon.business.out.TagListItemOutData;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class TagListProvider implements IViewProvider {
    /**
     * When an object is set here, each method forwards its call to it with the method signature
     * and arguments, and skips its own body.
     */
    public static transient IpChange $ipChange;

    class ViewHolder {
        TextView content;
        TextView count;
        TextView title;

        ViewHolder(View convertView) {
            this.title = (TextView) convertView.findViewById(R.id.selvodor_dr_patient_title);
            this.count = (TextView) convertView.findViewById(R.id.selvodor_dr_patient_count);
            this.content = (TextView) convertView.findViewById(R.id.selvodor_dr_patient_content);
        }
    }

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object originData, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, inflater, originData, new Integer(position)});
        }
        // Only new rows are inflated and tagged; a recycled view keeps its holder, and
        // bindItemView below resets all three text views for it.
        if (convertView == null) {
            View layoutView = inflater.inflate(R.layout.selvodor_dr_patient_activity_tag_list_item, null);
            ViewHolder tmpholder = new ViewHolder(layoutView);
            layoutView.setTag(tmpholder);
            convertView = layoutView;
        }
        bindItemView(context, convertView, originData, position);
        return convertView;
    }

    private void bindItemView(final Context context, View convertView, Object originData, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindItemView.(Landroid/content/Context;Landroid/view/View;Ljava/lang/Object;I)V", new Object[]{this, context, convertView, originData, new Integer(position)});
            return;
        }
        // The tag must be the ViewHolder set in getItemView, and originData must be a
        // TagListItemOutData, or these casts throw.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final TagListItemOutData itemData = (TagListItemOutData) originData;
        holder.title.setText(itemData.tagName);
        // patientNum is a string, so "12" is shown as 12 followed by the people suffix; an empty
        // or null value gives a blank text, so a recycled row does not keep an old count.
        if (!TextUtils.isEmpty(itemData.patientNum)) {
            holder.count.setText(itemData.patientNum + "人");
        } else {
            holder.count.setText("");
        }
        holder.content.setText(itemData.patientBrief);
        // The listener is set again on each bind, so it always uses the itemData of the row as it
        // is now.
        convertView.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                Bundle args = new Bundle();
                // The tag name goes into the bundle under two keys, tag_title and tag_name, with
                // the same value.
                args.putString("tag_code", itemData.tagCode);
                args.putString("tag_title", itemData.tagName);
                args.putString("tag_name", itemData.tagName);
                // The context is the one passed to the bindItemView call that set this listener.
                ActivityJumpUtil.getInstance().openActivityWithBundle(context, TagPatientActivity.class, args);
            }
        });
    }
}
