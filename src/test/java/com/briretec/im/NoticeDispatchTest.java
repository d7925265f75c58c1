package com.briretec.im;

import static org.junit.Assert.assertEquals;

import com.briretec.client.model.AHPushMessage;
import com.briretec.im.callback.NoticeListener;
import com.briretec.im.model.AHIMNotice;
import com.briretec.im.push.NoticeDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A notice pushed over the channel reaches the listeners registered for its domain and biz domain
 * (as the rtc and debug code register them), once per notice id.
 */
@RunWith(RobolectricTestRunner.class)
// A plain Application: the dispatch path needs no app start (DianApplication is not in the build yet).
@Config(application = android.app.Application.class)
public class NoticeDispatchTest {

    private static AHPushMessage push(String domain, String bizDomain, String noticeId) {
        AHPushMessage push = new AHPushMessage();
        push.bizDomain = bizDomain;
        push.messageId = "agoo-" + noticeId;
        push.body = "{\"noticeId\":\"" + noticeId + "\",\"domain\":\"" + domain + "\",\"bizDomain\":\""
                + bizDomain + "\",\"content\":\"c-" + noticeId + "\"}";
        return push;
    }

    @Test
    public void pushedNoticeReachesItsListenersOnce() {
        List<AHIMNotice> received = new ArrayList<>();
        List<AHIMNotice> other = new ArrayList<>();
        NoticeListener rtc = new NoticeListener() {
            @Override
            public void onNotice(List<AHIMNotice> noticeList) {
                received.addAll(noticeList);
            }
        };
        NoticeListener live = new NoticeListener() {
            @Override
            public void onNotice(List<AHIMNotice> noticeList) {
                other.addAll(noticeList);
            }
        };
        AHIMServiceFactory.getHandler().addNoticeListener("ALIDOC", "AHRTC", rtc);
        AHIMServiceFactory.getHandler().addNoticeListener("ALIDOC_LIVE", "AHLIVE", live);

        NoticeDispatcher.dispatch(push("ALIDOC", "AHRTC", "n1"));
        NoticeDispatcher.dispatch(push("ALIDOC", "AHRTC", "n1"));
        NoticeDispatcher.dispatch(push("ALIDOC", "AHRTC", "n2"));

        assertEquals(2, received.size());
        assertEquals("n1", received.get(0).noticeId);
        assertEquals("agoo-n1", received.get(0).agooMid);
        assertEquals("c-n2", received.get(1).content);
        assertEquals(0, other.size());

        AHIMServiceFactory.getHandler().removeNoticeListener("ALIDOC", "AHRTC", rtc);
        NoticeDispatcher.dispatch(push("ALIDOC", "AHRTC", "n3"));
        assertEquals(2, received.size());
    }
}
