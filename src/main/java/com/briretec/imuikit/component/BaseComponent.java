/*
 * Abstract base for UI components that implements InputComponentApi with do-nothing defaults, so a
 * subclass overrides only the hooks it needs. The only state is conversationInfo, which
 * setConversationInfo logs at warn level and then stores. The event-registration methods, display
 * setters and lifecycle callbacks here all have empty bodies, and getBottomBar returns null.
 */
package com.briretec.imuikit.component;

import com.briretec.imuikit.action.ActionListener;
import com.briretec.imuikit.chat.ItemClickListener;
import com.briretec.imuikit.chat.MessageActionListener;
import com.briretec.imuikit.chatlist.ViewProviderAdapter;
import com.briretec.imuikit.contract.ComposerView;
import com.briretec.imuikit.contract.MessageRenderer;
import com.briretec.imuikit.contract.ToolbarView;
import com.briretec.imuikit.model.ConversationInfo;
import com.briretec.imuikit.view.listview.ScrollViewCallbacks;
import com.taobao.diandian.util.LogFacade;

public abstract class BaseComponent implements InputComponentApi {
    /**
     * Tag passed to LogFacade.warn when conversation info is set.
     */
    private static final String LOG_TAG = "com.briretec.imuikit.component.a";

    /**
     * Stays null until setConversationInfo runs; it is protected so subclasses read it directly.
     */
    protected ConversationInfo conversationInfo;
    /**
     * 界面组件需要展示时，执行本方法。
     */
    @Override
    public void show() {

    }

    /**
     * 设置会话信息
     *
     * @param conversationInfo 会话信息
     */
    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {
        // toString is called before the assignment, so a null argument throws NullPointerException
        // and leaves the previous value in place.
        LogFacade.warn(LOG_TAG,"onConversationInfoChanged:" + conversationInfo.toString());
        this.conversationInfo = conversationInfo;
    }

    /**
     * 消息 组件
     * @param listener
     */
    public void onMessageEvent(MessageRenderer listener) {

    }

    /**
     * 消息动作 事件监听
     *
     * @param listener listener
     */
    public void onMessageActionEvent(MessageActionListener listener) {
    }

    /**
     * Like the other listener hooks here, the default ignores its argument; a subclass must
     * override this to keep the listener.
     */
    public void onJumpEvent(ItemClickListener itemClickListener) {

    }
    /**
     * Group 组件
     * @param listener
     */
    public void onGroupEvent(ToolbarView listener) {

    }

    public void onSearchClicked() {

    }

    /**
     * Header 点击事件
     * @param listener
     */
    public void onHeaderEvent(ComposerView listener) {

    }

    public void onListItemEvent(ScrollViewCallbacks listener) {

    }

    /**
     * view的状态变化
     *
     * @param key   需要使用的key
     * @param value 对应key的value
     */
    public void updateState(String key, boolean value) {

    }

    /**
     * 动作事件
     * @param listener
     */
    public void onActionEvent(ActionListener listener) {

    }

    /**
     * The default ignores both the tip type and its content.
     */
    public void showTip(int tipMsgType, String content) {

    }

    /**
     * 界面组件需要隐藏时，执行本方法。
     */
    @Override
    public void hide() {

    }

    public void showTitle(String title) {

    }

    public void setSubtitle(String subTitle) {

    }

    public void setEnabledState(boolean enabledState) {

    }

    /**
     * The default supplies no bottom bar, so callers get null unless a subclass overrides this.
     */
    public ViewProviderAdapter getBottomBar() {
        return null;
    }

    /**
     * 恢复状态
     */
    @Override
    public void onResume() {

    }

    /**
     * 进入后台
     */
    @Override
    public void onPause() {

    }

    /**
     * 组件所在的window被移除窗口
     */
    @Override
    public void onStop() {

    }

    @Override
    public void onDetach() {

    }

    /**
     * 组件所在的window，中页面被destroy
     */
    @Override
    public void onDestroy() {

    }
}
