/*
 * Reacts to IM notices for the page model. A notice whose JSON content carries this page's session
 * id triggers a full conversation refresh for REFRESH_SESSION, or only a left-rounds refresh for
 * REFRESH_ROUND. A notice that fails to parse is reported to monitoring and does not stop the
 * others.
 */
package com.briretec.consult.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.im.callback.NoticeListener;
import com.briretec.im.model.AHIMNotice;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

class ConversationNoticeListener extends NoticeListener {
    final ConsultPageModel model;

    ConversationNoticeListener(ConsultPageModel model2) {
        model = model2;
    }

    @Override
    public void onNotice(List<AHIMNotice> noticeList) {
        //根据通知刷新会话信息或剩余轮次
        for (AHIMNotice n : noticeList) {
            try {
                // Notices with empty content are skipped without parsing.
                if (!TextUtils.isEmpty(n.content)) {
                    JSONObject jsonObj = JSON.parseObject(n.content);
                    String msgSessionId = jsonObj.getString("sessionId");

                    if (model.sessionId.equals(msgSessionId) && "REFRESH_SESSION".equals(n.bizType)) {
                        LogFacade.warn("ConsultPageModel", "refresh conversation info from notice");
                        // A full refresh ends handling of the whole batch, so any later notices in
                        // the list are not looked at.
                        model.request();
                        return;
                    } else if (model.sessionId.equals(msgSessionId) && "REFRESH_ROUND".equals(n.bizType)) {
                        model.refreshLeftRounds();
                    }
                }
            } catch (Exception e) {
                // The exception is caught per notice, so after it is logged and sent to monitoring
                // as a FAIL record, the loop moves on to the next notice.
                e.printStackTrace();
                AHMLog log = new AHMLog("ALIDOC", "IM", "NOTICE");
                log.setResult("FAIL");
                log.setInfo("ConsultPageModel: notice refresh conversation info: exception: " + e);
                AHMonitor.log(log);
            }
        }
    }


}
