/*
 * Asks a remote service whether an RTC room can still be used, and reports exactly one result code
 * to a single caller callback. checkConferenceValid stores the callback and, if needed, creates
 * the business object with this helper as its listener. It then sends getRoom and posts a 2000 ms
 * timeout on the calling thread's looper. Whichever of onSuccess, onError or the timeout reaches
 * callback first delivers the result. callback then destroys the business object, clears the
 * stored callback and removes pending handler messages, so a later arrival delivers nothing.
 */
package com.briretec.rtc.helper;

import android.os.Handler;
import android.os.Looper;

import com.briretec.rtc.bean.RtcActionInfo;
import com.briretec.rtc.business.RtcInfoBusiness;
import com.briretec.rtc.business.in.RtcAuthInData;
import com.briretec.rtc.business.out.RtcRoomTypeDTO;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 检查音视频会话会议信息有效性工具类
 */
public class CheckConfInfoValidHelper implements IRemoteBusinessRequestListener {
    /**
     * When set, each method here and in the timeout Runnable passes its name, signature and
     * arguments to it and returns without running its own body.
     */
    public static transient IpChange $ipChange;
    private RtcInfoBusiness mBusiness;
    private Callback mCallback;
    private Handler mHandler;

    /**
     * 0 and 1 answer the room lookup; negative codes mean no answer: -1 for a failed request or
     * null info, -2 for no reply within 2000 ms. The extra argument is always null as sent by
     * callback.
     */
    public interface Callback {
        int RESULT_ROOM_INFO_VALID = 0;
        int RESULT_ROOM_INFO_INVALID = 1;
        int RESULT_FAIL = -1;
        int RESULT_TIMEOUT = -2;

        void onCheckRtcConfInfoValidResult(int resultCode, Object extra);
    }

    /**
     * 会议是否有效
     * @param info  actionInfo
     * @param callback  回调监听
     */
    public void checkConferenceValid(RtcActionInfo info, Callback callback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("checkConferenceValid.(Lcom/briretec/rtc/bean/RtcActionInfo;Lcom/briretec/rtc/helper/CheckConfInfoValidHelper$Callback;)V", new Object[]{this, info, callback});
            return;
        }
        // A null callback ends the call before any request or timer is set up, so nothing is
        // reported.
        if (callback == null) {
            return;
        }
        mCallback = callback;
        // A null info is reported as RESULT_FAIL at once, and no request is sent.
        if (info == null) {
            callback(Callback.RESULT_FAIL);
            return;
        }
        // The business object is created lazily and reused until callback destroys it and sets it
        // to null, so the next check builds a fresh one.
        if (null == mBusiness) {
            mBusiness = new RtcInfoBusiness();
            mBusiness.setRemoteBusinessRequestListener(this);
        }
        RtcAuthInData data = new RtcAuthInData();
        data.sourceName = info.sourceName;
        data.roomTypeName = info.roomTypeName;
        data.roomId = info.roomId;
        mBusiness.getRoom(data);

        // 2秒超时
        mHandler = new Handler(Looper.myLooper());
        // The handler is bound to the calling thread's Looper, so this method must run on a thread
        // that has one, and the timeout fires on that thread. The 2000 ms count starts after
        // getRoom has been sent.
        mHandler.postDelayed(new Runnable() {
            public static transient IpChange $ipChange;

            @Override
            public void run() {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                AHLog.Logw("CheckConfInfoValidHelper", "time out");
                callback(Callback.RESULT_TIMEOUT);
            }
        }, 2000);
    }

    /**
     * Delivers the code once, then releases everything a check holds: the business object, the
     * callback and the pending timeout. The release order lets a second trigger find mCallback
     * null and report nothing.
     */
    private void callback(int result) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("callback.(I)V", new Object[]{this, new Integer(result)});
            return;
        }
        if (mCallback != null) {
            mCallback.onCheckRtcConfInfoValidResult(result, null);
        }
        if (mBusiness != null) {
            mBusiness.destroy();
        }
        mBusiness = null;
        mCallback = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object o, int requestType, MtopResponse mtopResponse) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, remoteBusiness, o, new Integer(requestType), mtopResponse});
            return;
        }
        AHLog.Loge("CheckConfInfoValidHelper", "mtop error:" + mtopResponse.getRetMsg());
        callback(Callback.RESULT_FAIL);
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object o, int requestType, Object data) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V", new Object[]{this, remoteBusiness, o, new Integer(requestType), data});
            return;
        }
        // A null payload reports nothing, which leaves the pending timeout to deliver
        // RESULT_TIMEOUT later.
        if (data == null) {
            return;
        }
        // Only roomStatus 3 yields RESULT_ROOM_INFO_INVALID. Any other value, for example 0 or 1,
        // yields RESULT_ROOM_INFO_VALID.
        RtcRoomTypeDTO roomData = (RtcRoomTypeDTO) data;

        // 状态 3 表示房间已关闭
        if (roomData.roomStatus != 3L) {
            // 房间是开着的
            callback(Callback.RESULT_ROOM_INFO_VALID);
        } else {
            // 房间已经关闭
            callback(Callback.RESULT_ROOM_INFO_INVALID);
            AHLog.Logw("CheckConfInfoValidHelper", "房间已经关闭，不继续通知");
        }
    }
}
