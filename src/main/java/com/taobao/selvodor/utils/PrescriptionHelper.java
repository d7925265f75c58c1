/*
 * Turns the doctor's diagnosis tags, the current prescription drugs and the patient profile into
 * the request body for the assisted-prescribing check, then spreads the returned results back.
 * Results without a drug id become general warnings on the diagnosis tag view, and results with
 * one go to the drug item with that number. buildCheckRequest reads doctor identity from
 * DoctorPrefs and uses calculateDailyDose and calcHistoryTotal for derived values. The class also
 * splits drug lists by the NODRUG category, reads a cached consult result stored as JSON, opens
 * the authorization dialog whose confirm button sends a sign request, and multiplies drug totals.
 * It keeps no fields, so each call depends only on its arguments and DoctorPrefs.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.CheckPrescriptionHelperBuyAmount;
import com.taobao.selvodor.business.in.CheckPrescriptionHelperDiags;
import com.taobao.selvodor.business.in.CheckPrescriptionHelperDoctorInfo;
import com.taobao.selvodor.business.in.CheckPrescriptionHelperDosage;
import com.taobao.selvodor.business.in.CheckPrescriptionHelperDosageItems;
import com.taobao.selvodor.business.in.CheckPrescriptionHelperDrug;
import com.taobao.selvodor.business.in.CheckPrescriptionHelperInData;
import com.taobao.selvodor.business.in.CheckPrescriptionHelperInDataData;
import com.taobao.selvodor.business.in.CheckPrescriptionHelperItems;
import com.taobao.selvodor.business.in.CheckPrescriptionHelperPatient;
import com.taobao.selvodor.business.out.CheckPrescriptionHelperResult;
import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.business.out.PatientInfoDetailOutData;
import com.taobao.selvodor.business.out.UseDrugs;
import com.taobao.selvodor.business.out.vo.DrugUsageVO;
import com.taobao.selvodor.business.out.vo.RevisitPicVO;
import com.taobao.selvodor.prescribe.PrescribeDrugManager;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.alijk.view.DiagnosisFlowTagView;
import com.taobao.alijk.view.DrugLimitDialog;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.mobile.dipei.util.StringParseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理辅助开方检测需要的数据的工具类
 */

public class PrescriptionHelper {

