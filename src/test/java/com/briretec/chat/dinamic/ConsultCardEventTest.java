package com.briretec.chat.dinamic;

import static org.junit.Assert.assertArrayEquals;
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
import com.taobao.ecoupon.gallery.JKGalleryActivity;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Consult message cards (DinamicX templates) whose taps are bound to the events ConsultCustomMgr
 * registers on the chat's engine: ahOpenUrl opens the card's route, ahOpenPhoto opens the photo
 * viewer at the tapped picture, ahSuggestDrugOpenUrl opens the drug card's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultCardEventTest {

    @Test
    public void tapOnCardOpensItsRoute() throws Exception {
        TextView view = render("consult_card", "{\"type\":\"TextView\",\"attrs\":{\"text\":\"@data{title}\"},"
                + "\"events\":{\"onTap\":\"@-3646652213349751145{@data{card}}\"}}",
                "{\"title\":\"Share\",\"card\":{\"router\":{\"action\":\"/share/dialog\",\"data\":{\"title\":\"hi\"}}}}");
        assertEquals("Share", view.getText().toString());
        view.performClick();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.briretec.share.ui.AHShareDialogActivity", intent.getComponent().getClassName());
        assertEquals("hi", intent.getStringExtra("title"));
    }

    @Test
    public void tapOnPhotoCardOpensTheViewerAtThePicture() throws Exception {
        render("consult_photos", "{\"type\":\"TextView\",\"events\":{\"onTap\":\"@-5168964519361428112{'photos',@data{images},'1'}\"}}",
                "{\"images\":[{\"url\":\"https://img.example/a.png\"},{\"url\":\"https://img.example/b.png\"}]}").performClick();

        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JKGalleryActivity.class.getName(), viewer.getComponent().getClassName());
        assertArrayEquals(new String[]{"https://img.example/a.png", "https://img.example/b.png"},
                viewer.getStringArrayExtra("selvodor_pic_urls"));
        assertEquals(1, viewer.getIntExtra("selvodor_pic_pos", 0));
    }

    @Test
    public void tapOnDrugCardOpensItsPage() throws Exception {
        render("consult_drug", "{\"type\":\"TextView\",\"events\":{\"onTap\":\"@3952450699038744822{@data{card}}\"}}",
                "{\"card\":{\"router\":{\"action\":\"akdoctor:///share/dialog\",\"data\":{\"title\":\"Aspirin\"}},"
                        + "\"clickUT\":{\"indexX\":0,\"spuId\":\"88\"}}}").performClick();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.briretec.share.ui.AHShareDialogActivity", intent.getComponent().getClassName());
        assertEquals("Aspirin", intent.getStringExtra("title"));
    }

    /** The card's view, rendered with the data on the consult chat's engine. */
    private static TextView render(String name, String template, String data) throws Exception {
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
        Files.write(file.toPath(), template.getBytes(StandardCharsets.UTF_8));
        DXTemplateItem item = new DXTemplateItem();
        item.name = name;
        item.version = 1;
        item.templateUrl = file.toURI().toString();
        // not stored yet: the manager starts its download
        DXTemplateItem local = manager.fetchTemplate(engine, item);
        for (long end = System.currentTimeMillis() + 20_000; local == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            local = engine.fetchTemplate(item);
        }
        assertNotNull(local);

        DXRootView root = engine.b(app, local).a;
        return (TextView) engine.a(root, JSON.parseObject(data)).a.getChildAt(0);
    }
}
