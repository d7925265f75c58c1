/*
 * Shows live-consult chat messages in the AHChatBoxView list and lets viewers follow questions.
 * toListItem turns each LiveChatMessage into the view object that one of the registered providers
 * draws. Follow clicks on a question arrive through EventBus, go to LiveDoctorApi, and end in
 * FollowRequestCallback. initView creates the LiveDoctorApi and registers for events, and destroy
 * must be called to unregister and release it.
 */
package com.briretec.livestreamer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.chat.ChatBoxItemViewProvider;
import com.briretec.client.livebase.chat.QuestionMsgViewProvider;
import com.briretec.client.livebase.chat.RedPacketQuickReplyViewProvider;
import com.briretec.client.livebase.chat.SysMsgViewProvider;
import com.briretec.client.livebase.event.QuestionMsgFollowClickEvent;
import com.briretec.client.livebase.message.LiveChatMessage;
import com.briretec.client.livebase.view.AHChatBoxView;
import com.briretec.client.livebase.vo.ChatBoxQuestionMsgVO;
import com.briretec.client.livebase.vo.ChatBoxRedPacketQuickReplyMsgVO;
import com.briretec.client.livebase.vo.ChatBoxSysMsgVO;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.livestreamer.business.LiveDoctorApi;
import com.taobao.selvodor.adapter.consult.ViewProvider;
import com.taobao.selvodor.adapter.consult.ViewProviderSupplier;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveConsultChatBoxView extends AHChatBoxView {
    private static final String TAG4 = LiveConsultChatBoxView.class.getName();

    private LiveDoctorApi presenter;
    /**
     * Set only by the (Context, String) constructor; the XML constructors leave it null. It is
     * copied into question messages and follow requests.
     */
    private String liveId;

    public LiveConsultChatBoxView(Context context, String liveId) {
        super(context);
        this.liveId = liveId;
    }

    public LiveConsultChatBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveConsultChatBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        presenter = new LiveDoctorApi();
        EventBus.getDefault().register(this);  // 注册EventBus
    }

    @Override
    protected List<Class<? extends ViewProvider>> getListProviderArray() {
        List<Class<? extends ViewProvider>> providers = new ArrayList<Class<? extends ViewProvider>>();
        providers.add(ChatBoxItemViewProvider.class);
        providers.add(QuestionMsgViewProvider.class);
        providers.add(SysMsgViewProvider.class);
        providers.add(RedPacketQuickReplyViewProvider.class);
        return providers;
    }

    @Override
    protected ViewProviderSupplier toListItem(LiveChatMessage chatMsg) {
        // 消息提问处理
        if (chatMsg.msgType == 320) {
            ChatBoxQuestionMsgVO questionMsg = new ChatBoxQuestionMsgVO();
            questionMsg.sender = chatMsg.sender;
            questionMsg.content = chatMsg.content;
            questionMsg.isSelf = chatMsg.isSelf;
            if (chatMsg.extension != null) {
                questionMsg.questionId = chatMsg.extension.get("questionId");
                // Compares the app key with the whole followerIds value as an exact string; an
                // empty or missing app key always gives false.
                questionMsg.isFollow = !TextUtils.isEmpty(AppInfoHelper.getAppKey()) && AppInfoHelper.getAppKey().equals(chatMsg.extension.get("followerIds"));
            }
            questionMsg.liveId = liveId;
            return questionMsg;
        }

        // 系统消息处理
        else if (chatMsg.msgType == 202) {
            ChatBoxSysMsgVO sysMsg = new ChatBoxSysMsgVO();
            sysMsg.sender = chatMsg.sender;
            sysMsg.content = chatMsg.content;
            sysMsg.displayColor = chatMsg.displayColor;
            sysMsg.msgType = chatMsg.msgType;
            return sysMsg;
        }

        // 处理快捷回复红包消息
        else if (chatMsg.extension != null && chatMsg.extension.containsKey("redPacket")) {
            // Parse or read failures are logged, and the message then falls through to the plain
            // return below.
            try {
                JSONObject jsonObject = JSONObject.parseObject(chatMsg.extension.get("redPacket"));
                if (jsonObject != null && jsonObject.containsKey("isFastReplyRedPacket")
                        && jsonObject.getBoolean("isFastReplyRedPacket")) {
                    ChatBoxRedPacketQuickReplyMsgVO fastReplyRedPacketMsg = new ChatBoxRedPacketQuickReplyMsgVO();
                    fastReplyRedPacketMsg.sender = chatMsg.sender;
                    fastReplyRedPacketMsg.content = chatMsg.content;
                    fastReplyRedPacketMsg.displayColor = chatMsg.displayColor;
                    fastReplyRedPacketMsg.msgType = chatMsg.msgType;
                    return fastReplyRedPacketMsg;
                }
            } catch (Exception e) {
                LogFacade.error(getClass().getSimpleName(), "msg json parse error!" + e.getMessage());
            }
        }

        // Unrecognised messages, and red-packet JSON that fails to parse, are returned unchanged,
        // so LiveChatMessage itself serves as a list item.
        return chatMsg;
    }

    /**
     * message问题关注
     */
    public void onEventMainThread(QuestionMsgFollowClickEvent event) {
        // The list is refreshed at once, before the request answers; FollowRequestCallback only
        // reports errors.
        presenter.followQuestion(liveId, event.questionId, event.isFollow, new FollowRequestCallback(this));
        baseAdapter.notifyDataSetChanged();
    }

    // 解绑EventBus并释放presenter
    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
