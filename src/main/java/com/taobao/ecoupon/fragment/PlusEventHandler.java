/*
 * DinamicX handler for the ahDoctorHomePlus event. It opens the helper's popup menu, anchored to
 * the View taken from the runtime context.
 */
package com.taobao.ecoupon.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.EventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

class PlusEventHandler implements EventHandler {
  final HomeFragmentDxHelper owner;

  PlusEventHandler(HomeFragmentDxHelper owner) {
    this.owner = owner;
  }
  @Override
  public void handleEvent(@NonNull DXEvent dxEvent, @Nullable Object[] objects, @NonNull DXRuntimeContext dxRuntimeContext) {
    owner.showMorePopup(dxRuntimeContext.u());
  }
}
