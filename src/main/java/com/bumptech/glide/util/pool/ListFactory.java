/*
 * Creates a new empty ArrayList whenever the list pool has none to reuse.
 */
package com.bumptech.glide.util.pool;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

class ListFactory<T> implements FactoryPools.Factory<List<T>> {
  @NonNull
  @Override
  public List<T> create() {
    return new ArrayList<>();
  }
}
