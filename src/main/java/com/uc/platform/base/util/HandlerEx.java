package com.uc.platform.base.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler that carries a name, so the owner of posted tasks shows in logs.
 */
public class HandlerEx extends Handler {
  private final String name;

  public HandlerEx(String name, Looper looper) {
    super(looper);
    this.name = name;
  }

  @Override
  public String toString() {
    return "HandlerEx(" + name + ") " + super.toString();
  }
}
