/*
 * Builds and sends the remote API calls behind a doctor's service items: looking up service
 * categories, loading data for a new or existing service, publishing and editing inquiry and
 * product services, putting services up or down, listing patient service orders and their detail,
 * diabetes abnormality reminders, registration detail and opening the live service. Each public
 * method fills a fresh input object with an API name, a version string and flags, and hands it to
 * the inherited startRequest together with the result class and one of the integer request-type
 * constants. Methods read doctor and hospital IDs from the DoctorPrefs singleton, and the inquiry
 * publish and edit calls also pass the mProtocol field. Overloads with fewer arguments fill in
 * defaults and delegate to the fullest overload.
 */
package com.taobao.selvodor.dr.business;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.dr.business.in.AvailableTime;
import com.taobao.selvodor.dr.business.in.CategoryServiceInData;
import com.taobao.selvodor.dr.business.in.CheckAliPayRealNameInData;
import com.taobao.selvodor.dr.business.in.DiabetesAbnormalityInData;
import com.taobao.selvodor.dr.business.in.HandleDiabetesAbnormalityInData;
import com.taobao.selvodor.dr.business.in.NewServiceInfoInData;
import com.taobao.selvodor.dr.business.in.PatientServiceInData;
import com.taobao.selvodor.dr.business.in.PublishOrEditInquiryServiceInData;
import com.taobao.selvodor.dr.business.in.PublishProductServiceInData;
import com.taobao.selvodor.dr.business.in.QueryServiceDetailInData;
import com.taobao.selvodor.dr.business.in.RegistrationDetailInData;
import com.taobao.selvodor.dr.business.in.ServiceUpDownSelfInData;
import com.taobao.selvodor.dr.business.out.CategoryServiceOutData;
import com.taobao.selvodor.dr.business.out.CheckAliPayRealNameOutData;
import com.taobao.selvodor.dr.business.out.DiabetesAbnormalityOutData;
import com.taobao.selvodor.dr.business.out.DoctorLiveRightOutData;
import com.taobao.selvodor.dr.business.out.HandleDiabetesAbnormalityOutData;
import com.taobao.selvodor.dr.business.out.NewPatientServiceOutData;
import com.taobao.selvodor.dr.business.out.PatientServiceDetailOutData;
import com.taobao.selvodor.dr.business.out.PatientServiceOutData;
import com.taobao.selvodor.dr.business.out.PublishOrEditInquiryServiceOutData;
import com.taobao.selvodor.dr.business.out.PublishProductServiceOutData;
import com.taobao.selvodor.dr.business.out.RegistrationDetailOutData;
import com.taobao.selvodor.dr.business.out.ServiceUpDownSelfOutData;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.network.parse.MtopResultParser;

import java.util.List;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.ProtocolEnum;

public class PatientServiceBusiness extends BaseRemoteBusiness {

    private static String TAG = "PatientServiceBusiness";

    /**
     * Remote API names; several are shared by two methods, with a publish and an edit call
     * differing only in fields and request type.
     */
    private static final String CATEGORY_SERVICE = "mtop.briretec.serviceitem.category.get";
    private static final String CATEGORY_SERVICE_FILTER = "mtop.briretec.serviceitem.categorytree.get";

    public static final String PUBLISH_INQUIRY_SERVICE = "mtop.briretec.serviceitem.onlineInquiryItemPublish";

    public static final String PUBLISH_PRODUCT_SERVICE = "mtop.briretec.serviceitem.familydoctor.publish";

