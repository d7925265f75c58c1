package com.briretec.imuikit.event;

import android.view.View;

import com.briretec.im.AHIMConfigManager;
import com.briretec.imuikit.action.ChatController;
import com.briretec.imuikit.action.LongClickMenuItem;
import com.briretec.imuikit.action.MessageChangeListener;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.AudioVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.message.vo.TextVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat page's default long-press menu, used until the page sets its own: text gets copy,
 * every sent message gets reply (when the config enables replies), the user's own sent messages
 * get recall within two minutes (when enabled), audio gets speech to text and earpiece mode (when
 * enabled).
 */
public class DefaultActionAdapter extends ChatController {
    /** Own messages can be recalled for this long after sending. */
    public static final long RECALL_LIMIT_MS = 2 * 60 * 1000L;

    @Override
    public List<LongClickMenuItem> getLongClickMenuItems(ChatContext chatContext, MessageVO message, View anchorView,
                                                         MessageChangeListener listener) {
        List<LongClickMenuItem> items = new ArrayList<>();
        if (message == null || message.isRecall) {
            return items;
        }
        AHIMConfigManager config = AHIMConfigManager.getInstance();
        boolean sent = message.sendStatus == 0;
        if (message.content instanceof TextVO) {
            items.add(createCopyItem(chatContext));
        }
        if (sent && config.isReplyEnabled()) {
            items.add(createForwardItem(chatContext));
        }
        if (sent && message.senderType == 1 && config.isRecallEnabled()
                && System.currentTimeMillis() - message.sendTime <= RECALL_LIMIT_MS) {
            items.add(createRecallItem(chatContext));
        }
        if (message.content instanceof AudioVO) {
            if (config.isAudioConvertEnabled()) {
                items.add(createQuoteItem(chatContext));
            }
            if (config.isEarphoneModeEnabled()) {
                items.add(createEarphoneItem(chatContext));
            }
        }
        return items;
    }
}
