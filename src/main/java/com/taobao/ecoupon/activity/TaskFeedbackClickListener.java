/*
 * Handles a click in the task-complete popup. It tracks a feedback event with the doctor id and
 * the task instance id, then opens the task's jumpUrl and closes the dialog.
 */
package com.taobao.ecoupon.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.track.UserTrack;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.session.DoctorPrefs;

import java.util.HashMap;
import java.util.Map;

class TaskFeedbackClickListener implements View.OnClickListener {
    final PortalActivity activity;
    final JSONObject taskData;

    TaskFeedbackClickListener(PortalActivity activity, JSONObject taskData) {
        this.activity = activity;
        this.taskData = taskData;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> args = new HashMap<>();
        args.put("doc_id", DoctorPrefs.getInstance().getDoctorId());
        // The arguments are built fresh on each click from the task JSON; task_id is null if
        // taskInstanceId is absent.
        args.put("task_id", taskData.getString("taskInstanceId"));
        args.put("logkey", "taskfb");
        UserTrack.trackEvent("a2ox2.page_home.pop.taskfb", "inquirySrvTab", args);

        // With no jumpUrl, the click is only tracked and the dialog stays open.
        if (!TextUtils.isEmpty(taskData.getString("jumpUrl"))) {
            PageRouter.openPage(activity.getBaseContext(), taskData.getString("jumpUrl"), false);
            activity.taskCompleteDialog.dismiss();
        }
    }
}
