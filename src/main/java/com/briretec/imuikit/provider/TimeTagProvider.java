/*
 * Renders time-label rows in the chat list from a MessageVO carrying a TimeTagVO. Message-center
 * mode shows the absolute send time in larger text, and chat mode shows a time relative to now.
 * The label's top margin depends on the mode and the forwarded value.
 */
package com.briretec.imuikit.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.uikit.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.message.vo.TimeTagVO;
import com.taobao.selvodor.utils.TimeUtils;

public class TimeTagProvider extends BaseProvider {
    @Override
    protected View createView(ChatContext chatContext, LayoutInflater inflater, int type) {
        return createItemView(chatContext, inflater);
    }

    @Override
    protected void bindView(ChatContext chatContext, ViewHolder holder, Object data, int type, LayoutInflater inflater) {
        bindItemView(chatContext, (TimeTagHolder) holder, (MessageVO) data, type);
    }

    @Override
    protected ViewHolder view2Holder(View view, ChatContext chatContext) {
        return new TimeTagHolder(view);
    }

    private View createItemView(ChatContext chatContext, LayoutInflater inflater) {
        return inflater.inflate(R.layout.ah_im_uikit_time_tag_layout, null);
    }

    /**
     * The position parameter receives the type value that bindView forwards.
     */
    private void bindItemView(ChatContext chatContext, TimeTagHolder holder, MessageVO vo, int position) {

        TimeTagVO content = (TimeTagVO) vo.content;
        // A send time of 0 leaves the label's text and visibility as they were.
        if (vo != null && vo.sendTime != 0) {
            String timeStr;
            // Message-center mode uses a full date-and-minute pattern at 14sp. Chat mode formats
            // against the current time at 12sp.
            if (content.msgCenterMode) {
                timeStr = TimeUtils.formatMillis(vo.sendTime, "yyyy-MM-dd HH:mm");
                holder.timeText.setTextSize(14);
            } else {
                timeStr = TimeUtils.formatRelativeTime(vo.sendTime, System.currentTimeMillis());
                holder.timeText.setTextSize(12);
            }
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(timeStr);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.timeText.getLayoutParams();
        // Only a first item in chat mode sits flush at the top; every other case gets 21 dp,
        // converted to pixels.
        if (position == 0 && !content.msgCenterMode) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = DensityUtils.dip2px(chatContext.getContext(), 21);
        }
        holder.timeText.setLayoutParams(layoutParams);
    }

    public class TimeTagHolder extends ViewHolder {

        private View itemView;
        private TextView timeText;

        public TimeTagHolder (View itemView) {
            this.itemView = itemView;
            this.timeText = (TextView) itemView.findViewById(R.id.consult_time_tag_text);
        }
    }
}
