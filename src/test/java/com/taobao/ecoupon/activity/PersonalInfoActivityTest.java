package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.alijk.album.helper.AlbumHelper;
import com.taobao.ecoupon.business.out.DoctorPersonalInfoData;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The profile tab's personal info page: it shows the doctor's profile from the gateway (tags
 * joined, the academic title found by its code), opens the tag editor with the profile from its
 * row, and saves the edited texts with its save button, closing a second later. A title picked
 * from the title sheet is shown and saved.
 * A picture picked for the avatar is uploaded and saved as the doctor's picture. A doctor without a
 * picture is offered the upload only (no uploading, uploaded or retry-the-failed-upload state); a tap on
 * the upload area opens the album.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private ActivityController<PersonalInfoActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        gateway.start();
    }

    @After
    public void tearDown() {
        // finish() alone leaves the page started: it would stay on the EventBus and take the tag editor's sticky event
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        gateway.stop();
    }

    @Test
    public void showsTheProfileOpensTheTagEditorAndSaves() throws Exception {
        PersonalInfoActivity page = openLoaded();
        TextView name = page.findViewById(R.id.ddt_user_name);
        assertEquals("Dr. Li", name.getText().toString());
        assertEquals("City HospitalCardiology", ((TextView) page.findViewById(R.id.tv_doctor_title)).getText().toString());
        assertEquals("Asthma、Angina", ((TextView) page.findViewById(R.id.good_details_content)).getText().toString());
        assertEquals("Professor", ((TextView) page.findViewById(R.id.academic_title_content)).getText().toString());

        // the rows and the save button can be tapped and save says what it does
        assertTrue(page.findViewById(R.id.good_at_layout).getHeight() > 0 && page.findViewById(R.id.academic_title_layout).getHeight() > 0);
        TextView save = page.findViewById(R.id.save_btn);
        assertTrue(save.getHeight() > 0 && save.getText().length() > 0);
        // a tap on the row's tags opens the editor
        SettingActivityTest.tap(page.findViewById(R.id.good_details_content));
        Intent editor = shadowOf(page).getNextStartedActivity();
        assertEquals(EditDoctorTagActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Dr. Li", ((DoctorPersonalInfoData) editor.getParcelableExtra("data")).doctorName);

        ((EditText) page.findViewById(R.id.doctor_say_msg_content)).setText("See you soon");
        save.performClick();
        for (long end = System.currentTimeMillis() + 20_000; !"保存成功".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void academicTitlePickedFromTheSheetIsShownAndSaved() throws Exception {
        controller = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        PersonalInfoActivity page = controller.get();
        TextView title = page.findViewById(R.id.academic_title_content);
        for (long end = System.currentTimeMillis() + 20_000; !"Professor".contentEquals(title.getText()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // a tap on the shown title opens the sheet
        SettingActivityTest.tap(title);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView list = sheet.findViewById(com.briretec.client.ae.ResourceIds.Id.selvodor_ui_bottom_dialog_select_dialog_list);
        // the sheet's cancel row has room to be tapped
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.findViewById(com.briretec.client.ae.ResourceIds.Id.selvodor_ui_bottom_dialog_select_dialog_cancel).getWidth() > 0);
        list.performItemClick(null, 0, list.getItemIdAtPosition(0));
        assertEquals("Lecturer", title.getText().toString());
        assertFalse(sheet.isShowing());

        page.findViewById(R.id.save_btn).performClick();
        String path = "/mtop.briretec.serviceitem.personalinfo.update/1.0";
        for (long end = System.currentTimeMillis() + 20_000; !gateway.bodies.containsKey(path) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertTrue(gateway.bodies.get(path), gateway.bodies.get(path).replace(" ", "").contains("\"academicTitleCode\":\"1\""));
        for (long end = System.currentTimeMillis() + 20_000; !"保存成功".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pickedAvatarIsUploadedAndSavedAsTheDoctorsPicture() throws Exception {
        PersonalInfoActivity page = openLoaded();
        File picture = new File(page.getCacheDir(), "avatar.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ReflectionHelpers.setField(AlbumHelper.getInstance(), "lastClickTime", 0L);

        page.findViewById(R.id.upload_completed_layout).performClick();
        AlbumHelper.getInstance().success(new String[]{picture.getPath()});
        for (long end = System.currentTimeMillis() + 20_000; !"修改成功".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String body = gateway.bodies.get("/mtop.briretec.serviceitem.personalinfo.update/1.0").replace(" ", "");
        assertTrue(body, body.matches(".*\"doctorPic\":\"doctorimages/android_upload_images_authentication_\\d+_[^\"]*\\.png\".*"));
        ReflectionHelpers.setField(AlbumHelper.getInstance(), "lastClickTime", 0L);
    }

    @Test
    public void doctorWithoutAPictureIsOfferedTheUploadOnly() throws Exception {
        PersonalInfoActivity page = openLoaded();
        assertTrue(page.findViewById(R.id.wait_upload_layout).isShown());
        assertFalse(page.findViewById(R.id.upload_failed_layout).isShown());
        assertFalse(page.findViewById(R.id.uploading_layout).isShown());
        assertFalse(page.findViewById(R.id.upload_completed_layout).isShown());
        // the upload area shows its word and a tap at its centre opens the album
        assertEquals("上传头像", ((TextView) page.findViewById(R.id.wait_upload_btn)).getText().toString());
        ReflectionHelpers.setField(AlbumHelper.getInstance(), "lastClickTime", 0L);
        shadowOf(page).clearNextStartedActivities();
        SettingActivityTest.tap(page.findViewById(R.id.wait_upload_layout));
        assertNotNull(shadowOf(page).getNextStartedActivity());
        ReflectionHelpers.setField(AlbumHelper.getInstance(), "lastClickTime", 0L);
    }

    /** Opens the page and waits for the doctor's profile to fill it. */
    private PersonalInfoActivity openLoaded() throws InterruptedException {
        controller = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        TextView name = controller.get().findViewById(R.id.ddt_user_name);
        for (long end = System.currentTimeMillis() + 20_000; name.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller.get();
    }
}
