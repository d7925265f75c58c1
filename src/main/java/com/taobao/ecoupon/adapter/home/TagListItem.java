/*
 * Renders one row of the patient tag list. The row layout is inflated once with a TagListHolder in
 * its tag. bindTag writes the tag name, patient count and brief, then attaches a
 * TagListClickListener that opens the tag's patient page.
 */
package com.taobao.ecoupon.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.dr.patient.R;
import com.taobao.ecoupon.business.out.TagListItemOutData;

public class TagListItem implements ViewProvider {
    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selvodor_dr_patient_activity_tag_list_item, null);
            TagListHolder holder = new TagListHolder(convertView);
            convertView.setTag(holder);
        }
        bindTag(context, convertView, data, position);
        return convertView;
    }

    private void bindTag(Context context, View convertView, Object data, int position) {
        TagListHolder holder = (TagListHolder) convertView.getTag();
        TagListItemOutData tagData = (TagListItemOutData) data;
        holder.titleView.setText(tagData.tagName);
        // patientNum is a string, so "12" shows as "12人"; an empty or null value clears the field
        // so a recycled row shows no old count.
        if (!TextUtils.isEmpty(tagData.patientNum)) {
            holder.countView.setText(tagData.patientNum + "人");
        } else {
            holder.countView.setText("");
        }
        holder.contentView.setText(tagData.patientBrief);

        // A new listener on each bind keeps the click tied to the tag now shown in this row.
        convertView.setOnClickListener(new TagListClickListener(this, tagData, context));
    }

    /**
     * Holds the three text views, looked up once when the row is inflated.
     */
    class TagListHolder {
        TextView titleView;
        TextView countView;
        TextView contentView;

        TagListHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.selvodor_dr_patient_title);
            countView = (TextView) view.findViewById(R.id.selvodor_dr_patient_count);
            contentView = (TextView) view.findViewById(R.id.selvodor_dr_patient_content);
        }
    }
}
