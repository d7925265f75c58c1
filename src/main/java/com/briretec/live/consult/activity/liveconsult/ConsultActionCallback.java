/*
 * Routes the notice list's follow, remind and same-ask actions to the LiveConsultViewModel for the
 * live id given at construction. Each handler first resolves the model from a weak reference and
 * returns silently if it has been collected, so this callback never keeps the model alive. It then
 * checks the ConfigFlag service. When the flag is enabled, the matching view-model request is sent
 * at once with liveId. When it is not, the call's arguments are put into a pending action object
 * together with this callback and the model.
 */
package com.briretec.live.consult.activity.liveconsult;

import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ConfigFlag;
import com.briretec.live.consult.activity.liveconsult.adapter.NoticeActionListener;
import com.briretec.live.consult.model.LiveConsultViewModel;

import java.lang.ref.WeakReference;

public class ConsultActionCallback implements NoticeActionListener {

  WeakReference<LiveConsultViewModel> modelRef;
  String liveId;

  public ConsultActionCallback(WeakReference<LiveConsultViewModel> modelRef, String liveId) {
    this.modelRef = modelRef;
    this.liveId = liveId;
  }

  @Override
  public void onDoctorFocus() {
    LiveConsultViewModel viewModel = modelRef.get();
    if (viewModel == null) {
      return;
    }

    ConfigFlag configFlag = ServiceRegistry.getInstance().get(ConfigFlag.class);
    if (configFlag.isEnabled()) {
      viewModel.followDoctor(liveId);
      return;
    }

    ServiceRegistry.getInstance().get(ConfigFlag.class);
    new PendingFetchAction(this, viewModel);
  }

  @Override
  public void onRemind(String questionId) {
    LiveConsultViewModel viewModel = modelRef.get();
    if (viewModel == null) {
      return;
    }

    ConfigFlag configFlag = ServiceRegistry.getInstance().get(ConfigFlag.class);
    if (configFlag.isEnabled()) {
      viewModel.remindDoctor(liveId, questionId);
      return;
    }

    ServiceRegistry.getInstance().get(ConfigFlag.class);
    new PendingTextAction(this, viewModel, questionId);
  }

  @Override
  public void onSameAsk(boolean loadFreeQuestion, String nextPage, int index) {
    LiveConsultViewModel viewModel = modelRef.get();
    if (viewModel == null) {
      return;
    }

    ConfigFlag configFlag = ServiceRegistry.getInstance().get(ConfigFlag.class);
    if (configFlag.isEnabled()) {
      // The view model takes nextPage before loadFreeQuestion, which is the reverse of this
      // method's parameter order.
      viewModel.loadFollowQuestions(liveId, nextPage, loadFreeQuestion, index);
      return;
    }

    ServiceRegistry.getInstance().get(ConfigFlag.class);
    new PendingAnswerAction(this, viewModel, nextPage, loadFreeQuestion, index);
  }

}
