/*
 * Runs patient searches: a name search made asynchronously or synchronously, and a follow-up
 * patient query. The asynchronous calls go through startRequest with a result class and request
 * code. getSearchUserListByName instead goes through startSyncRequest and returns the MtopResponse
 * itself. Every method writes the API name, version and NEED_ECODE into the caller's input object,
 * replacing earlier values.
 */
package com.taobao.ecoupon.business;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.dr.business.out.PatientsListOutData;
import com.taobao.alijk.dr.search.SearchPatientResultData;
import com.taobao.ecoupon.business.in.SearchApiInData;
import com.taobao.ecoupon.business.in.SearchPatientInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;

public class SearchBusiness extends BaseRemoteBusiness {
   public static final int TYPE_GET_SHOPBYLBS = 1;
   public static final int TYPE_GET_MEDICINEBYKEY = 2;
   public static final int TYPE_GET_MEDICINEBYSHOPIDANDKEY = 3;

   /**
    * Same API name as PatientsListBusiness.GET_PATIENT_LIST, and both send it at version "1.1",
    * but here the caller builds the SearchApiInData.
    */
   public static final String API_GET_SEARCHUSERLIST="mtop.fmhealth.doctor.customer" +
       ".searchUserList";
   public static final int TYPE_GET_SEARCHUSERLIST = 4;

   public static final String GET_PATIENT_LIST = "mtop.briretec.alidoc.followup.patient.query";
   public static final int s_RT_GET_PATIENT_LIST = 10;

   public SearchBusiness() {
      super(GlobalConfig.getApplication().getApplicationContext());
   }


   /**
    * Results are parsed as SearchPatientResultData under request code 4.
    */
   public RemoteRequest getUserListByName(SearchApiInData searchApiInData, boolean
       isRefresh) {
      searchApiInData.setNEED_ECODE(true);
      searchApiInData.setAPI_NAME(API_GET_SEARCHUSERLIST);
      searchApiInData.setVERSION("1.1");
      return startRequest(searchApiInData, SearchPatientResultData.class, TYPE_GET_SEARCHUSERLIST);
   }

   /**
    * Sends over plain HTTP with GET and returns the MtopResponse. No result class or request code
    * is given, so the caller must read the response itself.
    */
   public MtopResponse getSearchUserListByName(SearchApiInData inData) {
      inData.setNEED_ECODE(true);
      inData.setAPI_NAME(API_GET_SEARCHUSERLIST);
      inData.setVERSION("1.1");
      return startSyncRequest(ProtocolEnum.HTTP, MethodEnum.GET, inData);
   }

   /**
    * Sends at version "1.0" and parses results as PatientsListOutData under code 10.
    */
   public RemoteRequest getPatientList(SearchPatientInData data) {
      data.setNEED_ECODE(true);
      data.setAPI_NAME(GET_PATIENT_LIST);
      data.setVERSION("1.0");
      return startRequest(data, PatientsListOutData.class, s_RT_GET_PATIENT_LIST);
   }


}
