package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.event.DiagnosisSelectedStatusUpdateEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Add diagnosis: the bar keeps the diagnoses picked before and after opening, up to maxCount, and
 * its confirm button returns them as the "selectedDiagnosis" JSON result.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDiagnosisActivityTest {

    private static DiagnosisItem diagnosis(String code, String name) {
        DiagnosisItem item = new DiagnosisItem();
        item.diagnoseCode = code;
        item.diagnoseName = name;
        return item;
    }

    @Test
    public void pickedDiagnosesAreLimitedAndReturned() {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDiagnosisActivity.class)
                .putExtra("maxCount", 2)
                .putExtra("prescribePatientInfoTagType", 1)
                .putExtra("actionBarTitle", "添加诊断")
                .putExtra("selectedDiagnosis", JSON.toJSONString(java.util.Collections.singletonList(diagnosis("J00", "感冒"))));
        ActivityController<AddDiagnosisActivity> controller = Robolectric.buildActivity(AddDiagnosisActivity.class, intent).setup();
        AddDiagnosisActivity activity = controller.get();
        TextView count = activity.findViewById(R.id.selvodor_dr_consult_diagnosis_shopping_cart_count);
        assertEquals("1", count.getText().toString());

        DiagnosisItem cough = diagnosis("R05", "咳嗽");
        cough.selected = true;
        EventBus.getDefault().post(new DiagnosisSelectedStatusUpdateEvent(cough, null));
        assertEquals("2", count.getText().toString());

        DiagnosisItem fever = diagnosis("R50", "发热");
        fever.selected = true;
        EventBus.getDefault().post(new DiagnosisSelectedStatusUpdateEvent(fever, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", count.getText().toString());
        assertEquals(false, fever.selected);
        assertEquals("最多选择2个诊断", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.selvodor_dr_consult_diagnosis_shopping_cart_submit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<DiagnosisItem> result = JSON.parseArray(shadowOf(activity).getResultIntent().getStringExtra("selectedDiagnosis"), DiagnosisItem.class);
        assertEquals(2, result.size());
        assertEquals("J00", result.get(0).diagnoseCode);
        assertEquals("R05", result.get(1).diagnoseCode);
        controller.destroy();
    }
}
