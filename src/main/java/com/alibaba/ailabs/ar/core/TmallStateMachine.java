/*
 * Builds a state machine that starts in init, moves to normal on start_page, and from normal
 * branches to listen, read, face, idle or quit on the matching event. Listen, read, face and idle
 * can each move only to quit. All seven states share one enter action that overrides nothing from
 * Action. The constructor builds the whole graph through the inherited transition builder.
 */
package com.alibaba.ailabs.ar.core;

import com.alibaba.ailabs.ar.utils.FiniteStateMachine;

public class TmallStateMachine extends FiniteStateMachine {
    private static final String TAG = TmallStateMachine.class.getSimpleName();
    private static TmallStateMachine INSTANCE = null;

    public final State STATE_INIT = new State("init");
    public final State STATE_NORMAL = new State("normal");
    public final State STATE_IDLE = new State("idle");
    public final State STATE_LISTEN = new State("listen");
    public final State STATE_READ = new State("read");
    public final State STATE_FACE = new State("face");
    public final State STATE_QUIT = new State("quit");

    /**
     * Event names used as the when condition of transitions; quit is the only one registered from
     * more than one state.
     */
    public static final String EVENT_START_PAGE = "start_page";
    public static final String EVENT_LISTENING = "listening";
    public static final String EVENT_IDLING = "idling";
    public static final String EVENT_READ_BOOK = "read_book";
    public static final String EVENT_FACE_DETECT = "face_detect";
    public static final String EVENT_QUIT = "quit";

    /**
     * One instance is assigned to all seven states, so changing it changes the enter behaviour of
     * every state.
     */
    private Action enterAction = new Action() {
    };

    private void createSateMachine() {
        STATE_INIT.enterAction = enterAction;
        STATE_NORMAL.enterAction = enterAction;
        STATE_READ.enterAction = enterAction;
        STATE_QUIT.enterAction = enterAction;
        STATE_FACE.enterAction = enterAction;
        STATE_IDLE.enterAction = enterAction;
        STATE_LISTEN.enterAction = enterAction;

        // Only start_page is registered from init, so it must arrive before any other event can
        // move the machine.
        getStateTransitionBuilder()
                .from(STATE_INIT)
                .to(STATE_NORMAL)
                .when(EVENT_START_PAGE)
                .add();

        getStateTransitionBuilder()
                .from(STATE_NORMAL)
                .to(STATE_LISTEN)
                .when(EVENT_LISTENING)
                .add();

        getStateTransitionBuilder()
                .from(STATE_NORMAL)
                .to(STATE_READ)
                .when(EVENT_READ_BOOK)
                .add();

        getStateTransitionBuilder()
                .from(STATE_NORMAL)
                .to(STATE_FACE)
                .when(EVENT_FACE_DETECT)
                .add();

        getStateTransitionBuilder()
                .from(STATE_NORMAL)
                .to(STATE_IDLE)
                .when(EVENT_IDLING)
                .add();

        getStateTransitionBuilder()
                .from(STATE_NORMAL)
                .to(STATE_QUIT)
                .when(EVENT_QUIT)
                .add();

        // The four transitions below give listen, read, face and idle a single exit to quit; none
        // leads back to normal.
        getStateTransitionBuilder()
                .from(STATE_LISTEN)
                .to(STATE_QUIT)
                .when(EVENT_QUIT)
                .add();

        getStateTransitionBuilder()
                .from(STATE_READ)
                .to(STATE_QUIT)
                .when(EVENT_QUIT)
                .add();

        getStateTransitionBuilder()
                .from(STATE_FACE)
                .to(STATE_QUIT)
                .when(EVENT_QUIT)
                .add();

        getStateTransitionBuilder()
                .from(STATE_IDLE)
                .to(STATE_QUIT)
                .when(EVENT_QUIT)
                .add();

        // Set after all transitions are registered so the machine begins in init.
        currentState = STATE_INIT;
    }

    public TmallStateMachine() {
        createSateMachine();
    }

}
