/*
 * Binds each comment item to a row that shows name, comment text, star score, a formatted time and
 * an avatar. Rows are reused through the base class ViewHolder.
 */
package com.taobao.selvodor.dr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.dr.business.out.CommontListOutData;
import com.taobao.selvodor.utils.Utils;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.Date;
import java.util.List;

public class CommentListAdapter extends AbsBaseAdapter<CommontListOutData.CommontItemData> {
    public CommentListAdapter(Context context, List<CommontListOutData.CommontItemData> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.getInstance(context, convertView, parent, R.layout.jk_comment_list_item);
        CommontListOutData.CommontItemData data = getItem(position);
        TextView name = viewHolder.getView(R.id.comment_name);
        name.setText(data.getName());
        TextView content = viewHolder.getView(R.id.comment_content);
        TextView time = viewHolder.getView(R.id.comment_time);
        RatingBar star = viewHolder.getView(R.id.comment_star);
        JKUrlImageView head = viewHolder.getView(R.id.comment_head);
        // Circle styling is applied only to a freshly inflated row. A recycled row already has it,
        // so it is not repeated.
        if (convertView == null) {
            head.setFastCircleViewFeature();
        }

        content.setText(data.getComment());
        star.setRating(data.getScore());
        String timestr = getTimeStr(data.getUpdateTime());
        time.setText(timestr);
        head.setImageUrl(data.getPhotoUrl());
        return viewHolder.getView();
    }

    /**
     * Returns an empty string when Utils.parseDateStringToDate gives null. Otherwise it shows
     * HH:mm when Utils.getDayDiffFromToday returns true for the date, and yy/MM/dd in every other
     * case.
     */
    private String getTimeStr(String dateStr) {
        String timestr = "";
        Date date = Utils.parseDateStringToDate(dateStr);
        if (date != null) {
            if (Utils.getDayDiffFromToday(date)) {
                timestr = Utils.parseDateStringToString(dateStr, "HH:mm");
            } else {
                timestr = Utils.parseDateStringToString(dateStr, "yy/MM/dd");
            }
        }
        return timestr;
    }

}
