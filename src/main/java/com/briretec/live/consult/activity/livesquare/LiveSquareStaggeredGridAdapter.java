/*
 * Binds LiveInfoItem cards into a grid with a single view type. Each card shows a cover, at most
 * one status badge chosen from the item's status (live, preview with start time, or playback), an
 * optional doctor block and the subject. Clicks go through GridItemClickListener to the listener
 * set with setItemClickListener; cards bound while no listener is set get no click handler.
 */
package com.briretec.live.consult.activity.livesquare;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briretec.client.live.res.R;
import com.briretec.client.livebase.bean.LiveInfoItem;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.adapter.AHBaseTypeAdapter;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.List;

public class LiveSquareStaggeredGridAdapter extends AHBaseTypeAdapter<LiveInfoItem> {

    public LiveSquareStaggeredGridAdapter(List<LiveInfoItem> items) {
        super(items);
    }

    @Override
    protected int getItemType(int position) {
        // Every position uses the same card layout.
        return 0;
    }

    @Override
    protected AHBaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the card without attaching it to the parent; the cover gets 6 dp rounded
        // corners and the avatar a circle once per holder rather than on each bind.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.live_square_native_item,
                        parent, false);

        ((JKUrlImageView) view.findViewById(R.id.iv_cover)).setRoundCornerViewFeature(SmartUtil.dp2px(6.0F));
        ((JKUrlImageView) view.findViewById(R.id.iv_doctorAvatar)).setFastCircleViewFeature();
        return new AHBaseViewHolder(view);
    }

    @Override
    protected void onBindItem(@NonNull AHBaseViewHolder holder, int position, @NonNull LiveInfoItem item) {

        JKUrlImageView iv_cover = (JKUrlImageView) holder.getView(R.id.iv_cover);
        LinearLayout ll_playing = (LinearLayout) holder.getView(R.id.ll_playing);
        TextView tv_playing = (TextView) holder.getView(R.id.tv_playing);

        LinearLayout ll_preview = (LinearLayout) holder.getView(R.id.ll_preview);
        TextView tv_preview = (TextView) holder.getView(R.id.tv_preview);
        TextView tv_previewTime = (TextView) holder.getView(R.id.tv_previewTime);

        TextView tv_playback = (TextView) holder.getView(R.id.tv_playback);

        View doctorInfoBg = holder.getView(R.id.doctorInfoBg);
        JKUrlImageView iv_doctorAvatar = (JKUrlImageView) holder.getView(R.id.iv_doctorAvatar);
        LinearLayout ll_doctor = (LinearLayout) holder.getView(R.id.ll_doctor);
        TextView tv_doctorName = (TextView) holder.getView(R.id.tv_doctorName);
        TextView tv_doctorTitle = (TextView) holder.getView(R.id.tv_doctorTitle);
        TextView tv_doctorHospital = (TextView) holder.getView(R.id.tv_doctorHospital);
        TextView tv_doctorDepart = (TextView) holder.getView(R.id.tv_doctorDepart);

        TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);

        iv_cover.setImageUrl(item.coverUrl);
        // Holders are reused, so all three status badges are hidden before any is shown; otherwise
        // a previous item's badge would remain.
        ll_playing.setVisibility(View.GONE);
        ll_preview.setVisibility(View.GONE);
        tv_playback.setVisibility(View.GONE);
        int status = -1;
        // Badges are set only when both the status and statusName checks pass. The status string
        // then maps to 0 for LIVING, 1 for PUBLISHED and 2 for PLAYBACK, and any other value keeps
        // -1, so no badge shows.
        if (mtopsdk.common.util.h.b(item.status) && mtopsdk.common.util.h.b(item.statusName)) {
            // 设置直播状态文字
            switch (item.status) {
                case "LIVING": {
                    status = 0;
                    break;
                }
                case "PUBLISHED": {
                    status = 1;
                    break;
                }
                case "PLAYBACK": {
                    status = 2;
                    break;
                }
            }
            switch (status) {
                case 0: {
                    // 直播中
                    ll_playing.setVisibility(View.VISIBLE);
                    tv_playing.setText(item.statusName);
                    break;
                }
                case 1: {
                    // 预热
                    ll_preview.setVisibility(View.VISIBLE);
                    tv_preview.setText(item.statusName);
                    String beginTime = nullToDefault(item.beginTime, "");
                    // Keeps at most the first 11 characters of beginTime; a null time shows empty
                    // text, and a 19-character value is cut to its first 11.
                    tv_previewTime.setText(beginTime.length() > 11 ? beginTime.substring(0, 11) : beginTime);
                    break;
                }
                case 2: {
                    // 回放
                    tv_playback.setVisibility(View.VISIBLE);
                    tv_playback.setText(item.statusName);
                    break;
                }
            }
        }

        // The doctor background, avatar and text block are shown or hidden together; with no
        // doctorInfo the earlier doctor text is left in the hidden views.
        if (null != item.doctorInfo) {
            doctorInfoBg.setVisibility(View.VISIBLE);
            iv_doctorAvatar.setVisibility(View.VISIBLE);
            ll_doctor.setVisibility(View.VISIBLE);
            iv_doctorAvatar.setImageUrl(item.doctorInfo.doctorPic);
            tv_doctorName.setText(item.doctorInfo.doctorName);
            tv_doctorTitle.setText(item.doctorInfo.doctorTitle);
            tv_doctorHospital.setText(item.doctorInfo.hospitalName);
            tv_doctorDepart.setText(item.doctorInfo.departName);
        } else {
            doctorInfoBg.setVisibility(View.GONE);
            iv_doctorAvatar.setVisibility(View.GONE);
            ll_doctor.setVisibility(View.GONE);
        }

        tv_desc.setText(item.subject);
        // Binding the click last gives the listener this bind's position and item.
        bindItemClick(holder, position, item);
    }

    /**
     * Does nothing without a listener, so a listener must be set before binding for cards to
     * respond.
     */
    private void bindItemClick(AHBaseViewHolder holder, int position, LiveInfoItem item) {
        if(itemClickListener == null) {
            return;
        }
        holder.itemView.setOnClickListener(new GridItemClickListener(this, holder, position, item));
    }

    /**
     * Set by PageFragment through setItemClickListener and read at click time by
     * GridItemClickListener.
     */
    OnItemClickListener itemClickListener;
    public interface OnItemClickListener{
        void onItemClick(@NonNull AHBaseViewHolder viewHolder, int position, LiveInfoItem item);
    }
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns def when target is null, otherwise target itself.
     */
    private String nullToDefault(String target, @NonNull String def) {
        if (target == null) {
            return def;
        }
        return target;
    }
}
