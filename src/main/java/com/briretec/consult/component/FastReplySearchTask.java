/*
 * Runnable that the component posts to the fast-reply view on each input text change. When the
 * typed value passes the check, it looks up matching quick replies, reports an exposure of up to
 * four of them, and gives the list and keyword to the view. Otherwise it asks the component to
 * reload its assist suggestions. Because it is posted rather than run inline, the work waits for
 * the view's message queue.
 */
package com.briretec.consult.component;

import com.briretec.client.track.UserTrack;
import com.briretec.consult.business.out.QuickReplyItem;
import com.briretec.consult.fastreply.FastReplyManager;
import com.briretec.imuikit.event.StringHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快捷文本结果回调
 */
class FastReplySearchTask implements Runnable {
    final ReplyAssistComponent component;
    final StringHolder event;

    FastReplySearchTask(ReplyAssistComponent component, StringHolder event) {
        this.component = component;
        this.event = event;
    }

    @Override
    public void run() {
        if (!mtopsdk.common.util.h.c(event.value)) {
            List<QuickReplyItem> replyItems = FastReplyManager.getInstance().findQuickReplies(event.value);
            // Tracking is skipped for a null or empty list, but setData below still runs with that
            // list.
            if (replyItems != null && replyItems.size() > 0) {
                // track
                Map<String, String> args = new HashMap<String, String>();
                args.put("doctor_id", component.doctorId);
                args.put("conversation_id", component.sessionId2);
                // The op1 to op4 slots follow list position, not the number of kept items. For
                // example, with [null, "a", "b", "c", "d"], op2 to op4 get "a", "b" and "c", op1
                // stays unset, and position 4 is never reported.
                for (int i = 0; i < replyItems.size(); i++) {
                    QuickReplyItem item = replyItems.get(i);
                    if (item == null || mtopsdk.common.util.h.c(item.content)) {
                        continue;
                    }
                    if (i == 0) {
                        args.put("op1", item.content);
                    } else if (i == 1) {
                        args.put("op2", item.content);
                    } else if (i == 2) {
                        args.put("op3", item.content);
                    } else if (i == 3) {
                        args.put("op4", item.content);
                    }
                }
                args.put("keyword", event.value);
                args.put("logkey", "inputsuggestionlist");
                UserTrack.trackCustomExposure("a2ox2.im.inputsuggestionlist.0", "inquiryfast", args);
            }

            // The view always gets the new list, even null or empty, so earlier matches are
            // replaced rather than left showing.
            component.fastReplyView.setData(replyItems, event.value);
        } else {
            // Passing true marks this as a loading refresh, so refreshQuickReplies shows the
            // stored items without sending the options exposure.
            component.refreshQuickReplies(true);
        }
    }
}
