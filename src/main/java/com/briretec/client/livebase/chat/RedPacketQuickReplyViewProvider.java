/*
 * Renders a red-packet quick reply in the live chat list as one line: the tinted sender name, a
 * red-packet icon, then the reply text. It reuses the plain chat row layout and follows the same
 * recycle pattern as the other providers: a holder is created and tagged only for new views, and
 * the row is rebound every time.
 */
package com.briretec.client.livebase.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.livebase.R;
import com.briretec.client.livebase.vo.ChatBoxRedPacketQuickReplyMsgVO;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.dinamicX.view.CenteredImageSpan;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.adapter.consult.ViewProvider;

public class RedPacketQuickReplyViewProvider implements ViewProvider {
    @Override
    public View getView(Context context, View convertView, LayoutInflater layoutInflater, Object vo, int position) {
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
        final ChatBoxRedPacketQuickReplyMsgVO msgVO = (ChatBoxRedPacketQuickReplyMsgVO) vo;
        String senderText = TextUtils.isEmpty(msgVO.sender) ? "" : msgVO.sender + " ";
        String contentText = TextUtils.isEmpty(msgVO.content) ? "" : msgVO.content;
        // The bracketed marker is prepended so that there are characters for the icon span to
        // cover later.
        contentText = "[红包]" + cleanText(contentText);
        if (msgVO.displayColor == 0) {
            msgVO.displayColor = RandomColors.nextDifferentColor();
        }
        final SpannableString spannableString = new SpannableString(senderText + contentText);
        // The tint covers only the sender and its trailing space.
        spannableString.setSpan(new ForegroundColorSpan(msgVO.displayColor), 0, senderText.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // 红包图标
        Drawable drawable = GlobalConfig.getApplication().getApplicationContext().getResources().getDrawable(com.briretec.client.ui.R.drawable.ah_reply_red_packet_icon);
        // The icon is 10.5 by 12 dp, converted to pixels for this context's density.
        drawable.setBounds(0, 0, DensityUtils.dpToPx(context, 10.5f), DensityUtils.dpToPx(context,
                12.0f));//这里设置图片的大小
        // CenteredImageSpan gets the icon together with a 3 dp spacing value, converted to pixels.
        CenteredImageSpan span = new CenteredImageSpan(drawable, DensityUtils.dpToPx(context, 3.0f));
        // The icon takes the place of the four-character marker right after the sender: sender "Bo
        // " (length 3) puts the span on 3 to 7, so the marker is drawn as the icon.
        spannableString.setSpan(span, senderText.length(), senderText.length() + "[红包]".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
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
        return text.replaceAll("\n", "").replaceAll("\t", "").replaceAll("\r", "").trim();
    }
}
