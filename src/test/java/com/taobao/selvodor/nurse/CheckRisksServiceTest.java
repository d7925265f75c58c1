package com.taobao.selvodor.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.out.CheckRisksOutData;
import com.taobao.selvodor.session.DoctorPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The nurse risk check's answers: no risk ends the service; a face check for a nurse without a
 * resident number signs her out (local doctor data cleared, the reason shown).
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
}
