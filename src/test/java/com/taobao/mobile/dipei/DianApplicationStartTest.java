package com.taobao.mobile.dipei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.briretec.client.res.R2;
import com.taobao.ecoupon.activity.PortalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = DianApplication.class)
public class DianApplicationStartTest {

    @Test
    public void startsAtThePrivacyPromptAndAfterAgreementAndSignInShowsThePortal() throws Exception {
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            AppHost host = new AppHost(System.out);
            host.launch();
            assertNotNull(host.dialog());
            assertNotNull(host.dialog().findViewById(R2.Id.agree));

            host.click("@agree");
            assertEquals(UserLoginActivity.class, host.top().getClass());

            host.type("doctor");
            host.click("Login");
            assertEquals(PortalActivity.class, host.top().getClass());
        } finally {
            gateway.stop();
        }
    }
}
