/*
 * Creates two text buttons in the constructor, thanks first and then reply. They get click
 * listeners only when bind is called, and a second bind replaces both listeners.
 */
package com.briretec.imuikit.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.imuikit.chat.MessageActionListener;
import com.briretec.imuikit.message.vo.MessageVO;

/**
 * Quick interaction shown under a message card: "感谢" likes the message (onMessageSelected),
 * "回复" quotes it in the input (onMessageLongPressed).
 */
public class InteractionReplyView extends LinearLayout {

    private final TextView thanksButton;
    private final TextView replyButton;

    public InteractionReplyView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        thanksButton = addButton(context, "感谢");
        replyButton = addButton(context, "回复");
    }

    private TextView addButton(Context context, String text) {
        TextView button = new TextView(context);
        // 8dp of horizontal padding and half of that vertically, converted to pixels.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        button.setTextColor(Color.parseColor("#00B386"));
        button.setText(text);
        addView(button);
        return button;
    }

    public void bind(MessageActionListener listener, MessageVO messageVO) {
        // listener must not be null, because the lambdas call it without a check on each tap;
        // messageVO is passed through as given.
        thanksButton.setOnClickListener(v -> listener.onMessageSelected(messageVO));
        replyButton.setOnClickListener(v -> listener.onMessageLongPressed(messageVO));
    }
}
