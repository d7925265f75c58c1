package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.taobao.ecoupon.business.in.DoctorInfoInData;
import com.briretec.client.app.AppContext;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.portal.PortalResources;

import de.greenrobot.event.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

/**
 * Editing one field of the doctor's profile: the page takes the field from the profile's event,
 * saves the new text through the gateway and hands the changed profile back. Back with an edit asks
 * first; saving there saves the new text too.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyDoctorInfoActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        // what the Application does at start
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void savesTheEditedDescription() throws Exception {
        DoctorInfoInData info = new DoctorInfoInData();
        info.mEventType = DoctorInfoInData.EventType.MODIFY_PERSON_DETAIL;
        info.setModifyType(1);
        info.setModifyTitle("About me");
        info.setDoctorDescription("old text");
        EventBus.getDefault().postSticky(info);

        ModifyDoctorInfoActivity activity = Robolectric.buildActivity(ModifyDoctorInfoActivity.class).setup().get();
        EditText input = activity.findViewById(PortalResources.id.selvodor_modify_doctor_info_input_input);
        assertEquals("old text", input.getText().toString());

        input.setText("new text");
        activity.onOptionSelected(1);
        for (long end = System.currentTimeMillis() + 20_000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        DoctorInfoInData saved = EventBus.getDefault().getStickyEvent(DoctorInfoInData.class);
        assertEquals(DoctorInfoInData.EventType.REFRESH_PERSON_DETAIL, saved.mEventType);
        assertEquals("new text", saved.getDoctorDescription());
    }

    @Test
    public void backPromptSavesTheEditedText() throws Exception {
        DoctorInfoInData info = new DoctorInfoInData();
        info.mEventType = DoctorInfoInData.EventType.MODIFY_PERSON_DETAIL;
        info.setModifyType(1);
        info.setModifyTitle("About me");
        info.setDoctorDescription("old text");
        EventBus.getDefault().postSticky(info);
        ModifyDoctorInfoActivity activity = Robolectric.buildActivity(ModifyDoctorInfoActivity.class).setup().get();
        ((EditText) activity.findViewById(PortalResources.id.selvodor_modify_doctor_info_input_input)).setText("new text");

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (long end = System.currentTimeMillis() + 20_000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("new text", EventBus.getDefault().getStickyEvent(DoctorInfoInData.class).getDoctorDescription());
    }
}
