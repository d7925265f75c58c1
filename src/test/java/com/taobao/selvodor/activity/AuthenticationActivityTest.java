package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.portal.databinding.SelvodorActAuthenticationBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Authentication: a repeat visit fills the saved details; submitting them opens the status page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthenticationActivityTest {

    @Test
    public void repeatVisitFillsTheFormAndSubmitOpensTheStatus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            Intent intent = new Intent(app, AuthenticationActivity.class)
                    .putExtra("isFirstAuthentication", false).putExtra("doctorId", "1024");
            AuthenticationActivity activity = Robolectric.buildActivity(AuthenticationActivity.class, intent).setup().get();
            SelvodorActAuthenticationBinding binding = DataBindingUtil.getBinding(
                    ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
            for (long end = System.currentTimeMillis() + 20_000; binding.idCardLayout.getIdCardNum().isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("330102198001010011", binding.idCardLayout.getIdCardNum());
            assertEquals("110330000123", binding.profCertLayout.getProfCertNum());
            assertEquals("id-front", binding.idCardLayout.getIdCardFrontImgUrl());
            // the saved picture's area (tapped to pick another) has room; the empty work-card slot
            // shows its word inside the area that is tapped to upload
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            View front = binding.idCardLayout.findViewById(com.briretec.manager.R.id.upload_front_view);
            assertTrue(front.findViewById(com.briretec.manager.R.id.upload_completed_layout).getHeight() > 0);
            TextView word = binding.workCardImage.findViewById(com.briretec.manager.R.id.wait_upload_btn);
            assertEquals("点击上传工作证（选填）", word.getText().toString());
            assertEquals(binding.workCardImage.findViewById(com.briretec.manager.R.id.wait_upload_layout), word.getParent());

            binding.bottomButtonLayout.getChildAt(0).performClick();
            Intent next = null;
            for (long end = System.currentTimeMillis() + 20_000; next == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(AuthenticationStatusActivity.class.getName(), next.getComponent().getClassName());
            String request = gateway.bodies.get("/mtop.briretec.serviceitem.saveAuthenticateInfo/1.0");
            assertTrue(request, request.contains("330102198001010011"));
        } finally {
            gateway.stop();
        }
    }
}
