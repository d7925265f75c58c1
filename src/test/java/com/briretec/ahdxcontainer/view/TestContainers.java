package com.briretec.ahdxcontainer.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.a.LifecycleListener;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers of the card container tests: a container for a gateway scene, waiting on the main looper. */
final class TestContainers {
    private TestContainers() {
    }

    /**
     * Puts a container for the scene on the page, as the container pages set it up: it asks the
     * gateway's api (version 1.0), follows the page's lifecycle and adds each request's outcome to
     * requests ("init", "loadmore", "slientRefresh failed" ...). The caller starts it (initData).
     */
    static AHDXCFrameLayout open(FragmentActivity page, String api, String scene, List<String> requests) {
        AHDXCFrameLayout container = new AHDXCFrameLayout(page);
        page.setContentView(container);
        container.setMtopInfoProvider(new AHDXCFrameLayout.AbsMtopInfoProvider() {
            @Override
            public String getMtopApi() {
                return api;
            }

            @Override
            public String getMtopVersion() {
                return "1.0";
            }

            @Override
            public String getSenceName() {
                return scene;
            }
        });
        container.initView(scene);
        page.getLifecycle().addObserver(container);
        container.addDXCEventListener(new LifecycleListener() {
            @Override
            public void onRequestSuccess(String requestType, JSONObject data) {
                requests.add(requestType);
            }

            @Override
            public void onRequestError(String requestType, String errorMsg) {
                requests.add(requestType + " failed");
            }
        });
        return container;
    }

    /** Runs the main looper, its clock too, until done; fails when it never is. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("waited in vain", done.getAsBoolean());
    }
}