    private static final String CHECK_ALIPAY_REAL_NAME = "mtop.briretec.serviceitem.isRealName";
    public static final String INIT_NEW_SERVICE = "mtop.briretec.serviceitem.initItemInfo";
    public static final String API_OPEN_LIVE_SERVICE = "mtop.briretec.serviceitem.live.advisory.open";
    private static final String SERVICE_UP_SHELF = "mtop.briretec.serviceitem.upShelfProduce";
    private static final String SERVICE_DOWN_SHELF = "mtop.briretec.serviceitem.downShelfProduce";
    private static final String PATIENT_SERVICE_LIST = "mtop.briretec.order.getdoctorpatientserviceorderlist";
    private static final String PATIENT_SERVICE_DEAIL = "mtop.briretec.order.gettradeorderdetail";
    private static final String DIABETES_ABNORMALITY = "mtop.fmhealth.doctor.diabetes.querycareuser";
    private static final String HANDLE_DIABETES_ABNORMALITY = "mtop.fmhealth.doctor.diabetes.disposediabetesabnormity";
    private static final String GET_REGISTRATION_DETAIL = "mtop.briretec.alidoc.serviceful.common.detail";
    /**
     * Request-type codes passed as the int argument of startRequest; within this class every value
     * is distinct (1 to 9, then 16 to 23), so a type tells apart calls that share an API name,
     * such as publish 7 and edit 9.
     */
    public static final int s_RT_InitNewService = 1;
    public static final int s_RT_CheckAliPayRealName = 2;
    public static final int s_RT_EditService = 3;
    public static final int s_RT_ServiceUpSelf = 4;
    public static final int s_RT_ServiceDownSelf = 5;
    public static final int s_RT_CategoryService = 6;
    public static final int s_RT_PublishInquiryService = 7;
    public static final int s_RT_PublishProductService = 8;
    public static final int s_RT_EditInquiryService = 9;
    public static final int s_RT_EditProductService = 16;
    public static final int s_RT_PATIENT_SERVICE_DETAIL = 17;
    public static final int s_RT_PatientService = 18;
    public static final int s_RT_DiabetesAbnormality = 19;
    public static final int s_RT_HandleDiabetesAbnormality = 20;
    public static final int s_RT_CategoryServiceFilter = 21;
    public static final int s_RT_GET_REGISTRATION_DETAIL = 22;
    public static final int s_RT_OPEN_LIVE_SERVICE = 23;
    /**
     * Protocol handed to the explicit-protocol startRequest overload used by the two full-argument
     * inquiry methods; only setDefaultProtocol assigns it.
     */
    private ProtocolEnum mProtocol;

    /**
     * Binds the request machinery to the application object from GlobalConfig instead of a
     * caller-supplied context.
     */
    public PatientServiceBusiness() {
        super(GlobalConfig.getApplication());
    }

    /**
     * Picks HTTPSECURE when GlobalConfig.appVersion contains the host name tested below and HTTP
     * otherwise; a null appVersion falls to HTTP.
     */
    private void setDefaultProtocol() {
        String appVersion = GlobalConfig.appVersion;
        if (appVersion != null && appVersion.contains("api.m.taobao.com")) {
            mProtocol = ProtocolEnum.HTTPSECURE;
        } else {
            mProtocol = ProtocolEnum.HTTP;
        }
    }


    /**
     * Requests version 2.0 of the trade order detail for one order and visit; the reply is parsed
     * as PatientServiceDetailOutData under type 17.
     */
    public RemoteRequest queryServiceDetail(String bizOrderId,String visitId) {
        QueryServiceDetailInData inData = new QueryServiceDetailInData();
        try {
            inData.setBizOrderId(bizOrderId);
            inData.setVisitId(visitId);
        } catch (Exception e) {

        }
        inData.setAPI_NAME(PATIENT_SERVICE_DEAIL);
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.setVERSION("2.0");
        return startRequest(inData, PatientServiceDetailOutData.class, s_RT_PATIENT_SERVICE_DETAIL);
    }


