/*
 * Runs the watcher's chat input box. Typed text or a custom payload arrives from the input view
 * callbacks or the event bus. It is checked, stripped of line breaks and tabs, and handed to the
 * LiveChatManager set through setChatManager, and sending happens only while the ConfigFlag
 * service reports enabled. The box starts hidden: an enter-click event shows it and opens the
 * keyboard, and a global-layout listener hides it again and posts an outer event once the keyboard
 * closes. When the scene is a watcher scene, a login-success event makes it leave and rejoin the
 * live, and the LoginSuccessCallback handed to that rejoin replays any cached message through the
 * same send methods.
 */
package com.briretec.live.component;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.component.BaseLiveComponent;
import com.briretec.client.livebase.custom.LiveInputView;
import com.briretec.client.livebase.event.AHLiveChatInputEnterClickEvent;
import com.briretec.client.livebase.event.AHLiveChatInputOuterEvent;
import com.briretec.client.livebase.event.AHLiveChatSendCustomMsgEvent;
import com.briretec.client.livebase.event.AHLiveLoginSuccessEvent;
import com.briretec.client.livebase.message.LiveChatManager;
import com.briretec.client.livebase.message.MessageThrottle;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ConfigFlag;
import com.briretec.client.service.spi.base.ServiceMarker;
import com.briretec.live.scene.watcher.AHLiveWatcherScene;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.function.Consumer;

/**
 * @Desc 评论输入框
 */
public class ChatInputComponent extends BaseLiveComponent implements LiveInputView.MessageCallback {
    /**
     * Package-visible because WatcherTextSendCallback and WatcherCustomSendCallback log under this
     * same tag.
     */
    static final String TAG = "com.briretec.live.component.h";
    /**
     * Supplies both the container that is shown and hidden and the EditText that is cleared,
     * focused and used for the keyboard calls.
     */
    private LiveInputView inputView;
    /**
     * While this is null, both send paths stop before the throttle call, so nothing is sent and
     * the field keeps its text; release destroys it if set.
     */
    private LiveChatManager chatManager;