    /**
     * 请求智能辅助开方时需要的数据封装请求体
     */
    public CheckPrescriptionHelperInDataData buildCheckRequest(DiagnosisFlowTagView mTagView, PrescribeDrugManager drugManager,String orderId ,String mDoctorId, PatientInfoDetailOutData patientInfo, String mConsultPatientId, List<UseDrugs> useDrugs, String sceneType){
        List<DiagnosisItem> diagnosisItems = mTagView.getDiagnosisItemList();
        List<ConsultPrescriptionDrugListItem> mPrescriptionInfo = drugManager.getDrugList();
        // The wrapper built at the end of the method holds only this data object.
        CheckPrescriptionHelperInData data = new CheckPrescriptionHelperInData();
        data.orderId = orderId;
        CheckPrescriptionHelperDoctorInfo doctorInfo = new CheckPrescriptionHelperDoctorInfo();
        //科室
        String secondDepartName = DoctorPrefs.getInstance().getSecondStDepartName();
        String firstDepartName = DoctorPrefs.getInstance().getFirstStDepartName();
        String hospitalId = DoctorPrefs.getInstance().getHospitalId();
        doctorInfo.doctorId = mDoctorId;
        doctorInfo.hospitalId = hospitalId;
        List<String> deptNames = new ArrayList<String>();
        // Only one department name is sent: the first-level name when it is non-empty, otherwise
        // the second-level name, which is added even if it is empty too.
        if(!TextUtils.isEmpty(firstDepartName)) {
            deptNames.add(firstDepartName);
        }else{
            deptNames.add(secondDepartName);
        }

        doctorInfo.deptNames = deptNames;
        data.doctorInfo = doctorInfo;

        //图片列表
        List<RevisitPicVO> picList = patientInfo.getRevisitPicList();
        // visitPics is assigned only when revisit photos exist; with none it is left unassigned.
        if(picList != null && !picList.isEmpty()) {//如果有复诊照片
            List<String> pics = new ArrayList<String>();
            for(int i = 0 ; i < picList.size() ; i ++){
                pics.add(picList.get(i).getPicUrl());
            }
            data.visitPics = pics;
        }

        //患者信息
        CheckPrescriptionHelperPatient patient = new CheckPrescriptionHelperPatient();
        patient.userId = mConsultPatientId;
        //年龄
        if(StringParseUtil.parseInt(patientInfo.getPatientAge(), 0) == 0){
            patient.age = "30";
        }else{
            patient.age = String.valueOf(StringParseUtil.parseInt(patientInfo.getPatientAge(), 1) * 365);
        }
        //性别
        String sex = patientInfo.getPatientSex();
        // Gender codes are "1" for 男 and "2" for 女. Anything else, null included, gives "0".
        if("男".equals(sex)){
            patient.gender = "1";
        }else if("女".equals(sex)){
            patient.gender = "2";
        }else{
            patient.gender = "0";
        }
        //体重
        patient.weight = !TextUtils.isEmpty(patientInfo.getPatientWeight()) ? patientInfo.getPatientWeight().trim() : "";
        // Unit suffixes are stripped before the check that the weight parses as a long, so "60KG"
        // is lowercased and becomes "60". "公斤" must be removed before "斤": removing "斤" first
        // would turn "60公斤" into "60公". Any value that StringParseUtil.parseLong rejects is sent
        // as an empty string.
        if(!TextUtils.isEmpty(patient.weight)) {
            if(patient.weight.toLowerCase().contains("kg")){
                patient.weight = patient.weight.toLowerCase().replace("kg","");
            }
            if(patient.weight.contains("公斤")){
                patient.weight = patient.weight.replace("公斤","");
            }
            if(patient.weight.contains("斤")){
                patient.weight = patient.weight.replace("斤","");
            }

            if(StringParseUtil.parseLong(patient.weight) == null) {
                patient.weight = "";
            }

        }
        //身高
        patient.height = "";
        // labels is attached to the patient before it is filled, so the adds below end up in the
        // request. LACTATION is added only together with PREGNANCY, when isRenShen is true and the
        // detail text contains "哺乳".
        List<String> labels = new ArrayList<String>();
        patient.labels = labels;
        String renShenDetail = patientInfo.getRenShenDetail();
        if(patientInfo.isRenShen()){
            labels.add("PREGNANCY");
            if (!TextUtils.isEmpty(renShenDetail) && renShenDetail.contains("哺乳")) {
                labels.add("LACTATION");
            }
        }
        if(patientInfo.isGanGong()) {
            labels.add("HYPOHEPATIA");
        }
        if(patientInfo.isShenGong()){
            labels.add("RENALINADEQUACY");
        }

        //病史
        List<String> medicalHistoryList = new ArrayList<String>();
        List<DiagnosisItem> medicalHistory = patientInfo.getProblemHistoryDTO();
        // The history and allergy lists send disease codes, while the current-disease list below
        // sends disease names. Each list is assigned only when its source is non-empty.
        if(medicalHistory != null && !medicalHistory.isEmpty()){
            for(int i = 0 ; i < medicalHistory.size();i++){
                medicalHistoryList.add(medicalHistory.get(i).diseCode);
            }
            patient.medicalHistory = medicalHistoryList;
        }
        //过敏史
        List<String> allergyList = new ArrayList<String>();
        List<DiagnosisItem> allergyHistory = patientInfo.getGuoMinDetailDTO();
        if(allergyHistory != null && !allergyHistory.isEmpty()){
            for(int i = 0 ; i < allergyHistory.size();i++){
                allergyList.add(allergyHistory.get(i).diseCode);
            }
            patient.allergyHistory = allergyList;
        }
        //疾病列表
        List<String> medicalNowList = new ArrayList<String>();
        List<DiagnosisItem> medicalNow = patientInfo.getConfirmDiseaseDTO();
        if(medicalNow != null && !medicalNow.isEmpty()){
            for(int i = 0 ; i < medicalNow.size();i++){
                medicalNowList.add(medicalNow.get(i).diseName);
            }
            patient.medicalNow = medicalNowList;
        }
        data.patient = patient;

        //诊断信息
        List<CheckPrescriptionHelperDiags> diags = new ArrayList<CheckPrescriptionHelperDiags>();
        // Every diagnosis tag becomes one entry with a blank risk level. With no tags, an empty
        // list is still sent.
        if(diagnosisItems != null && !diagnosisItems.isEmpty()) {
            for (int i = 0; i < diagnosisItems.size(); i++) {
                CheckPrescriptionHelperDiags diag = new CheckPrescriptionHelperDiags();
                diag.code = diagnosisItems.get(i).diagnoseCode;
                diag.name = diagnosisItems.get(i).diagnoseName;
                diag.riskLevel = "";
                diags.add(diag);
            }
        }
        data.diags = diags;

        //处方信息
        List<CheckPrescriptionHelperItems> items = new ArrayList<CheckPrescriptionHelperItems>();
        if(mPrescriptionInfo != null && !mPrescriptionInfo.isEmpty()) {
            for (int i = 0; i < mPrescriptionInfo.size(); i++) {

                CheckPrescriptionHelperItems item = new CheckPrescriptionHelperItems();
                CheckPrescriptionHelperDrug drug = new CheckPrescriptionHelperDrug();
                CheckPrescriptionHelperDosage dosage = new CheckPrescriptionHelperDosage();
                CheckPrescriptionHelperBuyAmount buyAmount = new CheckPrescriptionHelperBuyAmount();

                ConsultPrescriptionDrugListItem con = mPrescriptionInfo.get(i);
                drug.spuId = con.drugNum;
                drug.tenantSpuId = "";
                // Name and spec fall back to the common name and the package spec when the primary
                // field is empty.
                drug.commonName = !TextUtils.isEmpty(con.drugName) ? con.drugName : con.drugCommonName;
                drug.approvalNumber = !TextUtils.isEmpty(con.approvalNumber)?con.approvalNumber : "";
                drug.norm = !TextUtils.isEmpty(con.spec) ? con.spec :con.packSpec;
                drug.producer = con.manufactures;
                drug.type = "";
                drug.ingredients = new ArrayList<String>();
                item.drug = drug;

                // Drugs with no usage entry are skipped entirely, so the request can hold fewer
                // items than the drug list. For the other drugs, only the first usage entry is
                // read.
                if(con != null && con.drugUsageList != null && !con.drugUsageList.isEmpty()){
                    DrugUsageVO usage = con.drugUsageList.get(0);
                    dosage.way = usage.getDrugUsage();
                    List<CheckPrescriptionHelperDosageItems> dosageItemsList = new ArrayList<CheckPrescriptionHelperDosageItems>();

                    //每日剂量
                    String  dailyDose = calculateDailyDose(usage.getDoseValue(), usage.getFrequencyValue(),usage.getFrequency());
                    // The four dosage items are always added in this order: daily dose, single
                    // dose, course in days, then administration frequency. The daily and single
                    // dose share the usage's measure unit.
                    CheckPrescriptionHelperDosageItems dailyDoses = new CheckPrescriptionHelperDosageItems("SINGLEDAILYDOSE",dailyDose,usage.getMeasureUnit());
                    dosageItemsList.add(dailyDoses);
                    //每次剂量
                    CheckPrescriptionHelperDosageItems singleDoses = new CheckPrescriptionHelperDosageItems("SINGLEDOSE",usage.getDoseValue(),usage.getMeasureUnit());
                    dosageItemsList.add(singleDoses);
                    //疗程
                    CheckPrescriptionHelperDosageItems courses = new CheckPrescriptionHelperDosageItems("DRUGCOURSE",usage.getDays(),"天");
                    dosageItemsList.add(courses);
                    //给药次数
                    CheckPrescriptionHelperDosageItems frequencyAdministration = new CheckPrescriptionHelperDosageItems("FREQUENCYADMINISTRATION",usage.getFrequencyValue(),usage.getFrequencyUnit());
                    dosageItemsList.add(frequencyAdministration);

                    dosage.items = dosageItemsList;
                    item.dosage = dosage;
                    buyAmount.buyAmount = con.total;
                    //历史购药量
                    buyAmount.historyTotalAmount = calcHistoryTotal(con.drugNum, useDrugs, con.total);
                    buyAmount.historyDays = "30";
                    item.buyAmount = buyAmount;

                    items.add(item);
                }
            }
        }
        data.prescriptionItems = items;

        // Both scenes use the same scene name. Only the tenant and app codes depend on whether
        // sceneType is exactly "revisit_prescribe".
        if("revisit_prescribe".equals(sceneType)) {//如果是问诊复诊
            data.sceneName = "prescribe";
            data.tenantCode = "briretec-alidoc-rx";
            data.appName = "briretec-aliaudit-rx";
        }else {//如果是问诊新处方
            data.sceneName = "prescribe";
            data.tenantCode = "briretec-medicine-wenzhen";
            data.appName = "briretec-medicine-wenzhen";
        }

        CheckPrescriptionHelperInDataData dataData = new CheckPrescriptionHelperInDataData();
        dataData.data = data;
        return dataData;
    }

