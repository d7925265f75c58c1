package com.briretec.rtc.base.state;

/**
 * State extend from IState
 *
 */
public interface IState {
    /**
     * Return values for processMessage; interface fields are implicitly public static final.
     */
    boolean HANDLED = true;
    boolean NOT_HANDLED = false;
}
