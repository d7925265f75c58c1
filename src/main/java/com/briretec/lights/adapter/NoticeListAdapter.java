/*
 * Shows at most two group notice cards. Each card has content text, an optional picture and title,
 * publisher avatar and name, relative publish time, and a read state drawn at half opacity.
 * conversationInfo must be set before any item binds, because each bind builds exposure parameters
 * from it. The tracked position is offset by the size of its liveInfoList. Clicks reach the
 * NoticeItemListener through NoticeRowClickListener, which is attached only if a listener is set
 * at bind time.
 */
package com.briretec.lights.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briretec.client.resources.R;
import com.briretec.client.track.UserTrack;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.adapter.AHBaseTypeAdapter;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.imuikit.utils.LinkTextUtils;
import com.briretec.lights.notice.GroupDynamicItem;
import com.briretec.lights.model.LightsConversationInfo;
import com.briretec.lights.reply.AtUserFormatter;
import com.briretec.lights.reply.NoticeUtils;
import com.taobao.selvodor.utils.TimeUtils;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群公告列表页
 */
public class NoticeListAdapter extends AHBaseTypeAdapter<GroupDynamicItem> {
    /**
     * Package-visible so NoticeRowClickListener can read it when a click happens.
     */
    NoticeItemListener clickListener;
    private final Context context;
    //群详情信息
    private LightsConversationInfo conversationInfo;

    public NoticeListAdapter(List<GroupDynamicItem> items, Context context) {
        super(items);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Caps the rows at two whatever the list holds; e.g. five items show only the first two.
        return Math.min(2, super.getItemCount());
    }