    /**
     * 计算每日剂量
     * @param doses 每次剂量
     * @param promissFrequency 每次给药次数
     * @param days 给药时间单位
     * @return 每日剂量
     */
    public  String calculateDailyDose(String doses ,String promissFrequency, String days){
        // The result is dose × frequency ÷ days. An unparsable dose or frequency counts as 1, and
        // an unknown unit counts as one day. Example: "2", "3" and "每周" give 2 × 3 ÷ 7, about
        // 0.857.
        float days_float = frequencyToDays(days);
        Float doses_float = StringParseUtil.parseFloat(doses , 1f );
        Float promissFrequency_float =  StringParseUtil.parseFloat(promissFrequency,1f);

        float dailyDose = doses_float*promissFrequency_float/days_float;
        String floatDailyDose = String.valueOf(dailyDose);
        return floatDailyDose;
    }

    /**
     * Maps a frequency label to its length in days, and hourly labels map to fractions of a day.
     * For example, "每6小时" gives 0.25, so dose 2 at frequency 1 gives a daily dose of 8.0. Any
     * label not listed, null included, gives 1.
     */
    public float frequencyToDays(String days){
        float days_float = 1;
        if ("一日".equals(days) || "每天".equals(days) || "每晚".equals(days)) {//1次/天，1次/夜，1次/日 默认按1天计算
            days_float = 1f;
        } else if ("隔日".equals(days)) {
            days_float = 2f;
        } else if ("每周".equals(days)) {
            days_float = 7f;
        } else if ("每月".equals(days)) {
            days_float = 30f;
        } else if ("每1小时".equals(days)) {
            days_float = 0.041f;
        } else if ("每2小时".equals(days)) {
            days_float = 0.083f;
        } else if ("每3小时".equals(days)) {
            days_float = 0.125f;
        } else if ("每4小时".equals(days)) {
            days_float = 0.167f;
        } else if ("每5小时".equals(days)) {
            days_float = 0.208f;
        } else if ("每6小时".equals(days)) {
            days_float = 0.25f;
        } else if ("每8小时".equals(days)) {
            days_float = 0.333f;
        } else if ("每12小时".equals(days)) {
            days_float = 0.5f;
        }
        return days_float;
    }

