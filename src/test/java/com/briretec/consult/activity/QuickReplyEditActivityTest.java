package com.briretec.consult.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.EditText;

import com.briretec.client.resource.R;
import com.briretec.consult.business.out.MessageItem;
import com.briretec.consult.event.MessageTemplateEvent;
import com.taobao.mobile.dipei.GatewayStandIn;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing a quick reply, as the quick-reply list dialog opens it (MESSAGE_ITEM + doctorId): empty
 * text is refused; the changed text is sent to the gateway, announced to the list and the page
 * closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickReplyEditActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @After
    public void tearDown() {
        gateway.stop();
    }

    /** The action bar shows its title and, beside it, the save button with its word. */
    @Test
    public void actionBarShowsTitleAndSave() throws Exception {
        gateway.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickReplyEditActivity.class).putExtra("doctorId", "2001");
        QuickReplyEditActivity page = Robolectric.buildActivity(QuickReplyEditActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        android.view.View bar = page.getSupportActionBar().getCustomView();
        assertTrue(bar.findViewById(R.id.actionbar_title).getHeight() > 0);
        android.widget.TextView save = bar.findViewById(R.id.actionbar_save);
        assertEquals("保存", save.getText().toString());
        assertTrue(save.getHeight() > 0);
    }

    @Test
    public void savesTheEditedReply() throws Exception {
        gateway.start();
        Application app = RuntimeEnvironment.getApplication();
        MessageItem item = new MessageItem();
        item.messageId = "77";
        item.message = "Take it after meals";
        Intent intent = new Intent(app, QuickReplyEditActivity.class)
                .putExtra("MESSAGE_ITEM", (Parcelable) item).putExtra("doctorId", "2001");
        QuickReplyEditActivity page = Robolectric.buildActivity(QuickReplyEditActivity.class, intent).setup().get();
        EditText input = (EditText) page.findViewById(R.id.selvodor_dr_consult_enter_message);
        assertEquals("Take it after meals", input.getText().toString());

        input.setText("");
        new QuickReplySaveListener(page).onClick(null);
        ShadowLooper.idleMainLooper();
        assertEquals("常用语不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        Edited edited = new Edited();
        EventBus.getDefault().register(edited);
        input.setText("Take it after breakfast");
        new QuickReplySaveListener(page).onClick(null);
        for (long end = System.currentTimeMillis() + 20_000; !page.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().unregister(edited);
        assertTrue(page.isFinishing());
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(MessageTemplateEvent.EDIT_MESSAGE_TEMPLATE_SUCCESS, edited.event.type);
        assertEquals("77", edited.event.messageItem.messageId);
        assertEquals("Take it after breakfast", edited.event.messageItem.message);
    }

    public static class Edited {
        MessageTemplateEvent event;

        public void onEventMainThread(MessageTemplateEvent event) {
            this.event = event;
        }
    }
}
