package com.taobao.ecoupon.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.EventHandler;
import com.taobao.android.dinamicx.aw;
import com.taobao.android.dinamicx.expression.b.b_2;

class PlusEventHandler implements EventHandler {
  final HomeFragmentDxHelper owner;

  PlusEventHandler(HomeFragmentDxHelper owner) {
    this.owner = owner;
  }
  @Override
  public void handleEvent(@NonNull b_2 dxEvent, @Nullable Object[] objects, @NonNull aw dxRuntimeContext) {
    owner.showMorePopup(dxRuntimeContext.u());
  }
}
