/*
 * Handles a tap on a syllabus row's start button. Unless the streamer is in the meeting scene
 * state, it sends the topic action through the fragment's view model when one exists, toggles the
 * item's status in the fragment and records a click event.
 */
package com.briretec.livestreamer.metting;

import android.view.View;

import com.briretec.client.livebase.bean.Syllabus;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.livestreamer.activity.StreamerActivity;
import com.taobao.selvodor.base.BaseActivity;

class SyllabusClickListener implements View.OnClickListener {
  final SyllabusBinder binder;
  final Syllabus syllabus;

    SyllabusClickListener(SyllabusBinder binder, Syllabus syllabus) {
      this.binder = binder;
      this.syllabus = syllabus;
    }

    @Override
    public void onClick(View v) {
      // Switching is refused with a toast only when the host is a StreamerActivity in the meeting
      // scene state; any other host passes.
      if (binder.fragment.getActivity() instanceof StreamerActivity
          && ((StreamerActivity) binder.fragment.getActivity()).getSceneState() == AHLiveSceneState.STATE_STREAMER_MEETING) {
        MessageUtils.showToast(binder.fragment.getActivity(), "当前连麦中，不能切换知识点");
        return;
      }
      // Status 1 maps to "1" and every other status maps to "2", so a status 3 item sends "2".
      String toStatus = syllabus.status == 1 ? "1" : "2";
      if (binder.fragment.viewModel != null) {
        // The last argument is the item's position from List.indexOf, which is -1 if the item is
        // no longer in syllabusList; a null viewModel skips the send, but the local toggle and
        // tracking still run.
        binder.fragment.viewModel.sendLiveTopicAction("advisory_live", binder.fragment.roomId, syllabus.knowledgeId, toStatus, binder.fragment.syllabusList.indexOf(syllabus));
      }
      binder.fragment.toggleSyllabusStatus(syllabus);
      LiveTracker.getInstance().trackClick((BaseActivity)binder.fragment.hostActivity, "living", "explain", null);
    }
  }
