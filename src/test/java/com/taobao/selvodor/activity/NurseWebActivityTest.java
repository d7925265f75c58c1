package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.ecoupon.business.out.HomePageOutData;
import com.taobao.ecoupon.business.out.HomePageResultData;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.fragment.NurseEnterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Nurse home (/nr/webHome): without a mode it opens the enter page; a nurse's home page in work
 * mode closes it and opens the home again in WORK_MODE on the page's web address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NurseWebActivityTest {

    @Test
    public void enterPageHandsOverToWorkMode() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        NurseWebActivity activity = Robolectric.buildActivity(NurseWebActivity.class,
                new Intent(app, NurseWebActivity.class)).setup().get();
        NurseEnterFragment enter = (NurseEnterFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);

        HomePageResultData reply = new HomePageResultData();
        reply.result = new HomePageOutData();
        reply.result.role = "nurse";
        reply.result.workbenchMode = "WORK_MODE";
        reply.result.nurseAtHomeUrl = "https://nurse.example/home";
        enter.onSuccess(null, null, 1, reply);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NurseWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("WORK_MODE", next.getStringExtra("workbench_mode"));
        assertEquals("https://nurse.example/home", next.getStringExtra("url"));
    }
}