    /**
     * Hides the box up front and hooks the keyboard listener onto the content view's tree. The
     * listener field is initialised before this body runs, so it is not null here, and release
     * removes the same instance.
     */
    public ChatInputComponent(FragmentActivity activity, LiveInputView contentView) {
        super(activity);
        this.inputView = contentView;
        contentView.getContentView().setVisibility(View.GONE);
        contentView.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * The text field of the input view (the scene opens and closes the keyboard on it).
     */
    public EditText getInputView() {
        return inputView.getInputView();
    }

    public void setChatManager(LiveChatManager chatManager) {
        this.chatManager = chatManager;
    }


    @Override
    public View getView() {
        // Registers this component as the message handler each time the view is fetched, so text
        // and custom callbacks from the box land in onTextInput and onResult.
        View view = inputView.getContentView();
        inputView.setMessageHandler(this);
        return view;
    }

    @Override
    protected void onLiveInfo(AHLiveInfo liveInfo) {

    }

    @Override
    public void onTextInput(String contentData) {
        // Typed text is tagged msgSourceFlag=liveAppMsg; LoginSuccessCallback also replays cached
        // text through here, so a replay carries the same tag.
        HashMap<String, String> params = new HashMap<>();
        params.put("msgSourceFlag", "liveAppMsg");
        sendText(contentData, params);
    }

    /**
     * Checks run in order: blank or whitespace-only text is dropped silently, text over 50 chars
     * shows a centred toast and is kept, and only then is the manager checked. The length test
     * uses the raw text, so a 50-char line plus a trailing newline (51) is rejected even though it
     * would be 50 after sanitize. contentData must be non-null, since trim is called on it.
     */
    public void sendText(String contentData, HashMap<String, String> params) {
        LogFacade.warn(TAG, "try to send message, text=" + contentData);
        if (TextUtils.isEmpty(contentData.trim())) {
            return;
        }

        if (contentData.length() > 50) {
            Toast toast = Toast.makeText(GlobalConfig.getApplication(), "最多输入50个字符", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        if (chatManager != null) {
            // Marks the next send to skip the throttle check, then strips control characters; e.g.
            // "hi\nthere " becomes "hithere".
            MessageThrottle.skipNextCheck();
            contentData = sanitize(contentData);
            // The callback only reports failures. Clearing the field and hiding the keyboard
            // happen right after the send call, not after success.
            WatcherTextSendCallback textSendCallback = new WatcherTextSendCallback(this);
            if (ServiceRegistry.getInstance().get(ConfigFlag.class).isEnabled()) {
                chatManager.sendTextMessage(contentData, params, textSendCallback);
                inputView.getInputView().setText("");
                hideKeyboard(inputView.getInputView());
            } else {
                // With the flag off, the sanitized text is wrapped with this component in a
                // PendingTextSend and nothing is sent here; the field keeps its text and the
                // keyboard stays up.
                ServiceRegistry.getInstance().get(ConfigFlag.class);
                new PendingTextSend(this, contentData);
            }
        }
    }

    /**
     * Packs the type as a string and the sanitized content under data; e.g. type 3 and content
     * "a\tb" give type "3" and data "ab". Unlike sendText there is no blank or length check, and
     * the extension map is passed through as given. contentData must be non-null once a manager is
     * set.
     */
    @Override
    public void onResult(int type, String contentData, HashMap<String, String> extension) {
        LogFacade.warn(TAG, "try to send custom message, type=" + type + " ,contentData=" + contentData);
        if (chatManager != null) {
            MessageThrottle.skipNextCheck();
            contentData = sanitize(contentData);
            WatcherCustomSendCallback customSendCallback = new WatcherCustomSendCallback(this);
            JSONObject data = new JSONObject();
            data.put("type", String.valueOf(type));
            data.put("data", contentData);
            if (ServiceRegistry.getInstance().get(ConfigFlag.class).isEnabled()) {
                chatManager.sendCustomMessage(data.toString(), extension, customSendCallback);
                inputView.getInputView().setText("");
                hideKeyboard(inputView.getInputView());
            } else {
                // With the flag off, the values are copied into effectively final locals for a
                // consumer. Given a JSON result whose resultCode is "1000", that consumer posts an
                // AHLiveLoginSuccessEvent carrying them; no send happens on this branch.
                int finalType = type;
                String finalContentData = contentData;
                HashMap<String, String> finalExtension = extension;
                ServiceRegistry.getInstance().get(ConfigFlag.class);
                Consumer<JSONObject> pending = jsonObject -> {
                    if ("1000".equals(jsonObject.getString("resultCode"))) {
                        AHLiveLoginSuccessEvent eventLogin = new AHLiveLoginSuccessEvent(finalType, finalContentData, finalExtension);
                        EventBus.getDefault().post(eventLogin);
                    }
                };
            }
        }
    }

    /**
     * replaceAll takes regex patterns, but these literal control characters match themselves. Trim
     * runs last, so whitespace exposed by the removals is cut too.
     */
    private String sanitize(String text){
        return text.replaceAll("\n", "").replaceAll("\t", "").replaceAll("\r", "").trim();
    }

    /**
     * Custom messages posted on the bus take the same flag and manager checks as those from the
     * view.
     */
    public void onEventMainThread(AHLiveChatSendCustomMsgEvent event) {
        onResult(event.type, event.contentData, event.extension);
    }

    /**
     * Shows the hidden box and asks for the keyboard. The layout listener notices the keyboard and
     * hides the box again when it closes.
     */
    public void onEventMainThread(AHLiveChatInputEnterClickEvent event) {
        inputView.getContentView().setVisibility(View.VISIBLE);
        showKeyboard(inputView.getInputView());
    }

    /**
     * Ignored unless the current scene is a watcher scene. The event is kept in
     * LoginSuccessCallback so the cached message can be resent once the rejoin succeeds.
     */
    public void onEventMainThread(AHLiveLoginSuccessEvent event) {

        AHLiveScene scene = sceneRef.get();
        if (scene instanceof AHLiveWatcherScene) {
            AHLiveWatcherScene watcherScene = (AHLiveWatcherScene) scene;
            watcherScene.leaveLive(null);
            watcherScene.joinLiveOnly(new LoginSuccessCallback(this, event));

        }
    }

    /**
     * Infers keyboard state on each global layout pass by comparing the top activity's visible
     * frame with the display height. It acts only when the keyboard goes from open to closed.
     */
    private class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Cached by getScreenHeight on first read; 0 means not read yet.
         */
        int screenHeight = 0;//屏幕高度,第一次获取到的值
        /**
         * Last inferred state. It starts false, so the first pass can only detect an opening.
         */
        private boolean keyboardActive = false;//输入法是否为激活状态

        @Override
        public void onGlobalLayout() {

            // With no top activity there is no window to measure, so the stored state stays as it
            // was.
            if (ActivityStack.getInstance().getTopActivity() == null) {
                return;
            }

            Rect r = new Rect();
            //获取当前界面可视部分
            ActivityStack.getInstance().getTopActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //获取屏幕的高度
            int screenHeight = getScreenHeight();
            //可视区域底部与屏幕高度相差超过五分之一时视为键盘弹出
            //然后比较当前键盘的激活状态和之前的状态 如果不同，则作出相应的改变
            boolean lastActivated = keyboardActive;
            // Open means the visible bottom is more than a fifth of the height away from the
            // display height. E.g. with height 2000, a bottom of 1200 gives 800 > 400, which is
            // open, and a bottom of 1900 gives 100, which is closed.
            keyboardActive = Math.abs(screenHeight - r.bottom) > screenHeight / 5;

            if (lastActivated != keyboardActive) {
                LogFacade.warn(TAG, "keyboard changed, isActive: " + keyboardActive);
            }
            // On the open-to-closed edge, ChatInputEnterComponent is told through
            // AHLiveChatInputOuterEvent to show its hint bar again, and this box is hidden.
            if (lastActivated && !keyboardActive) {
                //输入法关闭了
                EventBus.getDefault().post(new AHLiveChatInputOuterEvent());
                inputView.getContentView().setVisibility(View.GONE);
            }
        }

        /**
         * Reads the default display height once and caches it, so later size changes such as
         * rotation are not picked up. A height of 0 would be read again on every call.
         */
        private int getScreenHeight() {
            if (screenHeight > 0) {
                return screenHeight;
            }

            Display display = ((WindowManager) GlobalConfig.getApplication()
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int height = display.getHeight();
            screenHeight = height;
            return screenHeight;
        }
    }

    /**
     * Created before the constructor body runs, which is what lets the constructor register it.
     */
    private final KeyboardLayoutListener layoutListener = new KeyboardLayoutListener();

    @Override
    public void onSceneDetached(AHLiveScene scene) {
    }

    @Override
    public void release() {
        super.release();
        // Removes the listener added in the constructor, then destroys the chat manager if one was
        // set.
        inputView.getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        if (chatManager != null) {
            chatManager.destroy();
        }
    }

    /**
     * Flag 1 is InputMethodManager.HIDE_IMPLICIT_ONLY; the window token ties the request to the
     * box's window.
     */
    private void hideKeyboard(View editText) {
        InputMethodManager imm = (InputMethodManager) GlobalConfig.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 1);
    }

    private void showKeyboard(View editText) {
        // Focus is requested first because showSoftInput works on the focused view; flag 1 is
        // SHOW_IMPLICIT.
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) GlobalConfig.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 1);
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }


}
