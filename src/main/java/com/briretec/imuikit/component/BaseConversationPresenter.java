package com.briretec.imuikit.component;

import com.briretec.imuikit.action.ActionEvent;
import com.briretec.imuikit.adapter.MessageAdapter;
import com.briretec.imuikit.event.MessageEvent;
import com.briretec.imuikit.event.ReceiptEvent;
import com.briretec.imuikit.event.StatusEvent;
import com.briretec.imuikit.input.InputEvent;
import com.briretec.imuikit.input.TypingEvent;
import com.briretec.imuikit.model.ConversationInfo;
import com.briretec.imuikit.view.listview.ListScrollEvent;
import com.taobao.diandian.util.DiandianLog;

/**
 * Every lifecycle and event hook is an empty default, so subclasses override only the ones they
 * react to.
 */
public abstract class BaseConversationPresenter implements ConversationComponent {

    /**
     * The tag is a fixed string, so renaming this class leaves log filtering unchanged.
     */
    private static final String logTag = "com.briretec.imuikit.component.a";
    protected ConversationInfo conversationInfo;

    @Override
    public void onConversationInfoChanged(ConversationInfo info) {
        // info.toString() throws NullPointerException on a null info before the field is assigned,
        // so the previous conversationInfo is kept.
        DiandianLog.log(logTag, "onConversationInfoChanged:" + info.toString());
        this.conversationInfo = info;
    }

    public void onCreate() {}

    @Override
    public void onResume() {}

    @Override
    public void onStart() {}

    @Override
    public void onPause() {}

    @Override
    public void onStop() {}

    @Override
    public void onRefresh() {}

    @Override
    public void onClear() {}

    @Override
    public void onDetach() {}

    public void onActionEvent(ActionEvent actionEvent) {

    }

    public void onMessageEvent(MessageEvent messageEvent) {

    }

    public void onStatusEvent(StatusEvent statusEvent) {

    }

    public void onReceiptEvent(ReceiptEvent receiptEvent) {

    }

    public void onInputEvent(InputEvent inputEvent) {

    }

    public void onTypingEvent(TypingEvent typingEvent) {

    }

    public void onListScroll(ListScrollEvent scrollEvent) {

    }

    public void updateFlag(String flagName, boolean isAdd) {

    }

    public void setLoading(boolean isLoading) {

    }

    public void setTitle(String title) {

    }

    public void showMessage(int code, String msg) {

    }

    public void showError(String errMessage) {

    }

    /**
     * Returns null unless a subclass overrides it, so callers must handle a missing adapter.
     */
    public MessageAdapter getMessageAdapter() {
        return null;
    }
}
