/*
 * Contract for reacting to a panel's visibility changes and to reset requests.
 */
package com.briretec.video.business.record.view;

public interface PanelStateListener {
    void onVisibilityChanged(boolean visible);

    void onReset();
}
