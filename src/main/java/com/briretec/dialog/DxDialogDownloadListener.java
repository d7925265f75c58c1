/*
 * Waits for a dialog's template download and then resumes the show request. When a successful
 * batch contains the watched template name, it runs the retry task, which calls showDialog again,
 * and unregisters itself. When a failed batch contains that template, it retries the fetch once,
 * counting attempts in the shared DxDialogWrapData, and unregisters after the second failure.
 * Batches without the template only cause a log entry on success and are ignored on failure.
 */
package com.briretec.dialog;

import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.api.TemplateDownloadListener;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.List;

class DxDialogDownloadListener implements TemplateDownloadListener {

    final DxDialogManager manager;
    final String dialogId;
    final String templateName;
    /**
     * Re-runs the showDialog check for this dialog; when null, no retry runs.
     */
    final Runnable retryRunnable;
    final DxDialogWrapData wrapData;

    DxDialogDownloadListener(DxDialogManager manager, String dialogId, String templateName,
                             Runnable retryRunnable, DxDialogWrapData wrapData) {
        this.manager = manager;
        this.dialogId = dialogId;
        this.templateName = templateName;
        this.retryRunnable = retryRunnable;
        this.wrapData = wrapData;
    }

    @Override
    public void onTemplatesDownloaded(List<DXTemplateItem> templates) {
        DxDialogMonitor.logInfo(this.dialogId, "checkMustCase->downloadListener:onSuccess");
        // Download events may cover other templates, so only a batch holding this template name
        // counts.
        boolean find = manager.containsTemplate(templates, this.templateName);
        if (find && this.retryRunnable != null) {
            this.retryRunnable.run();
        }
        // Unregistering only after a matching batch keeps the listener alive for later batches
        // that may still contain the template.
        if (find) {
            AlihDinamicXManager.getInstance().unRegisterDXDownloadListener(this);
        }
        DxDialogMonitor.logInfo(dialogId, "checkMustCase->downSuccess-->" + (find ? "find->" : "notFind-->") + this.templateName);
    }

    @Override
    public void onTemplatesFailed(List<DXTemplateItem> templates) {
        boolean find = manager.containsTemplate(templates, this.templateName);
        if (find) {
            // retryCount lives in the wrap data, so it survives when DxDialogManager re-registers
            // the same listener. Example: the first failure raises it from 0 to 1 and fetches
            // again; a second failure raises it to 2 and unregisters.
            wrapData.retryCount++;
            if (wrapData.retryCount <= 1) {
                DxDialogMonitor.logInfo(dialogId, "checkMustCase->downloadListener:onFailed:tryOne");
                AlihDinamicXManager.getInstance().fetchTemplate(wrapData.template);
            } else {
                AlihDinamicXManager.getInstance().unRegisterDXDownloadListener(this);
            }
            DxDialogMonitor.logInfo(dialogId, "checkMustCase->downloadListener:onFailer");
        }
    }
}
