package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.briretec.client.app.AppContext;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.business.out.vo.DrugUsageVO;
import com.taobao.selvodor.dr.consult.R;
import com.taobao.alijk.view.WheelChooserDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;

/**
 * Edit drugs: the unit button opens the unit chooser even before the drug has a unit; a lower
 * frequency stretches the days the same amount of drug lasts; the typed usage, the frequency picked in
 * the wheel sheet and the new days come back in the edited drug.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrescribeEditDrugsActivityTest {

    @Test
    public void lowerFrequencyRecomputesDaysAndSaveReturnsTheDrug() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        DrugUsageVO usage = new DrugUsageVO();
        usage.setFrequencyValue("3");
        usage.setDoseValue("2");
        usage.setDays("7");
        ConsultPrescriptionDrugListItem drug = new ConsultPrescriptionDrugListItem();
        drug.drugName = "Amoxicillin";
        drug.unitPerDay = "1";
        drug.total = "7";
        drug.drugUsageList = new ArrayList<>();
        drug.drugUsageList.add(usage);

        Intent intent = new Intent().putExtra("drugItemBean", drug).putExtra("jumpType", 1);
        PrescribeEditDrugsActivity activity = Robolectric.buildActivity(PrescribeEditDrugsActivity.class, intent).setup().get();
        // the editor is a sheet over the prescription: its window lets the page show through above it
        assertTrue(activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent}).getBoolean(0, false));
        // the drug has no measure unit yet: the unit button still has room to be tapped, and opens the unit chooser
        View unit = activity.findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_item_count_operation)
                .findViewById(R.id.add_and_reduce_after_spinner);
        assertTrue(unit.getWidth() > 0 && unit.getHeight() > 0);
        unit.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WheelChooserDialog);
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_item_frequency_count)
                .findViewById(R.id.add_and_reduce_reduce_button).performClick();
        // the frequency row opens the wheel sheet, placed as the window manager places it (gravity, kept on
        // the display); it shows no empty title strip above its confirm row, and a tap at the row's
        // centre picks the turned wheel's frequency
        System.setProperty("robolectric.windowManager.useRequestedSize", "true");
        try {
            activity.findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_item_frequency_spinner).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog sheet = ShadowDialog.getLatestDialog();
            View confirm = sheet.findViewById(com.briretec.manager.R.id.confirm_area);
            ((WheelView) sheet.findViewById(com.briretec.manager.R.id.left_wheel)).setCurrentItem(1);
            int[] in = new int[2];
            confirm.getLocationInWindow(in);
            assertEquals(0, in[1]);
            com.taobao.ecoupon.activity.SettingActivityTest.tap(confirm);
            assertFalse(sheet.isShowing());
        } finally {
            System.clearProperty("robolectric.windowManager.useRequestedSize");
        }
        String picked = activity.getResources().getStringArray(R.array.drugs_frequency_array)[1];
        assertEquals(picked, activity.frequencySpinner.getText().toString());
        ((EditText) activity.findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_item_usage_edit)).setText("oral");
        shadowOf(Looper.getMainLooper()).idle();
        View save = activity.findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_item_save_button);
        // the save button shows below the form, inside the window
        View root = activity.getWindow().getDecorView();
        int[] at = new int[2];
        save.getLocationInWindow(at);
        assertTrue(save.getHeight() > 0 && at[1] + save.getHeight() <= root.getHeight());
        save.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        DrugUsageVO edited = ((ConsultPrescriptionDrugListItem) shadow.getResultIntent()
                .getSerializableExtra("drugItemBean")).drugUsageList.get(0);
        assertEquals("2", edited.getFrequencyValue());
        // ceil(1 * 7 * 3 * 2 / (2 * 2)) = 11
        assertEquals("11", edited.getDays());
        assertEquals("oral", edited.getDrugUsage());
        assertEquals(picked, edited.getFrequency());
    }

    @Test
    public void recreatedEditorKeepsEachCountOwnValue() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        DrugUsageVO usage = new DrugUsageVO();
        usage.setFrequencyValue("3");
        usage.setDoseValue("2");
        usage.setDays("7");
        ConsultPrescriptionDrugListItem drug = new ConsultPrescriptionDrugListItem();
        drug.drugName = "Amoxicillin";
        drug.unitPerDay = "1";
        drug.total = "7";
        drug.drugUsageList = new ArrayList<>();
        drug.drugUsageList.add(usage);
        Intent intent = new Intent().putExtra("drugItemBean", drug).putExtra("jumpType", 1);
        org.robolectric.android.controller.ActivityController<PrescribeEditDrugsActivity> controller =
                Robolectric.buildActivity(PrescribeEditDrugsActivity.class, intent).setup();

        // the three counts share their inner view ids: a recreate must not hand one count's text to the others
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        PrescribeEditDrugsActivity activity = controller.get();
        assertEquals("3", ((EditText) activity.findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_item_frequency_count)
                .findViewById(R.id.add_and_reduce_add_text)).getText().toString());
        assertEquals("2", ((EditText) activity.findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_item_count_operation)
                .findViewById(R.id.add_and_reduce_add_text)).getText().toString());
        activity.findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_item_save_button).performClick();
        DrugUsageVO saved = ((ConsultPrescriptionDrugListItem) shadowOf(activity).getResultIntent()
                .getSerializableExtra("drugItemBean")).drugUsageList.get(0);
        assertEquals("2", saved.getDoseValue());
        assertEquals("3", saved.getFrequencyValue());
        assertEquals("7", saved.getDays());
    }
}
