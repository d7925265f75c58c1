/*
 * Tracks which bottom input mode is active (system keyboard, feature panel or bare input bar) and
 * moves the screen between them, keeping the window's soft-input mode, panel visibility and
 * input-bar look in step. Callers request a mode through changeInputState, and the soft-keyboard
 * listener feeds real keyboard show and hide events into the same path through keyboardShow and
 * keyboardHide. Each transition records the previous mode, runs beforeKeyboardChange, shows or
 * hides the keyboard, then reports the new mode to the registered callback, later if the keyboard
 * took part. Keyboard events only arrive after setEnable(true), and onPause and onResume detach
 * and re-attach that listener.
 */
package com.briretec.consult.helper;

import android.app.Activity;
import android.os.Handler;

import com.briretec.consult.component.BottomFeatureComponent;
import com.briretec.consult.component.InputComponent;
import com.briretec.consult.view.SoftKeyboardListenerHelper;
import com.briretec.imuikit.utils.KeyboardUtils;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.AHLog;

/**
 * 键盘状态
 */
public class KeyboardPageController implements SoftKeyboardListenerHelper.OnSoftKeyBoardChangeListener {

    /**
     * When this static hook is non-null, every method here except the constructor, and every
     * anonymous runnable, hands its call to ipc$dispatch and skips its own body.
     */
    public transient static IpChange $ipChange;
    public static final int INPUT_STATE_NONE = -1;
    public static final int INPUT_STATE_KEYBOARD = 1; // 系统输入键盘弹起的状态
    public static final int INPUT_STATE_PANEL = 2; // 面板菜单弹起状态
    public static final int INPUT_STATE_INPUT_BAR = 0; // INPUT BAR底部输入栏状态
    /**
     * Starting value of both state fields; because no requestable mode equals it, the first
     * changeInputState call for any other value passes the same-state check.
     */
    public static final int INPUT_STATE_NOT_INIT = -2; // 未初始化状态

    private Activity activity;
    private BottomFeatureComponent bottomFeatureComponent;
    private InputComponent inputComponent;
    private SoftKeyboardListenerHelper softKeyboardListenerHelper;
    private int currentInputState = INPUT_STATE_NOT_INIT;
    private int preInputState = INPUT_STATE_NOT_INIT;
    /**
     * Guards changeInputState against re-entry while a transition is running; it is cleared at the
     * end of that call and again by the delayed runnables in beforeKeyboardChange.
     */
    private boolean isChangeState = false;
    private InputStateChangeCallback inputStateChangeCallback;
    /**
     * Remembers setEnable so that onResume only re-attaches the keyboard listener when the
     * controller is enabled.
     */
    private boolean isEnable = false;
    /**
     * Created at construction on the calling thread's Looper, so the controller must be built on a
     * thread that has one, and every delayed runnable below runs on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Only stores the collaborators and creates the listener helper; no listener is attached and
     * the state stays not-initialized until setEnable(true) and a first mode change.
     */
    public KeyboardPageController(Activity activity, InputComponent inputComponent, BottomFeatureComponent bottomFeatureComponent) {
        this.activity = activity;
        this.inputComponent = inputComponent;
        this.bottomFeatureComponent = bottomFeatureComponent;
        softKeyboardListenerHelper = new SoftKeyboardListenerHelper(activity);
    }

