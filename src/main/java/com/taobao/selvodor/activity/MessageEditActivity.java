/*
 * Lets the user write a new quick-reply message, or edit one passed in through the
 * "message_info_extra" intent extra, and then reacts to the result of the save request. onCreate
 * first decides the mode. It then builds the custom action bar, which creates saveView, and only
 * after that binds the input box, which recolours saveView, so that order must stay. While the
 * user types, onTextChanged caps the text at maxLength and recolours the counter and the save
 * label. The ConsultBusiness instance reports back through onSuccess or onError. On success a
 * MessageTemplateChangeEvent is posted on the EventBus and the screen closes.
 */
package com.taobao.selvodor.activity;

import android.content.Context;
import android.graphics.Color;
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

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.out.AddMessageOutData;
import com.taobao.selvodor.business.out.MessageItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.event.MessageTemplateChangeEvent;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.AppConstants;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

public class MessageEditActivity extends DdtBaseActivity implements TextWatcher, RequestListener {
    
    private TextView saveView;
    
    EditText inputEditText; //输入框
    
    ConsultBusiness consultBusiness;
    
    /**
     * True unless an item arrived in the intent extra. It selects the add or edit path in
     * onSuccess and the first colour of the save label.
     */
    boolean isNewMessage = true;
    
    /**
     * Never null once onCreate has run: the add case gets a fresh item whose message is "", so
     * onBackPressed always has a message to compare against.
     */
    MessageItem messageItem;
    
    private TextView charCountView; //剩余字数
    
