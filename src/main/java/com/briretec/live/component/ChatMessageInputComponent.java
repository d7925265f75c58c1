/*
 * Runs a message box that sends typed text and custom payloads through a LiveChatManager and shows
 * send failures as toasts. It registers on the event bus in its constructor and unregisters in
 * release, so each instance must be released. Text goes through the same blank, 50-char and
 * sanitize steps as the watcher chat box, but with no feature-flag gate and no extra parameters.
 * Custom messages are packed as JSON with type and data, and both send paths do nothing while
 * chatManager is null.
 */
package com.briretec.live.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.component.LiveComponent;
import com.briretec.client.livebase.custom.LiveInputView;
import com.briretec.client.livebase.event.AHLiveChatSendCustomMsgEvent;
import com.briretec.client.livebase.message.LiveChatManager;
import com.briretec.client.livebase.message.MessageThrottle;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.im.dc.SendResult;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * @Desc 留言输入框
 */
public class ChatMessageInputComponent implements LiveComponent, LiveInputView.MessageCallback {
    static final String TAG = "com.briretec.live.component.e";
    private LiveChatManager chatManager;
    /**
     * Context for the length and error toasts.
     */
    private FragmentActivity activity;
    private LiveInputView inputView;


    public ChatMessageInputComponent(FragmentActivity activity, LiveInputView contentView) {
        this.activity = activity;
        this.inputView = contentView;
        // Because registration happens here, the instance receives bus events before getView is
        // called, and release must unregister it.
        EventBus.getDefault().register(this);
    }

    public View getInputView(){
        return inputView.getInputView();
    }

    @Override
    public View getView() {
        // Sets this as the box's message handler, so its text and custom callbacks arrive here.
        View view = inputView.getContentView();
        inputView.setMessageHandler(this);
        return view;
    }

    @Override
    public void onSceneAttached(AHLiveScene scene) {
    }

    @Override
    public void onSceneStateChanged(AHLiveSceneState state) {
    }

    @Override
    public void onSceneDetached(AHLiveScene scene) {
    }

    @Override
    public void onTextInput(String contentData) {
        LogFacade.warn(TAG, "try to send message, text=" + contentData);
        if (TextUtils.isEmpty(contentData.trim())) {
            return;
        }

        if (contentData.length() > 50) {
            Toast toast = Toast.makeText(activity, "最多输入50个字符", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        if (chatManager != null) {
            MessageThrottle.skipNextCheck();
            contentData = sanitize(contentData);
            TextSendCallback textSendCallback = new TextSendCallback(this);
            chatManager.sendTextMessage(contentData, null, textSendCallback);
            inputView.getInputView().setText("");
            hideKeyboard(inputView.getInputView());
        }
    }

    @Override
    public void onResult(int type, String contentData, HashMap<String, String> extension) {
        LogFacade.warn(TAG, "try to send custom message, type=" + type + " ,contentData=" + contentData);
        if (chatManager != null) {
            MessageThrottle.skipNextCheck();
            contentData = sanitize(contentData);
            CustomSendCallback customSendCallback = new CustomSendCallback(this);
            JSONObject data = new JSONObject();
            data.put("type", String.valueOf(type));
            data.put("data", contentData);
            chatManager.sendCustomMessage(data.toString(), extension, customSendCallback);
            inputView.getInputView().setText("");
            hideKeyboard(inputView.getInputView());
        }
    }

    /**
     * Removes newlines, tabs and carriage returns anywhere in the text, then trims the ends.
     */
    private String sanitize(String text){
        return text.replaceAll("\n", "").replaceAll("\t", "").replaceAll("\r", "").trim();
    }

    /**
     * Custom messages posted on the bus take the same path as those from the view.
     */
    public void onEventMainThread(AHLiveChatSendCustomMsgEvent event) {
        onResult(event.type, event.contentData, event.extension);
    }

    /**
     * Only results with a non-empty error reason produce a toast; other SendResult posts are
     * ignored.
     */
    public void onEventMainThread(SendResult sendResult) {
        if (sendResult != null && sendResult.error != null && !TextUtils.isEmpty(sendResult.error.reason)) {
            LogFacade.warn(TAG, "send message OnFailure :" + sendResult.error.reason);
            Toast toast = Toast.makeText(activity, sendResult.error.reason, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Flag 1 is HIDE_IMPLICIT_ONLY, tied to the box's window through its token.
     */
    private void hideKeyboard(View editText) {
        InputMethodManager imm = (InputMethodManager)GlobalConfig.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 1);
    }
}
