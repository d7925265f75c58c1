/*
 * Fills each reward row with the patient name, the fee after a yuan sign, the payment date and a
 * circular avatar. Rows are reused through the base class ViewHolder.
 */
package com.taobao.selvodor.dr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.dr.business.out.RewardListOutData;
import com.taobao.selvodor.utils.Utils;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.Date;
import java.util.List;

public class RewardListAdapter extends AbsBaseAdapter<RewardListOutData.RewardItemData> {
    public RewardListAdapter(Context context, List<RewardListOutData.RewardItemData> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.getInstance(context, convertView, parent, R.layout.jk_reward_list_item);

        RewardListOutData.RewardItemData data=getItem(position);
        TextView name = viewHolder.getView(R.id.reward_name);
        name.setText(data.getPatientName());
        TextView content = viewHolder.getView(R.id.reward_content);
        TextView time = viewHolder.getView(R.id.reward_time);
        JKUrlImageView head = viewHolder.getView(R.id.reward_head);
        // As in the comment list, circle styling happens only on first inflation and carries over
        // when the row is recycled.
        if (convertView == null) {
            head.setFastCircleViewFeature();
        }
        content.setText("￥"+data.getRewardFee());
        time.setText(getTimeStr(data.getPayTime()));
        head.setImageUrl(data.getPatientPicUrl());

        return viewHolder.getView();
    }

    /**
     * Always formats as yy/MM/dd, however recent the payment is, and yields an empty string when
     * Utils.parseDateStringToDate returns null.
     */
    private String getTimeStr(String dateStr){
        String timestr = "";
        Date date = Utils.parseDateStringToDate(dateStr);
        if(date!=null){
                timestr = Utils.parseDateStringToString(dateStr, "yy/MM/dd");
        }
        return timestr;
    }
}
