/*
 * Fills one entry of a phone consultation detail list, labelling it as a patient message or a
 * doctor's reply and showing its text, time and any attached pictures. getItemView inflates or
 * recycles the row with a ViewHolder stored as its tag, then bindItemView reads a
 * PhoneConsultDetailItemData and picks the heading and text colour from its rsType and title. A
 * double click on the text opens a separate screen showing the full consultation text.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.out.PhoneConsultDetailItemData;
import com.taobao.selvodor.utils.Utils;
import com.taobao.alijk.view.JKPictureContainerView;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class PhoneConsultDetailProvider implements IViewProvider {

    /**
     * These values are compared against itemData.title on non-patient entries to choose the
     * heading.
     */
    private static final String TYPE_REFUSE = "REFUSE";
    private static final String TYPE_ADVICE = "ADVICE";
    private static final String TYPE_REMIND = "REMIND";

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object originData, int position) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selvodor_dr_consult_phone_consult_detail_item, null);

            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        bindItemView(context, convertView, originData, position);
        return convertView;
    }

    private void bindItemView(final Context context, View convertView, Object originData, int position) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        // originData is cast directly, so every item passed to this provider must be a
        // PhoneConsultDetailItemData.
        final PhoneConsultDetailItemData itemData = (PhoneConsultDetailItemData) originData;
        // An rsType of "1" marks a patient entry: the first position is labelled as the patient's
        // question and later ones as added descriptions, all shown in dark gray.
        if ("1".equals(itemData.rsType)) {
            if (position == 0) {
                viewHolder.title.setText("患者提问");
            } else {
                viewHolder.title.setText("患者追加描述");
            }
            viewHolder.content.setTextColor(context.getResources().getColor(R.color.selvodor_ui_color_gray_333333));
        } else {
            // Other entries take their heading from title: REFUSE shows a refusal reason, REMIND
            // and ADVICE both show the doctor's advice, and anything else clears the heading. The
            // text of these entries is green.
            if (TYPE_REFUSE.equals(itemData.title)) {
                viewHolder.title.setText("拒绝理由");
            } else if (TYPE_REMIND.equals(itemData.title)) {
                viewHolder.title.setText("我的医嘱");
            } else if (TYPE_ADVICE.equals(itemData.title)) {
                viewHolder.title.setText("我的医嘱");
            } else {
                viewHolder.title.setText("");
            }
            viewHolder.content.setTextColor(context.getResources().getColor(R.color.selvodor_ui_color_green_00b4a4));
        }
        viewHolder.content.setText(itemData.text);
        viewHolder.time.setText(itemData.time);
        viewHolder.content.setOnClickListener(new View.OnClickListener() {

            // timestamps of the last two clicks, used to detect a double click
            private long[] mHits = new long[2];

            @Override
            public void onClick(View v) {
                // Shifts the older timestamp into slot 0 and stores this click's uptime in slot 1.
                // For example, clicks at 1000ms and 1300ms differ by 300ms, which is under the
                // 500ms window, so the text screen opens.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                if (mHits[mHits.length-1] - mHits[0] < 500) {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_CONSULT_TEXT", itemData.text);
                    ActivityJumpUtil.getInstance().openActivityByNameWithBundle(context,"com.taobao.alijk.activity.ConsultTextActivity", bundle);
                }
            }
        });
        if (!TextUtils.isEmpty(itemData.pic)) {
            // pic holds comma-separated picture references, so "a.jpg,b.jpg" becomes two pictures;
            // an empty or null value hides the container instead.
            viewHolder.picContainer.setPicturesInContainer(itemData.pic.split(","));
            viewHolder.picContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.picContainer.setVisibility(View.GONE);
        }

    }

    class ViewHolder {
        TextView title;
        TextView content;
        TextView time;
        JKPictureContainerView picContainer;

        ViewHolder(View itemView) {
            title = (TextView) itemView.findViewById(R.id.selvodor_dr_consult_phone_consult_item_title);
            content = (TextView) itemView.findViewById(R.id.selvodor_dr_consult_phone_consult_item_content);
            picContainer = (JKPictureContainerView) itemView.findViewById(R.id.selvodor_dr_consult_phone_consult_item_pic_container);
            // The container width is the screen width less 28dp; at 3x density that is 1080 - 84 =
            // 996px.
            picContainer.setContainerWidth(Utils.getScreenSize().widthPixels - Utils.dip2px(GlobalConfig.getApplication().getApplicationContext(), 28.0F));
            time = (TextView) itemView.findViewById(R.id.selvodor_dr_consult_phone_consult_item_time);
        }
    }
}
