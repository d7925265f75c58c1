package com.taobao.selvodor.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.out.CheckRisksOutData;
import com.taobao.selvodor.session.DoctorPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The nurse risk check's answers: no risk ends the service; a face check for a nurse without a
 * resident number signs her out (local doctor data cleared, the reason shown). Started offline, the
 * check runs when the network comes back (the net-state receiver).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckRisksServiceTest {

    private static CheckRisksOutData risk(String level, boolean withResidentNumber) {
        CheckRisksOutData data = new CheckRisksOutData();
        data.riskLevel = level;
        data.withResidentNumber = withResidentNumber;
        return data;
    }

    @Test
    public void riskAnswersEndTheServiceOrSignOut() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        // offline: start() schedules no request of its own, the answers below are fed in
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CheckRisksService service = CheckRisksService.getInstance();

        service.start();
        assertNotNull(service.checkBusiness);
        service.onSuccess(null, null, 50, risk("NONE", true));
        assertNull(service.checkBusiness);

        DoctorPrefs.getInstance().setDoctorId("1001");
        service.start();
        service.onSuccess(null, null, 50, risk("FACE_RECOGNITION", false));
        assertEquals("", DoctorPrefs.getInstance().getDoctorId());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您尚未完成实名认证，请联系客服！", ShadowToast.getTextOfLatestToast());
        service.stop();
    }

    @Test
    public void returningNetworkRunsTheCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ShadowConnectivityManager net = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        net.setActiveNetworkInfo(null);
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            CheckRisksService service = CheckRisksService.getInstance();
            // as in a new process: no check has answered yet (the other test's answers set it)
            service.verified = false;
            service.start();
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(service.checkBusiness);

            net.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // the check is due a second after the network returns
            for (long end = System.currentTimeMillis() + 20_000; service.checkBusiness != null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // the check went out and its "no risk" answer ended the service
            assertNull(service.checkBusiness);
        } finally {
            gateway.stop();
        }
    }
}
