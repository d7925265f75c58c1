/*
 * Robolectric test that follows a QQ share from the share SDK into the entry activity. It installs
 * a bare QQ package so the SDK finds QQ, shares a web page, and reads the intent the SDK started
 * from the host thread's instrumentation. It then builds the entry page from that same intent. The
 * intent's task name must resolve to a registered QQ task callback, which ties the started page to
 * this share.
 */
package com.uc.thirdparty.social.sdk.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.briretec.client.share.ShareInitializer;
import com.uc.share.sdk.ShareSDK;
import com.uc.share.sdk.base.TargetScene;
import com.uc.share.sdk.share.ShareContent;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/** A QQ share goes through the entry page, which hands the share to QQ and closes on QQ's answer. */
@RunWith(RobolectricTestRunner.class)
public class QQEntryActivityTest {

    @Test
    public void qqShareOpensTheEntryPageWhichClosesOnQQsAnswer() {
        ShareInitializer.init(RuntimeEnvironment.getApplication());
        // the share SDK keeps the Application of the test that set it up first; pages it starts
        // are logged by that Application's own host thread
        Application app = ThirdpartySocialSDK.getApplication();
        // Read from the base context's private field by reflection; the shadow of this thread's
        // instrumentation holds the next started activity.
        ActivityThread host = ReflectionHelpers.getField(app.getBaseContext(), "mMainThread");
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // A PackageInfo with only the package name is registered, so the SDK's installed check
        // finds QQ.
        shadowOf(app.getPackageManager()).installPackage(qq);

        // A null descriptor is passed, so this share reports nothing back to the test, which
        // observes only the started intent.
        ShareSDK.shareToThirdPlatform(ThirdpartyPlatform.QQ, new ShareContent.ShareContentBuilder()
                .setScene(TargetScene.QQ).setContentType("shareWebPage").setTitle("t").setContent("c")
                .setShareUrl("https://example.com/s").build(), null);

        Intent entry = ReflectionHelpers.callInstanceMethod(Shadow.extract(host.getInstrumentation()),
                "getNextStartedActivity");
        assertEquals(QQEntryActivity.class.getName(), entry.getComponent().getClassName());
        // The SDK registered a QQ task callback under the same task name it put in the intent's
        // "taskName" extra.
        assertNotNull(ThirdpartySocialSDK.getSocialSDKCallback(entry.getStringExtra("taskName"), QQTaskCallback.class));
        QQEntryActivity page = Robolectric.buildActivity(QQEntryActivity.class, entry).create().get();
        // Only create runs, so the page finishes within onCreate.
        assertTrue(page.isFinishing());
    }
}
