/*
 * Keeps a list of pending integer action codes and runs them one step at a time. Callers push
 * codes onto the front or back of the list, and each handleRtcAction call pops the head into the
 * current action and calls the matching abstract hook, which a subclass implements. An empty list
 * yields ACTION_IDLE (0), so extra handleRtcAction calls only log. The previous and current action
 * fields are updated together on every step. When $ipChange is set, each method forwards to it
 * instead.
 */
package com.briretec.rtc.engine;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.AHLog;

import java.util.LinkedList;

/**
 * AHRtcActionManager, abstract class
 */
public abstract class AHRtcActionManager {
    public static transient IpChange $ipChange;

    public static final int ACTION_IDLE = 0;
    public static final int ACTION_REGISTER_AUTHINFO = 1;
    public static final int ACTION_CREATE_ROOM = 2;
    public static final int ACTION_CONFIG_ROOM = 3;
    public static final int ACTION_JOIN_ROOM = 4;
    public static final int ACTION_START_INVITATION = 5;
    public static final int ACTION_START_PUBLISH = 6;
    public static final int ACTION_STOP_PUBLISH = 7;
    public static final int ACTION_LEAVE_ROOM = 8;
    public static final int ACTION_CLOSE_ROOM = 9;
    public static final int ACTION_CLEAR_ROOM = 10;
    public static final int ACTION_REFUSE_JOIN_ROOM = 11;

    public static final int ACTION_PLAY_ACCOMPONY_AUDIO = 101;

    /**
     * Pending codes, taken from the head: addFirstAction makes a code run next, and addLastAction
     * puts it behind everything already queued.
     */
    private LinkedList<Integer> mActions = new LinkedList<Integer>();
    /**
     * Starts as ACTION_IDLE and changes only in consumeAction.
     */
    private int mCurrentAction = 0;
    /**
     * Holds the action that was current before the latest consumeAction.
     */
    private int mPreAction = 0;

    /**
     * add action to first position
     */
    public void addFirstAction(int action) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("addFirstAction.(I)V", new Object[]{this, new Integer(action)});
        } else {
            mActions.addFirst(action);
        }
    }

    /**
     * add action to last position
     */
    public void addLastAction(int action) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("addLastAction.(I)V", new Object[]{this, new Integer(action)});
        } else {
            mActions.addLast(action);
        }
    }

    /* set current action to next step */
    public int consumeAction() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("consumeAction.()I", new Object[]{this})).intValue();
        }
        // The outgoing action is saved before it is replaced. Example: with queue [2, 4] and
        // current 0, the first call gives previous 0 and current 2, the second gives previous 2
        // and current 4, and the third gives previous 4 and current 0.
        mPreAction = mCurrentAction;
        if (mActions.size() > 0) {
            // LinkedList.pop removes the first element; the size check prevents the
            // NoSuchElementException it throws on an empty list.
            mCurrentAction = mActions.pop();
        } else {
            mCurrentAction = ACTION_IDLE;
        }

        return mCurrentAction;
    }

    /* get current action step */
    public int getCurrentAction() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("getCurrentAction.()I", new Object[]{this})).intValue();
        }
        return mCurrentAction;
    }

    /**
     * Empties only the pending list; mCurrentAction and mPreAction keep their values, so
     * getCurrentAction still reports the last action taken.
     */
    public void clearAction() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("clearAction.()V", new Object[]{this});
        } else {
            mActions.clear();
        }
    }

    /* proceed current action */
    public void handleRtcAction() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("handleRtcAction.()V", new Object[]{this});
            return;
        }
        // Each call advances exactly one step, so running a queued sequence takes one
        // handleRtcAction call per code.
        int currentAction = consumeAction();
        AHLog.Logi("AHRtcActionManager", "doAsyncRtcAction: " + currentAction);
        switch(currentAction) {
        case ACTION_IDLE:
            AHLog.Logi("AHRtcActionManager", "doAsyncRtcAction, action idle.");
            break;
        case ACTION_REGISTER_AUTHINFO:
            registerRtc();
            break;
        case ACTION_CREATE_ROOM:
            createRoom();
            break;
        case ACTION_CONFIG_ROOM:
            configRoom();
            break;
        // Code 5 runs startInvitation and then startPublish in the same call, so queuing 6 right
        // after 5 would call startPublish twice.
        case ACTION_START_INVITATION:
            startInvitation();
            // falls through: invitation is followed by publishing
        case ACTION_START_PUBLISH:
            startPublish();
            break;
        case ACTION_STOP_PUBLISH:
            stopPublish();
            break;
        case ACTION_JOIN_ROOM:
            joinRoom();
            break;
        case ACTION_REFUSE_JOIN_ROOM:
            refuseJoin();
            break;
        case ACTION_LEAVE_ROOM:
            leaveRoom();
            break;
        case ACTION_CLOSE_ROOM:
            closeRoom();
            break;
        // A code without a case, such as 10 or 101, is still consumed and only logs a warning.
        default:
            AHLog.Logw("AHRtcActionManager", "doAsyncRtcAction, invalid action: " + currentAction);
            break;
        }
    }

    /**
     * Hooks run on the thread that called handleRtcAction, and that method returns as soon as the
     * hook returns.
     */
    public abstract void registerRtc();
    public abstract void createRoom();
    public abstract void configRoom();
    public abstract void startInvitation();
    public abstract void startPublish();
    public abstract void stopPublish();
    public abstract void joinRoom();
    public abstract void refuseJoin();
    public abstract void leaveRoom();
    public abstract void closeRoom();
}
