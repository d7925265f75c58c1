/*
 * Starts ConsultContainerActivity with GlobalConfig, AppContext and ActivityStack initialised and
 * doctor id 1024 in DoctorPrefs. It then asks the fragment manager what sits in
 * selvodor_consult_container. The only check is that this fragment is an AllPatientsFragment.
 */
package com.taobao.selvodor.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.AllPatientsFragment;
import com.taobao.selvodor.session.DoctorPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Consult container: the all-patients page (the patient tab's fragment, loaded by its class name)
 * is put into the screen's container.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsultContainerActivityTest {

    @Test
    public void holdsTheAllPatientsPage() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        // The doctor id is set before the activity is built, because setup already creates the
        // page in the container.
        DoctorPrefs.getInstance().setDoctorId("1024");
        ConsultContainerActivity activity = Robolectric.buildActivity(ConsultContainerActivity.class).setup().get();
        // findFragmentById returns the fragment held by that container. An empty container gives
        // null, which fails the instanceof check.
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.selvodor_consult_container);
        assertTrue(page instanceof AllPatientsFragment);
    }
}
