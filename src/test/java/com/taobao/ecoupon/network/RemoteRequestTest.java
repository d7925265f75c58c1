package com.taobao.ecoupon.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.taobao.ecoupon.business.DiabetesBusiness;
import com.taobao.ecoupon.business.PatientInfoBusiness;
import com.taobao.ecoupon.business.PromptSettingBusiness;
import com.taobao.ecoupon.business.out.DiabetesInfoOutData;
import com.taobao.ecoupon.business.out.DrVpSettingOutData;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Requests of the app's businesses go to the gateway and come back to their listener as the out
 * class, or as the raw response when the call fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteRequestTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private Object result;
    private MtopResponse error;

    @Before
    public void setUp() throws Exception {
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private final RequestListener listener = new RequestListener() {
        @Override
        public void onSuccess(RemoteRequest remoteRequest, Object tag, int seq, Object data) {
            result = data;
        }

        @Override
        public void onError(RemoteRequest remoteRequest, Object tag, int seq, MtopResponse response) {
            error = response;
        }
    };

    private void waitForAnswer() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; result == null && error == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void answerComesBackAsTheOutClass() throws Exception {
        PromptSettingBusiness business = new PromptSettingBusiness();
        business.setRemoteBusinessRequestListener(listener);
        business.getVoicePromptInfo("42");
        waitForAnswer();

        DrVpSettingOutData setting = (DrVpSettingOutData) result;
        assertEquals("Voice prompt", setting.entryTitle);
        assertEquals(30, setting.firstPromptTimeMax);
        assertEquals("17:00", setting.promptInfo.promptTimeEnd);
    }

    @Test
    public void unknownApiReachesOnErrorWithTheResponse() throws Exception {
        PatientInfoBusiness business = new PatientInfoBusiness();
        business.setRemoteBusinessRequestListener(listener);
        business.getUserHealthInfo("u1");
        waitForAnswer();

        assertEquals(null, result);
        assertFalse(error.isApiSuccess());
        assertEquals("mtop.fmhealth.customer.userinfo.getUserHealthInfo", error.getApi());
    }

    @Test
    public void remoteBusinessFlavourAlsoDeliversTheOutClass() throws Exception {
        DiabetesBusiness business = new DiabetesBusiness();
        business.setRemoteBusinessRequestListener(new IRemoteBusinessRequestListener() {
            @Override
            public void onSuccess(RemoteBusiness request, Object requestContext, int requestType, Object resultObject) {
                result = resultObject;
            }

            @Override
            public void onError(RemoteBusiness request, Object requestContext, int requestType, MtopResponse mtopResponse) {
                error = mtopResponse;
            }
        });
        business.getUserDetailInfo("u1");
        waitForAnswer();

        assertEquals("Test Patient", ((DiabetesInfoOutData) result).getUserName());
    }
}
