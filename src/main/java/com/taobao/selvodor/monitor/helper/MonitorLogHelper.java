/*
 * Turns a Bundle of string fields into a monitor log record and hands it to one shared commit
 * queue. Call init with the Application first. Until then commitFail quietly drops every record. A
 * missing bundle key becomes an empty string. The app name and network type are read from the
 * stored Application, not from the bundle.
 */
package com.taobao.selvodor.monitor.helper;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.selvodor.monitor.business.MonitorInData;
import com.taobao.diandian.util.NetworkUtils;
import com.taobao.selvodor.utils.ApplicationUtils;
import com.taobao.selvodor.monitor.manager.CommitTask;
import com.taobao.selvodor.monitor.manager.CommitTaskManager;

public class MonitorLogHelper {
    public final static String BUSINESS = "BUSINESS";
    public final static String MODULE = "MODULE";
    public final static String CONTENT = "CONTENT";
    public final static String TB_USER_ID = "TB_USER_ID";
    public final static String TB_USER_NICK = "TB_USER_NICK";
    public final static String MANAGER = "MANAGER";

    private static Application context;
    /**
     * Static, so every caller in the process feeds the same queue and the same one-at-a-time
     * sender.
     */
    private static CommitTaskManager sTaskManager = new CommitTaskManager();
    /**
     * Calling init again replaces the manager's business object and listener registration, but
     * tasks already queued stay queued.
     */
    public synchronized static void init(Application ctx){
        context = ctx;
        sTaskManager.setApplication(context);
    }

    public static void commitFail(Bundle bundle){
        // A null context means init has not run, so the record is dropped rather than queued.
        if(context != null) {
            String business = bundle.getString(BUSINESS, "");
            String module = bundle.getString(MODULE, "");
            String content = bundle.getString(CONTENT, "");
            String tbUserId = bundle.getString(TB_USER_ID, "");
            String tbUserNick = bundle.getString(TB_USER_NICK, "");
            String manager = bundle.getString(MANAGER, "");
            MonitorInData inData = new MonitorInData();
            inData.business = business;
            inData.module = module;
            inData.content = content;
            // An empty or non-numeric id leaves tbUserId at its default 0; for example "abc" makes
            // parseLong throw, and the exception is swallowed.
            if(!TextUtils.isEmpty(tbUserId)) {
                try{
                    inData.tbUserId = Long.parseLong(tbUserId);
                }catch (Exception e){
                }
            }
            inData.tbUserNick = tbUserNick;
            inData.manager = manager;
            inData.appName = ApplicationUtils.getAppName(context);
            inData.network = NetworkUtils.getNetConnType(context);

            CommitTask task = new CommitTask();
            task.inData = inData;
            sTaskManager.commitTask(task);
        }
    }
}
