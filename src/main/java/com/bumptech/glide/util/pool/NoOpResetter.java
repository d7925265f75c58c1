/*
 * Resetter that leaves released objects unchanged, for pools without reset logic.
 */
package com.bumptech.glide.util.pool;

import androidx.annotation.NonNull;

class NoOpResetter implements FactoryPools.Resetter<Object> {
  @Override
  public void reset(@NonNull Object object) {
    // Do nothing.
  }
}
