package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.portal.databinding.SelvodorActRealNameInfoBinding;
import com.taobao.selvodor.router.RouterInitializer;
import com.taobao.selvodor.session.DoctorPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Real-name info: accepted ID card details close the form and open the face-verification guide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealNameInfoActivityTest {

    @Test
    public void acceptedDetailsOpenTheFaceVerificationGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        RouterInitializer.registerRouters();
        DoctorPrefs.getInstance().setDoctorId("1024");
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            Intent intent = new Intent(app, RealNameInfoActivity.class)
                    .putExtra("doctorName", "张三").putExtra("hasWithDrawPassword", "1");
            RealNameInfoActivity activity = Robolectric.buildActivity(RealNameInfoActivity.class, intent).setup().get();
            SelvodorActRealNameInfoBinding binding = DataBindingUtil.getBinding(
                    ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
            assertEquals("张三", binding.idCardLayout.getNameText());
            binding.idCardLayout.setIdCardFrontImgUrl("id-front", "");
            binding.idCardLayout.setIdCardBackImgUrl("id-back", "");
            binding.idCardLayout.setIdCardNum("330102198001010011");
            binding.submitButton.performClick();
            for (long end = System.currentTimeMillis() + 20_000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(activity.isFinishing());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals("/flutter/faceVerifyGuide", next.getStringExtra("ahRouterPath"));
            assertEquals("1", next.getStringExtra("hasWithDrawPassword"));
            String request = gateway.bodies.get("/mtop.briretec.serviceitem.updateAuthenticateInfo/2.0");
            assertTrue(request, request.contains("330102198001010011"));
        } finally {
            gateway.stop();
        }
    }
}
