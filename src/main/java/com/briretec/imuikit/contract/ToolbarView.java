/*
 * Contract for a conversation's top info bar, which can be shown, hidden or reset, and which
 * reports search and more taps to a ToolbarListener.
 */
package com.briretec.imuikit.contract;

/**
 * infobar/顶部功能区域
 */
public interface ToolbarView extends ConversationView {

    /**
     * toolbar的监听器，主要接收toolbar上操作后的回调
     */
    interface ToolbarListener {
        void onSearchClicked();
        void onMoreClicked();
    }

    /**
     * 显示InfoBar
     */
    void showToolbar();

    /**
     * 隐藏InfoBar
     */
    void hideToolbar();

    /**
     * 重置InfoBar
     */
    void resetToolbar();

    /**
     * 设置ToolbarListener
     */
    void setToolbarListener(ToolbarListener toolbarListener);
}
