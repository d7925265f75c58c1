package com.taobao.selvodor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.ConsultBusiness;

import com.taobao.alijk.view.DiagnosisFlowTagView;
import com.taobao.selvodor.business.out.CheckPrescriptionHelperResult;
import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.business.out.vo.DrugUsageVO;
import com.taobao.selvodor.prescribe.PrescribeDrugManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/**
 * Sending a prescription: the drugs are checked before the send, and "返回修改" on the risk dialog
 * marks diagnosis risks under the diagnoses and each drug's risks on that drug. A restricted drug asks
 * the doctor to sign its agreement: the sign button (worded) needs the agreement ticked, then sends the
 * signing.
 */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionHelperTest {

    private static CheckPrescriptionHelperResult risk(String spuId, String desc) {
        CheckPrescriptionHelperResult result = new CheckPrescriptionHelperResult();
        result.spuId = spuId;
        result.desc = desc;
        return result;
    }

    private static ConsultPrescriptionDrugListItem drug(String num, String name) {
        ConsultPrescriptionDrugListItem item = new ConsultPrescriptionDrugListItem();
        item.drugNum = num;
        item.drugName = name;
        return item;
    }

    @Test
    public void risksAreMarkedOnDiagnosesAndDrugs() {
        Application app = RuntimeEnvironment.getApplication();
        PrescriptionHelper helper = new PrescriptionHelper();
        DiagnosisFlowTagView tagView = new DiagnosisFlowTagView(app);
        PrescribeDrugManager drugs = new PrescribeDrugManager(app, "revisit_prescribe", "p1", "d1", "new");
        ConsultPrescriptionDrugListItem aspirin = drug("100", "阿司匹林");
        ConsultPrescriptionDrugListItem vitamin = drug("200", "维生素C");
        drugs.setItems(Arrays.asList(aspirin, vitamin));

        helper.showWarnings(Arrays.asList(risk(null, "诊断与年龄不符"), risk("100", "超量")), tagView);
        helper.attachWarnings(Arrays.asList(risk("100", "超量"), risk("100", "孕妇禁用")), drugs);

        TextView warning = (TextView) tagView.getChildAt(tagView.getChildCount() - 1);
        assertEquals("诊断与年龄不符", warning.getText().toString());
        assertEquals("1：超量\n2：孕妇禁用", aspirin.warningStr);
        assertEquals("", vitamin.warningStr);
    }

    @Test
    public void drugsWithoutUsageAreRefusedBeforeSending() {
        ConsultPrescriptionDrugListItem aspirin = drug("100", "阿司匹林");
        aspirin.drugUsageList = Collections.singletonList(new DrugUsageVO());
        assertEquals("阿司匹林 请填写用法", PrescribeDrugManager.validateDrugs(Collections.singletonList(aspirin), "revisit_prescribe"));
        assertEquals("药品信息不全", PrescribeDrugManager.validateDrugs(null, "revisit_prescribe"));
    }

    @Test
    public void restrictedDrugAgreementIsSignedOnceTicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            new PrescriptionHelper().showAuthDialog(activity, new ConsultBusiness(), "Restricted drug",
                    "Please read ", "the agreement", "https://example.com/agreement");
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView sign = dialog.findViewById(R.id.limit_drug_sign);
            // both answers show a word
            assertTrue(sign.getText().length() > 0);
            assertTrue(((TextView) dialog.findViewById(R.id.limit_drug_cancel)).getText().length() > 0);
            assertEquals("Please read the agreement", ((TextView) dialog.findViewById(R.id.limit_drug_sign_url)).getText().toString());

            sign.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("请先勾选协议", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.limit_drug_agreement_check).performClick();
            sign.performClick();
            String path = "/mtop.briretec.serviceitem.agreement.auth/1.0";
            for (long end = System.currentTimeMillis() + 20_000; !gateway.bodies.containsKey(path) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(String.valueOf(gateway.bodies.get(path)).contains("ZBLD_AGREEMENT_SIGN"));
            assertFalse(dialog.isShowing());
        } finally {
            gateway.stop();
        }
    }
}
