package com.taobao.alijk.dr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.alijk.dr.fragment.GraphicInquiryFragment;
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
import org.robolectric.annotation.Config;

/**
 * Opening a new service from service management: the gateway's service template picks the form
 * by its model type (2: picture consultation), which shows the template's title, price and
 * description. A health-care service priced by month (5) shows no community doctor's fixed price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewPatientServiceActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private ActivityController<NewPatientServiceActivity> controller;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        // no doctor saved yet, as in a fresh process (other tests save ids the form would parse)
        com.taobao.selvodor.session.DoctorPrefs.resetInstances();
        gateway.start();
    }

    @After
    public void tearDown() {
        // a live page would answer the next sign-in in this JVM (its login callback reloads the form)
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        gateway.stop();
    }

    @Test
    public void newServiceShowsTheFormOfItsModelType() throws Exception {
        // as ServiceManagementActivity opens it for a category without a service yet
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPatientServiceActivity.class)
                .putExtra("KEY_CATEGORY_CODE", "image_text");
        controller = Robolectric.buildActivity(NewPatientServiceActivity.class, intent).setup();
        NewPatientServiceActivity page = controller.get();
        for (long end = System.currentTimeMillis() + 20_000; page.getSupportFragmentManager().getFragments().isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(GraphicInquiryFragment.class, page.getSupportFragmentManager().getFragments().get(0).getClass());
        assertEquals("Picture consultation", ((TextView) page.findViewById(R.id.tv_graphic_inquiry_head)).getText().toString());
        assertEquals("20.00", ((TextView) page.findViewById(R.id.et_graphic_inquiry_price)).getText().toString());
        assertEquals("Ask by text and pictures", ((TextView) page.findViewById(R.id.tv_graphic_inquiry_service_detail)).getText().toString());
    }

    @Test
    public void monthlyHealthCareShowsNoFixedPrice() throws Exception {
        gateway.answers.put("/mtop.briretec.serviceitem.initItemInfo/2.0", "{\"ret\":[\"SUCCESS::ok\"],"
                + "\"data\":{\"categoryCode\":\"tcm\",\"modelType\":\"5\",\"serviceTitle\":\"Health care\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPatientServiceActivity.class)
                .putExtra("KEY_CATEGORY_CODE", "tcm");
        controller = Robolectric.buildActivity(NewPatientServiceActivity.class, intent).setup();
        NewPatientServiceActivity page = controller.get();
        for (long end = System.currentTimeMillis() + 20_000; page.findViewById(R.id.tv_community_doctor_price_title) == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Health care", ((TextView) page.findViewById(R.id.tv_tcm_health_care_head)).getText().toString());
        assertFalse(page.findViewById(R.id.tv_community_doctor_price_title).isShown());
    }
    @Test
    public void restoredHealthCareFormKeepsEachMonthOwnChoice() throws Exception {
        // a health care service already set up (opened for edit): 1 and 6 months chosen with their prices, 3 months not
        gateway.answers.put("/mtop.briretec.serviceitem.initItemInfo/2.0", "{\"ret\":[\"SUCCESS::ok\"],"
                + "\"data\":{\"categoryCode\":\"tcm\",\"modelType\":\"5\",\"serviceId\":7,\"workerIdClient\":2001,\"departId\":11,\"serviceTitle\":\"Health care\",\"sku\":["
                + "{\"monthlyDuration\":\"1 month\",\"isSelected\":\"1\",\"fixedPriceDis\":\"10\"},"
                + "{\"monthlyDuration\":\"3 months\",\"isSelected\":\"0\",\"fixedPriceDis\":\"\"},"
                + "{\"monthlyDuration\":\"6 months\",\"isSelected\":\"1\",\"fixedPriceDis\":\"50\"}]}}");
        // the signed-in doctor's ids, which the edit request carries
        RuntimeEnvironment.getApplication().getSharedPreferences("DOCTOR_PREFERENCE", 0).edit()
                .putString("doctor_id", "2001").putString("hospital_id", "3001").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPatientServiceActivity.class)
                .putExtra("KEY_CATEGORY_CODE", "tcm").putExtra("KEY_SERVICE_ID", 7L).putExtra("KEY_MODEL_TYPE", 5);
        controller = Robolectric.buildActivity(NewPatientServiceActivity.class, intent).setup();
        for (long end = System.currentTimeMillis() + 20_000; controller.get().findViewById(R.id.cb_month) == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // the page's saved state (the form's service with its months) goes into a parcel, as the system keeps it
        android.os.Bundle saved = new android.os.Bundle();
        controller.saveInstanceState(saved);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeBundle(saved);
        parcel.recycle();

        // the month rows share their inner view ids: the restored form must not hand one row's choice to the others
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View form = controller.get().getSupportFragmentManager().getFragments().get(0).getView();
        java.util.ArrayList<android.view.View> boxes = new java.util.ArrayList<>();
        form.findViewsWithText(boxes, "3 months", android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.View threeMonths = (android.view.View) boxes.get(0).getParent();
        assertFalse(((android.widget.CheckBox) threeMonths.findViewById(R.id.cb_month)).isChecked());
        boxes.clear();
        form.findViewsWithText(boxes, "1 month", android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.View oneMonth = (android.view.View) boxes.get(0).getParent();
        assertEquals("10", ((TextView) oneMonth.findViewById(R.id.et_month)).getText().toString());
    }

    /** A failed template request shows the error page; its retry shows the form in its place. */
    @Test
    public void failedTemplateRetriesFromTheErrorPage() throws Exception {
        String path = "/mtop.briretec.serviceitem.initItemInfo/2.0";
        gateway.answers.put(path, "{\"ret\":[\"FAIL_BIZ_BUSY::busy\"],\"data\":{}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPatientServiceActivity.class)
                .putExtra("KEY_CATEGORY_CODE", "image_text");
        controller = Robolectric.buildActivity(NewPatientServiceActivity.class, intent).setup();
        NewPatientServiceActivity page = controller.get();
        TextView title = null;
        for (long end = System.currentTimeMillis() + 20_000; (title == null || !title.isShown()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            title = page.findViewById(R.id.selvodor_error_title);
        }
        gateway.answers.remove(path);
        ((android.view.View) title.getParent().getParent()).performClick();
        for (long end = System.currentTimeMillis() + 20_000; page.getSupportFragmentManager().getFragments().isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(GraphicInquiryFragment.class, page.getSupportFragmentManager().getFragments().get(0).getClass());
        assertFalse(title.isShown());
    }
}
