/*
 * Contract for saving cache records, moving files into the cache directory, and loading records
 * back from files.
 */
package com.efs.sdk.base.core.cache;

import com.efs.sdk.base.core.model.CacheRecord;

import java.io.File;

public interface CacheStrategy {
  void save(CacheRecord record);

  void moveToCacheDir(File file);

  boolean load(File file, CacheRecord record);
}
