/*
 * Decides whether a template-based dialog may be shown and, if so, starts AHDxDialogActivity with
 * the dialog's template and data. showDialog looks up the DxDialogWrapData stored for the id,
 * checks it with canShowDialog, then removes the entry and builds the intent. canShowDialog
 * requires valid data, enough interceptors, approval from every interceptor and a locally
 * available template. When the template is missing, it registers a DxDialogDownloadListener whose
 * retry task calls showDialog again. DxDialogInfoListener, registered in the constructor, keeps
 * showingDialogIds current for the interceptor check.
 */
package com.briretec.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.dialog.dximpl.AHDxDialogActivity;
import com.briretec.dialog.event.DialogEventHub;
import com.briretec.dialog.event.DialogEventHubApi;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Stack;

class DxDialogManager implements DxDialogController {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile DxDialogManager instance;

    /**
     * Pending dialogs keyed by dialog id. An entry is removed once its intent is built, so a later
     * showDialog for the same id returns false at the null check.
     */
    private final Map<String, DxDialogWrapData> dialogs = new HashMap<>();

    final Stack<String> showingDialogIds = new Stack<>();

    private DialogEventHubApi.Listener showListener;

    private int requestCount  = 0;

    private DxDialogManager() {
        showListener = new DxDialogInfoListener(this);
        // Registration happens once, since the constructor runs only through getInstance.
        DialogEventHub.getInstance().register(showListener);
    }

    public static DxDialogManager getInstance() {
        if (instance == null) {
            synchronized (DxDialogManager.class) {
                if (instance == null) {
                    instance = new DxDialogManager();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized boolean showDialog(@NonNull Context context,String dialogId, int filterCount,String from) {
        DxDialogMonitor.trackStart("notifyDxDialogShow");
        DxDialogMonitor.logInfo(dialogId,"notifyDxDialogShow->"+from);
        boolean ret = false;
        if (context == null) return false;

        // The runnable is kept only when the template is missing; once the download succeeds, it
        // runs the whole check again.
        boolean check = canShowDialog(dialogId, filterCount,() -> {
            showDialogWhenReady(context, dialogId, filterCount);
        });
        if (!check) {
            DxDialogMonitor.trackEnd("notifyDxDialogShow");
            return false;
        }

        // The entry is removed before the intent is built, so the dialog data is used once even if
        // building returns null.
        Intent intent = buildDialogIntent(context, dialogs.remove(dialogId));
        if (intent != null){
            context.startActivity(intent);
            ret = true;
        }
        DxDialogMonitor.trackEnd("notifyDxDialogShow");
        return ret;
    }

    private void showDialogWhenReady( Context context, String dialogId, int filterCount){
        // The from tag marks this call in the log as the retry after a template download.
        this.showDialog(context, dialogId,filterCount,"6.templateInfoSuccess");
    }

    /**
     * Returns true only when the dialog can be shown right now. A false result with a registered
     * download listener means the show is deferred, not refused.
     */
    private boolean canShowDialog(String dialogId, int needFilterCount, Runnable downReadyTask) {
        boolean ret = false;
        DxDialogWrapData dxDialogWrapData = dialogs.get(dialogId);
        if (dxDialogWrapData == null) {
            DxDialogMonitor.logInfo(dialogId,"checkMustCase->dxDialogWrapData==null");
            return false;
        }
        if (!dxDialogWrapData.isValid()){
            DxDialogMonitor.logInfo(dialogId,"checkMustCase->!dxDialogWrapData.checkValid()");
            return false;
        }

        Queue<DxDialogInterceptor> interceptors = dxDialogWrapData.interceptors;

        // A needFilterCount of 0 or less skips this rule, and a null queue counts as 0
        // interceptors. Example: needFilterCount 2 with one interceptor returns false.
        if (needFilterCount>0&&(interceptors==null || interceptors.size() < needFilterCount)){
            DxDialogMonitor.logInfo(dialogId,String.format(Locale.CHINA, "checkMustCase->interceptors:%d->needFilterCount:%d",(interceptors==null)?0:interceptors.size(),needFilterCount));
            return false;
        }
        if (interceptors!=null){
            String showingDialogId = null;
            // The showing id is passed only when the top activity is AHDxDialogActivity; otherwise
            // interceptors receive null even if the stack is not empty.
            if (!showingDialogIds.isEmpty()){
                Activity top = ActivityStack.getInstance().getTopActivity();
                if (top!=null&& AHDxDialogActivity.class.equals(top.getClass())){
                    showingDialogId = showingDialogIds.peek();
                }
            }
            DxDialogMonitor.logInfo(dialogId,"checkMustCase->currentShowingDialogId="+showingDialogId);
            for (DxDialogInterceptor interceptor : interceptors) {
                // Every interceptor must allow the dialog, and the first refusal ends the check.
                if (!interceptor.allowShow(showingDialogId, dxDialogWrapData.params)) return false;
            }
        }

        String templateName = dxDialogWrapData.template.name;
        // A null result means the template is not available yet.
        DXTemplateItem template = AlihDinamicXManager.getInstance().fetchTemplate(dxDialogWrapData.template);
        DxDialogMonitor.logInfo(dialogId,"checkMustCase->"+templateName+"->"+ ((template == null)?"null":"not null"));
        if (template == null) {
            // An existing listener is unregistered and registered again rather than replaced, so
            // it keeps the retry task and the retryCount from the first attempt.
            if (dxDialogWrapData.downloadListener!=null){
                AlihDinamicXManager.getInstance().unRegisterDXDownloadListener(dxDialogWrapData.downloadListener);
            }else {
                dxDialogWrapData.downloadListener=new DxDialogDownloadListener(this,dialogId, templateName, downReadyTask, dxDialogWrapData);
            }
            AlihDinamicXManager.getInstance().registerDXDownloadListener(dxDialogWrapData.downloadListener);
        } else {
            // The template is ready, so any listener left from an earlier deferred attempt is
            // dropped.
            AlihDinamicXManager.getInstance().unRegisterDXDownloadListener(dxDialogWrapData.downloadListener);
            ret = true;
        }
        return ret;
    }

    /**
     * Compares names with TextUtils.equals, so a null name matches a null templateName; a null
     * list gives false.
     */
    boolean containsTemplate(List<DXTemplateItem> templates,String templateName){
        if (templates!=null){
            for (DXTemplateItem _template:templates){
                if (TextUtils.equals(_template.name,templateName)){
                    return true;
                }
            }
        }
        return false;
    }

    private Intent buildDialogIntent(Context context, DxDialogWrapData dxDialogWrapData) {
        if (context == null || dxDialogWrapData == null) {
            return null;
        }
        Intent intent = new Intent(context, AHDxDialogActivity.class);
        intent.putExtra("dx_template", JSON.toJSONString(dxDialogWrapData.template));
        intent.putExtra("dx_data", JSON.toJSONString(dxDialogWrapData.data));
        // JSON.toJSONString turns the id into a JSON string literal, quotes included, just as the
        // template and data extras are encoded as JSON.
        intent.putExtra("sef_dialog_id", JSON.toJSONString(dxDialogWrapData.sefDialogId));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
