/*
 * Supplies the chat-list row that marks where new messages begin. createView inflates a fixed
 * divider layout and view2Holder wraps it. bindView reads nothing from the message, so every
 * divider looks the same.
 */
package com.briretec.imuikit.provider;

import android.view.LayoutInflater;
import android.view.View;

import com.briretec.client.uikit.R;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;

public class NewMsgDividerProvider extends BaseProvider {
    @Override
    protected View createView(ChatContext chatContext, LayoutInflater inflater, int type) {
        return createItemView(chatContext, inflater);
    }

    @Override
    protected void bindView(ChatContext chatContext, ViewHolder holder, Object data, int type, LayoutInflater inflater) {
        bindItemView(chatContext, (NewMsgDividerHolder) holder, (MessageVO) data, type);
    }

    @Override
    protected ViewHolder view2Holder(View view, ChatContext chatContext) {
        return new NewMsgDividerHolder(view);
    }

    private View createItemView(ChatContext chatContext, LayoutInflater inflater) {
        // With a null parent, the root's layout attributes are not turned into LayoutParams at
        // inflation time.
        return inflater.inflate(R.layout.ah_im_uikit_new_msg_divider_layout, null);
    }

    private void bindItemView(ChatContext chatContext, NewMsgDividerHolder holder, MessageVO vo, int position) {

    }

    public class NewMsgDividerHolder extends ViewHolder {
        private View itemView;

        public NewMsgDividerHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
