/*
 * Clears each released list so later acquirers receive it empty.
 */
package com.bumptech.glide.util.pool;

import androidx.annotation.NonNull;

import java.util.List;

class ListResetter<T> implements FactoryPools.Resetter<List<T>> {
  @Override
  public void reset(@NonNull List<T> object) {
    object.clear();
  }
}
