/*
 * Loads the volunteer consult pool for the current doctor and hospital as a paged list of 10 per
 * page, and sends two side requests: a count of consults newer than a given id, and a grab of one
 * consult. After request 32 succeeds or fails, the id of the first list item goes to the listener.
 * Side-request callbacks handle id 33 by showing a count or reloading the pool on failure, and id
 * 34 by opening the consult detail or showing the server message.
 */
package com.taobao.selvodor.model;

import android.os.Bundle;

import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.VolunteerConsultPoolGrabInData;
import com.taobao.selvodor.business.in.VolunteerConsultPoolInData;
import com.taobao.selvodor.business.out.VolunteerConsultPoolGrabOutData;
import com.taobao.selvodor.business.out.VolunteerConsultPoolItem;
import com.taobao.selvodor.business.out.VolunteerConsultPoolUpdateCountOutData;
import com.taobao.selvodor.mvp.base.BaseListModel;
import com.taobao.selvodor.presenter.VolunteerConsultPoolPresenter;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class VolunteerConsultPoolModel extends
        BaseListModel<VolunteerConsultPoolItem, ConsultBusiness, VolunteerConsultPoolPresenter, VolunteerConsultPoolPresenter, VolunteerConsultPoolInData> {

    public VolunteerConsultPoolModel(VolunteerConsultPoolPresenter dataListener, VolunteerConsultPoolPresenter dataListener1, Bundle args) {
        super(dataListener, dataListener1, args);
    }

    @Override
    protected VolunteerConsultPoolInData produceApiInData() {
        VolunteerConsultPoolInData inData = new VolunteerConsultPoolInData();
        inData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        // The hospital id from DoctorPrefs is sent as the department id.
        inData.departId = DoctorPrefs.getInstance().getHospitalId();
        return inData;
    }

    @Override
    protected int makeRequest(ConsultBusiness business, VolunteerConsultPoolInData inData) {// 发起网络请求
        // Returns 32, the id that onSuccess and onError compare against to recognize the pool
        // request.
        business.getVolunteerConsultPool(inData);
        return 32;
    }

    @Override
    protected ConsultBusiness produceBussiness() {
        return new ConsultBusiness();
    }

    public void requestNewCount(String localNewestConsultId) {
        // Doctor and hospital ids come from DoctorPrefs; the caller supplies only the newest
        // consult id it holds.
        getBusiness().volunteerConsultPoolUpdateNewCount(DoctorPrefs.getInstance().getDoctorId(), DoctorPrefs.getInstance().getHospitalId(),
                localNewestConsultId);
    }


    public void answerVolunteerConsult(String sessionId, String relationId, String houseId, int consultType) {
        getBusiness().grabVolunteerConsult(DoctorPrefs.getInstance().getDoctorId(), DoctorPrefs.getInstance().getHospitalId(), sessionId,
                relationId, houseId, consultType);
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestData, int requestId, Object responseData) {
        super.onSuccess(request, requestData, requestId, responseData);
        if (requestId == 32) {
            updateLocalNewestConsultId();
        }
    }

    @Override
    public void onError(RemoteRequest request, Object requestData, int requestId, MtopResponse errMsg) {
        super.onError(request, requestData, requestId, errMsg);
        if (requestId == 32) {
            updateLocalNewestConsultId();
        }
    }

    /**
     * Takes the id of the first list item, or null when the list is empty, and hands it to the
     * listener's showToast.
     */
    private void updateLocalNewestConsultId() {
        String newestConsultId = null;
        if (getListData().size() > 0) {
            newestConsultId = getListData().get(0).id;
        }
        getDataListener().showToast(newestConsultId);
    }

    @Override
    protected void onSuccessForSecondaryRequest(RemoteRequest request, Object requestData, int requestId, Object responseData) {
        super.onSuccessForSecondaryRequest(request, requestData, requestId, responseData);
        if (requestId == 33) {
            // responseData is cast to the count result, whose result field goes to showCount.
            VolunteerConsultPoolUpdateCountOutData outData = (VolunteerConsultPoolUpdateCountOutData) responseData;
            getDataListener().showCount(outData.result);
        } else if (requestId == 34) {
            VolunteerConsultPoolGrabOutData outData = (VolunteerConsultPoolGrabOutData) responseData;
            // The patient's userId and userIndexId come from the request data that was sent, while
            // session, order and visit ids come from the response.
            VolunteerConsultPoolGrabInData inData = (VolunteerConsultPoolGrabInData) requestData;
            getDataListener().showConsultDetail(outData.sessionId, inData.userId, inData.userIndexId, outData.orderId, outData.visitId);
        }
    }

    @Override
    protected void onFailForSecondaryRequest(RemoteRequest request, Object requestData, int requestId, MtopResponse errMsg) {
        super.onFailForSecondaryRequest(request, requestData, requestId, errMsg);
        if (requestId == 33) {
            // A failed count request reloads the whole pool; a failed grab shows the message
            // carried by the MtopResponse.
            getDataListener().reloadPool();
        } else if (requestId == 34) {
            getDataListener().showMessage(errMsg.getRetMsg());
        }
    }

    @Override
    protected int getInitPageNum() {// 默认的页码
        return 1;
    }

    @Override
    protected int getPageSize() {// 默认每页一共10条数据
        return 10;
    }
}
