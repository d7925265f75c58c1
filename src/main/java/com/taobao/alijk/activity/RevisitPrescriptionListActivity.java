/*
 * Shows two tabs of prescription lists for one patient visit, each backed by its own
 * ConsultPrescriptionFragment, and routes taps to an editor or a detail screen. onCreate reads the
 * visit identifiers from the launching Intent into fields, then getConversationInfo builds the
 * fragments, pager and tab strip, picks the starting tab and registers with EventBus. List item
 * taps and deletions arrive as EventBus events handled on the main thread. These open the editor
 * for result with request code 1 or the history detail with code 2, and onActivityResult reloads
 * the matching fragment and passes a result code up to this screen's caller. User actions also
 * send tracking events built from the same identifier fields.
 */
package com.taobao.alijk.activity;


import com.taobao.selvodor.activity.AskVisitPrescribeEditActivity;
import com.taobao.selvodor.activity.RevisitPrescribeEditActivity;
import com.taobao.selvodor.activity.RevisitPrescribeHistoryDetailActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.event.PrescriptionDeleteEvent;
import com.taobao.selvodor.event.PrescriptionEvent;
import com.taobao.selvodor.fragment.ConsultPrescriptionFragment;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.alijk.view.SlidingTabLayout;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.briretec.client.track.UserTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class RevisitPrescriptionListActivity extends DdtBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Read once from the launching Intent's PRESCRIPTION_TYPE extra and used only to pick the
     * first tab; it must be non-null because getConversationInfo takes its hashCode.
     */
    private String prescriptionType;
    private String patientUserId;
    private String patientId;
    private String sessionId;
    private String followUpId;
    private String visitId;
    /**
     * Passed through unchanged into every tracking map and into each bundle for the screens opened
     * from here.
     */
    private String utUUID;
    private String categoryCode;
    private String doctorId;
    /**
     * Only forwarded to the editor and detail screens; this class does not otherwise read it.
     */
    private boolean isSkinDiseaseDoc;
    private TextView createButton;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * Page order matters: index 0 is the common fragment and index 1 the history fragment, and the
     * adapter and tabTitleResIds both rely on this order.
     */
    private List<Fragment> fragments;
    private RevisitPrescriptionPagerAdapter pagerAdapter;
    /**
     * Kept as fields so onActivityResult and the delete event can reach each list directly instead
     * of going through the adapter.
     */
    private ConsultPrescriptionFragment commonFragment;
    private ConsultPrescriptionFragment historyFragment;
    /**
     * Tab titles indexed by pager position, so its length must equal the size of fragments, which
     * is two.
     */
    private static final int[] tabTitleResIds = new int[]{ConsultResources.StringRes.selvodor_dr_consult_common_prescription,
            ConsultResources.StringRes.selvodor_dr_consult_history_prescription};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showTitle(this.getString(ConsultResources.StringRes.selvodor_dr_consult_revisit_prescribe_detail_title));
        this.setContentView(ConsultResources.Layout2.selvodor_dr_consult_prescription_list_layout);
        Intent intent = this.getIntent();
        this.prescriptionType = intent.getStringExtra("PRESCRIPTION_TYPE");
        this.patientUserId = intent.getStringExtra("patientUserId");
        this.patientId = intent.getStringExtra("patientId");
        this.sessionId = intent.getStringExtra("sessionId");
        this.followUpId = intent.getStringExtra("followUpId");
        this.visitId = intent.getStringExtra("visitId");
        this.utUUID = intent.getStringExtra("utUUID");
        this.categoryCode = intent.getStringExtra("categoryCode");
        this.isSkinDiseaseDoc = intent.getBooleanExtra("isSkinDiseaseDoc", false);
        // The doctor id comes from the saved doctor session rather than the Intent and is used
        // only in the tracking maps.
        this.doctorId = DoctorPrefs.getInstance().getDoctorId();
        // All view and fragment setup happens here, after setContentView, because it looks up
        // views in that layout.
        this.getConversationInfo();
    }

    private void getConversationInfo() {
        this.viewPager = (ViewPager)this.findViewById(ConsultResources.Id.selvodor_dr_consult_prescription_vp);
        this.createButton = (TextView)this.findViewById(ConsultResources.Id.selvodor_dr_consult_common_prescriptions_create_button);
        this.createButton.setOnClickListener(this);
        this.commonFragment = new ConsultPrescriptionFragment();
        this.historyFragment = new ConsultPrescriptionFragment();
        // The two fragment bundles differ mainly by prescriptionType, COMMON here and PATIENT for
        // the history tab; the history bundle also carries the patient ids.
        Bundle commonBundle = new Bundle();
        commonBundle.putString("prescriptionType", "COMMON");
        commonBundle.putString("categoryCode", this.categoryCode);
        // putAll runs after the explicit puts, so a launching extra with the same key overwrites
        // the value just set; every other Intent extra is handed to the fragment as well.
        commonBundle.putAll(this.getIntent().getExtras());
        this.commonFragment.setArguments(commonBundle);
        Bundle historyBundle = new Bundle();
        historyBundle.putString("prescriptionType", "PATIENT");
        historyBundle.putString("patientUserId", this.patientUserId);
        historyBundle.putString("patientId", this.patientId);
        historyBundle.putString("categoryCode", this.categoryCode);
        historyBundle.putAll(this.getIntent().getExtras());
        this.historyFragment.setArguments(historyBundle);
        this.fragments = new ArrayList();
        this.fragments.add(this.commonFragment);
        this.fragments.add(this.historyFragment);
        // The adapter reads the fragments list, so the list must be filled before setAdapter is
        // called.
        this.pagerAdapter = new RevisitPrescriptionPagerAdapter(this.getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout = (SlidingTabLayout)this.findViewById(ConsultResources.Id.selvodor_dr_prescription_list_actionbar_tab);
        this.tabLayout.setCustomTabView(ConsultResources.Layout2.selvodor_dr_consult_prescription_list_tab_layout, ConsultResources.Id.selvodor_dr_consult_prescription_list_tab_txt);
        this.tabLayout.setSelectedAndNormalColors(this.getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_green_00b386), this.getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_green_00b386));
        this.tabLayout.setBackgroundColor(this.getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_white));
        this.tabLayout.setDividerColors(this.getResources().getColor(ConsultResources.ColorRes2.transparent));
        this.tabLayout.setTextSizeDP(16);
        this.tabLayout.setViewPager(this.viewPager);
        this.tabLayout.setSelectedIndicatorPaddingOneSide(230);
        this.tabLayout.setOnPageChangeListener(this);
        this.tabLayout.setBottomBorderColor(this.getResources().getColor(ConsultResources.ColorRes2.transparent));
        // Maps prescriptionType to a starting tab: PATIENT gives 0 and COMMON gives 1, with equals
        // confirming each hash case. Any other value leaves tabIndex at -1, so the second switch
        // does nothing, the pager stays on its first page and no tab-shown event is sent.
        byte tabIndex = -1;
        switch(this.prescriptionType.hashCode()) {
            case -73435419:
                if (this.prescriptionType.equals("PATIENT")) {
                    tabIndex = 0;
                }
                break;
            case 1993481707:
                if (this.prescriptionType.equals("COMMON")) {
                    tabIndex = 1;
                }
        }

        // Both the tab strip and the pager are set, so the highlighted tab matches the visible
        // page before the tab-shown event is reported.
        switch(tabIndex) {
            case 0:
                this.tabLayout.setCurrentTab(0);
                this.viewPager.setCurrentItem(0);
                this.trackTabShown(0);
                break;
            case 1:
                this.tabLayout.setCurrentTab(1);
                this.viewPager.setCurrentItem(1);
                this.trackTabShown(1);
        }

        // Registered only after both fragments exist, since the event handlers call into
        // commonFragment and open screens; onDestroy removes the registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of getConversationInfo, so the bus stops
        // delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", this.sessionId);
        bundle.putString("followUpId", this.followUpId);
        bundle.putString("patientUserId", this.patientUserId);
        bundle.putString("patientId", this.patientId);
        bundle.putString("visitId", this.visitId);
        bundle.putInt("jumpType", 1);
        bundle.putString("categoryCode", this.categoryCode);
        bundle.putBoolean("isSkinDiseaseDoc", this.isSkinDiseaseDoc);
        bundle.putString("source", "commonAdd");
        this.trackClick("p_common", "a2ox2.p_common.common.add");
        this.openEditor(bundle, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 9 from either child screen is passed straight up and closes this list. For
        // the editor (request 1), RESULT_OK reloads the common list and reports 9, and result 2
        // reloads it and reports 2. For the history detail (request 2), RESULT_OK reloads the
        // history list and reports 9. Any other combination, including cancel, changes nothing.
        if (resultCode == 9) {
            this.setResult(9);
            this.finish();
        } else if (requestCode == 1 && resultCode == -1) {
            this.commonFragment.reloadData();
            this.setResult(9);
        } else if (requestCode == 1 && resultCode == 2) {
            this.commonFragment.reloadData();
            this.setResult(2);
        } else if (requestCode == 2 && resultCode == -1) {
            this.historyFragment.reloadData();
            this.setResult(9);
        }

    }

    /**
     * Sends the tab-shown event for position 0 (page p_common) or 1 (page p_history), adding a
     * per-page spm to the shared identifier map; any other position sends nothing.
     */
    private void trackTabShown(int position) {
        Map<String, String> args = new HashMap();
        args.put("categoryCode", this.categoryCode);
        args.put("patientId", this.patientId);
        args.put("doctorId", this.doctorId);
        args.put("evct", "behavior");
        args.put("sessionId", this.sessionId);
        args.put("visitId", this.visitId);
        args.put("utUUID", this.utUUID);
        if (position == 0) {
            args.put("spm", "a2ox2.p_common.0.0");
            UserTrack.trackCustomEvent("p_common", 19999, "", "", "", args);
        } else if (position == 1) {
            args.put("spm", "a2ox2.p_history.0.0");
            UserTrack.trackCustomEvent("p_history", 19999, "", "", "", args);
        }

    }

    /**
     * Builds the same identifier map as trackTabShown, with the caller choosing the page name and
     * spm; used for the create button, item taps and deletes.
     */
    private void trackClick(String pageName, String spmId) {
        Map<String, String> args = new HashMap();
        args.put("categoryCode", this.categoryCode);
        args.put("patientId", this.patientId);
        args.put("doctorId", this.doctorId);
        args.put("evct", "behavior");
        args.put("sessionId", this.sessionId);
        args.put("visitId", this.visitId);
        args.put("utUUID", this.utUUID);
        args.put("spm", spmId);
        UserTrack.trackCustomEvent(pageName, 19999, "", "", "", args);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            UTHelper.trackEvent("Page_PrescriptionList_All_History_Prescribe");
        } else {
            UTHelper.trackEvent("Page_PrescriptionList_All_Common_Prescribe");
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Receives list item taps on the main thread. isHistoryItem chooses between the history detail
     * (request code 2) and the editor for a saved common prescription (request code 1); a null
     * event is ignored.
     */
    public void onEventMainThread(PrescriptionEvent prescriptionEvent) {
        if (prescriptionEvent != null) {
            if (prescriptionEvent.isHistoryItem) {
                this.trackClick("p_history", "a2ox2.p_history.item.clk");
                this.openHistoryDetail(prescriptionEvent.resultItem);
            } else {
                this.trackClick("p_common", "a2ox2.p_common.item.clk");
                this.openCommonItem(prescriptionEvent.resultItem);
            }
        }

    }

    public void onEventMainThread(PrescriptionDeleteEvent prescriptionDeleteEvent) {
        // Deletes a common prescription by its templateId, then tracks the delete. The event is
        // ignored when it is null or the common fragment has not been built yet.
        if (prescriptionDeleteEvent != null && this.commonFragment != null) {
            String templateId = prescriptionDeleteEvent.resultItem.templateId;
            this.commonFragment.deletePrescription(templateId);
            this.trackClick("p_common", "a2ox2.p_common.item.delete");
        }

    }

    /**
     * Opens the history detail for result with request code 2 and jumpType 2, carrying the whole
     * item and, separately, its rxNo. onActivityResult reloads the history list when this returns
     * RESULT_OK.
     */
    private void openHistoryDetail(ConsultPrescriptionResultItem resultItem) {
        UTHelper.trackEvent("Page_PrescriptionList_History_Prescribe");
        Bundle bundle = new Bundle();
        bundle.putSerializable("prescriptionItem", resultItem);
        bundle.putString("sessionId", this.sessionId);
        bundle.putString("followUpId", this.followUpId);
        bundle.putString("patientUserId", this.patientUserId);
        bundle.putString("patientId", this.patientId);
        bundle.putString("visitId", this.visitId);
        bundle.putInt("jumpType", 2);
        bundle.putString("rxNo", resultItem.rxNo);
        bundle.putString("categoryCode", this.categoryCode);
        bundle.putBoolean("isSkinDiseaseDoc", this.isSkinDiseaseDoc);
        bundle.putString("utUUID", this.utUUID);
        ActivityJumpUtil.getInstance().openActivityForResult(this, RevisitPrescribeHistoryDetailActivity.class, bundle, 2);
    }

    /**
     * Opens the editor pre-filled from a common item, with jumpType 3 and source commonItem. A
     * null item still opens the editor, just without the JSON copy or templateId, and templateId
     * is added only when it is non-empty.
     */
    private void openCommonItem(ConsultPrescriptionResultItem resultItem) {
        UTHelper.trackEvent("Page_PrescriptionList_Common_Prescribe");
        Bundle bundle = new Bundle();
        bundle.putSerializable("prescriptionItem", resultItem);
        bundle.putString("sessionId", this.sessionId);
        bundle.putString("followUpId", this.followUpId);
        bundle.putString("patientUserId", this.patientUserId);
        bundle.putString("patientId", this.patientId);
        bundle.putString("visitId", this.visitId);
        bundle.putBoolean("isSkinDiseaseDoc", this.isSkinDiseaseDoc);
        bundle.putString("categoryCode", this.categoryCode);
        if (resultItem != null) {
            // The item travels twice: once as a Serializable under prescriptionItem and once as a
            // fastjson string under resultItem.
            bundle.putString("resultItem", JSON.toJSONString(resultItem));
        }

        bundle.putInt("jumpType", 3);
        if (resultItem != null && !TextUtils.isEmpty(resultItem.templateId)) {
            bundle.putString("templateId", resultItem.templateId);
        }

        bundle.putString("source", "commonItem");
        this.openEditor(bundle, 1);
    }

    /**
     * Shared by new and existing common prescriptions, and utUUID is added here so callers need
     * not add it. categoryCode revisit_prescribe picks RevisitPrescribeEditActivity; every other
     * value, including null, picks AskVisitPrescribeEditActivity, because equals is called on the
     * literal.
     */
    private void openEditor(Bundle bundle, int requestCode) {
        bundle.putString("utUUID", this.utUUID);
        if ("revisit_prescribe".equals(this.categoryCode)) {
            ActivityJumpUtil.getInstance().openActivityForResult(this, RevisitPrescribeEditActivity.class, bundle, requestCode);
        } else {
            ActivityJumpUtil.getInstance().openActivityForResult(this, AskVisitPrescribeEditActivity.class, bundle, requestCode);
        }

    }

    /**
     * Serves the activity's fragments list in order, with each page title taken from
     * tabTitleResIds at the same index.
     */
    private class RevisitPrescriptionPagerAdapter extends FragmentPagerAdapter {
        RevisitPrescriptionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Returns 0 while fragments is null, so the pager shows no pages until
            // getConversationInfo fills the list.
            return RevisitPrescriptionListActivity.this.fragments == null ? 0 : RevisitPrescriptionListActivity.this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment)RevisitPrescriptionListActivity.this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return RevisitPrescriptionListActivity.this.getString(RevisitPrescriptionListActivity.tabTitleResIds[position]);
        }
    }
}
