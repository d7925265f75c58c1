/*
 * Single-method sink for status text shown on screen.
 */
package com.taobao.monitor.impl.data.newvisible;

public interface IConsole {

    void showInfo(String info);
}
