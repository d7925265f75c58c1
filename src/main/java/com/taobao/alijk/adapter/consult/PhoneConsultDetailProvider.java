/*
 * Renders one entry of a phone consultation: a title, text, time and an optional picture strip.
 * getView inflates the row and its view holder only once per view. bindData chooses the title and
 * text colour from the entry type, sets text and time, and installs a double-tap listener on the
 * text. It also shows pictures from a comma-separated list.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.out.PhoneConsultDetailItemData;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.alijk.view.JKPictureContainerView;

public class PhoneConsultDetailProvider implements ViewProvider {

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {

        // The holder is stored in the tag here, and bindData reads it back from there for both new
        // and recycled views.
        if (convertView == null) {// 初始化布局
            convertView = inflater.inflate(ConsultResources.Layout2.selvodor_dr_consult_phone_consult_detail_item, null);
            PhoneConsultDetailHolder holder = new PhoneConsultDetailHolder(convertView);
            convertView.setTag(holder);
        }
        bindData(context, convertView, data, position);
        return convertView;
    }

    private void bindData(Context context, View view, Object data, int position) {
        PhoneConsultDetailHolder holder = (PhoneConsultDetailHolder) view.getTag();
        // Cast without a null check, so data must be a non-null PhoneConsultDetailItemData.
        PhoneConsultDetailItemData info = (PhoneConsultDetailItemData) data;
        // Entries with rsType "1" are patient text in dark gray. Position 0 is titled as the
        // patient's question, and any later position as an added description.
        if ("1".equals(info.rsType)) {
            if (position == 0) {
                holder.titleView.setText("患者提问");
            } else {
                holder.titleView.setText("患者追加描述");
            }
            holder.contentView.setTextColor(context.getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_gray_333333));
        } else {
            // Other entries take their title from the title code, with green content. REMIND and
            // ADVICE share one heading, and an unknown code clears the title so a recycled row
            // shows none.
            if ("REFUSE".equals(info.title)) {
                holder.titleView.setText("拒绝理由");
            } else if ("REMIND".equals(info.title)) {
                holder.titleView.setText("我的医嘱");
            } else if ("ADVICE".equals(info.title)) {
                holder.titleView.setText("我的医嘱");
            } else {
                holder.titleView.setText("");
            }
            holder.contentView.setTextColor(context.getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_green_00b4a4));
        }
        holder.contentView.setText(info.text);
        holder.timeView.setText(info.time);
        holder.contentView.setOnClickListener(new PhoneConsultTextClickListener(this, info, context));
        // Pictures are split on commas, so "a.jpg,b.jpg" gives two images. An empty or null pic
        // hides the container, which also hides pictures left from a recycled row.
        if (!TextUtils.isEmpty(info.pic)) {
            holder.picContainer.setPicturesInContainer(info.pic.split(","));
            holder.picContainer.setVisibility(View.VISIBLE);
        } else {
            holder.picContainer.setVisibility(View.GONE);
        }
    }

    class PhoneConsultDetailHolder {
        TextView titleView;
        TextView contentView;
        JKPictureContainerView picContainer;
        TextView timeView;

        PhoneConsultDetailHolder(View view) {
            titleView = (TextView) view.findViewById(ConsultResources.Id.selvodor_dr_consult_phone_consult_item_title);
            contentView = (TextView) view.findViewById(ConsultResources.Id.selvodor_dr_consult_phone_consult_item_content);
            picContainer = (JKPictureContainerView) view.findViewById(ConsultResources.Id.selvodor_dr_consult_phone_consult_item_pic_container);
            // The container width is the screen width minus 28 dp, computed once when the holder
            // is built. On a 1080 px screen at density 3 that is 1080 - 84 = 996 px.
            picContainer.setContainerWidth(SystemUtils.getDisplayMetrics2().widthPixels
                    - SystemUtils.dipToPixels(GlobalConfig.getApplication().getApplicationContext(), 28.0F));
            timeView = (TextView) view.findViewById(ConsultResources.Id.selvodor_dr_consult_phone_consult_item_time);
        }
    }
}