    public int getCurrentInputState() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getCurrentInputState.()I", new Object[]{this})).intValue();
        }
        return this.currentInputState;
    }

    public void onResume() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        if (this.isEnable) {
            this.softKeyboardListenerHelper.setOnSoftKeyBoardChangeListener(this);
        }
    }

    public void onPause() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        // Detaches without checking isEnable, so keyboard events are ignored while paused even
        // when enabled.
        this.softKeyboardListenerHelper.setOnSoftKeyBoardChangeListener(null);
    }

    public void setEnable(boolean isEnable) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setEnable.(Z)V", new Object[]{this, new Boolean(isEnable)});
        } else {
            this.isEnable = isEnable;
            this.softKeyboardListenerHelper.setOnSoftKeyBoardChangeListener(isEnable ? this : null);
        }
    }

    /**
     * Sets panel visibility and the window soft-input mode for the move from oldState to newState,
     * then updates the input bar; changeInputState calls it before the keyboard itself is shown or
     * hidden.
     */
    private void beforeKeyboardChange(int newState, int oldState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("beforeKeyboardChange.(II)V",
                    new Object[]{this, new Integer(newState), new Integer(oldState)});
            return;
        }
        // Panel to keyboard: the panel hides at once and the window switches to mode 48 while the
        // keyboard rises, and mode 16 is restored 200 ms later.
        if (newState == INPUT_STATE_KEYBOARD && oldState == INPUT_STATE_PANEL) {
            this.bottomFeatureComponent.hide();
            this.activity.getWindow().setSoftInputMode(48);
            this.handler.postDelayed(new Runnable() {
                public transient static IpChange $ipChange;

                public void run() {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    KeyboardPageController.this.activity.getWindow().setSoftInputMode(16);
                    KeyboardPageController.this.isChangeState = false;
                }
            }, 200);
        } else if (newState == INPUT_STATE_PANEL && oldState == INPUT_STATE_KEYBOARD) {
            // Keyboard to panel: mode 48 is set now, and the panel is only shown, with mode 16
            // restored, 200 ms later, after the keyboard has been asked to go down.
            this.activity.getWindow().setSoftInputMode(48);
            this.handler.postDelayed(new Runnable() {
                public transient static IpChange $ipChange;

                public void run() {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    KeyboardPageController.this.bottomFeatureComponent.show();
                    KeyboardPageController.this.activity.getWindow().setSoftInputMode(16);
                    KeyboardPageController.this.isChangeState = false;
                }
            }, 200);
        } else {
            // Every other pair, such as input bar to panel or keyboard to input bar, switches the
            // panel immediately and sets mode 16 with no delay.
            if (newState == INPUT_STATE_PANEL) {
                this.bottomFeatureComponent.show();
            } else {
                this.bottomFeatureComponent.hide();
            }
            this.activity.getWindow().setSoftInputMode(16);
        }
        // Runs synchronously for every transition, so the input bar changes before the delayed
        // panel and window updates queued above.
        this.inputComponent.changeInputBarState(newState);
    }

    public void changeInputState(int inputState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("changeInputState.(I)V", new Object[]{this, new Integer(inputState)});
        } else {
            changeInputState(inputState, false);
        }
    }

    private void changeInputState(int inputState, boolean changeFromKeyboard) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("changeInputState.(IZ)V",
                    new Object[]{this, new Integer(inputState), new Boolean(changeFromKeyboard)});
            return;
        }
        // A request for the current mode does nothing, and a request arriving while isChangeState
        // is set is dropped, not queued.
        if (this.currentInputState == inputState || this.isChangeState) {
            return;
        }
        this.isChangeState = true;
        // Both state fields are updated before beforeKeyboardChange and the keyboard call, so
        // keyboardShow and keyboardHide already see the new mode.
        this.preInputState = this.currentInputState;
        this.currentInputState = inputState;
        String tag = "KeyboardPageController";
        StringBuilder message = new StringBuilder();
        message.append("changeInputState:");
        message.append(inputState);
        message.append(",preInputState:");
        message.append(this.preInputState);
        AHLog.Logd(tag, message.toString());
        beforeKeyboardChange(this.currentInputState, this.preInputState);
        if (inputState == INPUT_STATE_KEYBOARD) {
            showKeyboard();
        } else {
            hideKeyboard();
        }
        // Example: KEYBOARD to PANEL has preInputState 1 and takes the delayed branch, so the
        // callback fires at 210 ms, just after the 200 ms panel show queued in
        // beforeKeyboardChange; INPUT_BAR to PANEL notifies at once.
        int state = this.currentInputState;
        if (state == INPUT_STATE_KEYBOARD || this.preInputState == INPUT_STATE_KEYBOARD) {
            // wait for the keyboard animation before notifying
            this.handler.postDelayed(new Runnable() {
                public transient static IpChange $ipChange;

                public void run() {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        KeyboardPageController keyboardPageController = KeyboardPageController.this;
                        keyboardPageController.notifyInputStateChanged(keyboardPageController.currentInputState);
                    }
                }
            }, 210);
        } else {
            notifyInputStateChanged(state);
        }
        // Cleared here synchronously, so a new request can start before the 200 ms runnables from
        // beforeKeyboardChange have run.
        this.isChangeState = false;
    }

    /**
     * A keyboard that appears on its own, for example when the text field takes focus, becomes a
     * KEYBOARD transition unless the state is already KEYBOARD.
     */
    public void keyboardShow(int height) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("keyboardShow.(I)V", new Object[]{this, new Integer(height)});
        } else if (this.currentInputState != INPUT_STATE_KEYBOARD) {
            changeInputState(INPUT_STATE_KEYBOARD, true);
        }
    }

    public void keyboardHide(int height) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("keyboardHide.(I)V", new Object[]{this, new Integer(height)});
        } else {
            int state = this.currentInputState;
            // Hide events only count in the KEYBOARD state; if that state was reached from the
            // panel (current 1, previous 2) the hide is ignored, otherwise the state falls back to
            // INPUT_BAR (0).
            if (state != INPUT_STATE_KEYBOARD || this.preInputState != INPUT_STATE_PANEL) {
                if (state == INPUT_STATE_KEYBOARD) {
                    changeInputState(INPUT_STATE_INPUT_BAR, true);
                }
            }
        }
    }

    private void showKeyboard() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("showKeyboard.()V", new Object[]{this});
        } else {
            KeyboardUtils.showKeyboard(this.activity, this.inputComponent.getInputEditText());
        }
    }

    private void hideKeyboard() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("hideKeyboard.()V", new Object[]{this});
        } else {
            KeyboardUtils.hideKeyboard(this.activity, this.inputComponent.getInputEditText());
        }
    }

    /**
     * Writes the state again before the callback, so a deferred notification reports
     * currentInputState as it is when the runnable runs; with no callback registered nothing is
     * reported.
     */
    private void notifyInputStateChanged(int inputState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("notifyInputStateChanged.(I)V", new Object[]{this, new Integer(inputState)});
        } else {
            int oldInputState = this.currentInputState;
            this.currentInputState = inputState;
            InputStateChangeCallback callback = this.inputStateChangeCallback;
            if (callback != null) {
                AHLog.Logd("KeyboardPageController", "changeInputState:" + this.currentInputState,
                        ", oldInputState:" + oldInputState);
                this.inputStateChangeCallback.onStateChanged(this.currentInputState);
            }
        }
    }

    public void setInputStateChangeCallback(InputStateChangeCallback inputStateChangeCallback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setInputStateChangeCallback.(Lcom/briretec/consult/helper/KeyboardPageController$InputStateChangeCallback;)V",
                    new Object[]{this, inputStateChangeCallback});
        } else {
            this.inputStateChangeCallback = inputStateChangeCallback;
        }
    }

    /**
     * Receives one of the INPUT_STATE_ constants after each transition, either right away or after
     * 210 ms when the keyboard took part.
     */
    public interface InputStateChangeCallback {
        void onStateChanged(int inputState);
    }
}
