/*
 * Declares one callback, hideActionBar, for implementers to provide.
 */
package com.taobao.selvodor.base;

public interface IActionBarInterface {

    void hideActionBar();

}
