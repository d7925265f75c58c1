package com.briretec.dinamicX.eventChain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.mobile.task.DXInitTask;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A card's event chain (the engine's event chain handler, set up by the DX launch task): a tap
 * sends the gateway request its first step names; the answer feeds the onSuccess step through
 * "@lastResult{...}", a failed request runs the onError step.
 */
@RunWith(RobolectricTestRunner.class)
public class EventChainHandlerTest {
    private static final String CARD = "{\"type\":\"TextView\",\"attrs\":{\"text\":\"Ask\"},"
            + "\"events\":{\"onTap\":\"@3067163373520459450{@data{request}, @data{ok}, @data{failed}}\"}}";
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
        GlobalConfig.setApplication(app);
        // the manager sets itself up once per process; earlier tests may have done so without the task
        Field hasInit = AlihDinamicXManager.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(AlihDinamicXManager.getInstance(), false);
        new DXInitTask("dx", 0).execute(app);

        tapAndWaitForToast(app, "mtop.briretec.mobile.app.card.getCommonData");
        assertEquals("Online consult", ShadowToast.getTextOfLatestToast());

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
        render(app, data).getChildAt(0).performClick();
        for (int i = 0; i < 300 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    private static DXRootView render(Application app, JSONObject data) throws Exception {
        File file = File.createTempFile("chain_card", ".json");
        Files.write(file.toPath(), CARD.getBytes(StandardCharsets.UTF_8));
        DXTemplateItem item = new DXTemplateItem();
        item.name = "chain_card";
        item.version = 1;
        item.templateUrl = file.toURI().toString();
        DinamicXEngine engine = AlihDinamicXManager.getInstance().getCommonDxEngine();
        DXTemplateItem local = AlihDinamicXManager.getInstance().fetchTemplate(item);
        for (int i = 0; i < 100 && local == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            local = engine.fetchTemplate(item);
        }
        assertNotNull(local);
        return engine.a(engine.b(app, local).a, data).a;
    }
}