    /**
     * Loads the initial item info for a new service in the given category; the same API with a
     * serviceId is used by editService.
     */
    public RemoteRequest initNewService(String categroryCode) {
        NewServiceInfoInData inData = new NewServiceInfoInData();
        inData.setCategoryCode(categroryCode);
        // Doctor and hospital IDs are copied only when the stored strings are non-empty, so a
        // missing ID leaves the field unset instead of reaching Long.parseLong; a non-numeric
        // stored value still makes parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(DoctorPrefs.getInstance().getDoctorId())) {
            inData.setDoctorId(Long.parseLong(DoctorPrefs.getInstance().getDoctorId()));
        }
        if (!TextUtils.isEmpty(DoctorPrefs.getInstance().getHospitalId())) {
            inData.setStoreId(Long.parseLong(DoctorPrefs.getInstance().getHospitalId()));
        }
        inData.setAPI_NAME(INIT_NEW_SERVICE);
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.setVERSION("2.0");
        return startRequest(inData, NewPatientServiceOutData.class, s_RT_InitNewService);

    }

    /**
     * 发布图文问诊服务
     * @param categoryCode
     * @param storeId
     * @param serviceTitle
     * @param serviceFrequency
     * @param serviceDuration
     * @param price
     * @param availableTimes
     * @param dimsAbility
     * @param image
     * @param workerId
     * @return
     */
    public RemoteRequest publishInquiryService(String categoryCode, Long storeId, String serviceTitle,
                                               String serviceFrequency, String serviceDuration, Double price,
                                               List<AvailableTime> availableTimes, String dimsAbility, String image,Long workerId) {
        // Serializes availableTimes to a JSON string with fastjson, then passes it and the
        // remaining arguments by position to the ten-argument String overload.
        return publishInquiryService(categoryCode,storeId,serviceTitle,serviceFrequency,serviceDuration,price,JSON.toJSONString(availableTimes),dimsAbility,image,workerId);
    }

    /**
     * 发布图文问诊服务
     * @param categoryCode
     * @param storeId
     * @param serviceTitle
     * @param serviceFrequency
     * @param serviceDuration
     * @param price
     * @param dimsAbility
     * @param image
     * @param consultingMethod
     * @param workerId
     * @return
     */
    public RemoteRequest publishInquiryService(String categoryCode, Long storeId, String serviceTitle,
                                               String serviceFrequency, String serviceDuration, Double price,
                                               String dimsAbility, String image, String consultingMethod,Long workerId) {
        // Defaults allowPublic to null and allowNewPaidQuestionPoolPush to true.
        return publishInquiryService(categoryCode,storeId,serviceTitle,serviceFrequency,serviceDuration,price,dimsAbility,image,consultingMethod,workerId,null,true);
    }

    /**
     * Full publish path: copies every argument onto a PublishOrEditInquiryServiceInData and sends
     * it as a POST at version 3.0. Unlike the full edit method it sets no serviceId, hospitalAlias
     * or allowNewQuestionPush.
     */
    public RemoteRequest publishInquiryService(String categoryCode, Long storeId, String serviceTitle,
                                               String serviceFrequency, String serviceDuration, Double price,
                                               String dimsAbility, String image, String consultingMethod,Long workerId,Boolean allowPublic, boolean allowNewPaidQuestionPoolPush) {

        PublishOrEditInquiryServiceInData inData = new PublishOrEditInquiryServiceInData();
        inData.setCategoryCode(categoryCode);
        inData.setStoreId(storeId);
        inData.setServiceTitle(serviceTitle);
        inData.setServiceFrequency(serviceFrequency);
        inData.setServiceDuration(serviceDuration);
        inData.setPrice(price);
        inData.setDimsAbilityClient(dimsAbility);
        inData.setConsultingMethod(consultingMethod);
        inData.setWorkerIdClient(workerId);
        inData.setImageClient(image);

        inData.setAPI_NAME(PUBLISH_INQUIRY_SERVICE);
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.setAllowPublic(allowPublic);
        // Written as a public field rather than through a setter, like the other push flags on
        // this input class.
        inData.allowNewPaidQuestionPoolPush = allowNewPaidQuestionPoolPush;
        inData.setVERSION("3.0");

        // This startRequest overload takes the protocol, the HTTP method and an MtopResultParser
        // for the reply class, instead of the class-only form used by most methods here.
        return startRequest(mProtocol, MethodEnum.POST, null, inData, new MtopResultParser(PublishOrEditInquiryServiceOutData.class), s_RT_PublishInquiryService);
    }

    /**
     * 编辑图文问诊服务
     * @param categoryCode
     * @param serviceId
     * @param storeId
     * @param serviceTitle
     * @param serviceFrequency
     * @param serviceDuration
     * @param price
     * @param availableTimes
     * @param dimsAbility
     * @param image
     * @param workerId
     * @return
     */
    public RemoteRequest editInquiryService(String categoryCode, Long serviceId, Long storeId, String serviceTitle,
                                            String serviceFrequency, String serviceDuration, Double price,
                                            List<AvailableTime> availableTimes, String dimsAbility, String image,Long workerId) {
        // Serializes availableTimes with fastjson and forwards it positionally to the
        // eleven-argument String edit overload.
        return editInquiryService(categoryCode,serviceId,storeId,serviceTitle,serviceFrequency,serviceDuration,price, JSON.toJSONString(availableTimes),dimsAbility,image,workerId);
    }

    /**
     * 编辑图文问诊服务
     * @param categoryCode
     * @param serviceId
     * @param storeId
     * @param serviceTitle
     * @param serviceFrequency
     * @param serviceDuration
     * @param price
     * @param dimsAbility
     * @param image
     * @param consultingMethod
     * @param workerId
     * @return
     */
    public RemoteRequest editInquiryService(String categoryCode, Long serviceId, Long storeId, String serviceTitle,
                                            String serviceFrequency, String serviceDuration, Double price,
                                            String dimsAbility, String image, String consultingMethod,Long workerId) {
        // Forwards with allowPublic set to null.
        return editInquiryService(categoryCode,serviceId,storeId,serviceTitle,serviceFrequency,serviceDuration,price,dimsAbility,image,consultingMethod,workerId,null);
    }

    /**
     * 编辑图文问诊服务
     * @param categoryCode
     * @param serviceId
     * @param storeId
     * @param serviceTitle
     * @param serviceFrequency
     * @param serviceDuration
     * @param price
     * @param dimsAbility
     * @param image
     * @param consultingMethod
     * @param workerId
     * @param allowPublic
     * @return
     */
    public RemoteRequest editInquiryService(String categoryCode, Long serviceId, Long storeId, String serviceTitle,
                                            String serviceFrequency, String serviceDuration, Double price,
                                            String dimsAbility, String image, String consultingMethod,Long workerId,Boolean allowPublic) {
        // Forwards with hospitalAlias set to false.
        return editInquiryService(categoryCode,serviceId,storeId,serviceTitle,serviceFrequency,serviceDuration,price,dimsAbility,image,consultingMethod,workerId,allowPublic, false);
    }
    /**
     * 编辑图文问诊服务
     * @param categoryCode
     * @param serviceId
     * @param storeId
     * @param serviceTitle
     * @param serviceFrequency
     * @param serviceDuration
     * @param price
     * @param dimsAbility
     * @param image
     * @param consultingMethod
     * @param workerId
     * @param allowPublic
     * @return
     */
    public RemoteRequest editInquiryService(String categoryCode, Long serviceId, Long storeId, String serviceTitle,
                                            String serviceFrequency, String serviceDuration, Double price,
                                            String dimsAbility, String image, String consultingMethod,Long workerId,Boolean allowPublic, boolean hospitalAlias) {
        // Forwards with allowNewQuestionPush and allowNewPaidQuestionPoolPush both true, so every
        // shorter edit overload ends here with both push flags on.
        return editInquiryService(categoryCode,serviceId,storeId,serviceTitle,serviceFrequency,serviceDuration,price,dimsAbility,image,consultingMethod,workerId,allowPublic,hospitalAlias,true, true);
    }
    /**
     * 编辑图文问诊服务
     * @param categoryCode
     * @param serviceId
     * @param storeId
     * @param serviceTitle
     * @param serviceFrequency
     * @param serviceDuration
     * @param price
     * @param dimsAbility
     * @param image
     * @param consultingMethod
     * @param workerId
     * @param allowPublic
     * @return
     */
    public RemoteRequest editInquiryService(String categoryCode, Long serviceId, Long storeId, String serviceTitle,
                                            String serviceFrequency, String serviceDuration, Double price,
                                            String dimsAbility, String image, String consultingMethod,Long workerId,Boolean allowPublic, boolean hospitalAlias, boolean allowNewQuestionPush, boolean allowNewPaidQuestionPoolPush) {

        // Builds the same input type and API name as the publish path; the added serviceId and
        // request type 9 instead of 7 are what separate an edit from a publish.
        PublishOrEditInquiryServiceInData inData = new PublishOrEditInquiryServiceInData();
        inData.setCategoryCode(categoryCode);
        // String concatenation turns the Long into text; a null serviceId becomes the four
        // characters "null".
        inData.setServiceId(serviceId + "");
        inData.setStoreId(storeId);
        inData.setServiceTitle(serviceTitle);
        inData.setServiceFrequency(serviceFrequency);
        inData.setServiceDuration(serviceDuration);
        inData.setPrice(price);
        inData.setDimsAbilityClient(dimsAbility);
        inData.setConsultingMethod(consultingMethod);
        inData.setWorkerIdClient(workerId);
        inData.setImageClient(image);

        // Edits reuse the publish API name, and the server receives the serviceId field alongside
        // it.
        inData.setAPI_NAME(PUBLISH_INQUIRY_SERVICE);
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.setAllowPublic(allowPublic);
        inData.hospitalAlias = hospitalAlias;
        inData.allowNewQuestionPush = allowNewQuestionPush;
        inData.allowNewPaidQuestionPoolPush = allowNewPaidQuestionPoolPush;
        inData.setVERSION("3.0");

        // Same protocol, POST method and parser as publishInquiryService, but tagged
        // s_RT_EditInquiryService.
        return startRequest(mProtocol, MethodEnum.POST, null, inData, new MtopResultParser(PublishOrEditInquiryServiceOutData.class), s_RT_EditInquiryService);

    }

    /**
     * Publishes a product-style service at version 1.0 through the simple startRequest form;
     * editProductService sends the same API and fields plus a serviceId.
     */
    public RemoteRequest publishProductService(String categoryCode, String serviceTitle, Long workerId, Long storeId,
                                               String serviceDescription, String characteristic, String consultingMethod,
                                               String serviceFrequency, String instructions, String sku, String image) {

        PublishProductServiceInData inData = new PublishProductServiceInData();
        inData.setCategoryCode(categoryCode);
        inData.setServiceTitle(serviceTitle);
        inData.setWorkerId(workerId);
        inData.setStoreId(storeId);
        inData.setServiceDescription(serviceDescription);
        inData.setCharacteristic(characteristic);
        inData.setConsultingMethod(consultingMethod);
        inData.setServiceFrequency(serviceFrequency);
        inData.setInstructions(instructions);
        inData.setSku(sku);
        inData.setImage(image);
        inData.setAPI_NAME(PUBLISH_PRODUCT_SERVICE);
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.setVERSION("1.0");

        return startRequest(inData, PublishProductServiceOutData.class, s_RT_PublishProductService);
    }

    /**
     * Identical to publishProductService except for the serviceId and request type 16 in place of
     * 8.
     */
    public RemoteRequest editProductService(String categoryCode, Long serviceId, String serviceTitle, Long workerId, Long storeId,
                                            String serviceDescription, String characteristic, String consultingMethod,
                                            String serviceFrequency, String instructions, String sku, String image) {

        PublishProductServiceInData inData = new PublishProductServiceInData();
        inData.setCategoryCode(categoryCode);
        // Concatenation gives the text "null" when serviceId is null.
        inData.setServiceId(serviceId + "");
        inData.setServiceTitle(serviceTitle);
        inData.setWorkerId(workerId);
        inData.setStoreId(storeId);
        inData.setServiceDescription(serviceDescription);
        inData.setCharacteristic(characteristic);
        inData.setConsultingMethod(consultingMethod);
        inData.setServiceFrequency(serviceFrequency);
        inData.setInstructions(instructions);
        inData.setSku(sku);
        inData.setImage(image);
        inData.setAPI_NAME(PUBLISH_PRODUCT_SERVICE);
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.setVERSION("1.0");

        return startRequest(inData, PublishProductServiceOutData.class, s_RT_EditProductService);
    }

    /**
     * Asks whether real-name verification holds for the given category at version 2.0.
     */
    public RemoteRequest checkAliPayRealName(String categoryCode) {
        CheckAliPayRealNameInData inData = new CheckAliPayRealNameInData();
        inData.setAPI_NAME(CHECK_ALIPAY_REAL_NAME);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("2.0");
        inData.setCategoryCode(categoryCode);
        // This four-argument startRequest form also hands over the input object itself, as most
        // later methods here do.
        return startRequest(inData, CheckAliPayRealNameOutData.class, s_RT_CheckAliPayRealName, inData);
    }

    /**
     * Loads an existing service for editing through the same init API as initNewService, with the
     * serviceId added and type s_RT_EditService.
     */
    public RemoteRequest editService(String categoryCode, long serviceId) {
        NewServiceInfoInData inData = new NewServiceInfoInData();
        inData.setAPI_NAME(INIT_NEW_SERVICE);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("2.0");
        inData.setCategoryCode(categoryCode);
        inData.setServiceId(serviceId + "");
        // There is no emptiness check here, unlike initNewService, so the stored doctor and
        // hospital IDs must be numeric strings or Long.parseLong throws NumberFormatException
        // before any request is sent.
        inData.setDoctorId(Long.parseLong(DoctorPrefs.getInstance().getDoctorId()));
        inData.setStoreId(Long.parseLong(DoctorPrefs.getInstance().getHospitalId()));
        return startRequest(inData, NewPatientServiceOutData.class, s_RT_EditService, inData);
    }

    /**
     * Puts a service up; serviceDownSelf builds the same input and differs only in API name and
     * request type (4 against 5).
     */
    public RemoteRequest serviceUpSelf(long serviceId, String categoryCode) {
        ServiceUpDownSelfInData inData = new ServiceUpDownSelfInData();
        inData.setAPI_NAME(SERVICE_UP_SHELF);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("2.0");
        inData.setServiceId(serviceId + "");
        inData.setCategoryCode(categoryCode);
        return startRequest(inData, ServiceUpDownSelfOutData.class, s_RT_ServiceUpSelf, inData);
    }

    /**
     * Takes a service down, mirroring serviceUpSelf with the down-shelf API and type 5.
     */
    public RemoteRequest serviceDownSelf(long serviceId, String categoryCode) {
        ServiceUpDownSelfInData inData = new ServiceUpDownSelfInData();
        inData.setAPI_NAME(SERVICE_DOWN_SHELF);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("2.0");
        inData.setServiceId(serviceId + "");
        inData.setCategoryCode(categoryCode);
        return startRequest(inData, ServiceUpDownSelfOutData.class, s_RT_ServiceDownSelf, inData);
    }

    /**
     * Fetches service categories for a provider and store, filtered by status, at version 2.1.
     */
    public RemoteRequest categoryService(String doctorId, String hospitalId, String status) {
        // Writes the three arguments to the debug log before the request is built.
        Log.d(TAG, String.format("categoryService:doctorId:%s, hospitalId:%s, status:%s)", doctorId, hospitalId, status));
        CategoryServiceInData inData = new CategoryServiceInData();
        inData.setAPI_NAME(CATEGORY_SERVICE);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("2.1");
        inData.setProviderId(doctorId);
        inData.setStoreId(hospitalId);
        inData.setStatus(status);
        return startRequest(inData, CategoryServiceOutData.class, s_RT_CategoryService, inData);

    }

    /**
     * 分类导航
     * @param endpoint
     * @param response
     * @return
     */
    public RemoteRequest categoryServiceFilter(String endpoint, String response) {
        // Uses the category input type with only the endpoint set, against the category-tree API
        // at version 1.0, and parses the reply as CategoryServiceOutData.
        CategoryServiceInData inData = new CategoryServiceInData();
        inData.setAPI_NAME(CATEGORY_SERVICE_FILTER);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("1.0");
        inData.setEndpoint(endpoint);
        // The caller's response string, not the input object, goes in as the extra startRequest
        // argument.
        return startRequest(inData, CategoryServiceOutData.class, s_RT_CategoryServiceFilter, response);

    }


    /**
     * Requests one page of a doctor's patient service orders at version 3.0; pageNO and pageSize
     * are sent as given.
     */
    public RemoteRequest getPatientServiceList(String doctorId, int pageNO, int pageSize, String statusTip2Codes, String categoryCodes, String patientId) {
        PatientServiceInData patientServiceInData = new PatientServiceInData();
        patientServiceInData.setAPI_NAME(PATIENT_SERVICE_LIST);
        patientServiceInData.setNEED_SESSION(true);
        patientServiceInData.setNEED_ECODE(true);
        patientServiceInData.setVERSION("3.0");
        // doctorId must parse as a long; null, empty or non-numeric text throws
        // NumberFormatException.
        patientServiceInData.setDoctorId(Long.parseLong(doctorId));
        patientServiceInData.setPageNo(pageNO);
        patientServiceInData.setPageSize(pageSize);
        // Each optional filter is set only when non-empty, so a null or "" status, category or
        // patient filter leaves that field unset and is not sent as a value.
        if (!TextUtils.isEmpty(statusTip2Codes)) {
            patientServiceInData.setStatusTip2Codes(statusTip2Codes);
        }
        if (!TextUtils.isEmpty(categoryCodes)) {
            patientServiceInData.setCategoryCodes(categoryCodes);
        }
        if (!TextUtils.isEmpty(patientId)) {
            patientServiceInData.setPatientId(patientId);
        }
        return startRequest(patientServiceInData, PatientServiceOutData.class, s_RT_PatientService, patientServiceInData);
    }


    /************************  糖尿病服务接口 ************************/


    /**
     * 同治提醒接口
     */
    public RemoteRequest getDiabetesAbnormality(int curPage, int pageSize) {
        // Requests one page of diabetes abnormality records for the session user at version 1.0.
        DiabetesAbnormalityInData inData = new DiabetesAbnormalityInData();
        inData.setAPI_NAME(DIABETES_ABNORMALITY);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("1.0");
        // Paging values are written straight into the public fields of the input object.
        inData.curPage = curPage;
        inData.pageSize = pageSize;
        return startRequest(inData, DiabetesAbnormalityOutData.class, s_RT_DiabetesAbnormality, inData);
    }

    /**
     * 同治提醒接口
     */
    public RemoteRequest handleDiabetesAbnormality(long abnormityId) {
        // Marks one abnormality record, chosen by abnormityId, as handled, at version 1.0.
        HandleDiabetesAbnormalityInData inData = new HandleDiabetesAbnormalityInData();
        inData.setAPI_NAME(HANDLE_DIABETES_ABNORMALITY);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("1.0");
        inData.abnormityId = abnormityId;
        return startRequest(inData, HandleDiabetesAbnormalityOutData.class, s_RT_HandleDiabetesAbnormality, inData);
    }

    /**
     * Fetches a registration detail keyed by outerId and userId at version 3.0.
     */
    public RemoteRequest getRegistrationDetail(String outerId, String userId) {
        RegistrationDetailInData inData = new RegistrationDetailInData();
        inData.setAPI_NAME(GET_REGISTRATION_DETAIL);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("3.0");
        inData.outerId = outerId;
        inData.userId = userId;
        return startRequest(inData, RegistrationDetailOutData.class, s_RT_GET_REGISTRATION_DETAIL, inData);
    }


    /**
     * Opens the live advisory service for a doctor using a generic DianApiInData with named data
     * parameters instead of a dedicated input class. It sets no NEED_SESSION flag, unlike the
     * other methods in this class.
     */
    public RemoteRequest openLiveService(String doctorId){

        DianApiInData dianApiInData = new DianApiInData();
        dianApiInData.setNEED_ECODE(true);
        dianApiInData.setAPI_NAME(API_OPEN_LIVE_SERVICE);
        dianApiInData.setVERSION("1.0");
        // The agreement flag is always sent as the string "true", and doctorId is sent as given,
        // without parsing.
        dianApiInData.addDataParam("acceptAgreement","true");
        dianApiInData.addDataParam("doctorId",doctorId);
        return startRequest(dianApiInData, DoctorLiveRightOutData.class, s_RT_OPEN_LIVE_SERVICE);
    }
}
