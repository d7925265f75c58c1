/*
 * Renders one row of the volunteer consult pool: name, gender and age, content, a type icon,
 * optional pictures, and a countdown with an answer control. getView inflates the row once and
 * caches its children in a holder kept as the tag. bindData fills them and derives the remaining
 * time from the item's remainSec and the timestamp of that value's last update. The countdown also
 * decides whether the answer control is enabled and which colors it uses, and formatRemainTime
 * turns the seconds into the displayed text.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.out.VolunteerConsultPoolItem;
import com.taobao.selvodor.dr.consult.ConsultResources.DrawableRes2;
import com.taobao.selvodor.dr.consult.ConsultResources.Id;
import com.taobao.selvodor.dr.consult.ConsultResources.Layout2;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.alijk.view.JKPictureContainerView;

public class VolunteerConsultPoolAdapter implements ViewProvider {

    public VolunteerConsultPoolAdapter() {
        super();
    }

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int type) {
        // Only freshly inflated views get a holder; a recycled view is expected to carry one from
        // this adapter.
        if (convertView == null) {
            convertView = this.createView(inflater);
            convertView.setTag(new VolunteerConsultPoolHolder(convertView));
        } 
        this.bindData(context, convertView, data, type);
        return convertView;
    }
    
    private View createView(LayoutInflater inflater) {
        View convertView = inflater.inflate(Layout2.selvodor_dr_consult_volunteer_consult_pool_list_item, null);
        return convertView;
    }
    
    private void bindData(Context context, View convertView, Object data, int type) {
        // A null item returns early, so a recycled row keeps showing its previous contents.
        if (data == null) {
            return;
        }
        VolunteerConsultPoolItem item = (VolunteerConsultPoolItem)data;
        VolunteerConsultPoolHolder holder = (VolunteerConsultPoolHolder)convertView.getTag();
        holder.nameView.setText(item.nickName);
        // sex and age are joined with a comma, so values a and 30 display as "a,30".
        holder.genderAgeView.setText(item.sex + "," + item.age);
        holder.contentView.setText(item.content);
        // type 1 selects the volunteer tag drawable; any other type, including 0, selects the pay
        // tag drawable.
        int resId = item.type == 1 ? DrawableRes2.selvodor_dr_consult_consult_pool_volunteer_tag : DrawableRes2.selvodor_dr_consult_consult_pool_pay_tag; 
        holder.typeIcon.setImageResource(resId);
        // Pictures show only when both comma-separated strings are non-empty. Each string is split
        // on commas, and both arrays are passed to the container together.
        if (!TextUtils.isEmpty(item.thumbnailPics) && !TextUtils.isEmpty(item.originPics)) {
            holder.picContainer.setPicturesInContainer(item.thumbnailPics.split(","), item.originPics.split(","));
            holder.picContainer.setVisibility(View.VISIBLE);
            holder.picContainer.requestLayout();
        }
        else {
            holder.picContainer.setVisibility(View.GONE);
        }
        // 计算出倒计时
        int currentRemainTime = item.remainSec - (int)(System.currentTimeMillis() - item.remainSecUpdateTimestamp) / 1000;
        // Zero or below disables the answer control, switches the answer and time text to the
        // expired colors and hides the timer icon. A positive value sets every one of these back,
        // because a recycled row may still carry the expired look.
        if (currentRemainTime <= 0) {
            holder.answerView.setEnabled(false);
            holder.answerView.setTextColor(Color.parseColor("#CCCCCC"));
            holder.timeView.setTextColor(Color.parseColor("#CCCCCC"));
            holder.timeIcon.setVisibility(View.GONE);
        }
        else {
            holder.answerView.setEnabled(true);
            holder.answerView.setTextColor(Color.parseColor("#00BFAF"));
            holder.timeView.setTextColor(Color.parseColor("#D5AD3F"));
            holder.timeIcon.setVisibility(View.VISIBLE);
        }
        holder.timeView.setText(this.formatRemainTime(currentRemainTime));
        // The listener is recreated on each bind, so a tap uses this row's item.
        holder.answerView.setOnClickListener(new AnswerVolunteerClickListener(this, item));
    }
    
    /**
     * Zero or below gives 已过期. 60 or more gives minutes and seconds, so 235 gives 3分55秒. Anything
     * under 60 gives seconds only, so 45 gives 45秒.
     */
    private String formatRemainTime(int remainTime) {
        if (remainTime <= 0) {
            return "已过期";
        }
        else {
            if (remainTime >= 60) {
                return (remainTime / 60) + "分" + (remainTime % 60) + "秒";
            }
            else {
                return remainTime + "秒";
            }
        }
    }
    
    private class VolunteerConsultPoolHolder {
        
        View container;
        /**名称**/
        TextView nameView;
        /**性别与年纪**/
        TextView genderAgeView;
        /**类型**/
        ImageView typeIcon;
        /**内容显示**/
        TextView contentView;
        /**图片**/
        JKPictureContainerView picContainer;
        /**剩余时间**/
        TextView timeView;
        /**倒计时图标**/
        ImageView timeIcon;
        /**立即回答**/
        TextView answerView;
        
        VolunteerConsultPoolHolder(View v) {
            this.container = v.findViewById(Id.container);
            this.nameView = (TextView) v.findViewById(Id.selvodor_dr_consult_name);
            this.genderAgeView = (TextView) v.findViewById(Id.selvodor_dr_consult_gender_and_age);
            this.typeIcon = (ImageView) v.findViewById(Id.selvodor_dr_consult_type);
            this.contentView = (TextView) v.findViewById(Id.selvodor_dr_consult_content);
            this.picContainer = (JKPictureContainerView) v.findViewById(Id.selvodor_dr_consult_pic_container);
            // The picture area is sized to the screen width minus 54dp, with 3dp margins and 37dp
            // pictures. Every value is converted to pixels with the application context.
            this.picContainer.setContainerWidth(SystemUtils.getDisplayMetrics2().widthPixels - SystemUtils.dipToPixels(GlobalConfig.getApplication().getApplicationContext(), 54.0F));
            this.picContainer.setPicMargin(SystemUtils.dipToPixels(GlobalConfig.getApplication().getApplicationContext(), 3.0F));
            this.picContainer.setPicWidth(SystemUtils.dipToPixels(GlobalConfig.getApplication().getApplicationContext(), 37.0F));
            this.timeView = (TextView) v.findViewById(Id.selvodor_dr_consult_time);
            this.timeIcon = (ImageView) v.findViewById(Id.selvodor_dr_consult_time_icon);
            this.answerView = (TextView) v.findViewById(Id.selvodor_dr_consult_answer);
        }
    }

}
