package com.tmall.wireless.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.app.AppContext;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.SelvodorWXSDKEngine;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.tmall.wireless.address.db.AddressQueryException;
import com.tmall.wireless.address.db.DivisionDBHelper;
import com.briretec.manager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kankan.wheel.widget.WheelView;

/**
 * Address picker as the Weex start registers it ("areapicker"): pickArea shows the area wheels over the page and
 * the confirmed pick goes back to the page; provinces the gateway gave on a first pick are shown from then on.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaPickerTest {

    @Test
    public void pickedAreaIsAnsweredToThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        SelvodorWXSDKEngine.initSDKEngine();
        DdtBaseActivity activity = Robolectric.buildActivity(DdtBaseActivity.class).setup().get();
        WXSDKInstance page = new WXSDKInstance(activity);
        Object[] answer = new Object[1];
        JSCallback callback = new JSCallback() {
            @Override
            public void invoke(Object data) {
                answer[0] = data;
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answer[0] = data;
            }
        };
        JSONObject params = new JSONObject();
        params.put("cityCode", "330100");
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            // the first pick fetches the provinces from the gateway and keeps them; the next one shows them
            pick(activity, page, params, callback, () -> saved(app));
            assertEquals("success", ((Map<?, ?>) answer[0]).get("ret"));
            pick(activity, page, params, callback, () -> provincesShown(activity));
        } finally {
            gateway.stop();
        }
        Map<?, ?> picked = (Map<?, ?>) answer[0];
        assertEquals(String.valueOf(picked), "Zhejiang", picked.get("provinceName"));
    }

    private static void pick(DdtBaseActivity activity, WXSDKInstance page, JSONObject params, JSCallback callback,
            BooleanSupplier ready) throws Exception {
        page.callModuleMethod("areapicker", "pickArea", params, callback);
        for (long end = System.currentTimeMillis() + 20_000; !ready.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        DialogFragment wheels = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        wheels.getDialog().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The provinces the gateway gave are saved under the root division. */
    private static boolean saved(Application app) {
        DivisionDBHelper db = new DivisionDBHelper(app);
        try {
            return db.queryChildren("1") != null;
        } catch (AddressQueryException e) {
            return false;
        } finally {
            db.close();
        }
    }

    private static boolean provincesShown(DdtBaseActivity activity) {
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        Dialog wheels = shown.isEmpty() ? null : ((DialogFragment) shown.get(0)).getDialog();
        return wheels != null && ((WheelView) wheels.findViewById(R.id.province_wheel)).getViewAdapter().getItemsCount() > 1;
    }
}
