package com.briretec.chat.dinamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.briretec.client.IntentRouter;
import com.briretec.client.service.spi.NavigationService;
import com.briretec.consult.ConsultSdk;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.EngineConfig;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A consult message card (a DinamicX template) whose tap is bound to the ahOpenUrl event: the
 * handler ConsultCustomMgr registers on the chat's engine opens the card's route.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultCardEventTest {

    private static final String CARD = "{\"type\":\"TextView\",\"attrs\":{\"text\":\"@data{title}\"},"
            + "\"events\":{\"onTap\":\"@-3646652213349751145{@data{card}}\"}}";

    @Test
    public void tapOnCardOpensItsRoute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as the app start does: routes, the navigation service, the DinamicX manager
        RouterInitializer.registerRouters();
        ConsultSdk.registerComponent(NavigationService.class, new IntentRouter());
        AlihDinamicXManager manager = AlihDinamicXManager.getInstance();
        manager.init(app, new EngineConfig.EngineConfigBuilder().setTag("consult").build());

        // as the consult chat page does for its cards
        ConsultCustomMgr cards = new ConsultCustomMgr("consultChat", "p1");
        cards.registerDxEventHandler();
        DinamicXEngine engine = cards.getDxEngine();

        File file = File.createTempFile("card", ".json");
        Files.write(file.toPath(), CARD.getBytes(StandardCharsets.UTF_8));
        DXTemplateItem item = new DXTemplateItem();
        item.name = "consult_card";
        item.version = 1;
        item.templateUrl = file.toURI().toString();
        // not stored yet: the manager starts its download
        DXTemplateItem local = manager.fetchTemplate(engine, item);
        for (int i = 0; i < 100 && local == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            local = engine.fetchTemplate(item);
        }
        assertNotNull(local);

        DXRootView root = engine.b(app, local).a;
        DXRootView card = engine.a(root, JSON.parseObject("{\"title\":\"Share\",\"card\":{\"router\":"
                + "{\"action\":\"/share/dialog\",\"data\":{\"title\":\"hi\"}}}}")).a;
        TextView view = (TextView) card.getChildAt(0);
        assertEquals("Share", view.getText().toString());
        view.performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.briretec.share.ui.AHShareDialogActivity", intent.getComponent().getClassName());
        assertEquals("hi", intent.getStringExtra("title"));
    }
}
