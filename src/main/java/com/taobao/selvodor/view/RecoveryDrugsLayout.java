/*
 * Builds the recovery-item section: a header with item count and clear-all, the item list, an
 * empty placeholder and an add button. setRecoveryItemContext binds a RecoveryDrugManager. It
 * registers this layout as the manager's context holder, hands the manager to the list so the rows
 * are built, and renders the header. After that the manager calls onManagerChanged, which only
 * re-renders the header and visibility, while row contents are updated through the list's own
 * callback. Clear-all empties the manager and notifies Flutter. The add button is forwarded to an
 * outside listener.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.track.UserTrack;
import com.taobao.selvodor.FlutterEventManager;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.prescribe.RecoveryDrugManager;

import java.util.HashMap;
import java.util.Map;

public class RecoveryDrugsLayout extends LinearLayout implements
        View.OnClickListener,  RecoveryDrugManager.RecoveryContextHolder{
    private TextView titleLeftText;
    private TextView clearAllText;
    private TextView titleMiddleText;
    private RecoverysListView drugsList;
    private TextView addButton;
    private Context context;
    private View.OnClickListener addClickListener;
    private RecoveryDrugManager itemContext;
    private LinearLayout emptyLayout;
    private boolean showSkinDiseaseDrug;
    private String categoryCode;

    public RecoveryDrugsLayout(Context context) {
        super(context);
        initView(context);
    }

    public RecoveryDrugsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecoveryDrugsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(
                ConsultResources.Layout2.selvodor_dr_revisit_recorverys,
                this,
                true);

        titleLeftText = (TextView) this.findViewById(ConsultResources.Id.selvodor_dr_consult_title_left_text);
        clearAllText= (TextView) this.findViewById(ConsultResources.Id.selvodor_dr_consult_title_right_text);
        titleMiddleText = (TextView) this.findViewById(ConsultResources.Id.selvodor_dr_consult_title_middle_text);
        drugsList = (RecoverysListView) this.findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_drugs_list);
        addButton = (TextView) this.findViewById(ConsultResources.Id.selvodor_dr_consult_prescribe_drugs_operation_button);
        emptyLayout = (LinearLayout) this.findViewById(ConsultResources.Id.selvodor_dr_recoverys_empty);

        addButton.setOnClickListener(this);
        clearAllText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ConsultResources.Id.selvodor_dr_consult_title_right_text) {
            UserTrack.trackEvent("a2ox2.fuzhen_shopcart.selectedlist.clearbtn_clk", "fuzhen_rp", new HashMap<String, String>());
            // Clearing needs a bound manager; without one the tap is only tracked. The Flutter
            // event carries no payload.
            if (this.itemContext != null) {
                this.itemContext.clearAll();
                FlutterEventManager.sendEvent("AKRecoveryListClearEvent", (Map) null);
            }
        } else if (viewId == ConsultResources.Id.selvodor_dr_consult_prescribe_drugs_operation_button) {
            if (this.addClickListener != null) {
                // The outside listener receives this whole layout as the clicked view, not the
                // button.
                this.addClickListener.onClick(RecoveryDrugsLayout.this);
            }
        }
    }

    @Override
    public void setRecoveryItemContext(RecoveryDrugManager itemContext) {
        // The manager must be non-null, since it is dereferenced right away. Rows are created only
        // here, so a manager bound later needs another call.
        this.itemContext = itemContext;
        this.itemContext.setContextHolder(this);
        this.drugsList.setDrugItemContext(itemContext);
        refreshView(itemContext);
    }

    /**
     * Must come before setRecoveryItemContext, because the list passes its stored category to each
     * row only when it creates them.
     */
    public void setCategoryCode(String code) {
        this.categoryCode = code;
        drugsList.setCategoryCode(code);
    }



    public void setAddRecoveryClickListener(OnClickListener listener) {
        this.addClickListener = listener;
    }

    public void setShowSkinDiseaseDrug(boolean showSkinDiseaseDrug) {
        this.showSkinDiseaseDrug = showSkinDiseaseDrug;
    }

    @Override
    public void onManagerChanged(RecoveryDrugManager itemContext) {
        this.refreshView(itemContext);
    }

    private void refreshView(RecoveryDrugManager itemContext) {
        Map<String, RecoveryDrugManager.RecoveryItemEntry> drugsMap = itemContext.getItems();
        this.getLayoutParams();
        this.context.getResources().getDimensionPixelSize(
                ConsultResources.DimenRes.selvodor_dr_revisit_prescribe_prescribe_drugs_margins);
        // With no items the list is GONE, but the header texts are INVISIBLE, so they keep their
        // space in the layout.
        if (drugsMap.size() > 0) {
            drugsList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            addButton.setText("添加康复品");

            titleLeftText.setVisibility(View.VISIBLE);
            clearAllText.setVisibility(View.VISIBLE);
        } else {
            drugsList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);

            addButton.setText("添加康复品");

            titleLeftText.setVisibility(View.INVISIBLE);
            clearAllText.setVisibility(View.INVISIBLE);
        }
        // Shows the entry count, for example 3 entries give "共3件".
        titleLeftText.setText(String.format("共%d件", drugsMap.size()));
        clearAllText.setText("全部清空");
    }
}
