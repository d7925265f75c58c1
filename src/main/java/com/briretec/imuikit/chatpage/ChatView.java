/*
 * Declares the chat page's contract and has no behavior of its own. It has setters that hand the
 * page its components, listeners, converters, plugins and settings, and getters for its container,
 * input view, voice recording view and context. It also has entry points a host calls for intents,
 * activity results, saved state, showing, hiding and destroying.
 */
package com.briretec.imuikit.chatpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.message.MessageSender;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.PluginCallback;
import com.briretec.imuikit.component.ComponentEnum;
import com.briretec.imuikit.component.InputComponentApi;
import com.briretec.imuikit.chat.ChatCallback;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.chat.ItemClickListener;
import com.briretec.imuikit.chat.MessageActionListener;
import com.briretec.imuikit.chat.UserTagProvider;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.action.ActionListener;
import com.briretec.imuikit.callback.FeatureBeforeClickListener;
import com.briretec.imuikit.callback.FeatureExposureListener;
import com.briretec.imuikit.contract.ChatInputView;
import com.briretec.imuikit.contract.TypingIndicatorView;
import com.briretec.imuikit.contract.FeatureListView;
import com.briretec.imuikit.view.listview.ScrollViewCallbacks;
import com.briretec.imuikit.contract.MessageRenderer;
import com.briretec.imuikit.contract.PanelListener;
import com.briretec.imuikit.model.ConversationInfo;
import com.briretec.imuikit.model.DefaultShowStatus;
import com.briretec.imuikit.model.FeatureItemVO;
import com.briretec.imuikit.model.PanelPageFeatureVO;
import com.briretec.imuikit.input.PanelFeatureProvider;
import com.briretec.imuikit.input.PanelSelectionListener;
import com.briretec.imuikit.view.UIKitVoiceRecordingView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天页：页面组件的装配、监听器设置与页面生命周期，由 ChatPage 实现
 */
public interface ChatView {
    void setUserTagProvider(UserTagProvider provider);

    /**
     * Both this and registerComponent take a ComponentEnum area with an InputComponentApi;
     * showComponent and hideComponent address the same areas by ComponentEnum alone.
     */
    void setComponent(ComponentEnum area, InputComponentApi component);

    void registerComponent(ComponentEnum area, InputComponentApi component);

    void setConversationInfo(ConversationInfo convInfo);

    void setParams(Map params);

    void setChatAdapter(ActionListener adapter);

    void setInputListener(ItemClickListener listener);

    void setMessageActionListener(MessageActionListener listener);

    void setMessageObserver(MessageRenderer listener);

    void setInputHelper(TypingIndicatorView helper);

    void setMessageListHandler(ScrollViewCallbacks handler);

    void setMessageDecorator(FeatureListView handler);

    void setMessageRenderer(ChatInputView handler);

    void setPanelListener(PanelListener listener);

    View getInputView();

    /**
     * Returns a ChatContext, the type from which ChatListPresenter reads the page's message
     * service through getExtensionProvider.
     */
    ChatContext getInputController();

    ViewGroup getContainer();

    void setFlagEnabled(String label, boolean active);

    void setInputEnabled(boolean active);

    /**
     * Pairs a message type string with the MessageConverter used for it.
     */
    void registerConverter(String type, MessageConverter converter);

    void setConversationId(String pageId);

    void setDefaultShowStatus(DefaultShowStatus status);

    void sendMentionMessage(String content, List<AHIMUserId> mentionList, Map<String, String> options);

    void setExtras(HashMap<String, String> extras);

    void showComponent(ComponentEnum area);

    void hideComponent(ComponentEnum area);

    void handleIntent(Intent intent);

    void onShow();

    void onHide();

    void onDestroy();

    void scrollToBottom();

    void refreshData();

    void clearInput();

    /**
     * Takes the same three values as Activity.onActivityResult: request code, result code and the
     * result Intent.
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void setTitle(CharSequence title);

    void setLoading(boolean loading);

    /**
     * Takes a PanelSelectionListener, the type CompositeListener calls after the page's own
     * listener when a panel is selected.
     */
    void setEventHandler(PanelSelectionListener listener);

    void setMode(int type);

    void setPreSendListener(MessageSender.PreSendMsgListener listener);

    void setChatCallback(ChatCallback callback);

    UIKitVoiceRecordingView getVoiceRecordingView();

    void sendTextMessage(String text, String target, String extras, boolean syncComposer);

    void setScrollable(boolean scrollable);

    void setHeaderView(View view);

    void setRefreshing(boolean refreshing);

    void setPageIndex(int index);

    void setFeatureItems(List<FeatureItemVO> items);

    void setQuickActions(List<FeatureItemVO> buttons);

    void setPanelPages(int pageSize, List<PanelPageFeatureVO> pagesList);

    /**
     * Takes a Bundle, the platform's container for saved state.
     */
    void restoreState(Bundle state);

    void setEventListener(FeatureBeforeClickListener listener);

    void setFeatureExposureListener(FeatureExposureListener listener);

    void setInputConfigListener(PanelFeatureProvider listener);

    /**
     * Takes a class, not an instance, limited to BasePagePlugin subclasses and keyed by page type
     * and action name; callPlugin addresses a plugin only by action name, passes a Bundle and
     * reports back through PluginCallback.
     */
    void registerPlugin(String pageType, String actionName, Class<? extends BasePagePlugin> pluginClass);

    void callPlugin(String actionName, Bundle params, PluginCallback callback);
}