    /**
     * 计算历史购药量
     * @param string 药材码
     * @param useDrugs 历史购买药品
     * @param thisTotal 本次购买药量
     */
    private String calcHistoryTotal(String string, List<UseDrugs> useDrugs, String thisTotal) {
        // The first past purchase whose spuId equals the drug number wins. Its used amount plus
        // this prescription's total, parsed by StringParseUtil.parseDoubleValue, is returned as a
        // string. The drug number must be non-null whenever history is non-empty. With no history
        // or no match, the result is an empty string.
        if (useDrugs != null && useDrugs.size() > 0) {
            for (UseDrugs drugs : useDrugs) {
                if (string.equals(drugs.spuId)) {
                    return String.valueOf(drugs.useNum + StringParseUtil.parseDoubleValue(thisTotal));
                }
            }
        }
        return "";
    }

    /**
     * 将警告添加到警告框上
     */
    public void showWarnings(List<CheckPrescriptionHelperResult> results, DiagnosisFlowTagView mTagView) {
        // Only results with an empty spuId and a non-empty description count as general warnings.
        // Each one is numbered, so two give "1：a\n2：b" once the trailing newline is trimmed.
        if(results != null && !results.isEmpty()){
            StringBuilder warnings = new StringBuilder();

            int count = 0;
            for (int i = 0; i < results.size(); i++) {
                CheckPrescriptionHelperResult it = results.get(i);
                String code = it.spuId;
                String desc = it.desc;

                if(TextUtils.isEmpty(code) && !TextUtils.isEmpty(desc)) {
                    count++;
                    warnings.append(count);
                    warnings.append("：");
                    warnings.append(desc);
                    warnings.append("\n");
                }
            }
            // Deleting the first two characters strips "1：", because the count is a single digit
            // in this branch. A lone warning "a" is therefore shown as just "a".
            if(count == 1 && !TextUtils.isEmpty(warnings.toString())&&warnings.toString().length()>2){
                //只有一条时去掉序号 "1："
                warnings.delete(0, 2);
            }
            // Drops the final newline that every appended entry ends with. With no general
            // warnings, the tag view still receives an empty string.
            if(warnings.toString().contains("\n")&&!TextUtils.isEmpty(warnings.toString())&&warnings.toString().length()>1){
                warnings.delete(warnings.toString().length()-1, warnings.toString().length());
            }

            mTagView.setWarningStr(warnings.toString());

        }
    }

