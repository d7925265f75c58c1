package com.briretec.imuikit.view;

/**
 * Told by a long-press menu item after its action ran, so the menu can close.
 */
public interface ActionCallback {
    void onAction();
}
