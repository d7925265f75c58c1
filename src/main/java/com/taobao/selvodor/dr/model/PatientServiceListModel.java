/*
 * Loads and pages a doctor's patient-service list, or instead a list of diabetes abnormality
 * records converted into the same list item type, and marks an abnormality as handled. It also
 * builds a two-level category filter for a selection view. Request methods start calls on the
 * business object, and results come back through onSuccess or onError, dispatched on the api id.
 * Page-1 results clear the shared list held by the parent class, and later pages append to it. The
 * filter fields and the diabetes flag are set by the setters and read on every request, so they
 * should be set before requesting data.
 */
package com.taobao.selvodor.dr.model;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.text.TextUtils;

import com.taobao.selvodor.dr.business.PatientServiceBusiness;
import com.taobao.selvodor.dr.business.in.DiabetesAbnormalityInData;
import com.taobao.selvodor.dr.business.in.HandleDiabetesAbnormalityInData;
import com.taobao.selvodor.dr.business.in.PatientServiceInData;
import com.taobao.selvodor.dr.business.out.CategoryServiceOutData;
import com.taobao.selvodor.dr.business.out.DiabetesAbnormalityInfo;
import com.taobao.selvodor.dr.business.out.DiabetesAbnormalityOutData;
import com.taobao.selvodor.dr.business.out.ExtraInfo;
import com.taobao.selvodor.dr.business.out.HandleDiabetesAbnormalityOutData;
import com.taobao.selvodor.dr.business.out.HealthItemInfo;
import com.taobao.selvodor.dr.business.out.PatientInfo;
import com.taobao.selvodor.dr.business.out.PatientServiceListItem;
import com.taobao.selvodor.dr.business.out.PatientServiceOutData;
import com.taobao.selvodor.dr.business.out.ServiceManagementListItem;
import com.taobao.selvodor.dr.contract.PatientServiceContract;
import com.taobao.selvodor.storage.DoctorStorage;
import com.taobao.alijk.view.SelectView;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class PatientServiceListModel extends AbstractListModel<PatientServiceBusiness, PatientServiceContract.DataListener, PatientServiceListItem>
    implements PatientServiceContract.Model {

    /**
     * Page size used for paging and for deciding whether another page exists.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Filters passed unchanged into every patient-service list request; they are not used for the
     * diabetes list.
     */
    private String serviceStatus;
    private String categoryCodes;
    private String patientId;
    /**
     * When true, both request methods fetch diabetes abnormality records instead of the
     * patient-service list.
     */
    private boolean diabetesAbnormality = false;

    @Override
    public PatientServiceBusiness produceBusiness() {
        return new PatientServiceBusiness();
    }

    @Override
    public List<PatientServiceListItem> mockData() {
        List<PatientServiceListItem> dataList = new ArrayList<>();
        return dataList;
    }

    @Override
    public void requestCategoryCodes(String defaultCategoryCode) {
        // The result arrives in onSuccess under api id 21, where the default code is read back
        // from the request object to preselect a filter option.
        getBusiness().categoryServiceFilter("doctor",defaultCategoryCode);
    }

    @Override
    public void requestData() {
        // Always asks for page 1, whose reply clears the current list before adding items.
        if(!diabetesAbnormality) {
            getBusiness().getPatientServiceList(DoctorStorage.getInstance().getDoctorId(), 1, 20, serviceStatus, categoryCodes,patientId);
        }else{
            getBusiness().getDiabetesAbnormality(1,20);
        }
    }

    @Override
    public void requestMoreData() {
        if(!diabetesAbnormality) {
            // The next page number comes from how many items are held, e.g. 40 items with a page
            // size of 20 gives page 40/20+1 = 3.
            getBusiness().getPatientServiceList(DoctorStorage.getInstance().getDoctorId(), getData().size() / PAGE_SIZE + 1, PAGE_SIZE, serviceStatus, categoryCodes, patientId);
        }else{
            getBusiness().getDiabetesAbnormality(getData().size() / PAGE_SIZE + 1,PAGE_SIZE);
        }
    }

    @Override
    public void requestDiabetesAbnormalityHandled(long abnormalID) {
        getBusiness().handleDiabetesAbnormality(abnormalID);
    }

    @Override
    public void onError(RemoteRequest remoteBusiness, Object object, int apiId, MtopResponse mtopResponse) {
        // 20: handle diabetes abnormality
        if(apiId == 20){
            // A failed handle request reports id -1 and false, because the abnormality id is not
            // read from the request here.
            getListener().diabetesAbnormalityHandled(-1L,false);
        }else {
            // Every other api id goes through this branch and is reported either as a network
            // failure or as a data error carrying the response.
            if (mtopResponse.isNetworkError()) {
                getListener().notifyNetError();
            } else {
                getListener().notifyDataOnError(mtopResponse);
            }
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteBusiness, Object object, int apiId, Object outputData) {
        // 18: patient service list
        if (apiId == 18) {

            PatientServiceInData requestData = (PatientServiceInData) object;
            PatientServiceOutData patientServiceOutData = (PatientServiceOutData) outputData;

            // Page 1 means a refresh, so the old items are dropped before the new ones are added.
            if (requestData.getPageNo() == 1) {
                cleanData();
            }

            if (patientServiceOutData != null && patientServiceOutData.getResult() != null && patientServiceOutData.getResult().size() > 0) {

                getData().addAll(patientServiceOutData.getResult());
                // More pages are assumed only when a full page came back, e.g. 20 items gives true
                // and 7 gives false.
                getListener().notifyDataOnSuccess(patientServiceOutData.getResult().size() < PAGE_SIZE ? false : true);
            } else {

                // An empty reply on page 1 is shown as an empty list; on a later page it only ends
                // paging.
                if (requestData.getPageNo() == 1) {
                    getListener().notifyDataEmpty();
                } else {
                    getListener().notifyDataOnSuccess(false);
                }
            }
        // 21: category service filter
        }else if(apiId == 21){
            // The request object for this call is the default category code that was passed to
            // requestCategoryCodes.
            String defaultCategoryCode = (String) object;
            CategoryServiceOutData categoryServiceOutData = (CategoryServiceOutData) outputData;

            if(categoryServiceOutData != null && categoryServiceOutData.getResult() != null && categoryServiceOutData.getResult().size() > 0){

                List<ServiceManagementListItem> patientServiceList = categoryServiceOutData.getResult();

                ((PatientServiceContract.DataListener)getListener()).notifyCategoryFilterSuccess(getOptionList(patientServiceList,defaultCategoryCode));
            }else{
                // An empty category reply is reported as a data error with no response object.
                getListener().notifyDataOnError(null);
            }
        // 19: diabetes abnormality list
        }else if(apiId == 19) {
            DiabetesAbnormalityInData requestData = (DiabetesAbnormalityInData) object;
            DiabetesAbnormalityOutData diabetesAbnormalityOutData = (DiabetesAbnormalityOutData) outputData;

            if (requestData.curPage == 1) {
                cleanData();
            }

            if (diabetesAbnormalityOutData != null && diabetesAbnormalityOutData.diabetesAbnormityDetailInfos != null && diabetesAbnormalityOutData.diabetesAbnormityDetailInfos.size() > 0) {
                for (DiabetesAbnormalityInfo diabetesAbnormalityInfo : diabetesAbnormalityOutData.diabetesAbnormityDetailInfos) {
                    PatientServiceListItem diabetesServiceListItem = convertToPatientServiceListItem(diabetesAbnormalityInfo);
                    // Null records are skipped, so fewer items than the server sent may be added.
                    if (diabetesServiceListItem != null) {
                        getData().add(diabetesServiceListItem);
                    }
                }
                // Paging continues while fewer items are held than the server's total, e.g. 40
                // held and a total of 45 gives true.
                getListener().notifyDataOnSuccess(getData().size() < diabetesAbnormalityOutData.totalNum);

            } else {
                getListener().notifyDataEmpty();
            }
        // 20: handle diabetes abnormality
        }else if(apiId == 20){
            HandleDiabetesAbnormalityInData requestData = (HandleDiabetesAbnormalityInData) object;
            HandleDiabetesAbnormalityOutData handleDiabetesAbnormalityOutData = (HandleDiabetesAbnormalityOutData) outputData;
            // Reports the abnormality id taken from the request, together with the server's
            // result.
            getListener().diabetesAbnormalityHandled(requestData.abnormityId,handleDiabetesAbnormalityOutData.result);
        }
    }

    /**
     * Maps a diabetes abnormality record onto a patient-service list item so the same list can
     * show both kinds of data; a null record gives null.
     */
    private PatientServiceListItem convertToPatientServiceListItem(DiabetesAbnormalityInfo diabetesAbnormalityInfo){
        PatientServiceListItem patientServiceListItem = null;
        if(diabetesAbnormalityInfo != null) {
            patientServiceListItem = new PatientServiceListItem();

            // The nested extra, patient and health-item objects are created and attached first so
            // the fields below can be filled through them.
            ExtraInfo extraInfo = new ExtraInfo();
            patientServiceListItem.setExt(extraInfo);

            PatientInfo patientInfo = new PatientInfo();
            extraInfo.setPatientVO(patientInfo);

            HealthItemInfo healthItemInfo = new HealthItemInfo();
            patientServiceListItem.getExt().setHealthItemInfoDO(healthItemInfo);

            patientInfo.setPicUrl(diabetesAbnormalityInfo.userHeadPhoto);
            patientInfo.setName(diabetesAbnormalityInfo.userName);
            patientInfo.setPatientId(String.valueOf(diabetesAbnormalityInfo.userId));
            // An age that cannot be parsed as an integer is ignored and leaves the age unset.
            try {
                patientInfo.setAge(Integer.parseInt(diabetesAbnormalityInfo.age));
            }catch (Exception e){}
            patientInfo.setGender(diabetesAbnormalityInfo.gender);

            patientServiceListItem.setUserNick(diabetesAbnormalityInfo.nickName);
            patientServiceListItem.setStatusTip2(diabetesAbnormalityInfo.serviceStatus);

            patientServiceListItem.getExt().getHealthItemInfoDO().setPicUrl(diabetesAbnormalityInfo.servicePhotoUrl);
            // The record carries only dates, so a midnight time is appended to each one to give
            // the item's start and end times.
            patientServiceListItem.setAppointmentStarttime(diabetesAbnormalityInfo.beginDate +" 00:00:00");
            patientServiceListItem.setAppointmentEndtime(diabetesAbnormalityInfo.endDate+" 00:00:00");
            patientServiceListItem.setShowDateType(1);

            patientServiceListItem.setShowInquiryRecord(1);
            patientServiceListItem.setShowFollowUpRecommend(1);
            patientServiceListItem.setShowTextChat(1);
            patientServiceListItem.setCanTextChat(1);
            // The telephone button is shown only when the service status equals this literal
            // status string.
            patientServiceListItem.setShowDialTelephone("服务中".equals(diabetesAbnormalityInfo.serviceStatus)?1:0);
            patientServiceListItem.setShowStatButton(1);
            patientServiceListItem.setStatButtonTxt("血糖统计");
            healthItemInfo.setTitle(diabetesAbnormalityInfo.serviceName);

            patientServiceListItem.setItemTitleDes(diabetesAbnormalityInfo.serviceDuration);

            patientServiceListItem.setAbnormityId(diabetesAbnormalityInfo.abnormityId);
            patientServiceListItem.setOrderId(diabetesAbnormalityInfo.bizOrderId);
            patientServiceListItem.setVisitId(diabetesAbnormalityInfo.orderId);

            // Replaces the fixed value set above with the record's own text-chat flag.
            patientServiceListItem.setCanTextChat(diabetesAbnormalityInfo.canTextChat);

        }
        return patientServiceListItem;
    }

    /**
     * Builds the filter tree, e.g. items with parent/category pairs A/x, B/y and A/z give a fixed
     * "all" entry first, then A with the codes [x, z] and children [all, x, z], then B with [y]
     * and [all, y].
     */
    private List<SelectView.Option> getOptionList(List<ServiceManagementListItem> patientServiceList,String defaultCategoryCode){
        List<SelectView.Option> options = new LinkedList<>();

        List<SelectView.Option> allCategoryLevelList = new LinkedList<>();
        // The first top-level entry has a single "all" child and no category codes.
        allCategoryLevelList.add(new SelectView.Option("全部"));

        SelectView.Option option = new SelectView.Option("全部类型");
        option.setNextLevelOptions(allCategoryLevelList);
        options.add(option);

        List<String> parentCategoryNameList = new ArrayList<>();
        List<String> parentCategoryCodeList = new ArrayList<>();
        // Parents are collected once each, in the order they first appear, and are keyed by name;
        // each parent code comes from the first item with that name.
        for(int i = 0; i < patientServiceList.size() ; i++){

            if(!isExistedParentCategory(patientServiceList.get(i).getParentCategoryName(),parentCategoryNameList)){
                parentCategoryNameList.add(patientServiceList.get(i).getParentCategoryName());
                parentCategoryCodeList.add(patientServiceList.get(i).getParentCategoryCode());
            }

        }

        if(parentCategoryNameList !=  null && parentCategoryNameList.size() > 0){

            int size = parentCategoryNameList.size();
            for(int i = 0 ; i < size ; i++) {
                List<String> categoryCodeList = new ArrayList<>();
                List<SelectView.Option> secondLevelCategoryList = new LinkedList<>();

                secondLevelCategoryList.add(new SelectView.Option("全部"));
                // Each parent is matched against the whole item list, so its categories keep the
                // order of the input.
                for (int j = 0; j < patientServiceList.size() ; j++) {
                    if(patientServiceList.get(j).getParentCategoryName().equals(parentCategoryNameList.get(i))) {
                        List<String> categoryCode = new ArrayList<>();

                        categoryCode.add(patientServiceList.get(j).getCategoryCode());

                        SelectView.Option categoryItemOption = new SelectView.Option(patientServiceList.get(j).getCategoryName(),categoryCode);
                        categoryItemOption.setOptionCode(patientServiceList.get(j).getCategoryCode());

                        // An option whose code equals the non-empty default code is marked as
                        // preselected, and this check is made at both levels.
                        if(!TextUtils.isEmpty(defaultCategoryCode) && defaultCategoryCode.equals(categoryItemOption.getOptionCode())){
                            categoryItemOption.setDefaultSelected(true);
                        }

                        secondLevelCategoryList.add(categoryItemOption);

                        // The parent option carries the codes of all its categories, so choosing
                        // the parent filters by all of them.
                        categoryCodeList.add(patientServiceList.get(j).getCategoryCode());
                    }
                }

                SelectView.Option categoryOption = new SelectView.Option(parentCategoryNameList.get(i),categoryCodeList);
                categoryOption.setOptionCode(parentCategoryCodeList.get(i));
                if(!TextUtils.isEmpty(defaultCategoryCode) && defaultCategoryCode.equals(categoryOption.getOptionCode())){
                    categoryOption.setDefaultSelected(true);
                }
                categoryOption.setNextLevelOptions(secondLevelCategoryList);
                options.add(categoryOption);
            }

        }
        return options;

    }

    /**
     * Linear search by name with equals; an empty list always gives false.
     */
    private boolean isExistedParentCategory(String parentCategoryName , List<String> parentCategoryNameList){
        boolean isExist = false;
        if(parentCategoryNameList == null || parentCategoryNameList.size() == 0){
            return isExist;
        }

        for(int i=0 ; i < parentCategoryNameList.size() ; i++){
            if(parentCategoryName.equals(parentCategoryNameList.get(i))){
                return true;
            }
        }

        return isExist;
    }

    @Override
    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    @Override
    public void setCategoryCodes(String categoryCodes) {
        this.categoryCodes = categoryCodes;
    }

    @Override
    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    @Override
    public void setDiabetesAbnormality(boolean diabetesAbnormality) {
        this.diabetesAbnormality = diabetesAbnormality;
    }
}
