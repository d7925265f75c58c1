/*
 * Text reply card that can also gather other reply cards by their reply content. addGatherData
 * puts cards with equal reply text into one group. getViewProviderClass switches to a grouped
 * layout once more than one card has been gathered in total.
 */
package com.briretec.imuikit.message.vo;

import android.text.TextUtils;

import com.briretec.im.model.MessageUserInfo;
import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.provider.CommonTextReplyTextProvider;
import com.briretec.imuikit.provider.GatherReplyRedPacketProvider;

import java.util.ArrayList;
import java.util.List;

public class CommonTextReplyRedPacketCardVO extends CommonTextReplyTextCardVO {

    public String replyUserId;
    public MessageUserInfo replyUserInfo;
    public boolean isFastReply;

    public String redPacketId;

    public List<GatherData> gatherData = new ArrayList<>();

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        // Each group holds at least one card, so this test means two or more cards in total. For
        // example, one group of two cards, or two groups of one card each, selects
        // GatherReplyRedPacketProvider. An empty list, or a single group of one card, selects
        // CommonTextReplyTextProvider.
        boolean hasMulti = gatherData.size() > 1 || (gatherData.size() == 1 && gatherData.get(0).msgs.size() > 1);
        return hasMulti ? GatherReplyRedPacketProvider.class : CommonTextReplyTextProvider.class;
    }

    public void addGatherData(CommonTextReplyRedPacketCardVO msg) {
        // The index is declared outside the loop on purpose. It reaches gatherData.size() only
        // when no group matched, and in that case a new group is started.
        int i = 0;
        for (; i < gatherData.size(); i++) {
            GatherData gd = gatherData.get(i);
            if (TextUtils.equals(msg.replyContent, gd.replyContent)) {
                gd.msgs.add(msg);
                break;
            }
        }
        if (i == gatherData.size()) {
            gatherData.add(new GatherData(msg));
        }
    }

    public class GatherData {
        public String replyContent;
        public List<CommonTextReplyRedPacketCardVO> msgs;

        public GatherData(CommonTextReplyRedPacketCardVO msg) {
            replyContent = msg.replyContent;
            msgs = new ArrayList<>();
            msgs.add(msg);
        }
    }
}
