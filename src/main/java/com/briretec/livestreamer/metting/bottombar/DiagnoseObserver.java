/*
 * Reacts to diagnose-info updates: it shows the bottom bar only when a live diagnosis exists,
 * stores the info on the owning BottomBarView and writes the queue text. A null update is logged
 * and otherwise ignored, so the bar keeps its previous state.
 */
package com.briretec.livestreamer.metting.bottombar;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.live.module.resource.R;
import com.briretec.livestreamer.bean.CurrentDiagnoseInfo;
import com.taobao.diandian.util.LogFacade;

class DiagnoseObserver implements Observer {
  final BottomBarView owner;

  DiagnoseObserver(BottomBarView owner) {
    this.owner = owner;
  }

  @Override
  public void onChanged(@Nullable Object data) {
    // The raw value is cast, so a value of any other type throws ClassCastException here.
    updateQueue((CurrentDiagnoseInfo) data);
  }

  public void updateQueue(@Nullable CurrentDiagnoseInfo data) {
    LogFacade.warn("AHLiveBottomBarView", "observerCurrentDiagnoseData|" + JSONObject.toJSONString(data));
    if (data == null) {
      return;
    }
    if (data.hasLiveDiagnose) {
      owner.bottomBar.setVisibility(View.VISIBLE);
    } else {
      owner.bottomBar.setVisibility(View.GONE);
    }
    owner.diagnoseInfo = data;
    // A queue of 3 fills the queue string resource with 3; a count of zero or below shows the
    // no-queue text.
    if (data != null && data.queuingNum > 0) {
      owner.inlineText.setText(String.format(owner.context.getResources()
          .getString(R.string.live_wait_patient_queue), data.queuingNum));
    } else {
      owner.inlineText.setText("暂无排队");
    }
  }
}
