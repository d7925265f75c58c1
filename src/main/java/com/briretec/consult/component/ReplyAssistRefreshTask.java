/*
 * Runnable that the component posts to the suggestion view on each input text change. It hides the
 * consultation suggestions when the typed value passes the check, and otherwise does nothing.
 */
package com.briretec.consult.component;

import com.briretec.imuikit.event.StringHolder;

/**
 * 快捷联想回复结果
 */
class ReplyAssistRefreshTask implements Runnable {
    final ReplyAssistComponent component;
    final StringHolder event;

    ReplyAssistRefreshTask(ReplyAssistComponent replyAssistComponent,
                           StringHolder stringHolder) {
        this.component = replyAssistComponent;
        this.event = stringHolder;
    }
    @Override
    public void run() {
        if(!mtopsdk.common.util.h.c(event.value)) { // 输入框有文字时隐藏问诊推荐
            component.replyAssistView.hide();
        }
    }
}
