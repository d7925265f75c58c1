package com.briretec.share.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.briretec.client.share.ShareInitializer;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/**
 * Once the app's share set-up has run, the share panel is tracked as the share page: its page name
 * and event category, and the panel's common params (its business type) in the page's tracking
 * params.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePageTrackingTest {

    @Test
    public void sharePanelIsTrackedAsTheSharePage() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ShareInitializer.init(app);

        Intent intent = new Intent(app, AHShareDialogActivity.class)
                .putExtra("title", "健康科普")
                .putExtra("shareUrl", "https://m.site.example/article/7");
        ActivityController<AHShareDialogActivity> controller = Robolectric.buildActivity(AHShareDialogActivity.class, intent).setup();
        AHShareDialogActivity page = controller.get();

        assertEquals("a2ox2.share_page.0.0", page.getspm());
        assertEquals("alhdoctor_app", page.getEvct());
        Map<String, String> params = page.getPageUTParams();
        assertEquals("default", params.get("bizType"));
        // the panel observes the process-wide share mode until it is destroyed
        controller.pause().stop().destroy();
    }
}
