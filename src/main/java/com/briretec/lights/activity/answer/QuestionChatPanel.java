/*
 * Question detail chat page that replaces three parts of the standard ChatPage. It uses a
 * QuestionMessagePresenter as input helper, a ListFooterComponent as chat list and an
 * ExtraExtensionSender as message sender. The constructor binds the question id and style to the
 * presenter. The panel also filters panel pages and exposes a footer hook to the hosting screen.
 */
package com.briretec.lights.activity.answer;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.briretec.im.AHIMConfigManager;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imuikit.chatpage.ChatPage;
import com.briretec.imuikit.component.BaseComponent;
import com.briretec.imuikit.component.ChatListComponent;
import com.briretec.imuikit.dx.CustomMgr;
import com.briretec.imuikit.history.ImUploadHelper;
import com.briretec.imuikit.model.PanelPageFeatureVO;
import com.briretec.imuikit.event.DefaultActionAdapter;
import com.briretec.imuikit.view.DefaultOnLongClickMsgDialogView;
import com.briretec.imuikit.view.RightBottomTipView;
import com.briretec.imuikit.view.UnreadTipView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionChatPanel extends ChatPage {
    public QuestionChatPanel(FragmentActivity activity, AHIMCid cid, AHIMUserId receiverId, CustomMgr viewMgr,
                             String questionMsgId, boolean style) {
        // The presenter cast that follows relies on initInputHelpers having put a
        // QuestionMessagePresenter into inputHelper by the time this super call returns.
        super(activity, cid, 2, receiverId, new HashMap<String, String>(), viewMgr);

        ((QuestionMessagePresenter)inputHelper).bindQuestion(questionMsgId, style);

        setUploadPlatform(AHIMConfigManager.getInstance().getUploadPlatform());
        ((ChatListComponent) getChatListComponent()).getMessageManager().getConfig().enabled = false;
    }

    @Override
    protected void initInputHelpers() {
        this.inputHelper = new QuestionMessagePresenter(chatContext, cid, receiverId, bizParams);
        this.messageExtras = new ImUploadHelper(chatContext, cid, receiverId, bizParams);
    }

    @Override
    public void setPanelPages(int pageType, List<PanelPageFeatureVO> pages) {
        // Only page type 3 is filtered; any other type is passed on unchanged.
        if (pageType != 3) {
            super.setPanelPages(pageType, pages);
            return;
        }

        // For type 3, only pages whose type equals "1" are kept, and a null list becomes an empty
        // list rather than null.
        List<PanelPageFeatureVO> list = new ArrayList<>();
        if (pages != null) {
            for (PanelPageFeatureVO page : pages) {
                if ("1".equals(page.type)) {
                    list.add(page);
                }
            }
        }
        super.setPanelPages(pageType, list);
    }

    @Override
    public BaseComponent getChatListComponent() {
        // Built on the first call and reused after that; setFooterView casts this field to
        // ListFooterComponent, so the field must have been created through this method first.
        if (chatListComponent == null) {
            chatListComponent = new ListFooterComponent(chatContext, this);
            chatListComponent.onHeaderEvent(new UnreadTipView(chatContext));
            chatListComponent.onGroupEvent(new RightBottomTipView(chatContext));
            chatListComponent.onMessageEvent(new DefaultOnLongClickMsgDialogView(chatContext));
            chatListComponent.onActionEvent(new DefaultActionAdapter());
        }
        return chatListComponent;
    }

    @Override
    protected void initMessageSender() {
        // The sender is created once, and only after conversation info exists, because the
        // conversation type comes from it; that same instance is then given to the input
        // component.
        if (messageSender == null && conversationInfo != null) {
            messageSender = new ExtraExtensionSender(getImClient(), cid, conversationInfo.conversationType);
            inputComponent.setMessageSender(messageSender);
        }
    }

    public void setFooterView(View footerView, boolean isShow) {
        ((ListFooterComponent)chatListComponent).updateFooter(footerView, isShow);
    }
}
