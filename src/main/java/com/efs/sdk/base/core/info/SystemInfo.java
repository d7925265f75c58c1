/*
 * Captures the OS release, SDK level, default language and time zone once at construction and
 * writes them, with a fixed "android" platform tag, into the "system_info" group of a parameter
 * sink.
 */
package com.efs.sdk.base.core.info;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.efs.sdk.base.api.param.ParamProvider;
import com.efs.sdk.base.protocol.ParamSink;

import java.util.Locale;
import java.util.TimeZone;

public final class SystemInfo implements ParamProvider<Object> {
  private String release;
  private int sdkVersion;
  private String language;
  private String timeZone;

  public SystemInfo() {
    try {
      this.release = Build.VERSION.getRELEASE();
      this.sdkVersion = android.os.Build.VERSION.SDK_INT;
      // Language and zone are snapshots of the defaults at construction, so later locale or
      // time-zone changes are not reported.
      this.language = Locale.getDefault().getLanguage();
      this.timeZone = TimeZone.getDefault().getID();
    } catch (Throwable throwable) {
      // Construction failures propagate unwrapped, whether checked or unchecked.
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public final void fillParams(ParamSink sink) {
    sink.put("system_info", "fr", "android");
    sink.put("system_info", "rom", this.release);
    sink.put("system_info", "sdk", Integer.valueOf(this.sdkVersion));
    sink.put("system_info", "lang", this.language);
    sink.put("system_info", "tzone", this.timeZone);
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
