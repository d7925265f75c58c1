/*
 * Renders a viewer's question in the live chat list: the sender name in a per-message colour, a
 * tag icon that differs for one's own questions, the question text and a same-ask (follow) button.
 * A click on the row posts a QuestionMsgClickEvent on the default EventBus. A click on the follow
 * button goes through QuestionSameAskClickListener, which may call onFollowClicked to flip the
 * follow flag and post a QuestionMsgFollowClickEvent. Rows are recycled: a holder is made once per
 * inflated view, and every bind resets the text, images, visibility and listeners.
 */
package com.briretec.client.livebase.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.livebase.R;
import com.briretec.client.livebase.event.QuestionMsgClickEvent;
import com.briretec.client.livebase.event.QuestionMsgFollowClickEvent;
import com.briretec.client.livebase.util.LiveRoleUtils;
import com.briretec.client.livebase.vo.ChatBoxQuestionMsgVO;
import com.taobao.alijk.adapter.consult.ViewProvider;

import de.greenrobot.event.EventBus;

public class QuestionMsgViewProvider implements ViewProvider {

    @Override
    public View getView(Context context, View convertView, LayoutInflater layoutInflater, Object vo, int position) {
        if (convertView == null) {
            convertView = createView(context, layoutInflater);
            QuestionViewHolder holder = new QuestionViewHolder(convertView);
            convertView.setTag(holder);
        }
        bindView(context, convertView, vo, position);
        return convertView;
    }

    public View createView(Context context, LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.ah_live_consult_chat_box_item_question_view, null);
    }

    private void bindView(Context context, View view, Object vo, int position) {
        final QuestionViewHolder holder = (QuestionViewHolder) view.getTag();
        final ChatBoxQuestionMsgVO msgVO = (ChatBoxQuestionMsgVO) vo;
        String senderText = TextUtils.isEmpty(msgVO.sender) ? "" : msgVO.sender;
        String contentText = cleanText(TextUtils.isEmpty(msgVO.content) ? "" : msgVO.content);
        // The colour is picked once and kept on the message, so the name keeps its colour when the
        // row is rebound.
        if (msgVO.displayColor == 0) {
            msgVO.displayColor = RandomColors.nextDifferentColor();
        }
        holder.nameView.setText(senderText);
        holder.nameView.setTextColor(msgVO.displayColor);
        holder.tagView.setImageResource(msgVO.isSelf ? R.drawable.briretec_live_consult_question_self_tag :
                R.drawable.briretec_live_consult_question_tag);
        holder.contentView.setText(contentText);
        // The follow button is shown only when detectRole returns 1 and the question is someone
        // else's; otherwise it is removed from the layout.
        if (LiveRoleUtils.detectRole() == 1
                && !msgVO.isSelf) {
            holder.followView.setVisibility(View.VISIBLE);
        } else {
            holder.followView.setVisibility(View.GONE);
        }
        // The icon is chosen from isFollow at bind time, so after onFollowClicked flips the flag
        // it shows the new state the next time the row is bound.
        holder.followView.setImageResource(msgVO.isFollow ? R.drawable.ah_live_consult_question_follow_done
                : R.drawable.ah_live_consult_question_follow);
        // Listeners are replaced on every bind, so a recycled row acts on the message it currently
        // shows.
        holder.followView.setOnClickListener(new QuestionSameAskClickListener(this, context, msgVO));
        holder.containerView.setOnClickListener(v -> onQuestionClicked(msgVO, v));
    }

    private static void onQuestionClicked(ChatBoxQuestionMsgVO msgVO, View v) {
        EventBus.getDefault().post(new QuestionMsgClickEvent(msgVO.liveId, msgVO.questionId));
    }

    /**
     * The flag is flipped before posting, so the event carries the new state: a question that was
     * not followed posts true.
     */
    void onFollowClicked(ChatBoxQuestionMsgVO msgVO) {
        msgVO.isFollow =  !msgVO.isFollow;
        EventBus.getDefault().post(new QuestionMsgFollowClickEvent(msgVO.questionId, msgVO.isFollow));
    }

    private class QuestionViewHolder {
        private View rootView;
        private LinearLayout containerView;
        private TextView nameView;
        private ImageView tagView;
        private TextView contentView;
        private ImageView followView;

        QuestionViewHolder(View rootView) {
            this.rootView = rootView;
            this.containerView = rootView.findViewById(R.id.container);
            this.nameView = rootView.findViewById(R.id.name);
            this.tagView = rootView.findViewById(R.id.tag);
            this.contentView = rootView.findViewById(R.id.content);
            this.followView = rootView.findViewById(R.id.follow);
        }
    }

    private String cleanText(String text) {
        // Leaves no line breaks, tabs or carriage returns, and no leading or trailing spaces.
        return text.trim().replaceAll("\n", "").replaceAll("\t", "").replaceAll("\r", "").trim();
    }
}
