package com.briretec.imuikit.chat;

/**
 * Callback with no arguments. It carries no view or item data.
 */
public interface ClickListener {
    /**
     * do something when item is clicked
     */
    void onClick();
}
