/*
 * Sends queued monitor log records one at a time. commitTask enqueues a record and starts sending
 * only when nothing is in flight. Each success or final failure then polls the next record. A
 * failed record is resent once, moving retryTimes from 0 to 1, and is dropped on a second failure.
 * Call setApplication before the first commit, because sending goes through the business object it
 * creates, which reports back to this manager.
 */
package com.taobao.selvodor.monitor.manager;

import android.app.Application;

import com.taobao.selvodor.monitor.business.MonitorBusiness;
import com.taobao.selvodor.monitor.network.IRequestListener;
import com.taobao.selvodor.monitor.network.MonitorRemoteBusiness;

import java.util.concurrent.ConcurrentLinkedQueue;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class CommitTaskManager implements IRequestListener {
    private static final int RETRY_MAX = 1;
    private MonitorBusiness mMonitorBusiness;
    private ConcurrentLinkedQueue<CommitTask> mTaskQueue = new ConcurrentLinkedQueue<CommitTask>();
    private CommitTask mCurrentTask;
    public void setApplication(Application ctx){
        mMonitorBusiness = new MonitorBusiness(ctx);
        mMonitorBusiness.setRemoteBusinessRequestListener(this);
    }
    public void commitTask(CommitTask task){
        mTaskQueue.add(task);
        // A null current task means the sender is idle. Otherwise the callback chain will reach
        // this task later.
        if(mCurrentTask == null){
            proceedNext();
        }
    }

    @Override
    public void onError(MonitorRemoteBusiness remoteBusiness, Object request, int requsetCode, MtopResponse response) {
        if(mCurrentTask != null){
            // With retryTimes 0, the first failure bumps it to 1 and resends the same payload. A
            // second failure sees 1 and moves on.
            if(mCurrentTask.retryTimes > 0){
                proceedNext();
            }else{
                mCurrentTask.retryTimes ++;
                retry();
            }
        }
    }

    @Override
    public void onSuccess(MonitorRemoteBusiness remoteBusiness, Object request, int requsetCode, JSONObject dataJsonObject) {
        proceedNext();
    }

    /**
     * When the queue is empty, poll returns null, which marks the manager idle so the next
     * commitTask restarts sending.
     */
    private synchronized void proceedNext(){
        try{
            mCurrentTask = mTaskQueue.poll();
            if(mCurrentTask != null) {
                mMonitorBusiness.sendMonitorLog(mCurrentTask.inData, MonitorBusiness.SEND_MONITOR_LOG_REQUEST);
            }
        }catch (Exception e){
        }
    }

    private synchronized void retry(){
        try{
            if(mCurrentTask != null) {
                mMonitorBusiness.sendMonitorLog(mCurrentTask.inData, MonitorBusiness.SEND_MONITOR_LOG_REQUEST);
            }
        }catch (Exception e){
        }
    }
}
