package com.taobao.selvodor.view;

/**
 * Result of a data check: pass() when accepted, block() carrying a message otherwise.
 */
public interface OnDataCheckListener {
    public void pass();
    public void block(String message);
}//end of interface
