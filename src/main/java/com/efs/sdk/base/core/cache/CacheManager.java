/*
 * Hands out one cache strategy per protocol byte, created on first request and reused afterwards:
 * protocol 1 gets the default strategy and protocol 2 the file strategy.
 */
package com.efs.sdk.base.core.cache;

import androidx.annotation.Nullable;

import com.efs.sdk.base.core.util.Logger2;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheManager {
  private ConcurrentHashMap<Byte, CacheStrategy> strategies;

  public CacheManager() {
    this.strategies = new ConcurrentHashMap<>();
  }

  @Nullable
  public final CacheStrategy getStrategy(byte protocol) {
    if (!this.strategies.containsKey(Byte.valueOf(protocol))) {
      switch (protocol) {
        case 1:
          // putIfAbsent keeps the first instance when two threads both miss the containsKey check.
          this.strategies.putIfAbsent(Byte.valueOf(protocol), new DefaultCacheStrategy());
          break;
        case 2:
          this.strategies.putIfAbsent(Byte.valueOf(protocol), new FileCacheStrategy());
          break;
        default:
          Logger2.debug("WPK.Cache", "Cache module not support protocol " + protocol);
          break;
      }
    }
    // Unsupported protocols are never stored, so this returns null for them.
    return this.strategies.get(Byte.valueOf(protocol));
  }
}
