package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.session.DoctorPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Patient tags: the gateway's tags are listed; a tag opens its patients with their count, and its
 * name is changed on the rename page, which hands the new name back; a long press deletes a tag
 * after confirming; a tag not saved yet asks for its name before members are added; a saved tag's
 * member row lists the doctor's patients, and the checked ones are added to the tag; a long press
 * on a member removes that patient from the tag after confirming. The new-tag row above the list
 * leaves the tags their room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagListActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private final Screens screens = new Screens();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        gateway.start();
    }

    @After
    public void tearDown() {
        screens.closeAll();
        gateway.stop();
    }

    @Test
    public void tagOpensItsPatientsAndIsRenamed() throws Exception {
        TagListActivity tags = screens.open(TagListActivity.class, new Intent(app, TagListActivity.class));
        ListView list = listOf(tags);
        ListAdapter adapter = list.getAdapter();
        int headers = list.getHeaderViewsCount();
        Screens.waitFor(() -> adapter.getCount() - headers - list.getFooterViewsCount() == 2);
        View row = adapter.getView(headers + 1, null, list);
        assertEquals("2人", ((TextView) row.findViewById(R.id.selvodor_dr_patient_count)).getText().toString());
        row.performClick();
        Intent members = shadowOf(tags).getNextStartedActivity();
        assertEquals(TagPatientActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("t7", members.getStringExtra("tag_code"));

        TagPatientActivity tag = screens.open(TagPatientActivity.class, members);
        TextView count = tag.findViewById(R.id.selvodor_dr_patient_tag_member_count);
        Screens.waitFor(() -> "2人".contentEquals(count.getText()));
        assertTrue(gateway.bodies.get("/mtop.briretec.alidoc.followup.tags.patient.list/1.0").contains("t7"));
        // a tap on the name row's arrow opens the rename page
        SettingActivityTest.tap(tag.findViewById(R.id.selvodor_dr_patient_name_right_arrow));
        Intent rename = shadowOf(tag).getNextStartedActivity();
        assertEquals(ModifyTagNameActivity.class.getName(), rename.getComponent().getClassName());

        ModifyTagNameActivity page = screens.open(ModifyTagNameActivity.class, rename);
        setName(page, "Type 2");
        // the name box's delete button shows its image (art without a size measures one pixel)
        View delete = ((ViewGroup) page.findViewById(R.id.selvodor_dr_patient_edit)).getChildAt(1);
        delete.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue(delete.getVisibility() == View.VISIBLE && delete.getMeasuredWidth() > delete.getPaddingLeft() + delete.getPaddingRight() + 1);
        page.onOptionSelected(1);
        Screens.waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        String body = gateway.bodies.get("/mtop.briretec.alidoc.followup.tags.update/1.0");
        assertTrue(body, body.contains("Type 2") && body.contains("t7"));
        shadowOf(tag).receiveResult(rename, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        assertEquals("Type 2", ((TextView) tag.findViewById(R.id.selvodor_dr_patient_tag_name)).getText().toString());
    }

    @Test
    public void tagsShowBelowTheNewTagRow() throws Exception {
        TagListActivity tags = screens.open(TagListActivity.class, new Intent(app, TagListActivity.class));
        ListView list = listOf(tags);
        Screens.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(list.getHeight() > 0);
    }

    @Test
    public void longPressDeletesTheTagAfterConfirming() throws Exception {
        TagListActivity tags = screens.open(TagListActivity.class, new Intent(app, TagListActivity.class));
        ListView list = listOf(tags);
        int headers = list.getHeaderViewsCount();
        Screens.waitFor(() -> list.getAdapter().getCount() - headers - list.getFooterViewsCount() == 2);
        list.getOnItemLongClickListener().onItemLongClick(list, null, headers + 1, list.getAdapter().getItemId(headers + 1));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> gateway.bodies.containsKey("/mtop.briretec.alidoc.followup.tags.remove/1.0"));
        assertTrue(gateway.bodies.get("/mtop.briretec.alidoc.followup.tags.remove/1.0").contains("t7"));
    }

    @Test
    public void unsavedTagAsksForItsNameBeforeMembers() {
        Intent intent = new Intent(app, TagPatientActivity.class).putExtra("tag_title", "New").putExtra("new_tag", true);
        TagPatientActivity tag = screens.open(TagPatientActivity.class, intent);
        tag.findViewById(R.id.selvodor_dr_patient_tag_member_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.selvodor_dr_patient_new_tag_input_tag_name_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(tag).getNextStartedActivity());
        assertFalse(gateway.bodies.containsKey("/mtop.briretec.alidoc.followup.tags.patient.list/1.0"));
    }

    @Test
    public void savedTagAddsTheCheckedPatients() throws Exception {
        Intent intent = new Intent(app, TagPatientActivity.class).putExtra("tag_title", "Diabetes").putExtra("tag_code", "t7");
        TagPatientActivity tag = screens.open(TagPatientActivity.class, intent);
        // a tap on the member count opens the patients to add
        SettingActivityTest.tap(tag.findViewById(R.id.selvodor_dr_patient_tag_member_count));
        Intent add = shadowOf(tag).getNextStartedActivity();
        assertEquals(TagAddPatientActivity.class.getName(), add.getComponent().getClassName());

        TagAddPatientActivity page = screens.open(TagAddPatientActivity.class, add);
        ListView list = listOf(page);
        int headers = list.getHeaderViewsCount();
        Screens.waitFor(() -> list.getAdapter().getCount() - headers - list.getFooterViewsCount() == 1);
        assertTrue(gateway.bodies.get("/mtop.briretec.alidoc.followup.patient.query/1.0").contains("t7"));
        list.getAdapter().getView(headers, null, list).performClick();
        page.onOptionSelected(1);
        Screens.waitFor(page::isFinishing);
        String body = gateway.bodies.get("/mtop.briretec.alidoc.followup.tags.patient.add/1.0");
        assertTrue(body, body.contains("f1") && body.contains("t7"));
        assertEquals(app.getString(R.string.selvodor_dr_patient_tag_add_patient_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressedMemberIsRemovedFromTheTag() throws Exception {
        Intent intent = new Intent(app, TagPatientActivity.class).putExtra("tag_title", "Diabetes").putExtra("tag_code", "t7");
        TagPatientActivity tag = screens.open(TagPatientActivity.class, intent);
        ListView list = listOf(tag);
        int headers = list.getHeaderViewsCount();
        Screens.waitFor(() -> list.getAdapter().getCount() - headers - list.getFooterViewsCount() == 2);
        list.getOnItemLongClickListener().onItemLongClick(list, null, headers + 1, list.getAdapter().getItemId(headers + 1));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> "删除成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        String body = gateway.bodies.get("/mtop.briretec.alidoc.followup.tags.patient.remove/1.0");
        assertTrue(body, body.contains("\"f2\"") && body.contains("t7"));
    }

    private static ListView listOf(Activity page) {
        return (ListView) ((TMPullToRefreshListView) page.findViewById(R.id.selvodor_dr_patient_list)).getRefreshableView();
    }

    private static void setName(ModifyTagNameActivity page, String name) {
        ((com.taobao.alijk.view.DelEditView) page.findViewById(R.id.selvodor_dr_patient_edit)).setText(name);
    }
}
