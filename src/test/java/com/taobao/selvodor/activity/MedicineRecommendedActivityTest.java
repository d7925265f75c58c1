package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.out.RecommendMedicineListItem;
import com.taobao.selvodor.event.MedicineSelectedStatusUpdateEvent;
import com.taobao.selvodor.fragment.PrescribeMedicineHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

/**
 * Medicine recommendation for a prescription: the bar starts with the drugs already prescribed,
 * takes the drugs picked on the page, and its send button returns them all as "selectedMedicine"; a tap
 * on the bar lists the drugs in it.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicineRecommendedActivityTest {

    private static RecommendMedicineListItem medicine(String num, String name) {
        RecommendMedicineListItem item = new RecommendMedicineListItem();
        item.drugNum = num;
        item.drugName = name;
        return item;
    }

    /** The prescription's medicine picker, opened with aspirin already picked. */
    private static ActivityController<MedicineRecommendedActivity> openWithAspirin() {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedicineRecommendedActivity.class)
                .putExtra("type", MedicineRecommendedActivity.TYPE_PRESCRIBE)
                .putExtra("selectedMedicine", JSON.toJSONString(Collections.singletonList(medicine("100", "阿司匹林"))));
        ActivityController<MedicineRecommendedActivity> controller = Robolectric.buildActivity(MedicineRecommendedActivity.class, intent).setup();
        return controller;
    }

    @Test
    public void pickedMedicinesReturnToThePrescription() {
        ActivityController<MedicineRecommendedActivity> controller = openWithAspirin();
        MedicineRecommendedActivity activity = controller.get();
        TextView count = activity.findViewById(R.id.selvodor_dr_consult_recommended_medicine_shopping_cart_count_tv);
        assertEquals("1", count.getText().toString());
        // the search field and the pages show above the bar, inside the window
        View pages = activity.findViewById(R.id.selvodor_dr_consult_recommended_medicine_main_vp);
        View search = activity.findViewById(R.id.selvodor_dr_consult_recommended_medicine_search_et);
        assertTrue(pages.getHeight() > 0 && search.getHeight() > 0);
        int[] at = new int[2];
        pages.getLocationInWindow(at);
        assertTrue(at[1] + pages.getHeight() <= activity.getWindow().getDecorView().getHeight());

        RecommendMedicineListItem vitamin = medicine("200", "维生素C");
        vitamin.selected = true;
        EventBus.getDefault().post(new MedicineSelectedStatusUpdateEvent(vitamin, new View(activity)));
        assertEquals("2", count.getText().toString());
        // the bar's line tells how many medicines are picked
        assertTrue(((TextView) activity.findViewById(R.id.selvodor_dr_consult_recommended_medicine_shopping_cart_describe_tv)).getText().toString().contains("2"));

        // a tap on the bar's send word sends
        com.taobao.ecoupon.activity.SettingActivityTest.tap(activity.findViewById(R.id.selvodor_dr_consult_recommended_medicine_shopping_cart_send_text));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<RecommendMedicineListItem> result = JSON.parseArray(shadowOf(activity).getResultIntent().getStringExtra("selectedMedicine"), RecommendMedicineListItem.class);
        assertEquals(2, result.size());
        assertEquals("200", result.get(1).drugNum);
        controller.destroy();
    }

    @Test
    public void tapOnTheBarListsItsMedicines() {
        ActivityController<MedicineRecommendedActivity> controller = openWithAspirin();
        MedicineRecommendedActivity activity = controller.get();
        activity.findViewById(R.id.selvodor_dr_consult_recommended_medicine_shopping_cart_selected_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the open list leaves the bar's send button its room
        assertTrue(activity.findViewById(R.id.selvodor_dr_consult_recommended_medicine_shopping_cart_send_ll).getHeight() > 0);
        ListView list = (ListView) ((TMPullToRefreshListView) activity.findViewById(R.id.selvodor_dr_consult_recommended_medicine_shopping_cart_list)).getRefreshableView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("阿司匹林", ((TextView) row.findViewById(R.id.selvodor_dr_consult_recommended_medicine_shopping_cart_list_item_text)).getText().toString().trim());
        controller.destroy();
    }

    /** A prescribed-before row with no text at all takes no room in the list. */
    @Test
    public void rowWithoutTextIsHidden() throws Exception {
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        gateway.answers.put("/mtop.webmedical.revisit.prescription.recommend.drug.get/2.0",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":[{\"drugNum\":\"300\"}]}}");
        ActivityController<MedicineRecommendedActivity> controller = openWithAspirin();
        try {
            View page = null;
            for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PrescribeMedicineHistoryFragment) {
                    page = fragment.getView();
                }
            }
            ListView list = (ListView) ((TMPullToRefreshListView) page.findViewById(R.id.list_view)).getRefreshableView();
            int headers = list.getHeaderViewsCount();
            for (long end = System.currentTimeMillis() + 20_000; (list.getAdapter() == null || list.getAdapter().getCount() - headers - list.getFooterViewsCount() < 1) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View row = list.getAdapter().getView(headers, null, list);
            row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            assertEquals(0, row.getMeasuredHeight());
        } finally {
            gateway.stop();
            controller.pause().stop().destroy();
        }
    }
    /** A row of the doctor's common medicines shows its name and an add button beside it; the button adds the medicine to the bar. */
    @Test
    public void commonMedicineRowAddsToTheBar() throws Exception {
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        gateway.answers.put("/mtop.webmedical.revisit.prescription.common.drug.get/3.0",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":[{\"drugNum\":\"300\",\"spuId\":\"300\",\"drugName\":\"氨氯地平片\"}]}}");
        ActivityController<MedicineRecommendedActivity> controller = openWithAspirin();
        try {
            MedicineRecommendedActivity activity = controller.get();
            View add = commonRowButton(activity);
            // the add button lies in the row's visible part, not past the screen's edge
            int[] at = new int[2];
            add.getLocationInWindow(at);
            assertTrue(add.getHeight() > 0 && at[0] < activity.getWindow().getDecorView().getWidth());
            add.performClick();
            assertEquals("2", ((TextView) activity.findViewById(R.id.selvodor_dr_consult_recommended_medicine_shopping_cart_count_tv)).getText().toString());
        } finally {
            gateway.stop();
            controller.pause().stop().destroy();
        }
    }
    /** The add button of the first row of the doctor's common medicines, once the row shows. */
    private static View commonRowButton(MedicineRecommendedActivity activity) throws InterruptedException {
        View page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.taobao.selvodor.fragment.PrescribeMedicineCommonlyUsedFragment) {
                page = fragment.getView();
            }
        }
        ListView list = (ListView) ((TMPullToRefreshListView) page.findViewById(R.id.list_view)).getRefreshableView();
        View add = null;
        for (long end = System.currentTimeMillis() + 20_000; add == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            add = list.findViewById(R.id.selected_layout);
        }
        return add;
    }

    /** A common medicine already picked shows as picked: its button takes it out of the bar, not in twice. */
    @Test
    public void pickedCommonMedicineButtonTakesItOut() throws Exception {
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        gateway.answers.put("/mtop.webmedical.revisit.prescription.common.drug.get/3.0",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":[{\"drugNum\":\"100\",\"spuId\":\"100\",\"drugName\":\"阿司匹林\"}]}}");
        ActivityController<MedicineRecommendedActivity> controller = openWithAspirin();
        try {
            commonRowButton(controller.get()).performClick();
            // the bar is empty again: no count shows
            assertEquals(View.GONE, controller.get().findViewById(R.id.selvodor_dr_consult_recommended_medicine_shopping_cart_count_tv).getVisibility());
        } finally {
            gateway.stop();
            controller.pause().stop().destroy();
        }
    }
    /** A search lists the medicines the gateway finds for the typed words. */
    @Test
    public void searchListsTheFoundMedicines() throws Exception {
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        gateway.answers.put("/mtop.webmedical.revisit.recipe.drug.search/3.0",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"totalCount\":1,\"result\":[{\"drugNum\":\"300\",\"spuId\":\"300\",\"drugName\":\"氨氯地平片\"}]}}");
        ActivityController<MedicineRecommendedActivity> controller = openWithAspirin();
        try {
            // the phone turned on its side first: the page keeps its pages and its picked aspirin
            // (a page made anew would crash restoring its history pages)
            Configuration turned = new Configuration(controller.get().getResources().getConfiguration());
            turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
            controller.configurationChange(turned);
            MedicineRecommendedActivity activity = controller.get();
            ((TextView) activity.findViewById(R.id.selvodor_dr_consult_recommended_medicine_search_et)).setText("氨氯");
            activity.findViewById(R.id.selvodor_dr_consult_recommended_medicine_search_tv).performClick();
            View page = null;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof com.taobao.selvodor.view.RecommendMedicineSearchListFragment) {
                    page = fragment.getView();
                }
            }
            ListView list = (ListView) ((TMPullToRefreshListView) page.findViewById(R.id.selvodor_dr_consult_recommended_medicine_search_list)).getRefreshableView();
            int headers = list.getHeaderViewsCount();
            for (long end = System.currentTimeMillis() + 20_000; list.getAdapter().getCount() - headers - list.getFooterViewsCount() < 1 && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(gateway.bodies.get("/mtop.webmedical.revisit.recipe.drug.search/3.0").contains("氨氯"));
            assertEquals(1, list.getAdapter().getCount() - headers - list.getFooterViewsCount());
        } finally {
            gateway.stop();
            controller.pause().stop().destroy();
        }
    }
    /** Typed words list the gateway's suggested medicine names. */
    @Test
    public void typingListsSuggestedNames() throws Exception {
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        gateway.answers.put("/mtop.briretec.framework.client.ebiz.search/1.0",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":[{\"recmAttrs\":{\"name\":\"阿司匹林肠溶片\"}}]}}");
        ActivityController<MedicineRecommendedActivity> controller = openWithAspirin();
        try {
            MedicineRecommendedActivity activity = controller.get();
            ((TextView) activity.findViewById(R.id.selvodor_dr_consult_recommended_medicine_search_et)).setText("阿司");
            View page = null;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof com.taobao.selvodor.view.RecommendMedicineSearchSuggestListFragment) {
                    page = fragment.getView();
                }
            }
            ListView list = (ListView) ((TMPullToRefreshListView) page.findViewById(R.id.selvodor_dr_consult_recommended_medicine_search_list)).getRefreshableView();
            int headers = list.getHeaderViewsCount();
            for (long end = System.currentTimeMillis() + 20_000; list.getAdapter().getCount() - headers - list.getFooterViewsCount() < 1 && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, list.getAdapter().getCount() - headers - list.getFooterViewsCount());
        } finally {
            gateway.stop();
            controller.pause().stop().destroy();
        }
    }
}
