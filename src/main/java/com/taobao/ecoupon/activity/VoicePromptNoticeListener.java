/*
 * Plays a voice prompt for IM notices. Each notice in a non-empty batch is logged, and the first
 * one whose bizType equals the voice prompt tag is passed to playPrompt with 2 as its first
 * argument.
 */
package com.taobao.ecoupon.activity;

import com.briretec.im.callback.NoticeListener;
import com.briretec.im.model.AHIMNotice;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.utils.AppUtils;
import com.taobao.ecoupon.voice.VoicePromptManager;

import java.util.List;

class VoicePromptNoticeListener extends NoticeListener {
    final PortalActivity activity;

    VoicePromptNoticeListener(PortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotice(List<AHIMNotice> list) {
        if (list != null && list.size() > 0) {
            LogFacade.info(activity.className, "playVoicePrompt AHIMNoticeListener list.size():"
                    + list.size());
            for (AHIMNotice ahimNotice : list) {
                LogFacade.info(activity.className, "AHIMNoticeListener notice:" + ahimNotice);
                if (ahimNotice != null && AppUtils.voicePromptTag.equals(ahimNotice.bizType)) {
                    VoicePromptManager.getInstance().playPrompt(2, ahimNotice);
                    // Breaking after the first match plays at most one prompt per batch, and the
                    // notices after it go unlogged.
                    break;
                }
            }
        }
    }
}
