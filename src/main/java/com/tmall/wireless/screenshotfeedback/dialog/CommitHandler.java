/*
 * Runs on the looper of the thread that constructed it and turns the codes posted by
 * CommitBugDialog's network callbacks into UI work: refilling spinners, showing toasts, or
 * submitting the bug once the screenshot upload has finished.
 */
package com.tmall.wireless.screenshotfeedback.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CommitHandler extends Handler {
    final CommitBugDialog owner;

    CommitHandler(CommitBugDialog m){
        owner = m;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == owner.MSG_UPLOAD_OK) {
            owner.submitBug(true);
        } else if (msg.what == owner.MSG_UPLOAD_FAILED) {
            String errorMsg = (String) msg.obj;
            Toast.makeText(owner.context, errorMsg, Toast.LENGTH_SHORT).show();
            owner.submitBug(false);
        } else if (msg.what == owner.MSG_ERROR) {
            String errorMsg = (String) msg.obj;
            Toast.makeText(owner.context, errorMsg, Toast.LENGTH_SHORT).show();
        } else if (msg.what == owner.MSG_PROJECTS_LOADED) {
            owner.fillProjectSpinner();
        } else if (msg.what == owner.MSG_MODULES_LOADED) {
            owner.fillModuleSpinner();
        }  else if (msg.what == owner.MSG_MEMBERS_LOADED) {
            owner.fillMemberSpinner();
        }  else if(msg.what == owner.MSG_TOAST){
            if (msg.obj != null){
                Toast.makeText(owner.context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            }
        }

        super.handleMessage(msg);
    }
}
