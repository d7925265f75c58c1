/*
 * Handles taps on fast-reply list items. Items from the assist source go through the component's
 * sendQuickReply with its stored trigger text and options. Any other item is posted as a
 * TextIntHolder and tracked as an input-suggestion click, with the keyword and the item's source.
 */
package com.briretec.consult.component;

import android.text.TextUtils;

import com.briretec.client.track.UserTrack;
import com.briretec.consult.business.out.QuickReplyItem;
import com.briretec.consult.fastreply.FastReplyAdapter;
import com.briretec.consult.fastreply.FastReplyConstants;
import com.briretec.imuikit.event.TextIntHolder;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

class QuickReplyClickListener implements FastReplyAdapter.OnItemClickListener {
    final ReplyAssistComponent component;

    QuickReplyClickListener(ReplyAssistComponent replyAssistComponent) {
        this.component = replyAssistComponent;
    }

    @Override
    public void onItemClick(QuickReplyItem item, String keyword) {
        // An item with no content returns with nothing posted or tracked.
        if (item == null || TextUtils.isEmpty(item.content)) {
            return;
        }
        // Assist items return early, so they are tracked once as a quick-reply selection and never
        // also as an input-suggestion click. They report the component's triggerText, not the
        // keyword passed in.
        if (FastReplyConstants.ASSIST.equals(item.contentSource)) {
            component.sendQuickReply(component.triggerText, item.content, component.suggestedOptions);
            return;
        }
        EventBus.getDefault().post(new TextIntHolder(item.content));
        Map<String, String> args = new HashMap<String, String>();
        args.put("doctor_id", component.doctorId);
        args.put("conversation_id", component.sessionId2);
        args.put("keyword", keyword);
        args.put("selected", item.content);
        args.put("source", item.contentSource);
        UserTrack.trackEvent("a2ox2.im.inputsuggestionlist.click", "inquiryfast", args);
    }
}
