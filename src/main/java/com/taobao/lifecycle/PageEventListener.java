/*
 * Callback for a page event, given its key, an event code and an index.
 */
package com.taobao.lifecycle;

public interface PageEventListener {
    void onPageEvent(String key, int event, long index);
}
