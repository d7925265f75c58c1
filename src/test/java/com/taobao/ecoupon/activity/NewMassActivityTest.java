package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.ecoupon.view.EditTextView;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Group messages: a new message is sent to the chosen tags and opens the sent list, which lists the
 * gateway's messages with their tags; "send again" opens the tag choice with the message's tags;
 * the tag choice leaves out tags without patients (but the first) and hands the chosen ones to a new message;
 * an empty list ends the paging footer instead of reporting a failed load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewMassActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private final Screens screens = new Screens();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        gateway.start();
    }

    @After
    public void tearDown() {
        screens.closeAll();
        gateway.stop();
    }

    @Test
    public void messageIsSentAndListedAndSentAgain() throws Exception {
        NewMassActivity page = screens.open(NewMassActivity.class, new Intent(app, NewMassActivity.class)
                .putExtra("tagNames", "Diabetes").putExtra("tagIds", "t1"));
        ((EditTextView) page.findViewById(R.id.mass_content)).getEditTextView().setText("Clinic closed Friday");
        View send = page.findViewById(R.id.actionbar_save);
        View title = page.findViewById(R.id.actionbar_title);
        // the title and the send button show inside the action bar
        assertTrue(title.getHeight() > 0 && title.getBottom() <= ((View) title.getParent()).getHeight());
        assertEquals(((View) send.getParent()).getHeight(), send.getHeight());
        send.performClick();
        // while it is sent the loading mask lies over the page, from the top of its content
        View mask = page.findViewById(R.id.mask_layout);
        ((View) mask.getParent()).measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        ((View) mask.getParent()).layout(0, 0, 480, 800);
        assertTrue(mask.isShown() && mask.getTop() == 0 && mask.getHeight() == 800);
        android.widget.ImageView heart = mask.findViewById(R.id.loadingView_heart);
        assertTrue(heart.getHeight() > 0 && ((android.graphics.drawable.AnimationDrawable) heart.getDrawable()).isRunning());
        Intent[] next = new Intent[1];
        Screens.waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(MassTextingListActivity.class.getName(), next[0].getComponent().getClassName());
        String body = gateway.bodies.get("/mtop.fmhealth.doctor.share.createGroupMsg/1.0");
        assertTrue(body, body.contains("t1") && body.contains("Clinic closed Friday"));

        MassTextingListActivity list = screens.open(MassTextingListActivity.class, next[0]);
        ListView rows = list.findViewById(R.id.mass_texting_list);
        Screens.waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("Diabetes、Asthma", ((TextView) row.findViewById(R.id.biaoqian)).getText().toString());
        row.findViewById(R.id.send).performClick();
        Intent again = shadowOf(list).getNextStartedActivity();
        assertEquals("com.taobao.ecoupon.activity.SelectLabelActivity", again.getComponent().getClassName());
        assertEquals(Arrays.asList("t1", "t2"), again.getStringArrayListExtra("tags"));
    }

    @Test
    public void tagChoiceDropsEmptyTagsAndSendsTheChosenOnes() throws Exception {
        gateway.answers.put("/mtop.fmhealth.customer.tag.lableListCount/1.0",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":[{\"tagId\":\"all\",\"tagName\":\"All\",\"userCount\":\"0\"},"
                        + "{\"tagId\":\"t1\",\"tagName\":\"Diabetes\",\"userCount\":\"0\"},"
                        + "{\"tagId\":\"t2\",\"tagName\":\"Asthma\",\"userCount\":\"4\"}]}}");
        SelectLabelActivity page = screens.open(SelectLabelActivity.class, new Intent(app, SelectLabelActivity.class)
                .putStringArrayListExtra("tags", new ArrayList<>(Arrays.asList("t2"))));
        ListView rows = page.findViewById(R.id.select_label_list);
        Screens.waitFor(() -> rows.getAdapter().getCount() == 2);
        page.findViewById(R.id.next).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NewMassActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t2,", next.getStringExtra("tagIds"));
        assertEquals("Asthma", next.getStringExtra("tagNames"));
    }

    @Test
    public void emptyListEndsTheFooterWithoutFailure() throws Exception {
        gateway.answers.put("/mtop.fmhealth.doctor.groupmsg.queryGroupMsg/1.0",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"curPage\":1,\"totalNum\":0,\"docGroupMsgInfoList\":[]}}");
        MassTextingListActivity list = screens.open(MassTextingListActivity.class, new Intent(app, MassTextingListActivity.class));
        ListView rows = list.findViewById(R.id.mass_texting_list);
        TextView footer = (TextView) ((ViewGroup) rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows)).getChildAt(0);
        String loading = footer.getText().toString();
        Screens.waitFor(() -> footer.getVisibility() != View.VISIBLE || !loading.equals(footer.getText().toString()));
        assertEquals(View.GONE, footer.getVisibility());
    }
}
