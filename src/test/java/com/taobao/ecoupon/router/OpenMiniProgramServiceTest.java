package com.taobao.ecoupon.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briretec.router.core.RouteResult;
import com.briretec.router.core.service.IRouteService;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * /service/open_mini_program: the router hands out the service; it needs the mini program's user
 * name and then asks WeChat to open it.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenMiniProgramServiceTest {

    @Test
    public void routeOpensTheMiniProgramNamedInTheBundle() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        // the share SDK as the app's start sets it up (its first set-up holds for the whole process)
        com.briretec.client.share.ShareInitializer.init(app);

        IRouteService service = (IRouteService) ARouter.getInstance().build("/service/open_mini_program").navigation();
        assertTrue(service instanceof OpenMiniProgramService);

        RouteResult noBundle = service.route(null);
        assertFalse(noBundle.isSuccess());
        assertEquals("bundle is null", noBundle.getErrorMsg());

        Bundle bundle = new Bundle();
        bundle.putString("path", "pages/index");
        assertEquals("userName is null", service.route(bundle).getErrorMsg());

        bundle.putString("userName", "gh_test");
        assertTrue(service.route(bundle).isSuccess());
        // the request went to WeChat under the mini program task
        assertTrue(ShadowLog.getLogsForTag("WechatUtils").stream().anyMatch(log -> "startReq taskName=open_mini".equals(log.msg)));
    }
}
