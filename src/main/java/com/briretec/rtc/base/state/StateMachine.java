package com.briretec.rtc.base.state;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hierarchical state machine: states form a tree through addState(child, parent). A message goes
 * to the current state first; a state whose processMessage returns NOT_HANDLED passes it on to its
 * parent, up to the root. transitionTo, called while a message is processed or a state is entered,
 * takes effect after that: the states below the common ancestor are exited from the bottom up and
 * the target's branch is entered from the top down. Messages deferred with deferMessage go back to
 * the front of the queue after the next transition. Everything runs on the looper given to the
 * constructor.
 */
public class StateMachine {
    private static final int SM_INIT_CMD = -2;

    private final String name;
    private final SmHandler handler;
    private final Map<State, StateInfo> states = new HashMap<>();
    private final List<Message> deferredMessages = new ArrayList<>();
    /** Active branch, root first. */
    private final List<StateInfo> stateStack = new ArrayList<>();
    private State initialState;
    private State destState;
    private boolean started;

    private static class StateInfo {
        final State state;
        final StateInfo parent;

        StateInfo(State state, StateInfo parent) {
            this.state = state;
            this.parent = parent;
        }
    }

    protected StateMachine(String name, Looper looper) {
        this.name = name;
        this.handler = new SmHandler(looper);
    }

    /**
     * The parent must have been added before its children; null makes the state a root.
     */
    public final void addState(State state, State parent) {
        StateInfo parentInfo = parent == null ? null : states.get(parent);
        if (parent != null && parentInfo == null) {
            throw new IllegalStateException("parent " + parent.getName() + " is not added");
        }
        states.put(state, new StateInfo(state, parentInfo));
    }

    public final void setInitialState(State initialState) {
        this.initialState = initialState;
    }

    /**
     * Enters the initial state's branch on the machine's looper. Later calls do nothing.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.sendMessageAtFrontOfQueue(handler.obtainMessage(SM_INIT_CMD));
    }

    public final void transitionTo(IState destState) {
        this.destState = (State) destState;
    }

    public final void deferMessage(Message msg) {
        Message copy = handler.obtainMessage();
        copy.copyFrom(msg);
        deferredMessages.add(copy);
    }

    public final IState getCurrentState() {
        return stateStack.isEmpty() ? initialState : stateStack.get(stateStack.size() - 1).state;
    }

    public final String getName() {
        return name;
    }

    public final Handler getHandler() {
        return handler;
    }

    public final Message obtainMessage() {
        return Message.obtain(handler);
    }

    public final Message obtainMessage(int what) {
        return Message.obtain(handler, what);
    }

    public final Message obtainMessage(int what, Object obj) {
        return Message.obtain(handler, what, obj);
    }

    public void sendMessage(int what) {
        handler.sendMessage(obtainMessage(what));
    }

    public void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public void sendMessageDelayed(int what, long delayMillis) {
        handler.sendMessageDelayed(obtainMessage(what), delayMillis);
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        handler.sendMessageDelayed(msg, delayMillis);
    }

    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public final boolean hasMessages(int what) {
        return handler.hasMessages(what);
    }

    /**
     * A message that no state of the active branch handled.
     */
    protected void unhandledMessage(Message msg) {
        Log.w(name, "unhandled message " + msg.what + " in " + getCurrentState());
    }

    private void init() {
        StateInfo info = states.get(initialState);
        if (info == null) {
            throw new IllegalStateException("initial state is not added");
        }
        List<StateInfo> branch = new ArrayList<>();
        for (; info != null; info = info.parent) {
            branch.add(0, info);
        }
        enter(branch);
        performTransitions();
    }

    private void process(Message msg) {
        StateInfo info = stateStack.isEmpty() ? null : stateStack.get(stateStack.size() - 1);
        while (info != null && !info.state.processMessage(msg)) {
            info = info.parent;
        }
        if (info == null) {
            unhandledMessage(msg);
        }
        performTransitions();
    }

    private void performTransitions() {
        boolean transitioned = false;
        while (destState != null) {
            StateInfo dest = states.get(destState);
            destState = null;
            if (dest == null) {
                throw new IllegalStateException("transition to a state that is not added");
            }
            // the target and its ancestors up to the first state that is already active; the
            // target itself is always exited (when active) and entered again
            List<StateInfo> branch = new ArrayList<>();
            StateInfo common = dest;
            do {
                branch.add(0, common);
                common = common.parent;
            } while (common != null && !stateStack.contains(common));
            // exit the active states below the common ancestor, deepest first
            while (!stateStack.isEmpty() && stateStack.get(stateStack.size() - 1) != common) {
                stateStack.remove(stateStack.size() - 1).state.exit();
            }
            enter(branch);
            transitioned = true;
        }
        if (transitioned) {
            for (int i = deferredMessages.size() - 1; i >= 0; i--) {
                handler.sendMessageAtFrontOfQueue(deferredMessages.get(i));
            }
            deferredMessages.clear();
        }
    }

    private void enter(List<StateInfo> branch) {
        for (StateInfo info : branch) {
            stateStack.add(info);
            info.state.enter();
        }
    }

    private class SmHandler extends Handler {
        SmHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SM_INIT_CMD) {
                init();
            } else {
                process(msg);
            }
        }
    }
}
