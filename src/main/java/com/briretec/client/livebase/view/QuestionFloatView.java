package com.briretec.client.livebase.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.livebase.business.out.QuestionStatus;
import com.briretec.client.livebase.dialog.DialogActionListener;
import com.briretec.manager.R;

/**
 * The floating question card of a live room (bottom left). It shows the question that is being
 * answered, or, when none is, an "ask" panel with the number of questions. For the streamer the card
 * carries an "end" button that asks for confirmation and then calls the DialogActions.
 * Taps on the card or the panel go to the OnQuestionClickListener with the current question
 * (null when none); without one, to the FloatListener's onFloatQuestionChanged. State changes may
 * come from any thread; the view redraws on the main thread.
 */
public class QuestionFloatView extends FrameLayout {

    /** Receives taps on the card / panel. */
    public interface OnQuestionClickListener {
        void onQuestionClick(@Nullable AHLiveDetailOutdata.Extensions.Question question);
    }

    /** OnQuestionClickListener that also hears when the shown question goes away. */
    public interface QuestionListener extends OnQuestionClickListener {
        void onQuestionDismissed(AHLiveDetailOutdata.Extensions.Question question);
    }

    /**
     * Streamer side: onFloatQuestionChanged hears taps on the card / panel when no
     * OnQuestionClickListener is set; this view never calls onFloatQuestionSelected.
     */
    public interface FloatListener {
        void onFloatQuestionChanged(@Nullable AHLiveDetailOutdata.Extensions.Question question);

        void onFloatQuestionSelected(AHLiveDetailOutdata.Extensions.Question question);
    }

    /** What confirming "end this question" does (streamer). */
    public interface DialogActions {
        void confirm(Activity activity);
    }

    OnQuestionClickListener onQuestionClickListener;
    AHLiveDetailOutdata.Extensions.Question questionInfo;
    final DialogActionListener endQuestionListener;
    DialogActions dialogActions;
    final Activity activity;

    private boolean isStreamer;
    private boolean hidden;
    private int count;

    private final QuestionFloatHandler handler;
    private final LinearLayout card;
    private final TextView questionText;
    private final TextView endButton;
    private final TextView askPanel;

    public QuestionFloatView(Context context) {
        super(context);
        this.activity = findActivity(context);
        this.handler = new QuestionFloatHandler(this);
        this.endQuestionListener = new QuestionDialogListenerAdapter(this);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);

        card = new LinearLayout(context);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setPadding(pad, pad, pad, pad);
        card.setBackground(rounded(0x99000000, 8 * density));
        questionText = new TextView(context);
        questionText.setTextColor(Color.WHITE);
        questionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        questionText.setMaxLines(2);
        questionText.setEllipsize(TextUtils.TruncateAt.END);
        card.addView(questionText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        endButton = new TextView(context);
        endButton.setText("结束");
        endButton.setTextColor(Color.WHITE);
        endButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        endButton.setPadding(pad, pad / 2, pad, pad / 2);
        endButton.setBackground(rounded(0xFFFF5A5F, 12 * density));
        LinearLayout.LayoutParams endParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        endParams.leftMargin = pad;
        card.addView(endButton, endParams);
        addView(card, new LayoutParams((int) (240 * density), LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

        askPanel = new TextView(context);
        askPanel.setTextColor(Color.WHITE);
        askPanel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        askPanel.setPadding(pad, pad / 2, pad, pad / 2);
        askPanel.setBackground(rounded(0x99000000, 14 * density));
        addView(askPanel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

        card.setOnClickListener(new AskCardClickListener(this));
        askPanel.setOnClickListener(new AskPanelClickListener(this));
        endButton.setOnClickListener(new DialogClickListener(this));
        refresh();
    }

    private static GradientDrawable rounded(int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setIsSteamer(boolean isStreamer) {
        this.isStreamer = isStreamer;
        scheduleRefresh();
    }

    public boolean isStreamer() {
        return isStreamer;
    }

    public void setOnQuestionClick(OnQuestionClickListener listener) {
        this.onQuestionClickListener = listener;
    }

    public void setFloatListener(FloatListener listener) {
        if (onQuestionClickListener == null && listener != null) {
            onQuestionClickListener = listener::onFloatQuestionChanged;
        }
    }

    public void setDialogActions(DialogActions actions) {
        this.dialogActions = actions;
    }

    @Nullable
    public AHLiveDetailOutdata.Extensions.Question getQuestion() {
        return questionInfo;
    }

    public int getCount() {
        return count;
    }

    /** Number of questions asked so far (shown on the ask panel). */
    public void setCount(int count) {
        this.count = Math.max(0, count);
        hidden = false;
        scheduleRefresh();
    }

    public void setQuestionCount(int count) {
        setCount(count);
    }

    /** A new question arrived: one more on the panel; an answering one is shown at once. */
    public void addQuestion(AHLiveDetailOutdata.Extensions.Question question) {
        if (question == null) {
            return;
        }
        count++;
        updateQuestion(question);
    }

    /** A question's status changed: ANSWERING shows it, ANSWERED removes it if it is the shown one. */
    public void updateQuestion(AHLiveDetailOutdata.Extensions.Question question) {
        if (question == null) {
            return;
        }
        if (QuestionStatus.ANSWERING.getStatus().equals(question.status)) {
            showQuestion(question);
        } else if (questionInfo != null && TextUtils.equals(questionInfo.id, question.id)) {
            dismiss();
        }
    }

    public void showQuestion(AHLiveDetailOutdata.Extensions.Question question) {
        questionInfo = question;
        hidden = false;
        scheduleRefresh();
    }

    /** Removes the shown question; the ask panel stays. */
    public void dismiss() {
        AHLiveDetailOutdata.Extensions.Question old = questionInfo;
        questionInfo = null;
        if (old != null) {
            if (onQuestionClickListener instanceof QuestionListener) {
                ((QuestionListener) onQuestionClickListener).onQuestionDismissed(old);
            }
        }
        scheduleRefresh();
    }

    /** Hides the whole float until the next count or question. */
    public void hide() {
        hidden = true;
        scheduleRefresh();
    }

    private void scheduleRefresh() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handler.removeCallbacksAndMessages(null);
            refresh();
        } else {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(0);
        }
    }

    /** Draws the current state. */
    void refresh() {
        if (hidden) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (questionInfo != null) {
            card.setVisibility(VISIBLE);
            askPanel.setVisibility(GONE);
            questionText.setText(questionLine(questionInfo));
            endButton.setVisibility(isStreamer ? VISIBLE : GONE);
        } else {
            card.setVisibility(GONE);
            askPanel.setVisibility(VISIBLE);
            askPanel.setText(isStreamer ? "问题 " + count : (count > 0 ? "提问 · " + count : "提问"));
        }
    }

    private CharSequence questionLine(AHLiveDetailOutdata.Extensions.Question q) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(" ");
        try {
            text.setSpan(new PaddedImageSpan(this, getContext(), R.drawable.briretec_live_consult_question_tag),
                    0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (RuntimeException ignored) {
            text.clear();
        }
        if (!TextUtils.isEmpty(q.nickName)) {
            text.append(q.nickName).append("：");
        }
        text.append(q.question == null ? "" : q.question);
        return text;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }
}
