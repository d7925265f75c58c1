/*
 * Shows combined-drug candidates in a RecyclerView and turns adapter callbacks into changes to the
 * prescription's drug list and into tracking events. Picking a candidate, through the adapter's
 * onDrugDetailClick or through selectDrugByNum, marks it joined, fills its prescription fields and
 * appends it to the list held by the PrescribeDrugManager. setDrugItemContext must run before
 * adapter callbacks fire, since onDrugDetailClick and onDrugJoinChanged read the manager without a
 * null check; setParams supplies the category and route sent with every tracking map.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.router.core.AHRouter;
import com.briretec.client.track.UserTrack;
import com.taobao.alijk.adapter.CombinedDrugAdapter;
import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.prescribe.PrescribeDrugManager;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.PrescriptionHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CombinedDrugsLayout extends LinearLayout implements  CombinedDrugAdapter.DrugActionListener {

    private RecyclerView recyclerView;
    private List<ConsultPrescriptionDrugListItem> drugItems;
    private CombinedDrugAdapter drugAdapter;
    private Context context;
    private PrescribeDrugManager drugListProvider;

    private DiagnosisFlowTagView diagnosisFlowTagView;
    private String category;
    private String route;

    public CombinedDrugsLayout(Context context) {
        super(context);
        initView(context);
    }

    public CombinedDrugsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CombinedDrugsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(this.context).inflate(ConsultResources.Layout2.selvodor_dr_revisit_combined_drugs, this, true);

        recyclerView = findViewById(ConsultResources.Id.selvodor_dr_combined_drug_rv);
        DrugLayoutManager layoutManager = new DrugLayoutManager(this, this.context);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        drugAdapter = new CombinedDrugAdapter(this);
        recyclerView.setAdapter(drugAdapter);
    }

    /**
     * Maps type to the tracking route: 2 gives "history", 3 gives "common", and any other value,
     * including 0, gives "new".
     */
    public void setParams(String category, int type){
        this.category = category;
        if (type == 2){
            route = "history";
        }else if(type == 3){
            route = "common";
        }else{
            route = "new";
        }
    }

    /**
     * The list reference itself is kept, so later in-place changes such as clearDrugItems or
     * unionJoin flags show up in the caller's list too.
     */
    public void setDrugItems(List<ConsultPrescriptionDrugListItem> items){
        drugItems = items;
        drugAdapter.setItems(drugItems);
    }

    public void clearDrugItems(){
        // Does nothing if setDrugItems was never called.
        if (drugItems!=null) {
            drugItems.clear();
            drugAdapter.setItems(drugItems);
        }
    }

    /**
     * Resets the joined flag of the first candidate whose drugNum matches spuId and refreshes the
     * adapter; a null list, an empty id or no match changes nothing.
     */
    public void clearUnionJoin(String spuId){

        if(drugItems!=null && !TextUtils.isEmpty(spuId)){
            for(int i=0;i<drugItems.size();i++){
                if(spuId.equals(drugItems.get(i).drugNum)){
                    drugItems.get(i).unionJoin = false;
                    drugAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void setDrugItemContext(PrescribeDrugManager providerManager, DiagnosisFlowTagView flowTagView){
        drugListProvider = providerManager;
        diagnosisFlowTagView = flowTagView;
    }

    @Override
    public void onDrugDetailClick(ConsultPrescriptionDrugListItem item, int position) {
        List<ConsultPrescriptionDrugListItem> drugList = drugListProvider.getDrugList();

        // Caps the prescription at five drugs: with 4 listed the item is added as the fifth, with
        // 5 a toast is shown and nothing changes.
        if(drugList.size() >= 5){
            MessageUtils.showToast("最多添加5个药品");
            return;
        }

        item.unionJoin = true;
        drugAdapter.notifyDataSetChanged();

        PrescriptionHelper helper = new PrescriptionHelper();
        // Expects drugUsageList to hold at least one entry; its days value is set from what
        // PrescriptionHelper.calcTotalAmount returns for the item.
        item.drugUsageList.get(0).setDays(helper.calcTotalAmount(item));
        // Copies picture, pack spec and name into the fields the prescription list uses, falling
        // back to the common name when drugName is empty.
        item.majorPicUrl = item.majorPictureUrl;
        item.spec = item.packSpec;
        item.drugName = TextUtils.isEmpty(item.drugName) ? item.drugCommonName : item.drugName;
        // The manager's own list is appended to and handed back through setItems.
        drugList.add(item);
        drugListProvider.setItems(drugList);
        // Tracked after the add, so the mainSpu value already includes this drug.
        trackDrugEvent("a2ox2.new_rp.comRp.drugSelect",item.drugNum);
    }

    @Override
    public void onDrugJoinChanged(String spuId, boolean includedInPrescribe) {
        // Opens the drug detail page for spuId, passing whether it is already in the prescription
        // and the current prescription size as count.
        trackDrugEvent("a2ox2.new_rp.comRp.drugDetail",spuId);
        AHRouter.open(getContext(), "akdoctor://page.akdoctor/flutter/drugDetail?spuId=" + spuId + "&mode=addUnionDrug&isAddedToCart=" + includedInPrescribe + "&categoryCode=revisit_prescribe&count="  +drugListProvider.getDrugList().size());
    }

    @Override
    public void onDrugAddClick(String spuId, View view) {
         // Sends an exposure event for the given view with the same parameters trackDrugEvent
         // builds.
         Map<String,String> map = new HashMap<>();
        map.put("doctor_id", DoctorPrefs.getInstance().getDoctorId());
        map.put("spuid",spuId);
        map.put("category",category);
        map.put("route",route);
        if(diagnosisFlowTagView!=null && diagnosisFlowTagView.getDiagnosisItemList()!=null && diagnosisFlowTagView.getDiagnosisItemList().size()>0) {
            map.put("diagnosisCode", buildDiagnosisCodes(diagnosisFlowTagView.getDiagnosisItemList()));
        }

        if(drugListProvider!=null && drugListProvider.getDrugList()!=null && drugListProvider.getDrugList().size()>0) {
            map.put("mainSpu", buildDrugNums(drugListProvider.getDrugList()));
        }
        UserTrack.trackExposure("a2ox2.new_rp.comRp.drugExp",view,"fuzhen_rp",map);
    }


    /**
     * Selects a candidate by drugNum the way onDrugDetailClick does, with no five-drug check;
     * drugItems is read unchecked, so setDrugItems must have run, and it returns quietly when the
     * id is empty, no manager or list is set, or nothing matches.
     */
    public void selectDrugByNum(String drugId){
        if(TextUtils.isEmpty(drugId) || drugListProvider == null || drugListProvider.getDrugList() == null){
            return;
        }
        List<ConsultPrescriptionDrugListItem> drugList = drugListProvider.getDrugList();

        ConsultPrescriptionDrugListItem drug = null;

        for(int i=0;i<drugItems.size();i++){
            if(drugId.equals(drugItems.get(i).drugNum)){
                drug = drugItems.get(i);
                drug.unionJoin = true;
                break;
            }
        }

       if(drug == null){
           return;
       }
        drugAdapter.notifyDataSetChanged();

        PrescriptionHelper helper = new PrescriptionHelper();
        drug.drugUsageList.get(0).setDays(helper.calcTotalAmount(drug));
        drug.majorPicUrl = drug.majorPictureUrl;
        drug.spec = drug.packSpec;
        drug.drugName = TextUtils.isEmpty(drug.drugName) ? drug.drugCommonName : drug.drugName;
        drugList.add(drug);
        drugListProvider.setItems(drugList);
        trackDrugEvent("a2ox2.new_rp.comRp.drugSelect",drugId);
    }

    /**
     * Puts doctor id, spuid, category and route into every map, plus diagnosisCode when the tag
     * view has diagnoses and mainSpu when the prescription list is non-empty.
     */
    private void trackDrugEvent(String name,String spuId){

        Map<String,String> map = new HashMap<>();
        map.put("doctor_id", DoctorPrefs.getInstance().getDoctorId());
        map.put("spuid",spuId);
        map.put("category",category);
        map.put("route",route);
        if(diagnosisFlowTagView!=null && diagnosisFlowTagView.getDiagnosisItemList()!=null && diagnosisFlowTagView.getDiagnosisItemList().size()>0) {
            map.put("diagnosisCode", buildDiagnosisCodes(diagnosisFlowTagView.getDiagnosisItemList()));
        }

        if(drugListProvider!=null && drugListProvider.getDrugList()!=null && drugListProvider.getDrugList().size()>0) {
            map.put("mainSpu", buildDrugNums(drugListProvider.getDrugList()));
        }
        UserTrack.trackEvent(name,"fuzhen_rp",map);
    }

    /**
     * Joins diagnoseCode values with a comma after each one, so codes A and B give "A,B,"; a null
     * or empty list gives an empty string.
     */
    public String buildDiagnosisCodes(List<DiagnosisItem> itemList){
        if (itemList==null){
            return  "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (DiagnosisItem item:itemList){
            stringBuilder.append(item.diagnoseCode);
            stringBuilder.append(",");
        }

        return stringBuilder.toString();
    }

    /**
     * Same joining for drugNum values, e.g. "123,456,".
     */
    public String buildDrugNums(List<ConsultPrescriptionDrugListItem> drugItemList){
        if (drugItemList==null){
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (ConsultPrescriptionDrugListItem item : drugItemList) {
            stringBuilder.append(item.drugNum);
            stringBuilder.append(",");
        }
        return stringBuilder.toString();
    }
}
