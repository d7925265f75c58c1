/*
 * Keeps the page's input state and switches the soft keyboard, the feature panel and the window's
 * soft input mode to match it. Every change passes through changeInputState. It ignores repeats
 * and calls made while switching, applies panel and window changes, shows or hides the keyboard,
 * and then reports the state to the listener. Changes into or out of the keyboard (state 1) report
 * 210ms later, after the 200ms tasks that swap the panel and restore resize mode. onKeyboardShown
 * and onKeyboardHidden route into the same method.
 */
package com.taobao.selvodor.consult;

import android.app.Activity;
import android.os.Handler;
import android.view.WindowManager;

import com.briretec.consult.view.SoftKeyboardListenerHelper;
import com.briretec.imuikit.utils.KeyboardUtils;
import com.taobao.diandian.util.LogFacade;

/**
 * 负责键盘弹出/隐藏, 页面相应键盘变化，如果切换输入法键盘
 */
public class KeyboardPageController implements SoftKeyboardListenerHelper.SoftKeyboardListener {

    private SoftKeyboardListenerHelper inputPanelHelper;
    FeaturePanelController featurePanel;
    Activity activity;
    private ChatInputController inputController;
    // 输入状态: -1 输入栏隐藏, 0 普通, 1 键盘, 2 功能面板
    int inputState = -2;

    /**
     * Holds the state before the last change and tells keyboard and panel transitions apart. It
     * starts at -2 like inputState, which matches no named state, so the first call is never
     * skipped as a repeat.
     */
    private int previousState = -2;
    /**
     * Set while a change is applied; the delayed panel and resize tasks also clear it.
     */
    boolean switching = false;

    private boolean updating = false;

    public interface InputStateListener {
        void onInputStateChanged(int state);
    }

    /**
     * Posts the delayed resize, panel and notify tasks.
     */
    private Handler handler = new Handler();

    public KeyboardPageController(Activity activity, ChatInputController controller, FeaturePanelController panelController) {
        this.activity = activity;
        this.inputController = controller;
        this.featurePanel = panelController;
        inputPanelHelper = new SoftKeyboardListenerHelper(activity);
    }

    public int getInputState() {
        return this.inputState;
    }

    public void setInputState(int state) {
        this.changeInputState(state, false);
    }

    private void changeInputState(final int state, final boolean keyboardShow) {
        // A call for the current state does nothing, and a call that arrives while switching is
        // set is dropped, not queued.
        if (this.inputState == state) {
            return;
        }
        if (switching) {
            return;
        }
        switching = true;
        previousState = inputState;
        inputState = state;
        LogFacade.info("KeyboardPageController", "changeInputState:" + inputState + ",preInputState:" + previousState);
        // The panel and window mode change before the keyboard is shown or hidden.
        applyKeyboardMode(inputState, previousState);
        if (state == 1) {
            showKeyboard();
        } else {
            hideKeyboard();
        }

        // Example: going from 2 to 1 hides the panel at once, restores resize at 200ms and reports
        // state 1 at 210ms; going from 0 to 2 shows the panel and reports right away.
        if (inputState == 1 || previousState == 1) {
            handler.postDelayed(new ApplyInputStateTask(this), 210);
        } else {
            notifyInputState(inputState);
        }
        switching = false;
    }

    /**
     * Stores the given state; with no listener set, it only updates inputState.
     */
    final void notifyInputState(int state) {
        int preInputState = this.inputState;
        this.inputState = state;
        if (this.stateListener != null) {
            LogFacade.debugWithSeq("KeyboardPageController", "changeInputState:" + this.inputState, ", oldInputState:" + preInputState);
            this.stateListener.onInputStateChanged(this.inputState);
        }
    }

    /**
     * Any keyboard appearance while not in state 1 moves the page to state 1.
     */
    @Override
    public void onKeyboardShown(int height) {
        if (this.inputState != 1) {
            this.changeInputState(1, true);
        }
    }

    /**
     * In state 1 after coming from the panel (2), a hidden keyboard is expected and ignored;
     * otherwise a hidden keyboard in state 1 falls back to state 0.
     */
    @Override
    public void onKeyboardHidden(int height) {
        if (this.inputState == 1 && previousState == 2) {
            // to feature mode, just skip
        } else if (this.inputState == 1) {
            this.changeInputState(0, true);
        }
    }

    /**
     * Keyboard-to-panel and panel-to-keyboard switches set ADJUST_NOTHING, so the window is not
     * resized while the keyboard comes or goes, and restore ADJUST_RESIZE 200ms later. All other
     * changes show the panel only for state 2 and keep resize mode.
     */
    private void applyKeyboardMode(int inputState, int previousState) {
        if (inputState == 1 && previousState == 2) {
            // from feature to keyboard
            featurePanel.hide();
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            handler.postDelayed(new RestoreInputModeTask(this), 200);
        } else if (inputState == 2 && previousState == 1) {
            // from keyboard to feature
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            handler.postDelayed(new HideFeaturePanelTask(this), 200);
        } else {
            if (inputState == 2) {
                featurePanel.show();
            } else {
                featurePanel.hide();
            }
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // The add button and bar visibility follow every applied state.
        inputController.updateAddButton(inputState);
    }

    private void showKeyboard() {
        KeyboardUtils.showKeyboard(activity, inputController.getEditText());
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(activity, inputController.getEditText());
    }

    /**
     * Receives reports from notifyInputState; may stay null.
     */
    private InputStateListener stateListener;

    public void setStateListener(InputStateListener listener) {
        stateListener = listener;
    }

}
