/*
 * Customises LightsCustomMgr for group chat: it picks the template type for a message domain and
 * supplies no card interaction view.
 */
package com.briretec.lights.cardevent;

import android.text.TextUtils;
import android.view.View;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.dx.UiKitDXMgr;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.utils.ReplyCiteHelper;

/**
 * 群聊定制
 */
public class CardInteractionAdapter extends LightsCustomMgr {

    public CardInteractionAdapter(String engineName) {
        super(engineName);
    }

    /**
     * 消息转换为模板类型
     * @param domain 多业务域名
     * */
    @Override
    public String getMsgType(String domain) {
        // Only domain "10_0" can be refined. For it, a non-empty cardScene temp value from
        // UiKitDXMgr is combined with the domain by ReplyCiteHelper.makeKey; in every other case
        // the domain is returned unchanged.
        if (!"10_0".equals(domain)) {
            return domain;
        }

        String cardScene = UiKitDXMgr.getInstance().getTempValue("cardScene");
        if (TextUtils.isEmpty(cardScene)) {
            return domain;
        }
        return ReplyCiteHelper.makeKey(domain, cardScene);
    }

    @Override
    public View getMessageCardInteractionView(ChatContext imContext, MessageVO vo, int i) {
        // Returns null for any context, message and position.
        return null;
    }
}
