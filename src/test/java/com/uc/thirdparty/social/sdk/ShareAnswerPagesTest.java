package com.uc.thirdparty.social.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.briretec.client.share.ShareInitializer;
import com.uc.thirdparty.social.sdk.alipay.APShareEntryActivity;
import com.uc.thirdparty.social.sdk.dd.DDShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** DingTalk and Alipay answer a share by opening the app's callback page, which takes the answer and closes. */
@RunWith(RobolectricTestRunner.class)
public class ShareAnswerPagesTest {

    @Test
    public void dingTalkAndAlipayAnswersCloseTheirCallbackPages() {
        ShareInitializer.init(RuntimeEnvironment.getApplication());

        DDShareActivity dd = Robolectric.buildActivity(DDShareActivity.class, new Intent()
                .putExtra(DDShareApiFactory.EXTRA_ERR_CODE, 0)
                .putExtra(DDShareApiFactory.EXTRA_TRANSACTION, "share-dd")).create().get();
        assertTrue(dd.isFinishing());

        APShareEntryActivity alipay = Robolectric.buildActivity(APShareEntryActivity.class, new Intent()
                .putExtra(APAPIFactory.EXTRA_ERR_CODE, -2)
                .putExtra(APAPIFactory.EXTRA_TRANSACTION, "share-ap")).create().get();
        assertTrue(alipay.isFinishing());
    }

    /** Alipay's answer to an Alipay callback page still open (it took a request, no answer) goes to that page: it reads the new intent and closes. */
    @Test
    public void openAlipayCallbackPageTakesTheNextAnswer() throws Exception {
        ShareInitializer.init(RuntimeEnvironment.getApplication());
        ActivityController<APShareEntryActivity> open = Robolectric.buildActivity(APShareEntryActivity.class, new Intent()).setup();
        ActivityInfo page = open.get().getPackageManager().getActivityInfo(open.get().getComponentName(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, page.launchMode);
        open.newIntent(new Intent().putExtra(APAPIFactory.EXTRA_ERR_CODE, 0).putExtra(APAPIFactory.EXTRA_TRANSACTION, "share-ap"));
        assertTrue(open.get().isFinishing());
    }
}