    /**
     * Hard cap on characters; onTextChanged cuts any longer text down to this length.
     */
    private int maxLength = 500 ;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ConsultResources.Layout2.selvodor_message_edit_layout);
        
        consultBusiness = new ConsultBusiness();
        // This activity receives the request callbacks; onDestroy removes the link again.
        consultBusiness.setRemoteBusinessRequestListener(this);
        
        if(getIntent() != null){
            // A non-null parcel means an existing template is being edited.
            this.messageItem = (MessageItem)getIntent().getParcelableExtra("message_info_extra");
            if(messageItem != null){
                isNewMessage = false;
            }
        }
        
        if(this.messageItem == null){
            messageItem = new MessageItem();
            messageItem.message = "";
        }
        
        // Must run before getContainer, which recolours the saveView created here.
        getConversationInfo();
        getContainer();
    }
    
    
    private void getConversationInfo(){
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            View actionBarView = LayoutInflater.from(MessageEditActivity.this).inflate(ConsultResources.Layout2.jk_actionbar_edit_save, null);
            actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(AppConstants.tabIndex, ActionBar.LayoutParams.MATCH_PARENT));
            actionBar.show();
            actionBarView.findViewById(ConsultResources.Id.actionbar_back).setOnClickListener(new MessageEditBackListener(this));
            ((TextView)actionBarView.findViewById(ConsultResources.Id.actionbar_title)).setText("快捷回复");
            
            saveView = (TextView)actionBarView.findViewById(ConsultResources.Id.actionbar_save);
            // The save label starts teal when editing an existing message and grey for a new one;
            // getContainer and onTextChanged may change it later.
            if(!isNewMessage){
                saveView.setTextColor(Color.parseColor("#00B4A4"));
            }else{
                saveView.setTextColor(Color.parseColor("#999999"));
            }
            saveView.setOnClickListener(new MessageEditSaveListener(this));            
            
            View edit = actionBarView.findViewById(ConsultResources.Id.actionbar_edit);
            edit.setVisibility(View.GONE);
        }
    }
    
    
    
    
    private void getContainer(){
        inputEditText = (EditText)this.findViewById(ConsultResources.Id.selvodor_dr_consult_enter_message);
        // Prefills only when there is existing text, puts the cursor at its end and turns the save
        // label teal.
        if(messageItem != null && !TextUtils.isEmpty(messageItem.message)){
            inputEditText.setText(messageItem.message);
            inputEditText.setSelection(messageItem.message.length());
            saveView.setTextColor(Color.parseColor("#00B4A4"));
        }
        // The watcher is attached after the prefill, so the setText above does not run
        // onTextChanged. That matters because charCountView is only assigned on the next line.
        inputEditText.addTextChangedListener(this);
        charCountView = (TextView)findViewById(ConsultResources.Id.selvodor_text_left_prompt);
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();
        // At exactly the limit, only the counter turns red.
        if (length == maxLength) {
            charCountView.setTextColor(Color.parseColor("#F3304B"));
        } else if (length > maxLength) {
            // Over the limit, for example pasting up to 503 characters, the text is cut to its
            // first 500 and the cursor is moved to the end. That setText runs this method again
            // with length 500, which takes the branch above.
            inputEditText.setText(s.subSequence(0,
                    maxLength));
            inputEditText.setSelection(maxLength);
            charCountView.setTextColor(Color.parseColor("#F3304B"));
        } else {
            charCountView.setTextColor(Color.parseColor("#CCCCCC"));
        }
        
        // The save label is grey while the input is empty and teal otherwise.
        if (s.length() == 0) {
            saveView.setTextColor(Color.parseColor("#CCCCCC"));
        } else {
            saveView.setTextColor(Color.parseColor("#00B4A4"));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void afterTextChanged(Editable s) {
        @SuppressWarnings("unused")
        int editStart = inputEditText.getSelectionStart();
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object arg, int index,
            MtopResponse mtopResponse) {
        showNetworkError();
        showError();
        // Shows the return message from mtopResponse as a toast.
        this.showToast(mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object arg, int index,
            Object object) {
        AddMessageOutData addMessageOutData;
        showNetworkError();
        showError();
        // Only the add path receives an AddMessageOutData. The new id is stored on the item before
        // the event carries it to subscribers.
        if(isNewMessage){
            addMessageOutData = (AddMessageOutData)object;
            messageItem.messageId = addMessageOutData.messageId;
            //通知列表更新数据
            EventBus.getDefault().post(new MessageTemplateChangeEvent(messageItem));  
            DialogHelper.showToastOrNetworkError("添加成功！");

        } else{
            // Edits post an event of type EDIT_MESSAGE_TEMPLATE_SUCCESS with the same item.
            EventBus.getDefault().post(new MessageTemplateChangeEvent(MessageTemplateChangeEvent.EDIT_MESSAGE_TEMPLATE_SUCCESS, messageItem));
            DialogHelper.showToastOrNetworkError("修改成功！");
            
        }

        // Both paths close the keyboard and leave the screen.
        hideSoftInput();
        this.finish();
    }
    
    @Override
    public void onBackPressed() {
        String message = inputEditText.getText().toString();
            IBinder binder = inputEditText.getWindowToken();
            if(binder != null){
                InputMethodManager m = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (!message.equals(messageItem.message)) {
                showLoading();
            } else {
                this.finish();
            }
    }
    
    /**
     * Returns the result from InputMethodManager, or false when the input has no window token.
     */
    public boolean hideSoftInput() {
        IBinder binder = inputEditText.getWindowToken();
        if(binder != null){
            InputMethodManager m = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            return m.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }
    
    /**
     * Builds and shows an alert with the exit prompt. Its confirm and cancel buttons get
     * MessageEditExitDialogListener and MessageEditDismissDialogListener.
     */
    private void showLoading() {
        DialogHelper.createAlertDialog(MessageEditActivity.this, getString(ConsultResources.StringRes.selvodor_dr_consult_prompt),
                getString(ConsultResources.StringRes.selvodor_dr_consult_message_template_exit_prompt),
                ConsultResources.StringRes.selvodor_dr_consult_confirm, 
                new MessageEditExitDialogListener(this), ConsultResources.StringRes.selvodor_dr_consult_cancel, 
                new MessageEditDismissDialogListener(this)).show();
    }
    @Override
    public void onDestroy() {
        // Releases the request object and drops its link back to this activity before the base
        // teardown.
        if(consultBusiness != null){
            consultBusiness.destroy();
            consultBusiness.setRemoteBusinessRequestListener(null);
            consultBusiness = null;
        }
        super.onDestroy();
    }
}
