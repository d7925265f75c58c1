/*
 * Message-list callback that compares the loaded list's size against maxCount and, when it is
 * exceeded, picks a cutoff message an extra 20% below the limit and logs a modifyTime bound at or
 * below it.
 */
package com.briretec.im.dc.db;

import com.taobao.selvodor.db.logic.SelectQuery;
import com.taobao.selvodor.utils.TimeUtils;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

class MessageTrimTask implements MsgDbCallback.MsgListCallback {

    int maxCount;

    @Override
    public void onMsgsLoaded(List<DCIMMsgDTO> msgs) {
        try {
            int msgCount = msgs.size();
            LogFacade.warn("DCIMDBHelper",
                    "total message count:" + msgCount + " max allowed count:" + maxCount);
            if (msgCount > maxCount) {
                // 多删除20%
                DCIMMsgDTO msgToDel = msgs.get(maxCount - 1 - (int)(maxCount * 0.2f));
                LogFacade.verbose("DCIMDBHelper",
                        "del message by db clear:where modifyTime <= " + TimeUtils.formatMillis(msgToDel.modifyTime, "yyyy.MM.dd HH:mm:ss"));
                SelectQuery<DCIMMsgDTO> query = new SelectQuery<>(DCIMMsgDTO.class);
                query.getWhere().andLessEqual("modifyTime", msgToDel.modifyTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
