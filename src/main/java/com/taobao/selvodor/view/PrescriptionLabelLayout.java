/*
 * A card sums up one prescription: its comma-joined diagnosis names, up to the first two drugs in
 * fixed rows, and a footer with the total number of drugs. The constructors inflate the layout and
 * collect the two row views into holders. setDate then fills everything from a
 * ConsultPrescriptionResultItem.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.business.out.vo.DrugUsageVO;
import com.taobao.selvodor.dr.consult.ConsultResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrescriptionLabelLayout extends RelativeLayout {

    private TextView diagnosisNameText;
    private TextView drugCountText;
    /**
     * Fixed at two holders in display order; its size caps how many drugs are shown.
     */
    private List<DrugRowHolder> rows;
    private Context context;
    private Map<ListView, Integer> listPositions = new HashMap<>();

    public PrescriptionLabelLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public PrescriptionLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public PrescriptionLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(context).inflate(ConsultResources.Layout2.selvodor_dr_consult_prescription_item, this, true);
        diagnosisNameText = (TextView) findViewById(ConsultResources.Id.prescription_diagnosis_name);
        drugCountText = (TextView) findViewById(ConsultResources.Id.drug_list_foot_drug_count);

        rows = new ArrayList<>();

        DrugRowHolder row1 = new DrugRowHolder();
        row1.layout = (LinearLayout) findViewById(ConsultResources.Id.drug_one_line_layout);
        row1.nameText = (TextView) findViewById(ConsultResources.Id.drug_name_one_line);
        row1.countText = (TextView) findViewById(ConsultResources.Id.drug_total_count_one_line);
        row1.usageText = (TextView) findViewById(ConsultResources.Id.drug_usage_one_text);

        DrugRowHolder row2 = new DrugRowHolder();
        row2.layout = (LinearLayout) findViewById(ConsultResources.Id.drug_two_line_layout);
        row2.nameText = (TextView) findViewById(ConsultResources.Id.drug_name_two_line);
        row2.countText = (TextView) findViewById(ConsultResources.Id.drug_total_count_two_line);
        row2.usageText = (TextView) findViewById(ConsultResources.Id.drug_usage_two_text);

        rows.add(row1);
        rows.add(row2);
    }

    /**
     * Joins names with commas and no trailing separator, so ["a", "b", "c"] gives "a,b,c". A null
     * diagnosis list gives an empty string.
     */
    private String joinDiagnosisNames(ConsultPrescriptionResultItem item) {
        StringBuilder names = new StringBuilder();
        List<DiagnosisItem> diagnosisItems = item.diagnoseList;
        if (diagnosisItems == null) {
            return "";
        }
        for (int i = 0; i < diagnosisItems.size(); i++) {
            names.append(diagnosisItems.get(i).diagnoseName);
            if (i != diagnosisItems.size() - 1) {
                names.append(",");
            }
        }
        return names.toString();
    }


    /**
     * Fills each row holder by index and hides rows that have no drug.
     */
    public void setDate(ConsultPrescriptionResultItem item) {
        String diagnosisName = joinDiagnosisNames(item);
        diagnosisNameText.setText(diagnosisName);

        List<ConsultPrescriptionDrugListItem> drugItems = item.drugList;
        for (int index = 0; index < rows.size(); index++) {
            DrugRowHolder holder = rows.get(index);
            // Drugs past the second are not shown in rows but are counted in the footer. With 3
            // drugs, both rows fill and the footer reads 共3种药品.
            if (drugItems != null && drugItems.size() > index) {
                holder.layout.setVisibility(VISIBLE);
                ConsultPrescriptionDrugListItem drugItem = drugItems.get(index);
                // Called just before drugDisplayName is read.
                drugItem.loadDrugDisplayName();
                holder.nameText.setText(drugItem.drugDisplayName);
                holder.countText.setText("×" + drugItem.total);
                List<DrugUsageVO> usageVOs = drugItem.drugUsageList;
                // drugUsageList must be non-null, since size() is called without a check. Only the
                // first usage entry is shown.
                if (usageVOs.size() > 0) {
                    holder.usageText.setVisibility(VISIBLE);
                    String usage = usageVOs.get(0).drugUsageEdit();
                    holder.usageText.setText(usage);
                } else {
                    holder.usageText.setVisibility(GONE);
                }
            } else {
                holder.layout.setVisibility(GONE);
            }
        }

        // The footer hides for a null or empty drug list.
        if (drugItems == null || drugItems.size() <= 0) {
            drugCountText.setVisibility(GONE);
        } else {
            drugCountText.setVisibility(VISIBLE);
            drugCountText.setText("共" + item.drugList.size() + "种药品");
        }
    }

    /**
     * Holds the views of one fixed drug row.
     */
    private class DrugRowHolder {
        private LinearLayout layout;
        private TextView nameText;
        private TextView countText;
        private TextView usageText;
    }

}
