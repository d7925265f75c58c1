/*
 * Exposes patient search to bound clients; onBind creates a new binder each time it is called. The
 * binder's searchPatients packs its four strings into a SearchApiInData and runs the request
 * through SearchBusiness. It then converts the response's data JSON into SearchPatientResultData
 * with fastjson. The stub parcels that result back to the caller.
 */
package com.taobao.alijk.dr.search;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.ecoupon.business.SearchBusiness;
import com.taobao.ecoupon.business.in.SearchApiInData;

import mtopsdk.mtop.domain.MtopResponse;

public class SearchService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("SearchService","OnBind");
        SearchBinder searchBinder = new SearchBinder();
        return searchBinder;
    }

    private class SearchBinder extends SearchAidlInterface.SearchAidlStub{

        /**
         * Each binder owns its own SearchBusiness instance.
         */
        private SearchBusiness searchBusiness = new SearchBusiness();

        public SearchBinder(){
        }
        /**
         * The parameter order (userName, curPage, pageSize, doctorId) is the order in which the
         * stub reads arguments from the Parcel, so clients must write them the same way.
         */
        @Override
        public SearchPatientResultData searchPatients(String userName, String curPage, String pageSize, String doctorId)
                throws RemoteException {
            SearchApiInData searchApiInData = new SearchApiInData();
            searchApiInData.setCurPage(curPage);
            searchApiInData.setUserName(userName);
            searchApiInData.setDoctorId(doctorId);
            searchApiInData.setPageSize(pageSize);
            MtopResponse response = searchBusiness.getSearchUserListByName(searchApiInData);
            SearchPatientResultData searchPatientItemOutData = null;
            // Returns null when there is no response or no data object, and the stub then writes a
            // 0 marker instead of a result.
            if(response!=null && response.getDataJsonObject()!=null){
                searchPatientItemOutData = JSONObject.parseObject(response.getDataJsonObject().toString(), SearchPatientResultData.class);
            }
            return searchPatientItemOutData;
        }
        @Override
        public String getVersion()
                throws RemoteException {
            return "1111";
        }
    }
}
