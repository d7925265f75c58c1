package com.taobao.mobile.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.briretec.consult.drugrec.RecDrugManager;
import com.taobao.mobile.dipei.GatewayStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * Sign-in tells the user tasks first (LoginStateReceiver -> UserTaskManager): the drug model's
 * init runs for the user and fetches the recommendation config, so a reply naming a drug matches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserTaskManagerTest {

    @Test
    public void signInFetchesTheDrugRecommendationConfig() throws Exception {
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            RecDrugManager manager = RecDrugManager.getInstance();
            // the singleton may hold a config, patterns or a request from another test
            for (String field : new String[]{"config", "drugPattern", "additionalPatterns", "business"}) {
                org.robolectric.util.ReflectionHelpers.setField(manager, field, null);
            }
            UserTaskManager.onUserLogin("user-1");
            for (long end = System.currentTimeMillis() + 20_000; manager.matchDrug("Amoxicillin").findCount == 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, manager.matchDrug("Amoxicillin").findCount);
        } finally {
            gateway.stop();
        }
    }
}
