/*
 * Binds live-consult questions to list rows and routes row button taps to an action listener. Each
 * row's colours, button text and click handler depend on the question's status. An unanswered
 * row's button starts the question. The answering row is highlighted with an animated tag, and its
 * button opens an end-question confirmation. Answered rows are disabled. setItems moves the first
 * answering question to the top before the base adapter gets the list.
 */
package com.briretec.livestreamer.questions;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.briretec.client.live.res.generated.R;
import com.briretec.client.livebase.adapter.base.AHBaseAdapter;
import com.briretec.client.livebase.adapter.base.AHBaseHolder;
import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.livebase.business.out.QuestionStatus;
import com.briretec.client.livebase.chat.EndQuestionDialogs;

import java.util.List;

public class QuestionListAdapter extends AHBaseAdapter<AHLiveDetailOutdata.Extensions.Question> {

    /**
     * Package-private so StartAnswerClickListener and ConfirmDialogCallback can read it at click
     * time. When it is null, taps do nothing.
     */
    OnQuestionActionListener actionListener;
    private boolean isStreamer = false;

    public QuestionListAdapter(Context context, boolean isStreamer) {
        super(context, R.layout.live_consult_recycle_item_question);
        this.isStreamer = isStreamer;
    }

    /**
     * One row layout serves every status; bindItem applies the status differences.
     */
    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    protected void bindItem(AHBaseHolder holder, AHLiveDetailOutdata.Extensions.Question question, int i) {
        View clTag = holder.findView(R.id.cl_tag);
        TextView tvContent = (TextView) holder.findView(R.id.tv_content);
        TextView tvPeopleNum = (TextView) holder.findView(R.id.tv_people_num);
        TextView tvText = (TextView) holder.findView(R.id.tv_text);
        TextView tvBtn = (TextView) holder.findView(R.id.tv_btn);
        LottieAnimationView lavTag = (LottieAnimationView) holder.findView(R.id.lav_tag);

        // Streamers get no action button, so their rows only display questions.
        if (isStreamer) {
            holder.setVisibility(R.id.tv_btn, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_btn, View.VISIBLE);
        }

        holder.setText(R.id.tv_people_num, String.valueOf(question.followNum));
        holder.setText(R.id.tv_content, question.question);

        QuestionStatus status = QuestionStatus.valueOf(question.status);
        // Every branch sets visibility, enabled and selected state, bold text, button drawable,
        // label and click listener. Holders are recycled, so a row bound earlier with another
        // status would otherwise keep its old settings.
        switch (status) {
            case NOT_ANSWERED: {
                tvPeopleNum.setVisibility(View.VISIBLE);
                tvText.setVisibility(View.VISIBLE);

                // The animation is cancelled when the tag is hidden, so a recycled row that was
                // answering does not keep playing.
                lavTag.setVisibility(View.GONE);
                if (lavTag.isAnimating()) {
                    lavTag.cancelAnimation();
                }

                setItemsNormal(clTag, tvPeopleNum, tvText, tvContent, tvBtn);
                tvContent.getPaint().setFakeBoldText(false);
                holder.setStartDrawable(R.id.tv_btn, 0);
                tvBtn.setText(R.string.answer);
                tvBtn.setOnClickListener(new StartAnswerClickListener(this, question));
                break;
            }
            case ANSWERED: {
                tvPeopleNum.setVisibility(View.VISIBLE);
                tvText.setVisibility(View.VISIBLE);

                lavTag.setVisibility(View.GONE);
                if (lavTag.isAnimating()) {
                    lavTag.cancelAnimation();
                }

                setItemsDisabled(clTag, tvPeopleNum, tvText, tvContent, tvBtn);
                tvContent.getPaint().setFakeBoldText(false);
                holder.setStartDrawable(R.id.tv_btn, R.drawable.ah_live_question_list_icon_done);
                tvBtn.setText(R.string.answered);
                // Clearing the listener stops a recycled row from firing an old start or finish
                // action for an answered question.
                tvBtn.setOnClickListener(null);
                break;
            }
            case ANSWERING: {
                tvPeopleNum.setVisibility(View.GONE);
                tvText.setVisibility(View.GONE);

                lavTag.setVisibility(View.VISIBLE);
                if (!lavTag.isAnimating()) {
                    lavTag.playAnimation();
                }

                setItemsSelected(clTag, tvPeopleNum, tvText, tvContent, tvBtn);
                tvContent.getPaint().setFakeBoldText(true);
                holder.setStartDrawable(R.id.tv_btn, 0);
                tvBtn.setText(R.string.answering_btn);
                // Tapping during answering does not finish at once; the confirmation dialog comes
                // first.
                tvBtn.setOnClickListener(new AnswerClickListener(this, question));
                break;
            }
        }
    }

    /**
     * The dialog callback forwards the finish to actionListener only when the user confirms.
     */
    void showConfirmDialog(AHLiveDetailOutdata.Extensions.Question question) {
        EndQuestionDialogs.showEndQuestionDialog(context, new ConfirmDialogCallback(this, question)).show();
    }

    /**
     * The three helpers set the pair (enabled, selected) to (true, false), (true, true) or (false,
     * false) on every view given.
     */
    private void setItemsNormal(View...items) {
        for (View view : items) {
            view.setEnabled(true);
            view.setSelected(false);
        }
    }

    private void setItemsSelected(View...items) {
        for (View view : items) {
            view.setEnabled(true);
            view.setSelected(true);
        }
    }

    private void setItemsDisabled(View...items) {
        for (View view : items) {
            view.setEnabled(false);
            view.setSelected(false);
        }
    }

    /**
     * Only the first answering question is moved, because the loop stops there. Null entries are
     * skipped. The caller's list is reordered in place. Example: [unanswered A, answered B,
     * answering C, answering D] becomes [C, A, B, D].
     */
    @Override
    public void setItems(List<AHLiveDetailOutdata.Extensions.Question> list) {

        // 要把正在提问移动到列表第一个
        for (int i = 0; i < list.size(); ++i) {
            AHLiveDetailOutdata.Extensions.Question question = list.get(i);
            if (question != null && question.status.equals(QuestionStatus.ANSWERING.getStatus())) {
                if (i != 0) {
                    list.remove(question);
                    list.add(0, question);
                }

                break;
            }
        }

        super.setItems(list);
    }

    /**
     * The fragment sets a FragmentAdapterListener here.
     */
    public void setActionListener(OnQuestionActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface OnQuestionActionListener {
        void onStartQuestion(AHLiveDetailOutdata.Extensions.Question question); // 开始提问
        void onFinishQuestion(AHLiveDetailOutdata.Extensions.Question question); // 结束提问
    }
}