    /**
     * 将警告内容遍历显示在每个药上
     */
    public void attachWarnings(List<CheckPrescriptionHelperResult> results, PrescribeDrugManager drugManager){
        // With null or empty results nothing is touched, so the earlier per-drug warnings stay as
        // they were.
        if(results != null && !results.isEmpty()) {
            if(drugManager != null && drugManager.getDrugList() != null){
                List<ConsultPrescriptionDrugListItem> mPrescriptionInfo = drugManager.getDrugList();
                for(int i = 0 ; i < mPrescriptionInfo.size() ; i++){
                    ConsultPrescriptionDrugListItem item = mPrescriptionInfo.get(i);
                    String spuId = item.drugNum;
                    // Drugs without a drug number are skipped and keep their current warning text.
                    if(TextUtils.isEmpty(spuId)){
                        continue;
                    }
                    StringBuilder warnings = new StringBuilder();

                    int count = 0;
                    for(int j = 0 ; j < results.size() ; j ++) {
                        CheckPrescriptionHelperResult it = results.get(j);
                        String code = it.spuId;
                        String desc = it.desc;

                        // Results are matched by drug number and formatted the same way as in
                        // showWarnings. A drug with no matching result gets an empty string and is
                        // still passed to updateItem.
                        if(spuId.equals(code) && !TextUtils.isEmpty(desc)) {
                            count++;
                            warnings.append(count);
                            warnings.append("：");
                            warnings.append(desc);
                            warnings.append("\n");
                        }
                    }
                    if(count == 1 && !TextUtils.isEmpty(warnings.toString())&&warnings.toString().length()>2){
                        //只有一条时去掉序号 "1："
                        warnings.delete(0, 2);
                    }
                    if(warnings.toString().contains("\n") && !TextUtils.isEmpty(warnings.toString()) && warnings.toString().length()>1){
                        warnings.delete(warnings.toString().length()-1, warnings.toString().length());
                    }
                    item.setWarningStr(warnings.toString());
                    drugManager.updateItem(item);

                }
            }
        }

    }