    @Override
    protected AHBaseViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_notice_content, viewGroup, false);
        ((JKUrlImageView)view.findViewById(R.id.iv_notice_avatar)).setFastCircleViewFeature();
        ((JKUrlImageView)view.findViewById(R.id.iv_content_pic)).setBorderRoundCornerViewFeature(0,0,9.0F);

        return new AHBaseViewHolder(view);
    }

    @Override
    protected void onBindItem(@NonNull AHBaseViewHolder holder, int position, @NonNull GroupDynamicItem noticeListItem) {
        TextView textView = holder.getView(R.id.tv_notice_content);

        String text = noticeListItem.getGroupDynamicContent();
        // 处理@
        if (noticeListItem.getNoticeAtUsersList() != null && !noticeListItem.getNoticeAtUsersList().isEmpty()) {
            // The content goes through AtUserFormatter only when the at-user list is non-empty;
            // otherwise the raw content is used.
            String replacedText = AtUserFormatter.replaceAtMarkers(noticeListItem.getGroupDynamicContent(), noticeListItem.getNoticeAtUsersList());
            text = replacedText;
        }

        // Turns literal backslash-n sequences into newlines, trims, then collapses each run of
        // newlines into one, e.g. "a\n\n\nb " written with backslashes becomes a, one newline, b.
        String fixStr = text.replace("\\n", "\n").trim().replaceAll("\n*\n", "\n");

        LinkTextUtils.setEmojiText(fixStr, textView);
        JKUrlImageView imageView = holder.getView(R.id.iv_content_pic);
        if(noticeListItem.getGroupDynamicPicUrl() == null || noticeListItem.getGroupDynamicPicUrl().length() == 0) {
            imageView.setVisibility(View.GONE);
        } else if(imageView.getVisibility() == View.GONE) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageUrl(noticeListItem.getGroupDynamicPicUrl());
        }

        TextView title = holder.getView(R.id.tv_notice_title);
        // The code allows the title view to be absent from the inflated layout.
        if (title != null) {
            if (TextUtils.isEmpty(noticeListItem.getGroupDynamicTitle())) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
                title.setText(noticeListItem.getGroupDynamicTitle());
            }
        }

        //头像

        JKUrlImageView headerImage = holder.getView(R.id.iv_notice_avatar);
        headerImage.setFastCircleViewFeature();
        if (!TextUtils.isEmpty(noticeListItem.getGroupDynamicPublisherAvatar())) {
            headerImage.setImageUrl(noticeListItem.getGroupDynamicPublisherAvatar());
        } else {
            // Without an avatar URL the bundled default drawable is set, so a recycled holder does
            // not keep another publisher's picture.
            headerImage.setImageResource(R.drawable.ah_lights_notice_default_avatar);
        }

        //名字
        TextView noticeName = holder.getView(R.id.tv_publisher);


        if (!TextUtils.isEmpty(noticeListItem.getGroupDynamicPublisher())) {
            noticeName.setText(noticeListItem.getGroupDynamicPublisher());
        } else {
            // Fixed fallback label when the publisher name is empty.
            noticeName.setText("健康助手");
        }

        //发布时间
        TextView publishTime = holder.getView(R.id.tv_publish_time);
        // A publish time of 0 shows a fixed placeholder instead of a time relative to the current
        // clock.
        if (noticeListItem.getGroupDynamicPublishTime() != 0) {
            publishTime.setText(TimeUtils.formatRelativeTime(noticeListItem.getGroupDynamicPublishTime(),System.currentTimeMillis()));
        } else {
            publishTime.setText("默认时间");
        }

        bindClickListener(holder, position, noticeListItem);
        setReadStatus(holder, noticeListItem.getIsRead());

        //埋点
        //需要加上LiveInfoList里面的entity
        int offset = 0;
        // E.g. with two live entries the first notice is reported at index 2.
        if (conversationInfo.liveInfoList != null) {
            offset = conversationInfo.liveInfoList.size();
        }
        trackBulletinExposure(holder,noticeListItem,position + offset);
    }

    private void setReadStatus (AHBaseViewHolder holder, boolean markAsRead) {
        try {
            View view = holder.getView(R.id.rl_group_notice_content);
            Paint grayPaint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            if (markAsRead) {
                // Read notices scale alpha to 0.5 so the card renders at half opacity; unread ones
                // use identity scaling, which undoes it on a recycled view.
                cm.setScale(1,1,1,0.5f);
            } else {
                cm.setScale(1,1,1,1f);
            }
            grayPaint.setColorFilter(new ColorMatrixColorFilter(cm));
            // Applying the filter as the paint of a hardware layer dims every child of the card at
            // once; any exception is only logged.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
        } catch (Exception e) {
            LogFacade.error("NoticeListAdapter", "setViewReadStatus crash Exception: " + e.toString());
        }
    }

    private void trackBulletinExposure(AHBaseViewHolder holder,GroupDynamicItem entity, int trackIndex) {
        Map<String,String> map = buildTrackParams();
        map.put("livestatus", "");
        map.put("bulletinid", entity.getItemId());
        // Activity notices are tracked as type 2, all others as 1.
        map.put("bulletintype", entity.getIsActivity()? "2":"1");

        UserTrack.trackExposureFull("alihospital_app.chatflow.bulletinboard.0",holder.itemView,"nativechatgroup","" + trackIndex,map,false);
    }

    private Map<String,String> buildTrackParams() {
        Map<String,String> map = new HashMap<>();
        map.put("groupid", conversationInfo.conversationId.cid);
        map.put("userid", SessionInfo.getInstance().getAppKey());
        map.put("groupsubtype",conversationInfo.diseaseName);
        map.put("grouptype", NoticeUtils.BizTypeMapper.map(conversationInfo.conversationBizType));
        map.put("groupname",conversationInfo.conversationTitle);
        map.put("categoryid",String.valueOf(conversationInfo.conversationType));
        return map;
    }

    private void bindClickListener(AHBaseViewHolder holder, int index,
                                   GroupDynamicItem entity) {

        if (clickListener != null) {
            // A new listener object is made on each bind, capturing that bind's holder, position
            // and item.
            holder.itemView.setOnClickListener(new NoticeRowClickListener(this, holder, index, entity));
        }
    }

    @Override
    protected int getItemType(int i) {
        // All rows share one view type.
        return 0;
    }

    public void setClickListener(NoticeItemListener listener) {
        this.clickListener = listener;
    }

    public void setConversationInfo(LightsConversationInfo conversationInfo){
        this.conversationInfo = conversationInfo;
    }


    public interface NoticeItemListener {
        void onItemClick(@NonNull AHBaseViewHolder viewHolder, int position, GroupDynamicItem entity);
    }
}
