/*
 * Shows the patient's latest message with a list of suggested replies and a close button. setData
 * either fills and shows the view or hides it when there is nothing to offer. When it shows the
 * view, it reports onShow and schedules message 1 on hideHandler for auto-hide. Option taps reach
 * the adapter through a ReplyAssistCallback, and the close button reports onClose with the current
 * text.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briretec.consult.fastreply.SpreadListView;
import com.taobao.selvodor.dr.consult.ConsultResources;

import java.util.List;

public class ReplyAssistView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private TextView latestText;
    private View closeButton;
    private SpreadListView optionList;

    ReplyAssistClickListener listener;
    private AssistReplyAdapter optionAdapter;
    /**
     * Seconds before auto-hide, set by every setData call; it stays Integer.MAX_VALUE until the
     * first one.
     */
    private int autoHideSeconds = Integer.MAX_VALUE;
    private Handler hideHandler = new ReplyAssistHandler(this);
    /**
     * Text from the last setData call that showed the view, or empty after one that hid it; passed
     * to onClose.
     */
    String currentText;

    public ReplyAssistView(Context context) {
        this(context, null);
    }

    public ReplyAssistView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplyAssistView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(ConsultResources.Layout2.ah_consult_reply_assist_layout,this);
        latestText = findViewById(ConsultResources.Id.patient_latest_text);
        closeButton = findViewById(ConsultResources.Id.close_prompt_btn);
        closeButton.setOnClickListener(this);
        optionAdapter = new AssistReplyAdapter(context);
        optionList = findViewById(ConsultResources.Id.reply_option_list_view);
        optionList.setAdapter(optionAdapter);
        optionAdapter.setListener(new ReplyAssistCallback(this));
        setVisibility(GONE);
    }

    /**
     * Only changes visibility; any pending auto-hide message stays queued.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public interface ReplyAssistClickListener {
        void onShow(String text, List<String> options);
        void onOptionSelected(String input, String selected, List<String> option);
        void onClose(String content);
    }

    /**
     * Needs non-empty options and text. For example, an empty options list hides the view and
     * clears currentText instead.
     */
    public void setData(List<String> options, String text, int autoHide) {
        autoHideSeconds = autoHide;
        if (optionAdapter != null && options != null && options.size() > 0 && !TextUtils.isEmpty(text)) {
            setVisibility(VISIBLE);
            latestText.setText(text);
            optionAdapter.setItems(options);
            currentText = text;
            if (listener != null) {
                listener.onShow(currentText, options);
            }
            // Clearing message 1 restarts the timer. autoHide 3 posts it after 3000 ms, while 0 or
            // less posts nothing.
            hideHandler.removeMessages(1);
            if (autoHide > 0) {
                hideHandler.sendEmptyMessageDelayed(1, autoHideSeconds * 1000);
            }
        } else {
            setVisibility(GONE);
            currentText = "";
        }
    }

    @Override
    public void onClick(View v) {
        // The listener gets the text before the view hides.
        if(v.getId() == ConsultResources.Id.close_prompt_btn){
            if (listener != null) {
                listener.onClose(currentText);
            }
            setVisibility(GONE);
        }
    }

    public void setItemsClickListener(ReplyAssistClickListener listener){
        this.listener = listener;
    }
}
