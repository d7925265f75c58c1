/*
 * Hosts MyQrScanFragment in a plain FragmentActivity and tests both ends of a scan. The "scan
 * again" click listener is invoked on the page directly, and the scanner's result is then
 * delivered through the callback ScanManager holds, as the scanner would deliver it. The scanned
 * text is an ordinary web link, so the page answers with its refusal toast once the main looper
 * runs.
 */
package com.taobao.selvodor.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alipay.mobile.mascanengine.MaScanResult;
import com.briretec.scan.BaseScanActivity;
import com.briretec.scan.ScanManager;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The scan-to-sign-in page the start gives the sign-in SDK (MyQrScanFragment): its "scan again"
 * button opens the scanner, and a scanned code that is no sign-in code is refused with a notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyQrScanFragmentTest {

    @Test
    public void scanAgainOpensTheScannerAndRefusesOtherCodes() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyQrScanFragment page = new MyQrScanFragment();
        // commitNow attaches the fragment synchronously, so getView below already returns its
        // view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        new MyQrScanClickListener(page).onClick(page.getView());
        // The scanner is started from the hosting activity, so the intent is read from that
        // activity's shadow.
        assertEquals(BaseScanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Uses the callback ScanManager holds after the click above.
        ScanManager.getInstance().getCallback().onResult(new MaScanResult("https://example.com/doctor/42", null, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
    }
}
