/*
 * Shows one entry of a consult pool list: the user's name, gender and age, text, an optional
 * picture strip, a countdown and an answer button. getItemView inflates the row and its ViewHolder
 * once and tags them, then bindItemView fills the holder from a VolunteerConsultPoolItem. The
 * remaining time is worked out at bind time from the item's stored seconds and the moment they
 * were recorded, so the countdown text stays fixed until the row is bound again. Tapping answer
 * checks three fields and posts an AnswerVolunteerConsultEvent on the default EventBus.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.out.VolunteerConsultPoolItem;
import com.taobao.selvodor.event.AnswerVolunteerConsultEvent;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.selvodor.utils.Utils;
import com.taobao.alijk.view.JKPictureContainerView;

import de.greenrobot.event.EventBus;

public class VolunteerConsultPoolProvider implements IViewProvider {
    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object itemData, int position) {
        if (convertView == null) {
            convertView = createItemView(inflater);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        bindItemView(context, convertView, itemData, position);
        return convertView;
    }

    private View createItemView(LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.selvodor_dr_consult_volunteer_consult_pool_list_item, null);
        return convertView;
    }

    private void bindItemView(Context context, View convertView, Object itemData, int position) {
        // A null item leaves the row showing whatever it held before.
        if (itemData == null) {
            return;
        }
        // itemData is cast directly, so the adapter must supply VolunteerConsultPoolItem objects;
        // any other type throws a ClassCastException.
        final VolunteerConsultPoolItem outData = (VolunteerConsultPoolItem) itemData;
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.name.setText(outData.nickName);
        holder.genderAndAge.setText(outData.sex + "," + outData.age);
        holder.content.setText(outData.content);
        // A type of 1 selects the volunteer tag drawable; every other value selects the pay tag.
        holder.type.setImageResource(outData.type == 1 ? R.drawable.selvodor_dr_consult_consult_pool_volunteer_tag : R.drawable.selvodor_dr_consult_consult_pool_pay_tag);
        // Pictures show only when both lists are non-empty. Each list is split on commas and
        // passed as parallel thumbnail and original arrays, and requestLayout makes the container
        // measure again for the new pictures.
        if (!TextUtils.isEmpty(outData.thumbnailPics) && !TextUtils.isEmpty(outData.originPics)) {
            holder.picContainer.setPicturesInContainer(outData.thumbnailPics.split(","), outData.originPics.split(","));
            holder.picContainer.setVisibility(View.VISIBLE);
            holder.picContainer.requestLayout();
        } else {
            holder.picContainer.setVisibility(View.GONE);
        }

        // The cast binds tighter than the division, so elapsed milliseconds become an int first
        // and are then divided by 1000, dropping the remainder. Example: remainSec 120 recorded
        // 45,500 ms ago gives 120 - 45 = 75 seconds left.
        int remainSec = outData.remainSec - (int) (System.currentTimeMillis() - outData.remainSecUpdateTimestamp) / 1000;
        // At zero or below, the answer button is disabled and the clock icon is hidden. Otherwise
        // all four properties are restored, because the recycled row may last have shown an
        // expired item.
        if (remainSec <= 0) {
            holder.answer.setEnabled(false);
            holder.answer.setTextColor(Color.parseColor("#CCCCCC"));
            holder.time.setTextColor(Color.parseColor("#CCCCCC"));
            holder.timeIcon.setVisibility(View.GONE);
        } else {
            holder.answer.setEnabled(true);
            holder.answer.setTextColor(Color.parseColor("#00BFAF"));
            holder.time.setTextColor(Color.parseColor("#D5AD3F"));
            holder.timeIcon.setVisibility(View.VISIBLE);
        }
        holder.time.setText(formatCountDown(remainSec));

        holder.answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three fields must be non-empty; otherwise a toast is shown and no event is
                // posted.
                if (TextUtils.isEmpty(outData.id) || TextUtils.isEmpty(outData.uiend) || TextUtils.isEmpty(outData.userIdIndex)) {
                    MessageUtils.showToast(R.string.selvodor_dr_consult_volunteer_consult_pool_answer_click_error_toast);
                    return;
                }
                // uiend is Base64-decoded with default flags and turned into a String with the
                // platform default charset before it is sent with the other fields.
                EventBus.getDefault().post(new AnswerVolunteerConsultEvent(outData.id, new String(Base64.decode(outData.uiend, Base64.DEFAULT)), outData.userIdIndex, outData.type));
            }
        });
    }

    /**
     * Writes minutes and seconds once 60 or more remain: 75 gives "1分15秒", 45 gives "45秒", and
     * zero or less gives "已过期".
     */
    private String formatCountDown(int remainSec) {
        if (remainSec <= 0) {
            return "已过期";
        }

        if (remainSec >= 60) {
            int min = remainSec / 60;
            int second = remainSec % 60;
            return min + "分" + second + "秒";
        }
        return remainSec + "秒";
    }

    private class ViewHolder {

        View container;
        TextView name;
        TextView genderAndAge;
        ImageView type;
        TextView content;
        JKPictureContainerView picContainer;
        TextView time;
        ImageView timeIcon;
        TextView answer;

        ViewHolder(View view) {
            container = view.findViewById(R.id.container);
            name = (TextView) view.findViewById(R.id.selvodor_dr_consult_name);
            genderAndAge = (TextView) view.findViewById(R.id.selvodor_dr_consult_gender_and_age);
            type = (ImageView) view.findViewById(R.id.selvodor_dr_consult_type);
            content = (TextView) view.findViewById(R.id.selvodor_dr_consult_content);
            picContainer = (JKPictureContainerView) view.findViewById(R.id.selvodor_dr_consult_pic_container);
            // The container width is the screen width less 54 dp, with 3 dp margins and 37 dp
            // pictures; all three values are converted to pixels through the application context.
            picContainer.setContainerWidth(Utils.getScreenSize().widthPixels - Utils.dip2px(GlobalConfig.getApplication().getApplicationContext(), 54.0F));
            picContainer.setPicMargin(Utils.dip2px(GlobalConfig.getApplication().getApplicationContext(), 3.0F));
            picContainer.setPicWidth(Utils.dip2px(GlobalConfig.getApplication().getApplicationContext(), 37.0F));
            time = (TextView) view.findViewById(R.id.selvodor_dr_consult_time);
            timeIcon = (ImageView) view.findViewById(R.id.selvodor_dr_consult_time_icon);
            answer = (TextView) view.findViewById(R.id.selvodor_dr_consult_answer);
        }
    }
}