    /**
     * 筛选出 NODRUG 类别的条目
     */
    public List<ConsultPrescriptionDrugListItem> filterNoDrug(List<ConsultPrescriptionDrugListItem> mDrugDatas) {
        // filterNoDrug and filterDrug split a list into complementary parts and keep the original
        // order. A null or empty input gives a new empty list. An item whose drugCate is null goes
        // to filterDrug's result.
        List<ConsultPrescriptionDrugListItem> nodrugs = new ArrayList<ConsultPrescriptionDrugListItem>();
        if (mDrugDatas != null && mDrugDatas.size() > 0) {
            for (ConsultPrescriptionDrugListItem it : mDrugDatas) {
                if ("NODRUG".equals(it.drugCate)) {
                    nodrugs.add(it);
                }
            }
        }
        return nodrugs;
    }

    /**
     * 筛选出非 NODRUG 类别的条目
     */
    public List<ConsultPrescriptionDrugListItem> filterDrug(List<ConsultPrescriptionDrugListItem> mDrugDatas) {
        List<ConsultPrescriptionDrugListItem> drugs = new ArrayList<ConsultPrescriptionDrugListItem>();
        if (mDrugDatas != null && mDrugDatas.size() > 0) {
            for (ConsultPrescriptionDrugListItem it : mDrugDatas) {
                if (!"NODRUG".equals(it.drugCate)) {
                    drugs.add(it);
                }
            }
        }
        return drugs;
    }

    /**
     * 读取缓存
     */
    public ConsultPrescriptionResultItem getCachedResult(String conSultId, CacheHelper store){

        TaoLog2.info("PrescriptionHelperUtils", "getCacheItem getCache start");
        // The consult id is the cache key and null is the default. The stored value must be a
        // String holding JSON for ConsultPrescriptionResultItem. An empty or missing entry returns
        // null.
        String jsonResult = (String)store.getValue(conSultId, null);
        if(!TextUtils.isEmpty(jsonResult)) {
            TaoLog2.info("PrescriptionHelperUtils", "getCacheItem getCache success");
            return JSON.parseObject(jsonResult, ConsultPrescriptionResultItem.class);
        }
        TaoLog2.info("PrescriptionHelperUtils", "getCacheItem getCache failed");
        return null;
    }

    /**
     * 增加限制商品授权弹框
     */
    public void showAuthDialog(Context curActivity, ConsultBusiness consultBusiness,
                               String showMsg, String prefixMsg, String signMsg, String signUrl) {
        DrugLimitDialog drugLimitDialog = new DrugLimitDialog(curActivity);
        // The clickable, bold span covers only signMsg and starts at the prefix length. For
        // example, prefix "Read " and sign text "terms" give a span over characters 5 to 10.
        String signMsgNew = prefixMsg + signMsg;
        SpannableString msg = new SpannableString(signMsgNew);
        msg.setSpan(new UrlClickSpan(signUrl), prefixMsg.length(),
                signMsgNew.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        msg.setSpan(new StyleSpan(Typeface.BOLD), prefixMsg.length(),
                signMsgNew.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        drugLimitDialog.setSignUrl(msg);
        drugLimitDialog.setContent(showMsg);
        // Confirming the dialog sends the sign request through consultBusiness, while tapping the
        // span opens signUrl.
        drugLimitDialog.setConfirmListener(new AuthSignClickListener(consultBusiness));
        drugLimitDialog.show();
    }

    /**
     * 此方法用于计算总量
     */
    public String calcTotalAmount(ConsultPrescriptionDrugListItem drug) {

        // Both fields must parse as whole numbers. A null, blank or decimal value such as "1.5"
        // makes Integer.valueOf throw, and the result is then an empty string. Example: unitPerDay
        // "3" and total "7" give "21". The product uses int arithmetic, so very large values wrap
        // around.
        try {
            Integer drugsAmount = Integer.valueOf(drug.unitPerDay);
            Integer drugTimes = Integer.valueOf(drug.total);

            return String.valueOf(drugsAmount * drugTimes);
        } catch (Exception e) {
            return "";
        }

    }
}
