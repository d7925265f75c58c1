package com.briretec.consult.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.taobao.mobile.dipei.GatewayStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding a quick reply (the chat's quick-reply panel opens this page): the doctor's groups come
 * from the gateway; saving needs a chosen group, then adds the reply to it and returns RESULT_OK.
 * Back with an edited reply asks whether to save.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddQuickReplyActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void savesReplyIntoChosenGroup() throws Exception {
        gateway.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AddQuickReplyActivity.class).putExtra("doctorId", "2001");
        AddQuickReplyActivity page = Robolectric.buildActivity(AddQuickReplyActivity.class, intent).setup().get();
        for (long end = System.currentTimeMillis() + 20_000; page.groupOptions.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Daily", page.groupOptions.get(0).groupName);
        // the loading mask is gone with its animation
        assertFalse(page.findViewById(R.id.loadingView_heart).isShown());

        ((EditText) page.findViewById(R.id.quick_reply_editor)).setText("Please take the medicine after meals");
        // what the action bar's save button calls
        page.hideNotLoginView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择分组", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        ((ViewGroup) page.findViewById(R.id.qr_group_tag_container)).getChildAt(0).performClick();
        assertTrue(page.groupOptions.get(0).selected);
        page.hideNotLoginView();
        // while it is saved the loading mask lies over the page, from the top of its content
        android.view.View mask = page.findViewById(R.id.mask_layout);
        android.view.View frame = (android.view.View) mask.getParent();
        frame.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 480, 800);
        assertTrue(mask.isShown() && mask.getTop() == 0 && mask.getHeight() == 800);
        android.widget.ImageView heart = mask.findViewById(R.id.loadingView_heart);
        assertTrue(heart.getWidth() > 0 && ((android.graphics.drawable.AnimationDrawable) heart.getDrawable()).isRunning());
        for (long end = System.currentTimeMillis() + 20_000; !page.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        String sent = gateway.bodies.get("/mtop.briretec.doctor.fastReply.content.add/1.0");
        assertTrue(sent, sent.contains("Please take the medicine after meals") && sent.contains(page.groupOptions.get(0).groupId));
    }

    /** Back with an edited reply asks whether to save; its cancel button shows and leaves without saving. */
    @Test
    public void backWithTextAsksAndCancelLeaves() throws Exception {
        gateway.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddQuickReplyActivity.class).putExtra("doctorId", "2001");
        AddQuickReplyActivity page = Robolectric.buildActivity(AddQuickReplyActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.quick_reply_editor)).setText("Drink more water");
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        TextView cancel = ShadowDialog.getLatestDialog().findViewById(R.id.cancel_bt);
        assertEquals("取消", cancel.getText().toString());
        assertTrue(cancel.getHeight() > 0);
        cancel.performClick();
        assertTrue(page.isFinishing());
    }

    /** The action bar shows its title and, beside it, the save button with its word. */
    @Test
    public void actionBarShowsTitleAndSave() throws Exception {
        gateway.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddQuickReplyActivity.class).putExtra("doctorId", "2001");
        AddQuickReplyActivity page = Robolectric.buildActivity(AddQuickReplyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View bar = page.getSupportActionBar().getCustomView();
        assertTrue(bar.findViewById(R.id.actionbar_title).getHeight() > 0);
        TextView save = bar.findViewById(R.id.actionbar_save);
        assertEquals("保存", save.getText().toString());
        assertTrue(save.getHeight() > 0);
    }

    /** A refused group list shows the error page over the page, its retry button with room. */
    @Test
    public void refusedGroupListShowsTheErrorOverThePage() throws Exception {
        gateway.start();
        gateway.answers.put("/mtop.briretec.doctor.fastReply.group.list/1.0", "{\"ret\":[\"FAIL_SYS_SERVICE_BUSY::busy\"],\"data\":{}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddQuickReplyActivity.class).putExtra("doctorId", "2001");
        AddQuickReplyActivity page = Robolectric.buildActivity(AddQuickReplyActivity.class, intent).setup().get();
        for (long end = System.currentTimeMillis() + 20_000; page.findViewById(R.id.selvodor_error_try_btn) == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View retry = page.findViewById(R.id.selvodor_error_try_btn);
        assertTrue(retry.isShown() && retry.getHeight() > 0);
    }
}
