package com.tmall.wireless.address.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.tmall.wireless.address.network.province.ComTaobaoMtopDeliverGetProvinceResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/** A gateway request from the app's own code: the answer comes back as the out class it names. */
@RunWith(RobolectricTestRunner.class)
public class AddressBizTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private final Listener listener = new Listener();

    @Before
    public void setUp() throws Exception {
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void provincesComeBackAsTheNamedOutClass() throws Exception {
        AddressBiz.queryProvince(listener);
        String result = listener.await();
        assertEquals("success", result);
        ComTaobaoMtopDeliverGetProvinceResponse out = (ComTaobaoMtopDeliverGetProvinceResponse) listener.outDo;
        assertEquals(2, out.getData().province.size());
        assertEquals("Zhejiang", out.getData().province.get(0).divisionName);
    }

    @Test
    public void anApiTheServerLacksIsASystemError() throws Exception {
        AddressBiz.queryDivision("330000", listener);
        assertEquals("system", listener.await());
        assertNull(listener.outDo);
    }

    static class Listener implements IRemoteBaseListener {
        String result;
        BaseOutDo outDo;
        MtopResponse response;

        String await() throws InterruptedException {
            for (long end = System.currentTimeMillis() + 20_000; result == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return result;
        }

        @Override
        public void onSuccess(int type, MtopResponse response, BaseOutDo outDo, Object context) {
            this.response = response;
            this.outDo = outDo;
            result = "success";
        }

        @Override
        public void onError(int type, MtopResponse response, Object context) {
            this.response = response;
            result = "error";
        }

        @Override
        public void onSystemError(int type, MtopResponse response, Object context) {
            this.response = response;
            result = "system";
        }
    }
}
