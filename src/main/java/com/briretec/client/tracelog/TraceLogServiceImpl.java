/*
 * Implements ITraceLogService by forwarding each call to a LogSink that is chosen on first use.
 * addLog hands over a log, triggerUpload maps to sendNow, and triggerUploadAll maps to sendAll.
 * The chosen sink is kept for the life of the instance.
 */
package com.briretec.client.tracelog;

import android.os.RemoteException;

import com.briretec.client.monitor.DebugLog;
import com.briretec.client.monitor.ITraceLogService;

public class TraceLogServiceImpl extends ITraceLogService.Stub{
    private LogSink uploadChannel;

    public TraceLogServiceImpl() {
        DebugLog.d("create TraceLogServiceImp");
    }

    @Override
    public void addLog(String log) throws RemoteException {
        getUploadChannel().addLog(log);
    }

    @Override
    public void triggerUpload() throws RemoteException {
        getUploadChannel().sendNow();
    }

    @Override
    public void triggerUploadAll() throws RemoteException {
        getUploadChannel().sendAll();
    }

    private synchronized LogSink getUploadChannel(){
        if(uploadChannel==null){
            // Math.round(Math.random()*100) gives 0 to 100, and MtopLogSink is used when that is
            // below TraceLogConfig.getSimpleFlag(). With a flag of 30, it is picked for roughly 30
            // percent of instances; otherwise UtUploadChannel is used.
            if(Math.round(Math.random()*100)<TraceLogConfig.getSimpleFlag()) {
                uploadChannel = new MtopLogSink();
            }else{
                uploadChannel= new UtUploadChannel();
            }
            DebugLog.d("use upload channel:"+uploadChannel.getClass().getSimpleName());
        }
        return uploadChannel;
    }
}
