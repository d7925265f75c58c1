/*
 * Checks how WXEntryActivity routes a message opened from WeChat. The test builds
 * ShowMessageFromWX requests whose only content is messageExt, sends them to onReq, and reads the
 * activity that was started from the shadow application. Routers are registered first so the route
 * path can be resolved to an activity class.
 */
package com.briretec.manager.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A message opened from WeChat: its "open" action routes to the page it names; any other message
 * opens the portal.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Builds a request whose messageExt is the JSON (or empty) text under test; no other field of
     * the message is set.
     */
    private static ShowMessageFromWX.Req message(String ext) {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = ext;
        return req;
    }

    @Test
    public void wechatMessageOpensItsPageOrThePortal() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        // Registers the app's route table so the "params" path in the open action can be matched
        // to an activity.
        RouterInitializer.registerRouters();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();

        // An "open" action carries its target in "params"; the path /share/dialog with a query is
        // expected to start AHShareDialogActivity.
        entry.onReq(message("{\"action\":\"open\",\"params\":\"/share/dialog?title=hi\"}"));
        assertEquals("com.briretec.share.ui.AHShareDialogActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // An empty messageExt has no action to follow, so the portal is expected.
        // getNextStartedActivity consumed the first intent, so this reads the second one.
        entry.onReq(message(""));
        assertEquals("com.taobao.ecoupon.activity.PortalActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
