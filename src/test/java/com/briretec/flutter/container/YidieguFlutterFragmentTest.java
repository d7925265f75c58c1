package com.briretec.flutter.container;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.activity.ConsultContainerActivity;
import com.taobao.selvodor.session.DoctorPrefs;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageHitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The Flutter fragment base as the app reaches it: the all-patients page in the consult container
 * (loaded by class name) switches the base's page tracking off and reports its own page view on
 * the host screen.
 */
@RunWith(RobolectricTestRunner.class)
public class YidieguFlutterFragmentTest {

    @Test
    public void patientPageReportsItsOwnPageView() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        ActivityController<ConsultContainerActivity> controller = Robolectric.buildActivity(ConsultContainerActivity.class).setup();
        try {
            assertEquals("Page_Patient", UTPageHitHelper.getInstance().getCurrentPageName());
            assertEquals("a2ox2.Page_Patient.0.0",
                    UTAnalytics.getInstance().getDefaultTracker().getPageProperties(controller.get()).get("spm-cnt"));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
