/*
 * Watches for "cmd" update metadata and restarts the app when a command asks for a reset. The
 * constructor registers the instance as the "cmd" listener, onUpdate only records whether a reset
 * was requested, and the actual kill waits until onBackground or onExit runs killAppIfNeedReset.
 * Each method first forwards to $ipChange when it is set and skips its own body.
 */
package com.taobao.update.cmd;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.update.datasource.UpdateDataSource;
import com.taobao.update.datasource.UpdateListener;
import com.taobao.update.framework.UpdateLifeCycle;
import com.taobao.update.framework.UpdateRuntime;
import com.taobao.update.utils.UpdateUtils;

import java.util.Iterator;

public class CmdAction extends com.taobao.update.framework.UpdateLifeCycle implements UpdateListener {


    /**
     * When non-null, every method hands its call and arguments to this object by signature string
     * and does none of its own work.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    public CmdAction() {
        // Registration happens on construction, so creating an instance is enough to start
        // receiving "cmd" updates.
        UpdateDataSource.getInstance().registerListener("cmd", this);
    }

    /**
     * Set by onUpdate and read and cleared by killAppIfNeedReset, so a reset seen now is deferred
     * until the app goes to the background or exits.
     */
    private boolean needRestart = false;
    @Override
    public void onUpdate(boolean isInfoFromHttpChannel, JSONObject updateMeta, String type) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("onUpdate.(ZLcom/alibaba/fastjson/JSONObject;Ljava/lang/String;)V", new Object[]{this, new Boolean(isInfoFromHttpChannel), updateMeta, type});
            return;
        }

        // The cached "cmd" info is dropped before parsing, so it is discarded even if parsing
        // below fails.
        UpdateDataSource.getInstance().invalidUpdateInfo("cmd");

        try {
            JSONArray cmds = updateMeta.getJSONArray("cmds");
            Iterator<Object> iterator = cmds.iterator();
            while (iterator.hasNext()) {
                // Matches any field of the command whose value equals "reset", not a specific key;
                // the first match stops the scan.
                if(((JSONObject)(iterator.next())).containsValue("reset")){
                    needRestart = true;
                    return;
                }
            }
        } catch (Exception e) {
            // A cast failure on a non-object entry lands here and leaves needRestart unchanged.
            e.printStackTrace();
        }


    }

    @Override
    public void patchProcessListener(UpdateListener.PatchListener patchListener) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("patchProcessListener.(Lcom/taobao/update/datasource/UpdateListener$PatchListener;)V", new Object[]{this, patchListener});
        }
    }

    @Override
    public boolean doUpdate(JSONObject updateMeta, boolean isHotPatch, String type) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            return ((Boolean) ipChange$.ipc$dispatch("doUpdate.(Lcom/alibaba/fastjson/JSONObject;ZLjava/lang/String;)Z", new Object[]{this, updateMeta, new Boolean(isHotPatch), type})).booleanValue();
        }

        // Commands are only acted on through the restart flag, so this path reports no update
        // done.
        return false;
    }

    @Override
    public void onBackground() {
        IpChange ipChange$ = $ipChange;
        if(ipChange$ != null){
            ipChange$.ipc$dispatch("onBackground.()V", new Object[]{this});
        } else {
            killAppIfNeedReset();
        }
    }

    private void killAppIfNeedReset() {
        IpChange ipChange$ = $ipChange;
        if(ipChange$ != null){
            ipChange$.ipc$dispatch("killAppIfNeedReset.()V", new Object[]{this});
        } else {
            /**
             * 此处只处理reset命令
             */
            if(needRestart){
                needRestart = false;
                // Child processes are killed first because killing the current process ends this
                // code.
                UpdateUtils.killChildProcesses(UpdateRuntime.getContext());
                //主进程主动自杀
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    @Override
    public void onExit() {
        IpChange ipChange$ = $ipChange;
        if(ipChange$ != null){
            ipChange$.ipc$dispatch("onExit.()V", new Object[]{this});
        } else {
            killAppIfNeedReset();
        }
    }
}
