/*
 * Builds the rows of a message selection list. getItemView reuses a recycled row when one is
 * given, and otherwise inflates a new one and stores a SelectTextViewHolder as its tag.
 * bindItemView then places the text on the right for sender type 1 and on the left for all other
 * senders. It mirrors the message's selection flag on the icon and attaches a
 * SelectTextClickListener bound to that message. The adapter given to the constructor is kept for
 * use by that click path.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.consult.presenter.MessageSelectPresenter;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.message.vo.BaseReplyCardVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.message.vo.TextVO;

public class SelectTextProvider implements ItemViewProvider {

    MessageSelectPresenter.MessageSelectAdapter adapter;

    private int currentLength;

    public SelectTextProvider(MessageSelectPresenter.MessageSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View getItemView(ChatContext imContext, View convertView, LayoutInflater inflater,
                            final Object item, int position) {
        final Context context = imContext.getContext();
        // Only newly inflated rows get a holder; a recycled convertView is expected to already
        // carry one in its tag.
        if (convertView == null) {
            convertView = createItemView(context, inflater);
            SelectTextViewHolder holder = new SelectTextViewHolder(convertView);
            convertView.setTag(holder);
        }
        SelectTextViewHolder holder = (SelectTextViewHolder) convertView.getTag();
        bindItemView(context, holder, (MessageVO) item, position);

        return convertView;
    }

    /**
     * 创建视图
     */
    private View createItemView(Context context, LayoutInflater inflater) {
        // Inflated with no parent, so the row's root layout parameters come from the list when it
        // adds the view.
        return inflater.inflate(R.layout.ah_consult_message_select_item_layout, null);
    }


    /**
     * 绑定数据
     */
    private void bindItemView(final Context context, SelectTextViewHolder holder, final MessageVO message, int position) {
        if (message == null) {
            return;
        }

        // 发送方类型为 1 的消息显示在右侧
        if (message.senderType == 1) {
            // Exactly one side is visible per row, and the other side's view is hidden rather than
            // cleared.
            holder.leftText.setVisibility(View.GONE);
            holder.rightText.setVisibility(View.VISIBLE);

            // Plain text messages show their text, reply cards show their reply content, and any
            // other content type sets no text on the visible view.
            if (message.content instanceof TextVO) {
                holder.rightText.setText(((TextVO) message.content).text);
            } else if (message.content instanceof BaseReplyCardVO) {
                holder.rightText.setText(((BaseReplyCardVO) message.content).replyContent);
            }
        } else {
            holder.leftText.setVisibility(View.VISIBLE);
            holder.rightText.setVisibility(View.GONE);

            if (message.content instanceof TextVO) {
                holder.leftText.setText(((TextVO) message.content).text);
            } else if (message.content instanceof BaseReplyCardVO) {
                holder.leftText.setText(((BaseReplyCardVO) message.content).replyContent);
            }
        }

        // Selection is read from message.isSelected on each bind, so the icon tracks the message
        // and not the recycled row.
        holder.selectIcon.setSelected(message.isSelected);

        // A new listener is created on every bind so the click always refers to the message
        // currently shown in the row.
        holder.itemView.setOnClickListener(new SelectTextClickListener(this, message));
    }

    /**
     * Static holder stored in the row's tag.
     */
    public static class SelectTextViewHolder {

        TextView leftText;

        TextView rightText;

        private ImageView selectIcon;

        private View itemView;

        public SelectTextViewHolder(View itemView) {
            this.itemView = itemView;
            this.selectIcon = (ImageView) this.itemView.findViewById(R.id.consult_message_select_state);
            this.leftText = this.itemView.findViewById(R.id.consult_base_content_left_text);
            this.rightText = this.itemView.findViewById(R.id.consult_base_content_right_text);
        }
    }
}
