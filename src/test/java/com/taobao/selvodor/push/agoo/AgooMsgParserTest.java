/*
 * Drives AgooMsgParser.parseMsg with hand-built messages and collects what reaches each kind of
 * listener in two lists, so one test checks both routes. The listeners are registered on the
 * static helpers PushNotificationHelper and AgooNoPromptHelper, which outlive the test, so they
 * are removed in a finally block. Both messages run in order against the same lists, so the counts
 * after the second call are cumulative.
 */
package com.taobao.selvodor.push.agoo;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.push.AgooNoPromptHelper;
import com.taobao.selvodor.push.PushApiOutData;
import com.taobao.selvodor.push.PushNotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A push message from the ACCS channel: shown messages reach the push listeners parsed (title,
 * text, custom attributes); exts.needPush=false hands the raw message to the no-prompt listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class AgooMsgParserTest {

    /**
     * Builds a message with only an id and a JSON content string; every other field keeps its
     * default.
     */
    private static AgooMsgParser.OrignMessage message(String id, String content) {
        AgooMsgParser.OrignMessage msg = new AgooMsgParser.OrignMessage();
        msg.messageId = id;
        msg.content = content;
        return msg;
    }

    @Test
    public void shownMessagesAreParsedAndSilentOnesPassedOn() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        final List<PushApiOutData> shown = new ArrayList<>();
        final List<AgooMsgParser.OrignMessage> silent = new ArrayList<>();
        AgooPushListener pushListener = new AgooPushListener() {
            @Override
            public void onPushMessage(PushApiOutData data) {
                shown.add(data);
            }
        };
        AgooNoPromptListener noPromptListener = new AgooNoPromptListener() {
            @Override
            public void onSendMessage(AgooMsgParser.OrignMessage msg) {
                silent.add(msg);
            }
        };
        PushNotificationHelper.addAgooPushListener(pushListener);
        AgooNoPromptHelper.addListener(noPromptListener);
        try {
            // The first message has no exts.needPush, so it takes the shown route: title stays
            // title, text becomes content, and each key of exts lands in attrs, here
            // bizType=consult.
            AgooMsgParser.parseMsg(app, message("m1",
                    "{\"title\":\"New consult\",\"text\":\"A patient is waiting\",\"exts\":{\"bizType\":\"consult\"}}"));
            assertEquals(1, shown.size());
            assertEquals("New consult", shown.get(0).title);
            assertEquals("A patient is waiting", shown.get(0).content);
            assertEquals("m1", shown.get(0).messageId);
            assertEquals("consult", shown.get(0).attrs.get("bizType"));
            assertEquals(0, silent.size());

            // With needPush false the message goes to the no-prompt listener as it is; shown stays
            // at 1, so it was not also parsed for display.
            AgooMsgParser.parseMsg(app, message("m2", "{\"title\":\"sync\",\"exts\":{\"needPush\":false}}"));
            assertEquals(1, shown.size());
            assertEquals(1, silent.size());
            assertEquals("m2", silent.get(0).messageId);
        } finally {
            // Removing both listeners keeps them from catching messages in later tests, even when
            // an assertion above fails.
            PushNotificationHelper.removeAgooPushListener(pushListener);
            AgooNoPromptHelper.removeListener(noPromptListener);
        }
    }
}
