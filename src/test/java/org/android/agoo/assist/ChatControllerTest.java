package org.android.agoo.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Build;

import org.android.agoo.a.a_2;
import org.android.agoo.a.b_2;
import org.android.agoo.assist.channel.VendorChecker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChatControllerTest {

    @Test
    public void aXiaomiDeviceRegistersWithMiPushAndKeepsItsToken() throws Exception {
        // the vendor checkers read the brand once, when the first of them loads (perhaps in an earlier
        // test of this JVM): set it as on a Xiaomi device, and put the default back afterwards
        String defaultBrand = Build.BRAND.toLowerCase(Locale.ROOT);
        ShadowBuild.setBrand("Xiaomi");
        ReflectionHelpers.setStaticField(VendorChecker.class, "brand", "xiaomi");
        try {
            final CountDownLatch registered = new CountDownLatch(1);
            final String[] credentials = new String[2];
            a_2 callback = new a_2() {
                @Override public void a(Context context, String hwAppId) { }
                @Override public void a(Context context, String appId, String appKey) {
                    credentials[0] = appId;
                    credentials[1] = appKey;
                    registered.countDown();
                }
                @Override public void b(Context context, String appKey, String appSecret) { }
                @Override public void a(Context context) { }
                @Override public void c(Context context, String appId, String appKey) { }
                @Override public void b(Context context) { }
            };

            b_2.a(RuntimeEnvironment.getApplication(), callback);

            assertEquals("xiaomi", ChatController.getChannelName());
            registered.await(20, TimeUnit.SECONDS);
            // the manifest leaves the ids empty, so the app's own push config supplies them
            assertEquals("", credentials[0]);
            assertEquals("", credentials[1]);

            b_2.a("");
            assertNull(ChatController.getToken());
            b_2.a("mi-token");
            assertEquals("mi-token", ChatController.getToken());
        } finally {
            ReflectionHelpers.setStaticField(VendorChecker.class, "brand", defaultBrand);
        }
    }
}
