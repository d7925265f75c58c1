package com.briretec.dinamicX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.IntentRouter;
import com.briretec.client.service.spi.NavigationService;
import com.briretec.consult.ConsultSdk;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.mobile.task.DXInitTask;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Card helpers for the DX tests: start the DX launch task, render a template resource, tap, read. */
public final class TestCards {
    private TestCards() {
    }

    /**
     * As the app start does: routes and the navigation service, then the DX launch task (the
     * manager sets itself up once per process; earlier tests may have done so without the task).
     */
    public static void startDx(Application app) throws Exception {
        GlobalConfig.setApplication(app);
        RouterInitializer.registerRouters();
        ConsultSdk.registerComponent(NavigationService.class, new IntentRouter());
        Field hasInit = AlihDinamicXManager.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(AlihDinamicXManager.getInstance(), false);
        new DXInitTask("dx", 0).execute(app);
    }

    /** Renders the template resource dinamicx/{name}.json with the data. */
    public static DXRootView render(Context context, String name, JSONObject data) throws Exception {
        return render(context, AlihDinamicXManager.getInstance().getCommonDxEngine(), name, data);
    }

    /** Renders the template resource dinamicx/{name}.json with the data on the engine. */
    public static DXRootView render(Context context, DinamicXEngine engine, String name, JSONObject data) throws Exception {
        DXTemplateItem item = new DXTemplateItem();
        item.name = name;
        item.version = 1;
        item.templateUrl = TestCards.class.getResource("/dinamicx/" + name + ".json").toURI().toString();
        DXTemplateItem local = AlihDinamicXManager.getInstance().fetchTemplate(engine, item);
        for (long end = System.currentTimeMillis() + 20_000; local == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            local = engine.fetchTemplate(item);
        }
        assertNotNull(local);
        return engine.a(engine.b(context, local).a, data).a;
    }

    /** Renders the card again with its data; returns its top container. */
    public static ViewGroup rerender(DXRootView root) {
        DinamicXEngine engine = AlihDinamicXManager.getInstance().getCommonDxEngine();
        return (ViewGroup) engine.a(root, root.getData()).a.getChildAt(0);
    }

    public static String text(ViewGroup card, int index) {
        return ((TextView) card.getChildAt(index)).getText().toString();
    }

    /** Taps the child and waits for the next toast, which must show the expected text. */
    public static void tapForToast(ViewGroup card, int index, String expected) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        card.getChildAt(index).performClick();
        for (long end = System.currentTimeMillis() + 20_000; ShadowToast.shownToastCount() == toasts && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}
