/*
 * Renders an ordinary chat line in the live chat list as one TextView, with the sender's name
 * tinted and the message text after it. getView inflates the row and attaches a holder only when
 * no recycled view is given, then bindView always rebinds from the message object, so a row can be
 * reused for any message of this type.
 */
package com.briretec.client.livebase.chat;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.livebase.R;
import com.briretec.client.livebase.message.LiveChatMessage;
import com.taobao.alijk.adapter.consult.ViewProvider;

public class ChatBoxItemViewProvider implements ViewProvider {
    @Override
    public View getView(Context context, View convertView, LayoutInflater layoutInflater, Object vo, int position) {
        // A recycled view already carries its ChatViewHolder in its tag, which bindView reads
        // back.
        if (convertView == null) {
            convertView = createView(context, layoutInflater);
            ChatViewHolder holder = new ChatViewHolder(convertView);
            convertView.setTag(holder);
        }
        bindView(context, convertView, vo, position);
        return convertView;
    }

    public View createView(Context context, LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.ah_live_chat_box_item_view, null);
    }

    private void bindView(Context context, View view, Object vo, int position) {
        final ChatViewHolder holder = (ChatViewHolder) view.getTag();
        final LiveChatMessage msgVO = (LiveChatMessage) vo;
        String senderText = TextUtils.isEmpty(msgVO.sender) ? "" : msgVO.sender + " ";
        String contentText = cleanText(TextUtils.isEmpty(msgVO.content) ? "" : msgVO.content);
        // The colour is picked once and stored on the message, so rebinding the same message keeps
        // its colour.
        if (msgVO.displayColor == 0) {
            msgVO.displayColor = RandomColors.nextDifferentColor();
        }
        final SpannableString spannableString = new SpannableString(senderText + contentText);
        // Only the sender and its trailing space are tinted: sender "Ann" and content "hi" give
        // "Ann hi" with the span over 0 to 4; an empty sender gives an empty range.
        spannableString.setSpan(new ForegroundColorSpan(msgVO.displayColor), 0, senderText.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.textView.setText(spannableString);
    }

    private class ChatViewHolder {
        private View rootView;
        private TextView textView;

        ChatViewHolder(View rootView) {
            this.rootView = rootView;
            this.textView = rootView.findViewById(R.id.text);
        }
    }

    private String cleanText(String text) {
        // Drops newlines, tabs and carriage returns, then trims, so each message shows on one
        // line.
        return text.replaceAll("\n", "").replaceAll("\t", "").replaceAll("\r", "").trim();
    }
}
