/*
 * Builds the chat input bar: a text field, a send button, an open icon with a "new" badge, and an
 * optional overlay copy of the same layout. Clicks and text changes are not handled directly; each
 * becomes a Message with a numeric code on InputHandler, which passes it to the registered
 * InputListener on a later pass of the looper. The bar sets its own height from the field's line
 * count each time the text changes. The badge is shown or hidden only for paid advisory pages,
 * using ConsultNewTagStore state keyed by patientId, and tapping the open icon marks it seen.
 */
package com.taobao.selvodor.view.message;


import com.taobao.alijk.view.message.InputViewRefreshTask;
import com.taobao.alijk.view.message.InputViewResizeTask;
import com.taobao.alijk.view.message.WorkTopFocusListener;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.utils.ConsultNewTagStore;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class ConsultMessageWorkTopInputView extends RelativeLayout implements TextWatcher,
        View.OnClickListener {

    /**
     * InputHandler calls these methods, never the event handlers directly, so each callback
     * arrives on a later pass of the handler's looper.
     */
    interface InputListener {
        void onSendText(String text);

        void onTextChanged2(CharSequence s);

        void onInputClicked(View view);

        void onOpenRequested();
    }

    /**
     * Message codes are 1 send, 2 input tap, 3 text change and 4 open request; each is forwarded
     * only when a listener is set.
     */
    public InputHandler handler;

    private IconFont openIcon;
    private EditText textInput;
    private JKUrlImageView sendButton;
    private RelativeLayout popupLayout;
    private View newTagView;

    private InputListener listener;

    private String patientId;
    private String pageType;

    /**
     * Each constructor inflates and looks up the children before setListeners, because
     * setListeners dereferences those child views.
     */
    public ConsultMessageWorkTopInputView(Context context) {
        super(context);
        initViews(context);
        setListeners();
    }

    public ConsultMessageWorkTopInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        setListeners();
    }

    public ConsultMessageWorkTopInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
        setListeners();
    }

    private void initViews(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(ConsultResources.Layout2.selvodor_dr_consult_message_worktop_input, this);

        openIcon = (IconFont) findViewById(ConsultResources.Id.selvodor_dr_consult_message_worktop_input_top_open);
        textInput = (EditText) findViewById(ConsultResources.Id.selvodor_dr_consult_message_worktop_input_text);
        sendButton = (JKUrlImageView) findViewById(ConsultResources.Id.selvodor_dr_consult_message_worktop_input_top_send);
        // Bound to the creating thread's looper, so messages are handled on that thread, normally
        // the UI thread for a view.
        handler = new InputHandler(Looper.myLooper());
        newTagView = findViewById(ConsultResources.Id.selvodor_dr_consult_message_worktop_input_top_open_tag_new);
    }

    /**
     * pageType decides whether the badge is managed at all; refreshNewTag runs immediately so the
     * badge matches the stored state for this patient.
     */
    public void setPatientId(String patientId, String pageType) {
        this.patientId = patientId;
        this.pageType = pageType;
        refreshNewTag();
    }

    private void setListeners() {
        openIcon.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        textInput.setOnClickListener(this);
        textInput.setOnFocusChangeListener(new WorkTopFocusListener(this));
        textInput.addTextChangedListener(this);
    }

    public void setConsultMessageWorkTopInputListener(InputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is copied to a String because the CharSequence a TextWatcher receives can be
        // the live Editable. Queuing a message instead of calling the listener lets the current
        // text-change dispatch finish first. For null s, obj stays null and the listener receives
        // null.
        Message msg = Message.obtain();
        if(s != null) {
            msg.obj = s.toString();
        }
        msg.what = 3;
        handler.sendMessage(msg);
    }

    public String getText() {

        return textInput.getText().toString();
    }

    /**
     * setText fires the TextWatcher, so a code-3 message and afterTextChanged's height update
     * follow. The cursor moves to the end, and for null or empty text setSelection is skipped.
     */
    public void setText(String text) {
        textInput.setText(text);
        if (!TextUtils.isEmpty(text)) {
            textInput.setSelection(text.length());
        }
        // The refresh task is posted to run on a later pass of the view's queue, after this text
        // change has been processed.
        requestHeightUpdate();
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateHeight();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /**
     * Adds one line height for each line beyond the first, up to three, plus 30dp. Example:
     * lineHeight 40px with 6 lines gives dline 5, capped to 3, so 120px plus 30dp; one line gives
     * a fixed 46dp.
     */
    public final void updateHeight() {
        int lineHeight = textInput.getLineHeight();
        int lineCount = textInput.getLineCount();

        if (lineCount > 1) {
            int dline = lineCount - 1;
            if (dline > 3) {
                dline = 3;
            }

            int height = lineHeight * dline + SystemUtils.dp2px(getContext(), 30);
            // A new LayoutParams replaces the current one, so margins or rules on the previous
            // params are not carried over.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, height);
            this.setLayoutParams(params);
        } else {//default 1行46dp
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, SystemUtils.dp2px(getContext(), 46)
            );
            this.setLayoutParams(params);
        }

    }

    private void requestHeightUpdate() {
        this.post(new InputViewRefreshTask(this));
    }

    @Override
    public void onClick(View view) {
        // Each branch only queues a message and logs a tracking event, and InputHandler does the
        // listener work. For send, the text is read when the message is handled, not at the moment
        // of the click.
        int id = view.getId();
        Message msg;

        if (id == ConsultResources.Id.selvodor_dr_consult_message_worktop_input_top_open) {
            handler.sendEmptyMessage(4);
            UTHelper.trackEvent("Page_Consult_Detail_Menu_Button");
            // Tapping open also clears the badge, but only on paid advisory pages.
            markTagRead();

        } else if (id == ConsultResources.Id.selvodor_dr_consult_message_worktop_input_top_send) {
            msg = Message.obtain();
            msg.what = 1;
            handler.sendMessage(msg);
            UTHelper.trackEvent("Page_Consult_Detail_Send_Button");

        } else if (id == ConsultResources.Id.selvodor_dr_consult_message_worktop_input_text) {
            msg = Message.obtain();
            // The tapped view travels in obj and is cast back to View in case 2.
            msg.obj = view;
            msg.what = 2;
            handler.sendMessage(msg);
            UTHelper.trackEvent("Page_Consult_Detail_Input_Button");

        }
    }

    public void tintOpenIconMain() {
        openIcon.setTextColor(this.getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_main));
    }

    public void tintOpenIconGray() {
        openIcon.setTextColor(this.getResources().getColor(ConsultResources.ColorRes2.alijk_ui_color_gray_9b9b9b));
    }
    /**
     * Icon and clickability change together, so a disabled button gets no onClick and never queues
     * message 1.
     */
    public void enableSendButton() {
        sendButton.setImageResource(ConsultResources.DrawableRes2.selvodor_dr_consult_send_img);
        sendButton.setClickable(true);
    }

    public void disableSendButton() {
        sendButton.setImageResource(ConsultResources.DrawableRes2.selvodor_dr_consult_can_not_send_img);
        sendButton.setClickable(false);
    }

    /**
     * The overlay is inflated only on the first call and added as the last child, so it draws over
     * the real input row. Later calls just show it again, so defaultText becomes the hint only on
     * that first call. Its field is disabled, its send icon uses the can-not-send image, and no
     * click listeners are attached to its children.
     */
    public void showPopupInput(String defaultText) {
        if (popupLayout == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupLayout = (RelativeLayout) layoutInflater.inflate(ConsultResources.Layout2.selvodor_dr_consult_message_worktop_input, null);

            EditText input = (EditText) popupLayout.findViewById(ConsultResources.Id.selvodor_dr_consult_message_worktop_input_text);
            JKUrlImageView send = (JKUrlImageView) popupLayout.findViewById(ConsultResources.Id.selvodor_dr_consult_message_worktop_input_top_send);
            IconFont open = (IconFont) popupLayout.findViewById(ConsultResources.Id.selvodor_dr_consult_message_worktop_input_top_open);

            input.setHint(defaultText);
            input.setTextSize(16);
            input.setEnabled(false);

            send.setImageResource(ConsultResources.DrawableRes2.selvodor_dr_consult_can_not_send_img);
            send.setClickable(true);

            open.setTextColor(getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_gray_cccccc));
            open.setClickable(true);

            addView(popupLayout);
        }
        popupLayout.setVisibility(View.VISIBLE);
        // Resizing is posted to a later pass of the view's queue rather than run inline.
        ConsultMessageWorkTopInputView.this.post(new InputViewResizeTask(this));
    }

    /**
     * Does nothing if showPopupInput was never called; otherwise it hides the overlay and posts a
     * height refresh.
     */
    public void hidePopupInput() {
        if (popupLayout != null) {
            popupLayout.setVisibility(View.GONE);
            requestHeightUpdate();
        }
    }

    private boolean isPaidAdvisory() {
        return "advisory_paid".equals(pageType);
    }

    /**
     * Only "advisory_paid" pages touch the badge, so for any other pageType, including null, the
     * layout's visibility stays. The badge is visible while the store reports a tag for patientId.
     */
    public void refreshNewTag() {
        if (isPaidAdvisory()) {
            if (ConsultNewTagStore.getInstance().hasIaTag(patientId)) {
                newTagView.setVisibility(VISIBLE);
            } else {
                newTagView.setVisibility(GONE);
            }
        }
    }

    /**
     * Hides the badge and records it in ConsultNewTagStore through markIaSeen for patientId.
     */
    private void markTagRead() {
        if (isPaidAdvisory()) {
            newTagView.setVisibility(GONE);
            ConsultNewTagStore.getInstance().markIaSeen(patientId);
        }
    }

    /**
     * A non-static inner class, so it reads the outer view's listener and textInput when each
     * message is handled; unknown codes are ignored.
     */
    public class InputHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: //send
                    if (listener != null) {
                        Editable text = textInput.getText();
                        if (text != null) {
                            // Sends the current field text even if it is empty; send is gated by
                            // enabling or disabling the button.
                            listener.onSendText(text.toString());
                        }
                    }
                    break;
                case 2: //input
                    if (listener != null) {
                        View view = (View) msg.obj;
                        listener.onInputClicked(view);
                    }
                    break;
                case 3:
                    if (listener != null) {
                        String s = (String) msg.obj;
                        listener.onTextChanged2(s);
                    }
                    break;
                case 4: //mode change request
                    if (listener != null) {
                        listener.onOpenRequested();
                    }
                    break;
            }
        }

        /**
         * Private, so only the outer view creates it, with the looper chosen in initViews.
         */
        private InputHandler(Looper looper) {
            super(looper);
        }
    }
}
