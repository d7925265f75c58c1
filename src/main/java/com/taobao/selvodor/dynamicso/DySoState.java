/*
 * Download and load states of a dynamic native library, as DySoManager.getSoState reports them.
 */
package com.taobao.selvodor.dynamicso;

public enum DySoState {
    NOT_FOUND,
    DOWNLOADING,
    DOWNLOADED,
    DOWNLOADFAIL,
    LOADED,
    LOADED_FAIL
}
