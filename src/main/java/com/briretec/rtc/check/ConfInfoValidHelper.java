/*
 * Asks the server for a room's status and reports once whether the room can still be used, as a
 * result code. check builds the room query from the action info and posts a 2000 ms TimeoutTask;
 * onSuccess, onError and the timeout all end in finish, which delivers the code and tears
 * everything down. Only the first of these reaches the caller, because finish clears the callback.
 */
package com.briretec.rtc.check;

import android.os.Handler;
import android.os.Looper;

import com.briretec.rtc.bean.RtcActionInfo;
import com.briretec.rtc.core.rtc.bussiness.AHRtcBussiness;
import com.briretec.rtc.core.rtc.bussiness.in.AHRtcRoomInfo;
import com.briretec.rtc.core.rtc.bussiness.out.AHRtcRoomInfoOutData;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class ConfInfoValidHelper implements RequestListener {

    private AHRtcBussiness business;

    private ResultCallback callback;

    private Handler handler;

    /**
     * Does nothing when callback is null, and a null info reports -1 at once. The business object
     * is made once and reused, with this helper as its listener.
     */
    public void check(RtcActionInfo info, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        this.callback = callback;
        if (info == null) {
            finish(-1);
            return;
        }
        if (this.business == null) {
            this.business = new AHRtcBussiness();
            this.business.setRemoteBusinessRequestListener(this);
        }
        AHRtcRoomInfo param = new AHRtcRoomInfo();
        param.sourceName = info.sourceName;
        param.roomTypeName = info.roomTypeName;
        param.roomId = info.roomId;
        this.business.getRoom(param);
        // Binds to the calling thread's Looper, so check must run on a thread that has one.
        this.handler = new Handler(Looper.myLooper());
        this.handler.postDelayed(new TimeoutTask(this), 2000);
    }

    /**
     * Later calls find callback null and report nothing, and removing all handler messages cancels
     * a pending timeout.
     */
    final void finish(int code) {
        if (this.callback != null) {
            this.callback.onResult(code, null);
        }
        if (this.business != null) {
            this.business.destroy();
        }
        this.business = null;
        this.callback = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        LogFacade.error("CheckConfInfoValidHelper", "mtop error:" + mtopResponse.getRetMsg());
        this.finish(-1);
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object obj) {
        // A null result finishes nothing, so the timeout later reports -2.
        if (obj != null) {
            AHRtcRoomInfoOutData out = (AHRtcRoomInfoOutData) obj;
            // Status 3 gives code 1; any other status, such as 1 or 2, gives 0.
            if (out.roomStatus != 3) {
                this.finish(0);
            } else {
                this.finish(1);
                LogFacade.verbose("CheckConfInfoValidHelper", "房间已经关闭，不继续通知");
            }
        }
    }

    public interface ResultCallback {

        /**
         * @param code 0：有效，1：房间已关闭，-1：非正常错误，-2：超时
         */
        void onResult(int code, Object obj);

    }
}
