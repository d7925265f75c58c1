/*
 * Drives AHAccountManagerActivity against a started GatewayStandIn whose account answer holds no
 * bound account. It then checks the header text and the action button text. GlobalConfig,
 * AppContext and ActivityStack are set up before the activity is built. The gateway is stopped in
 * finally, so a failed assertion does not leave it running.
 */
package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.portal.PortalResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Alipay account manager: when the gateway knows no bound account, the page offers to bind one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AHAccountManagerActivityTest {

    @Test
    public void noBoundAccountOffersToBind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            AHAccountManagerActivity activity = Robolectric.buildActivity(AHAccountManagerActivity.class).setup().get();
            TextView header = activity.findViewById(PortalResources.Id.ah_pay_account_manager_header_content);
            // The gateway answer arrives asynchronously. The loop sleeps 10 ms and drains the main
            // looper until the header has text, at most 300 rounds or about 3 seconds of sleeping.
            // If the header stays empty, the assertion below fails instead of the test hanging.
            for (int i = 0; i < 300 && header.getText().length() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Both texts belong to the no-account case: a header saying no Alipay account is bound
            // yet, and a bind-now button.
            assertEquals("您还没有绑定支付宝账号", header.getText().toString());
            assertEquals("立即绑定",
                    ((TextView) activity.findViewById(PortalResources.Id.ah_pay_account_manager_action_btn)).getText().toString());
        } finally {
            gateway.stop();
        }
    }
}
