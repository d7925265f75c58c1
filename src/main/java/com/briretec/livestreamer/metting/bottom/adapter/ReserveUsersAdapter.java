/*
 * Fills each reservation-queue row from a DiagnoseInfoD: a queue-number label, a status label
 * colored by its text, a details hint, a circular avatar and an online marker. The status color
 * comes from comparing statusName with two fixed labels. The details hint depends only on whether
 * description is empty.
 */
package com.briretec.livestreamer.metting.bottom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.client.live.ui.res.R;
import com.briretec.client.livebase.adapter.base.AHBaseAdapter;
import com.briretec.client.livebase.adapter.base.AHBaseHolder;
import com.briretec.client.livebase.bean.DiagnoseInfoD;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogFacade;

public class ReserveUsersAdapter extends AHBaseAdapter<DiagnoseInfoD> {
    public ReserveUsersAdapter(Context context) {
        super(context, R.layout.live_consult_recycle_item_reserve_user);
    }

    @Override
    protected void bindItem(AHBaseHolder holder, DiagnoseInfoD reserveUsersInfo, int pos) {
        // A null item is logged and skipped, so a recycled row keeps whatever its views showed for
        // the previous item.
        if (reserveUsersInfo == null) {
            LogFacade.error("ReserveUsersAdapter", "ReserveUsersAdapter reserveUsersInfo == null");
            return;
        }
        holder.setText(R.id.tv_user_number, reserveUsersInfo.queueNo + "号连麦用户");
        TextView userState = (TextView) holder.findView(R.id.tv_user_state);
        userState.setText(reserveUsersInfo.statusName);
        // "已过号" is shown in #FF00B386, "已完成" in #FFCCCCCC, and every other status in #FF666666.
        if (reserveUsersInfo.statusName.equals("已过号")) {
            userState.setTextColor(Color.parseColor("#FF00B386"));
        } else if (reserveUsersInfo.statusName.equals("已完成")) {
            userState.setTextColor(Color.parseColor("#FFCCCCCC"));
        } else {
            userState.setTextColor(Color.parseColor("#FF666666"));
        }
        TextView showDetail = (TextView) holder.findView(R.id.tv_show_detail);
        ImageView detailImg = (ImageView) holder.findView(R.id.iv_show_detail);
        // An empty or null description gives the light-grey "暂无详情" text and hides the arrow with
        // INVISIBLE. INVISIBLE keeps the arrow's space, so the row layout does not shift between
        // the two cases.
        if (TextUtils.isEmpty(reserveUsersInfo.description)) {
            showDetail.setText("暂无详情");
            showDetail.setTextColor(Color.parseColor("#FFCCCCCC"));
            detailImg.setVisibility(View.INVISIBLE);
        } else {
            showDetail.setText("查看详情");
            showDetail.setTextColor(Color.parseColor("#FFAAAAAA"));
            detailImg.setVisibility(View.VISIBLE);
        }
        JKUrlImageView userIcon = (JKUrlImageView) holder.findView(R.id.tv_user_icon);
        userIcon.setFastCircleViewFeature();
        userIcon.setImageUrl(reserveUsersInfo.headUrl);
        TextView onlineView = (TextView) holder.findView(R.id.tv_user_online);
        // isOnline is a nullable Boolean. When it is null, the label's text and enabled state are
        // left as they were. Otherwise the label is enabled only when the user is online.
        if (reserveUsersInfo.isOnline != null) {
            onlineView.setText(reserveUsersInfo.isOnline ? "在线" : "离线");
            onlineView.setEnabled(reserveUsersInfo.isOnline);
        }
    }
}
