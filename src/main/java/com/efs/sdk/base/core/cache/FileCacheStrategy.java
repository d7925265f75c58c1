/*
 * File-backed cache that writes record data under the app's cache directory, moves other files
 * into that directory, and fills a record from an existing file.
 */
package com.efs.sdk.base.core.cache;

import com.efs.sdk.base.core.config.GlobalConfig2;
import com.efs.sdk.base.core.model.CacheRecord;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.PathUtil;

import java.io.File;

public final class FileCacheStrategy implements CacheStrategy {
  @Override
  public final void save(CacheRecord record) {
    // Records without data produce no file.
    if (record.data == null) return;
    String fileName = FileUtil.getCacheFileName(record);
    // The directory is resolved from the global app context and app id on every call.
    File file = PathUtil.getCacheDir(GlobalConfig2.appContext, GlobalConfig2.appId);
    File targetFile = new File(file, fileName);
    FileUtil.write(targetFile, record.data);
  }

  @Override
  public final void moveToCacheDir(File file) {
    File targetDir = PathUtil.getCacheDir(GlobalConfig2.appContext, GlobalConfig2.appId);
    FileUtil.move(file, targetDir);
  }

  @Override
  public final boolean load(File file, CacheRecord record) {
    // A missing file returns false and leaves the record untouched.
    if (!file.exists()) return false;
    record.file = file;
    record.syncFromFile();
    record.setDataType(1);
    return true;
  }
}
