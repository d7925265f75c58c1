package com.taobao.mobile.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.IntentRouter;
import com.briretec.client.service.spi.NavigationService;
import com.briretec.consult.ConsultSdk;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The DX launch task sets up the card engine so that a card's page jumps open their pages: the
 * navigation event (url, "key=value;needLogin=..." params) and the open-url ability (url, data).
 */
@RunWith(RobolectricTestRunner.class)
public class DXInitTaskTest {
    private static final String CARD = "{\"type\":\"LinearLayout\",\"children\":["
            + "{\"type\":\"TextView\",\"attrs\":{\"text\":\"Share\"},"
            + " \"events\":{\"onTap\":\"@-1883207941322014310{'/share/dialog', 'title=From card;needLogin=false'}\"}},"
            + "{\"type\":\"TextView\",\"attrs\":{\"text\":\"Open\"},"
            + " \"events\":{\"onTap\":{\"type\":\"-3646652213349751145\","
            + "  \"params\":{\"url\":\"/share/dialog\",\"data\":{\"title\":\"From ability\"}}}}}]}";

    private final GatewayStandIn gateway = new GatewayStandIn();

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void cardPageJumpsOpenTheirPages() throws Exception {
        gateway.start();
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        // as the app start does: routes and the navigation service, then the DX launch task
        RouterInitializer.registerRouters();
        ConsultSdk.registerComponent(NavigationService.class, new IntentRouter());
        // the manager sets itself up once per process; earlier tests may have done so without the task
        Field hasInit = AlihDinamicXManager.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(AlihDinamicXManager.getInstance(), false);
        new DXInitTask("dx", 0).execute(app);

        ViewGroup card = (ViewGroup) render(app, "page_jump_card", CARD).getChildAt(0);

        card.getChildAt(0).performClick();
        Intent shared = shadowOf(app).getNextStartedActivity();
        assertEquals("com.briretec.share.ui.AHShareDialogActivity", shared.getComponent().getClassName());
        assertEquals("From card", shared.getStringExtra("title"));

        card.getChildAt(1).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.briretec.share.ui.AHShareDialogActivity", opened.getComponent().getClassName());
        assertEquals("From ability", opened.getStringExtra("title"));
    }

    private static DXRootView render(Application app, String name, String template) throws Exception {
        File file = File.createTempFile(name, ".json");
        Files.write(file.toPath(), template.getBytes(StandardCharsets.UTF_8));
        DXTemplateItem item = new DXTemplateItem();
        item.name = name;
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
        return engine.a(engine.b(app, local).a, new JSONObject()).a;
    }
}
