package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.alijk.activity.PhoneConsultDetailActivity;
import com.taobao.alijk.album.controller.AlbumSwitchAcitivity;
import com.taobao.alijk.view.JKUploadPictureContainerView;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.pdf.PdfDownloader;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The phone consult detail's buttons: refusing the consult and writing its summary. Each screen
 * refuses text its rules reject and, once the gateway accepts, closes with RESULT_OK. The call
 * button opens the phone call with the patient; the patient header opens the patient's
 * information page; the consult's physical report opens its page, and a report PDF whose download
 * broke off is fetched again rather than opened; a downloaded one goes to the viewer through the
 * app's file provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneConsultActionsTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /** Opens the detail page and waits for the consult to show. */
    private PhoneConsultDetailActivity openDetail() throws Exception {
        Intent intent = new Intent().putExtra("visitId", "v1").putExtra("userId", "11");
        PhoneConsultDetailActivity detail = Robolectric.buildActivity(PhoneConsultDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.selvodor_dr_consult_phone_consult_name);
        for (long end = System.currentTimeMillis() + 20_000; name.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return detail;
    }

    /** Opens the detail page, taps the button and returns the intent it starts. */
    private Intent tapOnDetail(int buttonId) throws Exception {
        PhoneConsultDetailActivity detail = openDetail();
        detail.findViewById(buttonId).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals("s1", next.getStringExtra("sessionId"));
        assertEquals("11", next.getStringExtra("patientUserId"));
        return next;
    }

    /** Taps the submit option; waits for the screen to close when the text passes its rules. */
    private static void submit(DdtBaseActivity activity, boolean accepted) throws Exception {
        activity.onOptionSelected(1);
        shadowOf(Looper.getMainLooper()).idle();
        for (long end = System.currentTimeMillis() + 20_000; accepted && !activity.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void refuseNeedsAReasonOfFiveCharacters() throws Exception {
        Intent next = tapOnDetail(R.id.selvodor_dr_consult_refuse);
        assertEquals(ConsultRefuseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("advisory_telephone", next.getStringExtra("bizType"));
        ConsultRefuseActivity refuse = Robolectric.buildActivity(ConsultRefuseActivity.class, next).setup().get();
        EditText input = refuse.findViewById(R.id.selvodor_dr_consult_refuse_input);

        input.setText("busy");
        submit(refuse, false);
        assertEquals(refuse.getString(R.string.selvodor_dr_consult_refuse_input_short), ShadowToast.getTextOfLatestToast());
        assertFalse(refuse.isFinishing());

        input.setText("Please see a neurologist in person");
        submit(refuse, true);
        assertTrue(refuse.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(refuse).getResultCode());
        String request = gateway.bodies.get("/mtop.briretec.alidoc.dialog.refuse/2.0");
        assertTrue(request, request.contains("Please see a neurologist in person"));
    }

    @Test
    public void summaryMustNotBeEmpty() throws Exception {
        Intent next = tapOnDetail(R.id.selvodor_dr_consult_add_summary);
        assertEquals(PhoneConsultSummaryActivity.class.getName(), next.getComponent().getClassName());
        PhoneConsultSummaryActivity summary = Robolectric.buildActivity(PhoneConsultSummaryActivity.class, next).setup().get();

        submit(summary, false);
        assertEquals(summary.getString(R.string.selvodor_dr_consult_phone_summary_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(summary.isFinishing());

        ((EditText) summary.findViewById(R.id.selvodor_dr_consult_input)).setText("Rest and drink water");
        submit(summary, true);
        assertTrue(summary.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(summary).getResultCode());
        String request = gateway.bodies.get("/mtop.node.briretec.alidoc.dialog.create/1.0");
        assertTrue(request, request.contains("Rest and drink water"));
    }

    /**
     * A picture for the summary picked in the album: the album copies it off the main thread (the
     * page stays answerable) and the summary shows it once the answer comes on the main thread.
     */
    @Test
    public void summaryPictureFromTheAlbumIsCopiedOffTheMainThread() throws Exception {
        PhoneConsultSummaryActivity summary = Robolectric.buildActivity(PhoneConsultSummaryActivity.class,
                tapOnDetail(R.id.selvodor_dr_consult_add_summary)).setup().get();
        JKUploadPictureContainerView pictures = summary.findViewById(R.id.selvodor_dr_consult_image_layout);
        pictures.openAlbum();
        AlbumSwitchAcitivity album = Robolectric.buildActivity(AlbumSwitchAcitivity.class,
                shadowOf(summary).getNextStartedActivity()).setup().get();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(summary.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(0, pictures.getImageSize());
        for (long end = System.currentTimeMillis() + 20_000; !album.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, pictures.getImageSize());
    }

    @Test
    public void callButtonOpensThePhoneCallWithThePatient() throws Exception {
        PhoneConsultDetailActivity detail = openDetail();
        detail.findViewById(R.id.selvodor_dr_consult_call).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.taobao.ecoupon.activity.ConsultPhoneCallActivity", call.getComponent().getClassName());
        assertEquals("v1", call.getStringExtra("visitId"));
        assertEquals("11", call.getStringExtra("userId"));
        assertEquals("p9", call.getStringExtra("patientId"));
        assertEquals("Li Lei", call.getStringExtra("patientUserName"));
        assertEquals("Phone consult 15 min", call.getStringExtra("orderServiceName"));
    }

    @Test
    public void patientHeaderOpensThePatientInformation() throws Exception {
        RouterInitializer.registerRouters(); // as the launch's router task does
        PhoneConsultDetailActivity detail = openDetail();
        detail.findViewById(R.id.selvodor_dr_consult_phone_consult_detail_head_rl).performClick();
        String opened = Uri.decode(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().toUri(0));
        assertTrue(opened, opened.contains("flutter/patientInformation") && opened.contains("patientId=p9")
                && opened.contains("tableIndex=11"));
    }

    @Test
    public void physicalReportShowsAndOpensItsPage() throws Exception {
        RouterInitializer.registerRouters(); // as the launch's router task does
        PhoneConsultDetailActivity detail = openDetail();
        View report = detail.findViewById(R.id.selvodor_dr_consult_phone_report_layout);
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();
        String opened = Uri.decode(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().toUri(0));
        assertTrue(opened, opened.contains("https://report.example/r1"));
    }

    @Test
    public void physicalReportPdfOpensInTheViewerThroughTheFileProvider() throws Exception {
        ServerSocket pdfServer = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket s = pdfServer.accept()) {
                s.getInputStream().read(new byte[4096]);
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 4\r\nConnection: close\r\n\r\n%PDF".getBytes());
            } catch (IOException closed) {
            }
        }).start();
        String detailApi = "/mtop.briretec.alidoc.serviceful.common.detail/3.0";
        String detail = new String(getClass().getClassLoader().getResourceAsStream("gateway" + detailApi + ".json").readAllBytes(), StandardCharsets.UTF_8);
        gateway.answers.put(detailApi, detail.replace("\"addType\": 1", "\"addType\": 3"));
        gateway.answers.put("/mtop.selvodor.healtharchives.physical.getdetailinfo/1.0", "{\"ret\":[\"SUCCESS::ok\"],\"data\":"
                + "{\"physicalPdf\":{\"pdfUrl\":\"http://127.0.0.1:" + pdfServer.getLocalPort() + "/viewer.pdf\"}}}");
        // the file provider keeps its roots for the whole run; the app's external cache lies under the
        // external storage root, as on a device
        Field providerRoots = FileProvider.class.getDeclaredField("sCache");
        providerRoots.setAccessible(true);
        ((Map<?, ?>) providerRoots.get(null)).clear();
        File pdfDir = new File(PdfDownloader.getInstance().getStorageDir(RuntimeEnvironment.getApplication()));
        ShadowEnvironment.setExternalStorageDirectory(pdfDir.getParentFile().getParentFile().getParentFile().toPath());
        openDetail().findViewById(R.id.selvodor_dr_consult_phone_report_layout).performClick();
        Intent viewer = null;
        for (long end = System.currentTimeMillis() + 20_000; viewer == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                viewer = Intent.ACTION_VIEW.equals(started.getAction()) ? started : viewer;
            }
        }
        pdfServer.close();
        ((Map<?, ?>) providerRoots.get(null)).clear();
        // another app reads the file: a device refuses file:// Uris handed out (FileUriExposedException)
        assertEquals("application/pdf", viewer.getType());
        assertEquals("content", viewer.getData().getScheme());
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void physicalReportPdfThatBrokeOffIsNotOpened() throws Exception {
        ServerSocket pdfServer = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        new Thread(() -> { // sends the start of the PDF, then the connection drops
            try {
                while (true) {
                    try (Socket s = pdfServer.accept()) {
                        s.getInputStream().read(new byte[4096]);
                        s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\n%PDF\r\n".getBytes());
                    }
                }
            } catch (IOException closed) {
            }
        }).start();
        String detailApi = "/mtop.briretec.alidoc.serviceful.common.detail/3.0";
        String detail = new String(getClass().getClassLoader().getResourceAsStream("gateway" + detailApi + ".json").readAllBytes(), StandardCharsets.UTF_8);
        gateway.answers.put(detailApi, detail.replace("\"addType\": 1", "\"addType\": 3"));
        gateway.answers.put("/mtop.selvodor.healtharchives.physical.getdetailinfo/1.0", "{\"ret\":[\"SUCCESS::ok\"],\"data\":"
                + "{\"physicalPdf\":{\"pdfUrl\":\"http://127.0.0.1:" + pdfServer.getLocalPort() + "/r1.pdf\"}}}");
        View report = openDetail().findViewById(R.id.selvodor_dr_consult_phone_report_layout);
        for (int tap = 0; tap < 2; tap++) {
            report.performClick();
            for (int i = 0; i < 100; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        pdfServer.close();
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), Intent.ACTION_VIEW.equals(started.getAction()));
        }
    }
}
