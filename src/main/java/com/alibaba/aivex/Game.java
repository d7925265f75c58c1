/*
 * Wraps the native Platform lifecycle in a three-state machine guarded by one lock. Construction
 * creates the native side. Init moves it from uninitialized to running, pause and resume switch
 * between running and paused, and update reaches native code only while running. Destroy always
 * returns to uninitialized, so a later init can start it again. Resize is passed through in any
 * state.
 */
package com.alibaba.aivex;

import android.content.Context;

public class Game {
    public enum STATE {
        GAME_UNINITIALIZED, GAME_RUNNING, GAME_PAUSED;
    }

    /**
     * Static, so calls from every Game instance are serialized against each other, not just calls
     * on one object.
     */
    private static final Object mGameLock = new Object();

    private Context mContext;
    private STATE state = STATE.GAME_UNINITIALIZED;

    public Game(Context ctx) {
        this.mContext = ctx;
        state = STATE.GAME_UNINITIALIZED;

        Platform.create();
    }


    public void init() {
        synchronized (mGameLock) {
            if (state == STATE.GAME_UNINITIALIZED) {
                Platform.init(mContext.getAssets());
                setState(STATE.GAME_RUNNING);
            }
        }
    }

    public void resize(int width, int height) {
        synchronized (mGameLock) {
            Platform.resize(width, height);
        }
    }

    public void destroy() {
        synchronized (mGameLock) {
            setState(STATE.GAME_UNINITIALIZED);
            Platform.exit();
        }
    }

    public void pause() {
        synchronized (mGameLock) {
            // Pausing twice, or before init, does nothing.
            if (state == STATE.GAME_RUNNING) {
                Platform.pause();
                setState(STATE.GAME_PAUSED);
            }
        }
    }

    public void resume() {
        synchronized (mGameLock) {
            if (state == STATE.GAME_PAUSED) {

                Platform.resume();
                setState(STATE.GAME_RUNNING);
            }
        }
    }

    public void update() {
        synchronized (mGameLock) {
            if (state == STATE.GAME_RUNNING) {
                Platform.update();
            }
        }
    }


    private void setState(STATE state) {
        this.state = state;
    }
}
