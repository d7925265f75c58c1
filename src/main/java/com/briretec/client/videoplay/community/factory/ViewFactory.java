/*
 * A factory that returns the StateLayoutConfig for a given state name.
 */
package com.briretec.client.videoplay.community.factory;

import com.briretec.client.view.loading.StateLayoutConfig;

public interface ViewFactory {
    StateLayoutConfig createView(String state);
}
