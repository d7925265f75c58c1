/*
 * Drives the chat page's soft keyboard, input bar and bottom feature panel as one input-state
 * machine. changeInputState records the previous and new state, shows or hides the panel and
 * adjusts the window's soft-input mode. It then opens or closes the keyboard and reports the new
 * state to the registered callback, 210 ms later whenever the keyboard is on either side of the
 * change. Keyboard show and hide events from SoftKeyboardListenerHelper feed back into the same
 * method. Listening runs only while enabled; onPause removes the listener and onResume restores it
 * if enabled.
 */
package com.taobao.selvodor.component;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.briretec.consult.view.SoftKeyboardListenerHelper;
import com.briretec.consult.view.input.InputUtils;
import com.briretec.manager.R;
import com.taobao.diandian.util.AHLog;

public class DrKeyboardPageController implements SoftKeyboardListenerHelper.OnSoftKeyBoardChangeListener{

    /**
     * 输入状态，无
     */
    public static final int INPUT_STATE_NONE = -1;
    /**
     * 输入状态，未初始化
     */
    public static final int INPUT_STATE_NOT_INIT = -2;
    /**
     * 输入状态，输入栏
     */
    public static final int INPUT_STATE_INPUT_BAR = 0;
    /**
     * 输入状态，输入键盘
     */
    public static final int INPUT_STATE_KEYBOARD = 1;
    /**
     * 输入状态，输入面板
     */
    public static final int INPUT_STATE_PANEL = 2;


    public interface InputStateChangeCallback {
        void onStateChanged(int state);
    }

    private static final String TAG = "KeyboardPageController";
    private Activity activity;
    private SoftKeyboardListenerHelper softKeyboardListenerHelper;
    private DrInputComponent inputComponent;
    private DrBottomFeatureComponent bottomFeatureComponent;
    private Handler handler;
    /**
     * Starts at INPUT_STATE_NOT_INIT, so any first request for a real state passes the equality
     * check in changeInputState.
     */
    private int currentInputState = INPUT_STATE_NOT_INIT;
    private int preInputState = INPUT_STATE_NOT_INIT;
    /**
     * While set, further changeInputState calls are dropped rather than queued.
     */
    private boolean isChangeState = false;
    private InputStateChangeCallback inputStateChangeCallback;
    private boolean isEnable = false;

    public DrKeyboardPageController(Activity activity,
                                    DrInputComponent inputComponent,
                                    DrBottomFeatureComponent bottomFeatureComponent) {
        handler = new Handler();
        this.activity = activity;
        this.inputComponent = inputComponent;
        this.bottomFeatureComponent = bottomFeatureComponent;
        softKeyboardListenerHelper = new SoftKeyboardListenerHelper(activity);
    }

    public int getCurrentInputState(){
        return currentInputState;
    }

    public void onResume() {
        if(isEnable) {
            softKeyboardListenerHelper.setOnSoftKeyBoardChangeListener(this);
        }
    }

    public void onPause() {
        softKeyboardListenerHelper.setOnSoftKeyBoardChangeListener(null);
    }

    public void setEnable(boolean enable) {
        this.isEnable = enable;
        softKeyboardListenerHelper.setOnSoftKeyBoardChangeListener(enable ? this : null);
    }

