package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.portal.databinding.SelvodorDrPortalActivityAuthenticationStatusBinding;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Authentication status: a refused review shows its icon and the deny reason and offers to
 * authenticate again; the offer opens the authentication page the server names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthenticationStatusActivityTest {

    @Test
    public void refusedReviewShowsTheReason() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        RouterInitializer.registerRouters();
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        ActivityController<AuthenticationStatusActivity> page = Robolectric.buildActivity(AuthenticationStatusActivity.class).setup();
        try {
            AuthenticationStatusActivity activity = page.get();
            SelvodorDrPortalActivityAuthenticationStatusBinding binding = activity.getBinding();
            for (long end = System.currentTimeMillis() + 20_000; binding.titleText.getText().length() == 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("审核未通过", binding.titleText.getText().toString());
            assertTrue(binding.iconImage.getHeight() > 1);
            assertEquals("License photo unreadable", binding.contentText.getText().toString());
            assertEquals("去认证", binding.submitButton.getText().toString());

            binding.submitButton.performClick();
            Intent auth = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.taobao.selvodor.webview.BrowserActivity", auth.getComponent().getClassName());
            assertEquals("https://auth.example/doctor/apply", auth.getStringExtra("url"));
        } finally {
            page.pause().stop().destroy();
            gateway.stop();
        }
    }
    @Test
    public void signedOutDoctorIsAskedToSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        AuthenticationStatusActivity activity = Robolectric.buildActivity(AuthenticationStatusActivity.class).setup().get();
        // no session: the not-signed-in page lies over the page with its sign-in button
        View signIn = activity.findViewById(R.id.ddt_nologin_button);
        assertNotNull(signIn);
        assertTrue(signIn.isShown());
    }
}
