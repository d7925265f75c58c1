package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.ecoupon.business.out.DiseaseMarkInfo;
import com.taobao.ecoupon.business.out.DoctorPersonalInfoData;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import de.greenrobot.event.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The personal info page's "good at" tags: the editor lists the department's disease tags from
 * the gateway with the doctor's own marked (no network-error notice once loaded), a tapped tag joins them, and saving sends the chosen
 * ids (from the save option in the bar) and hands the changed profile back; a refused save tells why
 * and leaves the tags. A tap on the search's clear button empties the search. A chosen tag's tip deletes it from the choice. The search
 * tip above the tags leaves them their room.
 */
@RunWith(RobolectricTestRunner.class)
public class EditDoctorTagActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Opens the editor as PersonalInfoActivity does, for a doctor whose own tag is Asthma; waits for the tags. */
    private EditDoctorTagActivity openEditor() throws Exception {
        DoctorPersonalInfoData doctor = new DoctorPersonalInfoData();
        doctor.jkSecondStDepartId = "11";
        DiseaseMarkInfo own = new DiseaseMarkInfo();
        own.diseaseId = 1;
        own.diseaseName = "Asthma";
        doctor.diseaseList = new ArrayList<>();
        doctor.diseaseList.add(own);
        // as PersonalInfoActivity opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditDoctorTagActivity.class).putExtra("data", (android.os.Parcelable) doctor);
        EditDoctorTagActivity page = Robolectric.buildActivity(EditDoctorTagActivity.class, open).setup().get();

        ViewGroup all = page.findViewById(R.id.layout_total_tag_list);
        for (long end = System.currentTimeMillis() + 20_000; all.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    @Test
    public void tappedTagIsSavedWithTheDoctorsOwn() throws Exception {
        EditDoctorTagActivity page = openEditor();
        ViewGroup all = page.findViewById(R.id.layout_total_tag_list);
        assertEquals(2, all.getChildCount());
        // loaded: no network-error notice over the tags
        View error = page.findViewById(R.id.selvodor_error_title);
        assertTrue(error == null || !error.isShown());
        assertTrue(all.getChildAt(0).isActivated());
        all.getChildAt(1).performClick();
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.layout_select_tag_list)).getChildCount());

        // the save option in the bar
        View save = ((ViewGroup) page.findViewById(R.id.right_view)).getChildAt(0);
        assertTrue(save.getHeight() > 0);
        save.performClick();
        for (long end = System.currentTimeMillis() + 20_000; !page.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.isFinishing());
        DoctorPersonalInfoData saved = EventBus.getDefault().getStickyEvent(DoctorPersonalInfoData.class);
        assertEquals("1,2", saved.diseaseIds);
    }

    @Test
    public void refusedSaveTellsWhyAndKeepsTheTags() throws Exception {
        gateway.answers.put("/mtop.briretec.serviceitem.personalinfo.update/1.0",
                "{\"ret\":[\"FAIL_BIZ_TOO_MANY::Too many tags\"],\"data\":{}}");
        EditDoctorTagActivity page = openEditor();
        ((ViewGroup) page.findViewById(R.id.layout_total_tag_list)).getChildAt(1).performClick();
        ((ViewGroup) page.findViewById(R.id.right_view)).getChildAt(0).performClick();
        for (long end = System.currentTimeMillis() + 20_000; !"Too many tags".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Too many tags", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        View error = page.findViewById(R.id.selvodor_error_title);
        assertTrue(error == null || !error.isShown());
    }

    @Test
    public void chosenTagIsDeletedFromItsTip() throws Exception {
        EditDoctorTagActivity page = openEditor();
        ViewGroup chosen = page.findViewById(R.id.layout_select_tag_list);
        assertEquals(1, chosen.getChildCount());
        chosen.getChildAt(0).performClick();
        android.widget.PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        tip.getContentView().findViewById(R.id.handle_item_delete).performClick();
        assertFalse(tip.isShowing());
        assertEquals(0, chosen.getChildCount());
        assertFalse(((ViewGroup) page.findViewById(R.id.layout_total_tag_list)).getChildAt(0).isActivated());
    }

    @Test
    public void tagsShowBelowTheSearchTip() throws Exception {
        EditDoctorTagActivity page = openEditor();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.findViewById(R.id.layout_total_tag_list).getHeight() > 0);
    }

    @Test
    public void typedSearchIsClearedByATapOnItsClearButton() throws Exception {
        EditDoctorTagActivity page = openEditor();
        android.widget.EditText search = page.findViewById(R.id.doctor_tag_search_text);
        search.setText("Asth");
        shadowOf(Looper.getMainLooper()).idle();
        View clear = page.findViewById(R.id.doctor_tag_search_close);
        assertEquals(View.VISIBLE, clear.getVisibility());
        SettingActivityTest.tap(clear);
        assertEquals("", search.getText().toString());
    }
}
