/*
 * Keeps a first-in first-out queue of integer action codes and runs them one at a time. addAction
 * appends to the tail. Each doAsyncAction call removes the head and dispatches it to the matching
 * abstract hook that subclasses implement.
 */
package com.briretec.rtc.engine;

import com.taobao.diandian.util.LogFacade;

import java.util.LinkedList;

/**
 * rtc呼叫过程中的actionManager方法：
 * addAction 添加动作，doAsyncAction 依次执行
 */
public abstract class ActionManager {
    private LinkedList<Integer> actions = new LinkedList<>();

    private int currentAction = 0;
    private int previousAction = 0;

    public void addAction(int action) {
        actions.addLast(action);
    }

    /**
     * Saves the outgoing action in previousAction, then takes the head with pop, which removes
     * from the end opposite to addLast. An empty queue yields 0, and 0 also becomes the current
     * action.
     */
    public int popAction() {
        previousAction = currentAction;

        if (actions.size() > 0) {
            currentAction = actions.pop();
        } else {
            currentAction = 0;
        }
        return currentAction;
    }

    public int getCurrentAction() {
        return currentAction;
    }

    public void clearActions() {
        actions.clear();
    }

    public void doAsyncAction() {
        int action = popAction();
        LogFacade.warn("AHRtcActionManager", "doAsyncRtcAction: " + action);
        // Codes: 1 idle, 2 start, 3 refuse, 4 stop, 5 leave, 8 close, 9 join, 11 answer, 12 reset.
        // 6 and 7 do nothing, 0 logs an idle notice, and any other code, such as 10, only logs at
        // verbose level.
        switch (action) {
            case 1:
                onActionIdle();
                break;
            case 2:
                onActionStart();
                break;
            case 3:
                onActionRefuse();
                break;
            case 4:
                onActionStop();
                break;
            case 5:
                // With no break, code 5 carries on into case 6, which only breaks, so it still
                // runs just onActionLeave.
                onActionLeave();
            case 6:
                break;
            case 7:
                break;
            case 9:
                onActionJoin();
                break;
            case 8:
                onActionClose();
                break;
            case 11:
                onActionAnswer();
                break;
            case 12:
                onActionReset();
                break;
            case 0:
                LogFacade.warn("AHRtcActionManager", "doAsyncRtcAction, action idle.");
                break;
            default:
                LogFacade.verbose("AHRtcActionManager", "doAsyncRtcAction, invalid action: " + action);
                break;
        }
    }

    protected abstract void onActionIdle();

    protected abstract void onActionStart();

    protected abstract void onActionStop();

    protected abstract void onActionRefuse();

    protected abstract void onActionLeave();

    protected abstract void onActionClose();

    protected abstract void onActionJoin();

    protected abstract void onActionAnswer();

    protected abstract void onActionReset();

}
