/*
 * A panel lists the drugs added to a prescription, with a title bar and an add button, all driven
 * by a PrescribeDrugManager. setDrugItemContext registers this view as the manager's context
 * holder, passes the manager to the DrugsListView and renders once. After that, onManagerChanged
 * renders again whenever the manager reports a change. The clear and add clicks go to the manager,
 * and each sends a tracking event built from the fields set through setPara, setUtPara and
 * setCategoryCode. Call setUtPara before setCategoryCode, because setCategoryCode passes the
 * utUUID and source held at that moment to the list.
 */
package com.taobao.selvodor.view;



import com.briretec.client.track.UserTrack;
import com.taobao.alijk.view.DrugsListView;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.prescribe.PrescribeDrugManager;
import com.taobao.selvodor.session.DoctorPrefs;

import java.util.HashMap;
import java.util.Map;

public class PrescribeDrugsLayout extends LinearLayout implements View.OnClickListener, PrescribeDrugManager.DrugContextHolder {

    private Context context;
    private DrugsListView drugsListView;
    private TextView operationButton;
    private TextView titleLeftText;
    private TextView titleRightText;
    private TextView titleMiddleText;
    private PrescribeDrugManager drugItemContext;
    private String categoryCode;
    private String patientId;
    private String sessionId;
    private String visitId;
    private String utUUID;
    private String source;

    /**
     * Picks which title wording refreshView uses: drugs only, or drugs together with
     * drug-cosmetics. It is read only during a refresh, so a change shows at the next manager
     * update or context set.
     */
    private boolean showSkinDiseaseDrug;

    public PrescribeDrugsLayout(Context context) {
        super(context);
        init(context);
    }

    public PrescribeDrugsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PrescribeDrugsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here. Inflating with attachToRoot true makes the inflated views
     * children of this layout, so the findViewById calls below find them. Only the add button and
     * the right title text get click listeners.
     */
    private void init(Context c) {
        context = c;
        LayoutInflater.from(context).inflate(ConsultResources.Layout2.selvodor_dr_revisit_prescribe_drugs, this, true);
        titleLeftText = (TextView) findViewById(ConsultResources.Id.selvodor_dr_consult_title_left_text);
        titleRightText = (TextView) findViewById(ConsultResources.Id.selvodor_dr_consult_title_right_text);
        titleMiddleText = (TextView) findViewById(ConsultResources.Id.selvodor_dr_consult_title_middle_text);
        drugsListView = (DrugsListView) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_drugs_list);
        operationButton = (TextView) findViewById(ConsultResources.Id.selvodor_dr_consult_prescribe_drugs_operation_button);
        operationButton.setOnClickListener(this);
        titleRightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. The event is tracked even when no manager is set yet, in which
        // case the clear or add call is skipped.
        int id = view.getId();
        if (id == ConsultResources.Id.selvodor_dr_consult_title_right_text) {
            if (drugItemContext != null) {
                drugItemContext.clearAll();
            }
            trackBehavior("a2ox2.p_edit.drug.clear");
        } else if (id == ConsultResources.Id.selvodor_dr_consult_prescribe_drugs_operation_button) {
            if (drugItemContext != null) {
                drugItemContext.addDrug(source);
            }
            trackBehavior("a2ox2.p_edit.drug.add");
        }
    }

    /**
     * Builds a fresh argument map on each call. Fields not yet set go in as null values, which
     * HashMap accepts. The doctor id is read from the DoctorPrefs singleton at call time rather
     * than stored.
     */
    private void trackBehavior(String spm) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("categoryCode", categoryCode);
        args.put("patientId", patientId);
        args.put("doctorId", DoctorPrefs.getInstance().getDoctorId());
        args.put("evct", "behavior");
        args.put("sessionId", sessionId);
        args.put("visitId", visitId);
        args.put("spm", spm);
        args.put("utUUID", utUUID);
        args.put("source", source);
        UserTrack.trackCustomEvent("p_edit", 19999, "", "", "", args);
    }

    /**
     * The manager must be non-null, since setContextHolder is called on it without a check. The
     * order is: register as holder, hand the manager to the list, then render, so the title
     * reflects the manager's current items.
     */
    @Override
    public void setDrugItemContext(PrescribeDrugManager drugItemContext) {
        this.drugItemContext = drugItemContext;
        drugItemContext.setContextHolder(this);
        this.drugsListView.setDrugItemContext(drugItemContext);
        refreshView(drugItemContext);
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
        // Forwards the tracking values as they stand now; a later setUtPara does not reach the
        // list.
        this.drugsListView.setCategoryCode(categoryCode);
        this.drugsListView.setUtPara(utUUID, source);
    }

    public void setPara(String patientId, String sessionId, String visitId) {
        this.patientId = patientId;
        this.sessionId = sessionId;
        this.visitId = visitId;
    }

    public void setUtPara(String utUUID, String source) {
        this.utUUID = utUUID;
        this.source = source;
    }

    public void setShowSkinDiseaseDrug(boolean showSkinDiseaseDrug) {
        this.showSkinDiseaseDrug = showSkinDiseaseDrug;
    }

    /**
     * Called back by the manager after its items change. Each such notification re-renders and
     * logs the delete behavior event.
     */
    @Override
    public void onManagerChanged(PrescribeDrugManager managerContext) {
        refreshView(managerContext);
        trackBehavior("a2ox2.p_edit.drug.delete");
    }

    /**
     * Two states, chosen by item count. With 3 items the list shows, the button reads the
     * continue-adding text, and both side texts are visible with the left one reading 共3件. With 0
     * items the list is GONE and the side texts are INVISIBLE, so they keep their space and the
     * middle title stays in place.
     */
    private void refreshView(PrescribeDrugManager managerContext) {
        Map<String, PrescribeDrugManager.DrugItemEntry> entrys = managerContext.getItems();
        ViewGroup.LayoutParams params = getLayoutParams();
        int margin = context.getResources().getDimensionPixelSize(ConsultResources.Dimen.selvodor_dr_revisit_prescribe_prescribe_drugs_margins);
        if (entrys.size() > 0) {
            if (showSkinDiseaseDrug) {
                titleMiddleText.setText("已添加药品/药妆");
            } else {
                titleMiddleText.setText("已添加药品");
            }
            drugsListView.setVisibility(View.VISIBLE);
            operationButton.setText("+ 继续添加药品");
            titleLeftText.setVisibility(View.VISIBLE);
            titleRightText.setVisibility(View.VISIBLE);
        } else {
            if (showSkinDiseaseDrug) {
                titleMiddleText.setText("添加药品/药妆");
            } else {
                titleMiddleText.setText("添加药品");
            }
            drugsListView.setVisibility(GONE);
            operationButton.setText("+ 添加药品");
            titleLeftText.setVisibility(INVISIBLE);
            titleRightText.setVisibility(INVISIBLE);
        }
        // Set in both states; when the count is 0 the text is filled but hidden.
        titleLeftText.setText(String.format("共%d件", entrys.size()));
        titleRightText.setText("全部清空");
    }


}
