package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import androidx.databinding.DataBindingUtil;

import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.dr.portal.databinding.SelvodorDrPortalActivitySpreadCodeBinding;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.session.DoctorPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The spread code page: the stored code is shown and checked with the gateway; then an empty
 * Alipay account is refused without asking, and an account the gateway accepts is saved with the
 * code, which marks the doctor as a revisit-prescribing one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpreadCodeActivityTest {
    /**
     * The update path, whose recorded body must hold both the code and the account after the save.
     */
    private static final String UPDATE = "/mtop.health.medicalbase.doctor.info.update/2.0";
    private final GatewayStandIn gateway = new GatewayStandIn();
    private final Screens screens = new Screens();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        // The flag is reset before each test, so the final check proves that this save set it.
        DoctorPrefs.getInstance().setRevisitPrescribeIsvDoctor(false);
        gateway.start();
    }

    @After
    public void tearDown() {
        screens.closeAll();
        gateway.stop();
    }

    @Test
    public void codeIsCheckedAndSavedWithTheAccount() throws Exception {
        SpreadCodeActivity page = screens.open(SpreadCodeActivity.class, new Intent(app, SpreadCodeActivity.class));
        TextView check = page.findViewById(R.id.check);
        // Checking starts only once the info request has gone out and the binding's link input
        // shows AB12.
        Screens.waitFor(() -> gateway.bodies.containsKey("/mtop.health.medicalbase.doctor.info.get/2.0")
                && "AB12".contentEquals(binding(page).linkInput.getText()));
        check.performClick();
        Screens.waitFor(() -> "验证成功".equals(ShadowToast.getTextOfLatestToast()));
        // The check request must carry the code shown in the link input.
        assertTrue(gateway.bodies.get("/mtop.briretec.doctor.isvspreadcode.check/1.0").contains("AB12"));
        assertEquals("已验证", check.getText().toString());

        page.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付宝账号不能为空", ShadowToast.getTextOfLatestToast());
        // The empty account is refused on the page: the account check path must not be in the
        // recorded bodies.
        assertFalse(gateway.bodies.containsKey("/mtop.briretec.serviceitem.alipay.account.check/2.0"));

        // The account is typed into codeInput; this is the field the save sends as the account.
        binding(page).codeInput.setText("doctor@example.com");
        page.findViewById(R.id.submit).performClick();
        // Saving ends by finishing the page, so the wait ends once isFinishing turns true.
        Screens.waitFor(page::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        String body = gateway.bodies.get(UPDATE);
        // The body is the failure message, so a mismatch prints what was sent.
        assertTrue(body, body.contains("AB12") && body.contains("doctor@example.com"));
        assertTrue(DoctorPrefs.getInstance().isRevisitPrescribeIsvDoctor());
    }

    /**
     * DataBindingUtil.findBinding looks up from the given view to the root of its bound layout, so
     * any view of that layout would serve; check is used here.
     */
    private static SelvodorDrPortalActivitySpreadCodeBinding binding(SpreadCodeActivity page) {
        return DataBindingUtil.findBinding(page.findViewById(R.id.check));
    }
}
