/*
 * Adds or edits one quick-reply text for a doctor. A MessageItem passed as "MESSAGE_ITEM" switches
 * the page to edit mode; otherwise a blank item is created and the page adds. onTextChanged caps
 * the text at maxLength and recolours the counter and save button. QuickReplyBusiness reports back
 * through the RequestListener methods. On success an add or edit MessageTemplateEvent carrying the
 * item is posted on EventBus, the keyboard is hidden and the page closes. Backing out with text
 * that differs from the stored message opens an exit dialog instead of closing.
 */
package com.briretec.consult.activity;

import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.resource.R;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.business.QuickReplyBusiness;
import com.briretec.consult.business.out.AddMessageOutData;
import com.briretec.consult.business.out.MessageItem;
import com.briretec.consult.event.MessageTemplateEvent;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

public class QuickReplyEditActivity extends AHBaseActivity implements TextWatcher, RequestListener {
    /**
     * This activity is registered as its listener in onCreate; the listener is released together
     * with the business in onDestroy.
     */
    QuickReplyBusiness business;
    MessageItem messageItem;
    EditText inputEditText;
    private TextView leftPromptView;
    private TextView saveButton;
    /**
     * Cleared in onCreate when an item is passed in, and it selects the success event and toast.
     */
    boolean isAdding = true;
    String doctorId;
    /**
     * Upper bound on the text length enforced in onTextChanged.
     */
    private int maxLength = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ah_consult_message_edit_layout);
        business = new QuickReplyBusiness();
        business.setRemoteBusinessRequestListener(this);

        if (getIntent() != null) {
            messageItem = getIntent().getParcelableExtra("MESSAGE_ITEM");
            doctorId = getIntent().getStringExtra("doctorId");
            if (messageItem != null) {
                isAdding = false;
            }
        }
        // Guarantees a non-null item with message "" so later code, including the comparison in
        // onBackPressed, can read it.
        if (messageItem == null) {
            messageItem = new MessageItem();
            messageItem.message = "";
        }
        // hideNotLoginView sets saveButton, which refreshLoginState then recolours, so this order
        // matters.
        hideNotLoginView();
        refreshLoginState();
    }

    private void hideNotLoginView() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            View view = LayoutInflater.from(this).inflate(R.layout.ah_consult_actionbar_edit_save, null);
            actionBar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT));
            actionBar.show();

            view.findViewById(R.id.actionbar_back).setOnClickListener(new QuickReplyBackListener(this));
            TextView textView = ((TextView) view.findViewById(R.id.actionbar_title));
            textView.setText("快捷回复");
            saveButton = ((TextView) view.findViewById(R.id.actionbar_save));
            // In edit mode the save button starts in the primary colour; in add mode it starts
            // gray until text is entered.
            if (!isAdding) {
                saveButton.setTextColor(getResources().getColor(R.color.ah_color_base_primary));
            } else {
                saveButton.setTextColor(getResources().getColor(R.color.ah_color_gray_999999));
            }

            saveButton.setOnClickListener(new QuickReplySaveListener(this));
            view.findViewById(R.id.actionbar_edit).setVisibility(View.GONE);
        }
    }

    private void refreshLoginState() {
        inputEditText = (EditText) findViewById(R.id.selvodor_dr_consult_enter_message);
        // Existing text is prefilled with the caret placed at its end.
        if (messageItem != null && !TextUtils.isEmpty(messageItem.message)) {
            inputEditText.setText(messageItem.message);
            inputEditText.setSelection(messageItem.message.length());
            saveButton.setTextColor(getResources().getColor(R.color.ah_color_base_primary));
        }
        inputEditText.addTextChangedListener(this);
        leftPromptView = (TextView)this.findViewById(R.id.selvodor_text_left_prompt);
        inputEditText.requestFocus();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        s.length();
        // Exactly 500 chars turns the counter red. At 501, for example after a paste, the text is
        // reset to its first 500 chars, which fires this method again with length 500 and keeps
        // the caret at the end.
        if (s.length() == maxLength) {
            leftPromptView.setTextColor(this.getResources().getColor(R.color.ahui_color_red_f3304b));
        } else if (s.length() > maxLength) {
            inputEditText.setText(s.subSequence(0,maxLength)
            );
            inputEditText.setSelection(maxLength);
            leftPromptView.setTextColor(this.getResources().getColor(R.color.ahui_color_red_f3304b));
        } else {
            leftPromptView.setTextColor(this.getResources().getColor(R.color.ahui_color_gray_cccccc));
        }
        // The save button is gray only while the text is empty.
        if (s.length() == 0) {
            saveButton.setTextColor(getResources().getColor(R.color.ahui_color_gray_cccccc));
        } else {
            saveButton.setTextColor(getResources().getColor(R.color.ah_color_base_primary));
        }
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        onDetach();
        showLoading();
        showToast(mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {

        onDetach();
        showLoading();
        if (isAdding) {
            // In add mode the server's messageId is copied onto the item before the event is
            // posted, so receivers get the id.
            AddMessageOutData outData = (AddMessageOutData) o1;
            messageItem.messageId = outData.messageId;
            EventBus.getDefault().post(new MessageTemplateEvent(MessageTemplateEvent.ADD_MESSAGE_TEMPLATE_SUCCESS, messageItem));
            MessageUtils.showToast("添加成功！");
        } else {
            EventBus.getDefault().post(new MessageTemplateEvent(MessageTemplateEvent.EDIT_MESSAGE_TEMPLATE_SUCCESS, messageItem));
            MessageUtils.showToast("修改成功！");
        }
        // Hides the soft keyboard before finishing.
        showNotLoginView();
        finish();
    }

    @Override
    public void onBackPressed() {
        String currentMessage = inputEditText.getText().toString();
        IBinder localBinder = inputEditText.getWindowToken();
        if (localBinder != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(localBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // For a new item the stored message is "", so any typed text triggers the exit dialog.
        if (!currentMessage.equals(messageItem.message)) {
            showExitDialog();
        } else {
            finish();
        }

    }

    /**
     * Returns whether the keyboard was hidden, and false when the field has no window token.
     */
    public boolean showNotLoginView() {
        IBinder localBinder = inputEditText.getWindowToken();
        if (localBinder != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(localBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

    private void showExitDialog() {
        MessageUtils.createDialog(this, this.getString(R.string.ah_consult_prompt),
                this.getString(R.string.ah_consult_message_template_exit_prompt),
                this.getString(R.string.ah_consult_exit), new QuickReplyEditFinishListener(this),
                this.getString(R.string.ah_consult_cancel), new QuickReplyEditDismissListener(this)).show();
    }

    @Override
    public void onDestroy() {
        // Destroys the business, detaches this listener and drops the reference before the base
        // teardown runs.
        if (business != null) {
            business.destroy();
            business.setRemoteBusinessRequestListener(null);
            business = null;
        }
        super.onDestroy();
    }
}
