package com.briretec.imuikit.utils;

import com.briretec.imuikit.message.vo.CommonTextReplyRedPacketCardVO;
import com.briretec.imuikit.message.vo.MessageVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 合并同一红包的快捷回复消息
 *
 */
public class RedPacketCardGatherer {
    /**
     * Keyed by red packet id, each entry holds the card that absorbs the other fast replies with
     * that id. The map survives between calls, so gatherFastReplies keeps merging into cards seen
     * in earlier lists until resetAndGather clears it.
     */
    private Map<String,CommonTextReplyRedPacketCardVO> gatheredCards;

    public RedPacketCardGatherer() {
        gatheredCards = new HashMap<>();
    }

    public void gatherFastReplies(List<MessageVO> chatList) {
        if (chatList == null || chatList.size() == 0)
            return;
        // Walking backwards keeps remove(i) from shifting items not yet visited. The last card for
        // each id is kept and earlier ones merge into it: [A(rp1), B, C(rp1)] becomes [B, C], with
        // A's data added to C.
        for (int i = chatList.size() - 1; i >= 0; --i) {
            MessageVO chatMessageVO = chatList.get(i);
            if (!(chatMessageVO.content instanceof CommonTextReplyRedPacketCardVO))
                continue;
            CommonTextReplyRedPacketCardVO cardVO = (CommonTextReplyRedPacketCardVO) chatMessageVO.content;
            String rpId = cardVO.redPacketId;
            // Only fast-reply cards are gathered; other red packet cards stay in the list
            // unchanged.
            if (!cardVO.isFastReply)
                continue;
            if (gatheredCards.containsKey(rpId)) {
                // some previous message has the same rp id, so we need to gather this one
                CommonTextReplyRedPacketCardVO gatheredVO = gatheredCards.get(rpId);
                gatheredVO.addGatherData(cardVO);
                chatList.remove(i);
            } else {
                gatheredCards.put(rpId, cardVO);
            }
        }
    }

    public void resetAndGather(List<MessageVO> chatList) {
        gatheredCards.clear();
        gatherFastReplies(chatList);
    }

}
