/*
 * Queries the revisit board for its latest carousel notice and for whether a new notice exists to
 * show a red dot. Both methods read the doctor id from the DoctorPrefs singleton at call time, so
 * they send whatever id it holds then. Both take the result as a raw fastjson JSONObject, leaving
 * field access to the caller.
 */
package com.taobao.ecoupon.business;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class RevisitBoardBusiness extends BaseRemoteBusiness {
    public static final int TYPE_GET_REVISIT_BOARD = 56;//获取复诊公告栏最新一条信息
    private static final String API_REVISIT_BOARD = "mtop.briretec.item.kanban.carouselNotice";

    public static final int TYPE_GET_REVISIT_BOARD_RED_DOT = 57;//获取是否有红点
    private static final String API_REVISIT_BOARD_RED_DOT = "mtop.briretec.item.kanban.hasNewNotice";

    public RemoteRequest getRevisitBoard() {
        DianApiInData data = new DianApiInData();
        data.setVERSION("1.0");
        data.setNEED_ECODE(true);
        data.setAPI_NAME(API_REVISIT_BOARD);
        data.addDataParam("doctorId", DoctorPrefs.getInstance().getDoctorId());
        return startRequest(data, JSONObject.class, TYPE_GET_REVISIT_BOARD);
    }

    /**
     * Identical to getRevisitBoard except for the API name and request code 57.
     */
    public RemoteRequest getBoardRedDot() {
        DianApiInData data = new DianApiInData();
        data.setVERSION("1.0");
        data.setNEED_ECODE(true);
        data.setAPI_NAME(API_REVISIT_BOARD_RED_DOT);
        data.addDataParam("doctorId", DoctorPrefs.getInstance().getDoctorId());
        return startRequest(data, JSONObject.class, TYPE_GET_REVISIT_BOARD_RED_DOT);
    }
}
