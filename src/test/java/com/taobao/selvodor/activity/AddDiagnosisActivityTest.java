package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.event.DiagnosisSelectedStatusUpdateEvent;
import com.taobao.selvodor.fragment.DiagnosisSearchFragment;
import com.taobao.selvodor.fragment.DiagnosisSearchSuggestFragment;

import org.junit.After;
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
 * its confirm button returns them as the "selectedDiagnosis" JSON result. A typed word lists the
 * gateway's suggestions; a suggestion lists the matching tags, and a tag's add button picks it.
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

    private GatewayStandIn gateway;

    @After
    public void stopGateway() {
        if (gateway != null) {
            gateway.stop();
        }
    }

    /** The first row of the page's list once the gateway's answer is listed. */
    private static View firstRow(AddDiagnosisActivity activity, Class<? extends Fragment> page) throws InterruptedException {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                ListView list = (ListView) ((TMPullToRefreshListView) fragment.getView().findViewById(R.id.list_view)).getRefreshableView();
                ListAdapter adapter = list.getAdapter();
                for (long end = System.currentTimeMillis() + 20_000; (adapter == null || adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 1) && System.currentTimeMillis() < end; ) {
                    Thread.sleep(10);
                    shadowOf(Looper.getMainLooper()).idle();
                    adapter = list.getAdapter();
                }
                // the list itself knows the new rows: it shows them, not only its adapter holds them
                assertEquals(adapter.getCount(), list.getCount());
                return adapter.getView(list.getHeaderViewsCount(), null, list);
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    @Test
    public void typedWordSuggestsAndSearchesTags() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        gateway = new GatewayStandIn();
        gateway.start();
        gateway.answers.put("/mtop.briretec.framework.client.ebiz.search/1.0",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":[{\"recmAttrs\":{\"label\":\"高血压\",\"value\":\"I10\"}}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDiagnosisActivity.class)
                .putExtra("prescribePatientInfoTagType", 1).putExtra("selectedDiagnosis", "[]");
        ActivityController<AddDiagnosisActivity> controller = Robolectric.buildActivity(AddDiagnosisActivity.class, intent).setup();
        // the phone turned on its side first: the page keeps the search pages it types into (a page
        // made anew would hand the word to new pages its pager never shows, and crash)
        Configuration turned = new Configuration(controller.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        AddDiagnosisActivity activity = controller.get();

        activity.binding.searchEdit.setText("高");
        View suggestion = firstRow(activity, DiagnosisSearchSuggestFragment.class);
        assertEquals("高血压", ((TextView) ((ViewGroup) suggestion).getChildAt(0)).getText().toString());
        suggestion.performClick();
        View result = firstRow(activity, DiagnosisSearchFragment.class);
        assertEquals("高血压", ((TextView) ((ViewGroup) result).getChildAt(0)).getText().toString());
        result.findViewById(R.id.selected_layout).performClick();
        activity.findViewById(R.id.selvodor_dr_consult_diagnosis_shopping_cart_submit).performClick();
        List<DiagnosisItem> picked = JSON.parseArray(shadowOf(activity).getResultIntent().getStringExtra("selectedDiagnosis"), DiagnosisItem.class);
        assertEquals("I10", picked.get(0).diagnoseCode);
        controller.pause().stop().destroy();
    }

    @Test
    public void signedOutDoctorIsAskedToSignInOnTheSearchPages() {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDiagnosisActivity.class)
                .putExtra("prescribePatientInfoTagType", 1).putExtra("selectedDiagnosis", "[]");
        ActivityController<AddDiagnosisActivity> controller = Robolectric.buildActivity(AddDiagnosisActivity.class, intent).setup();
        // no session: the suggestion page shows the not-signed-in page with its sign-in button
        View signIn = null;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DiagnosisSearchSuggestFragment) {
                signIn = fragment.getView().findViewById(R.id.ddt_nologin_button);
            }
        }
        assertTrue(signIn != null && signIn.isShown());
        controller.pause().stop().destroy();
    }
}
