/*
 * Handles the result of accepting an incoming call. On success it clears the joining and accepted
 * flags. If the host activity exposes a value and the top activity holds the same live id, it
 * hands over the new room id and only closes the dialog. Otherwise it finishes that activity, then
 * opens the watching page with the call parameters. On error it clears the accepted flag and shows
 * a toast.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.livebase.callback.MutableValueSource;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;
import com.briretec.router.core.AHRouter;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

class JoinCallingCallback implements RtcStateListener {
    final JoinCallingRunnable parent;

    JoinCallingCallback(JoinCallingRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void initialize() {
        // Both flags are reset first, so JoinCallingRunnable's accepted guard does not block a
        // later accept.
        parent.fragment.rtcEngine.setJoining(false);
        parent.fragment.accepted = false;

        LogFacade.warn(LiveConsultOnCallingDialogFragment.TAG, "accept_calling|join success");

        // 在新页面打开或者关闭【来电】提示
        // 如果在同一个直播，就只dismiss
        if (parent.fragment.getActivity() instanceof MutableValueSource) {
            // Compares the calling live id with the value held by the activity on top of the
            // activity stack. An empty or missing id never counts as the same live.
            if (!TextUtils.isEmpty(parent.fragment.params.get("liveId")) && parent.fragment.params.get("liveId").equals(
                    ((MutableValueSource) ActivityStack.getInstance().getTopActivity()).getValue())) {
                LogFacade.warn(LiveConsultOnCallingDialogFragment.TAG,
                        "accept_calling|calling from same live:" + parent.fragment.params.get("liveId"));
                ((MutableValueSource) ActivityStack.getInstance().getTopActivity()).setValue2(parent.fragment.rtcEngine.getRoomInfo().roomId);

                parent.fragment.dismiss();
                return;
            } else {
                LogFacade.error(LiveConsultOnCallingDialogFragment.TAG,
                        "accept_calling|in other live|"
                                + "calling liveId:" + parent.fragment.params.get("liveId")
                                + "|in liveId:" + ((MutableValueSource) ActivityStack.getInstance().getTopActivity())
                                .getValue()
                );

                // When the ids differ, the current activity is finished before the watching page
                // is opened below.
                parent.fragment.getActivity().finish();
            }
        }

        // Route parameters are copied from the fragment's params, and startFromCalling is added as
        // the string "true".
        Map<String, String> m = new HashMap<>();
        m.put("bizType", "advisory_live");
        m.put("roomId", parent.fragment.params.get("roomId"));
        m.put("liveId", parent.fragment.params.get("liveId"));
        m.put("bizType", parent.fragment.params.get("bizType"));
        m.put("doctorId", parent.fragment.params.get("doctorId"));
        m.put("hospitalId", parent.fragment.params.get("hospitalId"));
        m.put("queueNo", parent.fragment.params.get("queueNo"));
        m.put("startFromCalling", "true");

        LogFacade.error(LiveConsultOnCallingDialogFragment.TAG, "accept_calling|start new OnlineWatcherActivity");
        AHRouter.open(parent.fragment.activity, "/live_consult_route/watching", m);
        parent.fragment.dismiss();
    }

    @Override
    public void onError(RtcErrorInfo error) {
        LogFacade.error(LiveConsultOnCallingDialogFragment.TAG, "accept_calling|join error|" + JSONObject.toJSONString(error));
        parent.fragment.accepted = false;
        // Only an exact match on the timeout message closes the dialog, with a toast asking the
        // user to wait for the doctor's call. Any other error shows its own message and leaves the
        // dialog open.
        if ("应答超时".equals(error.getMessage())) {
            MessageUtils.showToast("呼叫未接通，请等待医生呼叫");
            parent.fragment.dismiss();
        } else {
            MessageUtils.showToast(error.getMessage());
        }
    }
}
