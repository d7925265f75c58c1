package com.briretec.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sun.net.httpserver.Headers;
import com.taobao.ecoupon.business.DoctorAdviceBusiness;
import com.taobao.mobile.dipei.DianApplication;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.test.BackupEnvStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start registers the API host provider: while the backup pre-release switch is on, the app's
 * gateway requests (RemoteBusiness -> AHMtopProvider) carry the staging project header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DianApplication.class)
public class AHMtopProviderTest {

    @Test
    public void backupSwitchTagsGatewayRequests() throws Exception {
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        BackupEnvStorage.getInstance().open();
        try {
            new DoctorAdviceBusiness(RuntimeEnvironment.getApplication()).requestDoctorAdvice("u1", 1, 10);
            String path = "/" + DoctorAdviceBusiness.API_QUERY_DOCTOR_ADVICE + "/1.0";
            for (long end = System.currentTimeMillis() + 20_000; !gateway.headers.containsKey(path) && System.currentTimeMillis() < end; ) {
                Thread.sleep(100);
            }
            Headers sent = gateway.headers.get(path);
            assertNotNull(sent);
            assertEquals("scm_project=default-ide-project-staging1", sent.getFirst("EagleEye-UserData"));
        } finally {
            BackupEnvStorage.getInstance().close();
            gateway.stop();
        }
    }
}
