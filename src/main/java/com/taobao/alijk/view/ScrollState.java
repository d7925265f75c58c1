package com.taobao.alijk.view;

/**
 * Direction of the current scroll, or STOP when it is not moving.
 */
public enum ScrollState {
    /**
     * 停住
     */
    STOP,//停住
    /**
     * 向上
     */
    UP,//向上
    /**
     * 向下
     */
    DOWN,//向下
}
