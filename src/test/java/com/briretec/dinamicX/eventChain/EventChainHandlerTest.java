package com.briretec.dinamicX.eventChain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.TestCards;
import com.taobao.mobile.dipei.GatewayStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A card's event chain (the engine's event chain handler, set up by the DX launch task): a tap
 * sends the gateway request its first step names, with its data; the answer feeds the onSuccess
 * step through "@lastResult{...}", a failed request runs the onError step.
 */
@RunWith(RobolectricTestRunner.class)
public class EventChainHandlerTest {
        private static final String OK = "{\"identifier\":\"ok\",\"type\":\"toast\","
            + "\"params\":{\"msg\":\"@lastResult{result.dataList[0].itemData.title}\"}}";
    private static final String FAILED = "{\"identifier\":\"failed\",\"type\":\"toast\",\"params\":{\"msg\":\"Try again\"}}";

    private final GatewayStandIn gateway = new GatewayStandIn();

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void chainSendsItsRequestAndRunsTheAnswersBranch() throws Exception {
        gateway.start();
        Application app = RuntimeEnvironment.getApplication();
        TestCards.startDx(app);

        tapAndWaitForToast(app, "mtop.briretec.mobile.app.card.getCommonData");
        assertEquals("Online consult", ShadowToast.getTextOfLatestToast());
        String sent = gateway.bodies.get("/mtop.briretec.mobile.app.card.getCommonData/1.0");
        assertTrue(sent, sent.contains("\"sceneType\":\"chain_test\""));

        // no answer for this api: the onError step runs
        tapAndWaitForToast(app, "test.dx.noSuchApi");
        assertEquals("Try again", ShadowToast.getTextOfLatestToast());
    }

    private static void tapAndWaitForToast(Application app, String api) throws Exception {
        JSONObject data = new JSONObject();
        data.put("request", "{\"identifier\":\"request\",\"type\":\"mtop\",\"params\":{\"api\":\"" + api
                + "\",\"version\":\"1.0\",\"data\":{\"sceneType\":\"chain_test\"}},"
                + "\"callback\":{\"onSuccess\":[\"$(ok)\"],\"onError\":[\"$(failed)\"]}}");
        data.put("ok", OK);
        data.put("failed", FAILED);
        int toasts = ShadowToast.shownToastCount();
        TestCards.render(app, "chain_card", data).getChildAt(0).performClick();
        for (long end = System.currentTimeMillis() + 20_000; ShadowToast.shownToastCount() == toasts && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}
