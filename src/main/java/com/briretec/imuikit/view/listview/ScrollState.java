package com.briretec.imuikit.view.listview;

/**
 * Estimated state of scrolling view.
 */
public enum ScrollState {
    /**
     * Scrolling does not occur.
     */
    STOP,
    /**
     * Scrolling is associated with the upward direction.
     */
    UP,
    /**
     * Scrolling is associated with the downward direction.
     */
    DOWN
}
