/*
 * Exposes the ViewGroup that holds an implementer's message list.
 */
package com.taobao.selvodor.helper;

import android.view.ViewGroup;

public interface MessageContainerInterface {
    ViewGroup getMessageListContainer();
}
