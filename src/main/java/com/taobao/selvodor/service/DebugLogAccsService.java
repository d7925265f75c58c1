/*
 * Receives pushed messages and send responses on the ACCS channel. Each payload that passes its
 * check is forwarded to CommandDataCenter, after an info stage is recorded in the TLog monitor; a
 * rejected payload is recorded as an error stage instead. The bind, unbind and send-result
 * callbacks only log the error code they are given.
 */
package com.taobao.selvodor.service;

import android.util.Log;

import com.taobao.accs.base.TaoBaseService;
import com.taobao.tao.log.CommandDataCenter;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.tao.log.monitor.TLogStage;

/**
 * ACCS接收数据Service, 将收到的消息交给TLog的CommandDataCenter处理
 *
 */
@Deprecated
public class DebugLogAccsService extends TaoBaseService {
    private static final String TAG = "DebugLogAccsService";
    @Override
    public void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo extraInfo) {
        Log.i(TAG, "Service " + serviceId +"onData");
        // A null or zero-length payload is treated as empty. An error stage is recorded and
        // nothing is forwarded.
        if(data != null && data.length > 0) {
            TLogInitializer.getInstance().gettLogMonitor().stageInfo(TLogStage.MSG_SEND, "RECEIVE MSG", "接收到accs下发的消息，开始处理");
            CommandDataCenter.getInstance().onData(serviceId, userId, dataId, data);
        }else {
            TLogInitializer.getInstance().gettLogMonitor().stageError(TLogStage.MSG_SEND, "RECEIVE MSG", "接收到accs返回的reponse，但是内容为空的");
        }
    }

    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo extraInfo) {
        Log.i(TAG, "service onBind() " + errorCode);
    }

    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo) {
        Log.i(TAG, "service onUnbind() " + errorCode);
    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo) {
        Log.i(TAG, "service onSendData() " + errorCode);
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] data, ExtraInfo extraInfo) {
        // The payload is decoded with the platform default charset for the log line only.
        Log.i(TAG, "service onResponse" + (data != null ? new String(data) : null));
        // Unlike onData, only null is rejected here, so a zero-length array is still forwarded.
        if(data == null){
            TLogInitializer.getInstance().gettLogMonitor().stageError(TLogStage.MSG_SEND, "RECEIVE REPONSE", "接收到accs返回的reponse，但是内容为空的, dataId:" + dataId +" serviceId:" + serviceId + " errorCode:" + errorCode);
        }else {
            TLogInitializer.getInstance().gettLogMonitor().stageInfo(TLogStage.MSG_SEND, "RECEIVE REPONSE", "接收到accs返回的reponse");
            // This callback has no user id, so the literal string "userId" is passed in its place.
            CommandDataCenter.getInstance().onData(serviceId, "userId", dataId, data);
        }
    }
}
