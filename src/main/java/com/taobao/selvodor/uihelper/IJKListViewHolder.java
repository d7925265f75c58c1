/*
 * Callbacks a list row's holder gets for each scroll state.
 */
package com.taobao.selvodor.uihelper;

public interface IJKListViewHolder {
    public void idle();
    public void scroll();
    public void fling();
}