    /**
     * A direct swap between keyboard and panel switches the window to SOFT_INPUT_ADJUST_NOTHING,
     * so the layout is not resized while the keyboard changes, and ADJUST_RESIZE is restored after
     * 200 ms. For keyboard to panel, the panel appears only when that delay ends; for panel to
     * keyboard, the panel is hidden at once.
     */
    private void beforeKeyboardChange(int newState , int oldState) {
        if(newState == INPUT_STATE_KEYBOARD && oldState == INPUT_STATE_PANEL) {
            bottomFeatureComponent.hide();
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    isChangeState = false;
                }
            }, 200);

        }else if(newState ==INPUT_STATE_PANEL && oldState == INPUT_STATE_KEYBOARD) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    bottomFeatureComponent.show();
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    isChangeState = false;
                }
            }, 200);
        }else {
            // Every other transition, including the first one from INPUT_STATE_NOT_INIT, shows the
            // panel only for INPUT_STATE_PANEL and switches to resize mode immediately.
            if(newState == INPUT_STATE_PANEL) {
                bottomFeatureComponent.show();
            }else {
                bottomFeatureComponent.hide();
            }
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        inputComponent.changeInputBarState(newState);
    }

    private void updateHeightLayoutParams(int paramInt)
    {
        View rootView = ((Activity)activity).getWindow().getDecorView().findViewById(R.id.consult_chat_root_view);
        FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams)rootView.getLayoutParams();
        localLayoutParams.bottomMargin = paramInt;
        rootView.setLayoutParams(localLayoutParams);
    }

    public void changeInputState(int state) {
        changeInputState(state, false);
    }

    /**
     * Example, panel to keyboard: the panel is hidden, ADJUST_NOTHING is set and the keyboard
     * opens. Resize mode returns at 200 ms, and the callback receives 1 at 210 ms.
     */
    private void changeInputState(int state, boolean openOrCloseByKeyboard) {
        if(currentInputState == state || isChangeState) {
            return;
        }
        isChangeState = true;
        preInputState = currentInputState;
        currentInputState = state;
        AHLog.Logd(TAG, "changeInputState:" + currentInputState+",preInputState:"+preInputState);
        beforeKeyboardChange(currentInputState, preInputState);
        if(currentInputState == INPUT_STATE_KEYBOARD) {
            showKeyboard();
        }else {
            hideKeyboard();
        }
        // Transitions that do not involve the keyboard, such as input bar to panel, notify
        // synchronously.
        if(currentInputState != INPUT_STATE_KEYBOARD && preInputState != INPUT_STATE_KEYBOARD) {
            notifyInputStateChanged(currentInputState);
        }else {
            // currentInputState is read when the task runs, so a change made within the 210 ms
            // delay is reported with the newer state.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    notifyInputStateChanged(currentInputState);
                }
            }, 210);
        }
        // Cleared before returning, so the guard only blocks calls made during this method, not
        // during the 200 ms and 210 ms delays.
        isChangeState = false;
    }

    @Override
    public void keyboardShow(int height) {
        if(currentInputState != INPUT_STATE_KEYBOARD) {
            changeInputState(INPUT_STATE_KEYBOARD, true);
        }
    }

    @Override
    public void keyboardHide(int height) {
        // While in keyboard state entered from the panel, hide events are ignored and the state
        // stays INPUT_STATE_KEYBOARD.
        if(currentInputState == INPUT_STATE_KEYBOARD && preInputState == INPUT_STATE_PANEL){
            return;
        }
        // A hide after entering the keyboard from any other state returns to
        // INPUT_STATE_INPUT_BAR. A hide that arrives after switching to the panel changes nothing,
        // because the state is no longer the keyboard.
        if(currentInputState == INPUT_STATE_KEYBOARD) {
            changeInputState(INPUT_STATE_INPUT_BAR, true);
        }
    }

    private void showKeyboard() {
        InputUtils.showKeyboard(activity, inputComponent.getInputEditText());
    }

    private void hideKeyboard() {
        InputUtils.hideKeyboard(activity, inputComponent.getInputEditText());
    }

    /**
     * Also writes currentInputState, so a delayed notification reasserts the state it reports; the
     * callback itself is optional.
     */
    private void notifyInputStateChanged(int state) {
        int oldInputState = currentInputState;
        currentInputState = state;
        if(inputStateChangeCallback != null) {
            AHLog.Logd(TAG, "changeInputState:"+currentInputState , ", oldInputState:"+oldInputState);
            inputStateChangeCallback.onStateChanged(currentInputState);
        }
    }

    public void setInputStateChangeCallback(
            InputStateChangeCallback inputStateChangeCallback) {
        this.inputStateChangeCallback = inputStateChangeCallback;
    }
}
