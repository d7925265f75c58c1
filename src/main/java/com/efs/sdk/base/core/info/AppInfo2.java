/*
 * Collects process, package and version details once at construction and writes them into the
 * "app_info" group of a parameter sink, together with global ids, optional business fields and
 * current clock values. The constructor also sets the global wid and, when no uid was configured,
 * copies the wid into uid. It therefore has to run before fillParams, which reads both globals.
 */
package com.efs.sdk.base.core.info;

import android.content.Context;
import android.text.TextUtils;

import com.efs.sdk.base.api.param.ParamProvider;
import com.efs.sdk.base.core.clock.Clock;
import com.efs.sdk.base.core.config.GlobalConfig2;
import com.efs.sdk.base.core.util.IdUtil;
import com.efs.sdk.base.core.util.PackageUtil;
import com.efs.sdk.base.core.util.ProcessUtil;
import com.efs.sdk.base.protocol.ParamSink;

public final class AppInfo2 implements ParamProvider {
  private Context context;
  private int pid;
  private String processName;
  private String packageName;
  private String versionName;
  private int versionCode;

  public AppInfo2(Context context) {
    this.context = context;
    this.pid = ProcessUtil.getPid();
    this.processName = ProcessUtil.getProcessName(this.pid);
    this.packageName = PackageUtil.getPackageName(this.context);
    this.versionName = PackageUtil.getVersionName(this.context);
    this.versionCode = PackageUtil.getVersionCode(this.context);
    // This global assignment is what fillParams later reports as wid, and possibly as uid.
    GlobalConfig2.wid = IdUtil.getWid(this.context);
    if (TextUtils.isEmpty(GlobalConfig2.options.uid))
      GlobalConfig2.options.uid = GlobalConfig2.wid;
  }

  @Override
  public final void fillParams(ParamSink sink) {
    sink.put("app_info", "appid", GlobalConfig2.appId);
    sink.put("app_info", "wid", GlobalConfig2.wid);
    sink.put("app_info", "uid", GlobalConfig2.options.uid);
    sink.put("app_info", "pid", Integer.valueOf(this.pid));
    sink.put("app_info", "ps", this.processName);
    sink.put("app_info", "pkg", this.packageName);
    // Both ver and bver come from resolveAppVersion, so a configured appVersion replaces the
    // package versionName in both fields.
    sink.put("app_info", "ver", resolveAppVersion());
    sink.put("app_info", "bver", resolveAppVersion());
    sink.put("app_info", "vcode", Integer.valueOf(this.versionCode));
    sink.put("app_info", "sdk_ver", "1.5.5");
    // The business version and serial are sent only when they are non-empty.
    if (!TextUtils.isEmpty(GlobalConfig2.options.bsVersion))
      sink.put("app_info", "bsver", GlobalConfig2.options.bsVersion);
    if (!TextUtils.isEmpty(GlobalConfig2.options.bsSerial))
      sink.put("app_info", "bserial", GlobalConfig2.options.bsSerial);
    Clock.getInstance();
    // stime subtracts the process's elapsed CPU time in milliseconds from the clock value, while
    // ctime and w_tm divide the clock value by 1000.
    sink.put("app_info", "stime", Long.valueOf(Clock.now() - android.os.Process.getElapsedCpuTime()));
    Clock.getInstance();
    sink.put("app_info", "ctime", Long.valueOf(Clock.now() / 1000L));
    Clock.getInstance();
    sink.put("app_info", "w_tm", Long.valueOf(Clock.now() / 1000L));
  }

  /**
   * Prefers the configured appVersion and falls back to the versionName read from the package when
   * the configured value is null or empty.
   */
  private String resolveAppVersion() {
    if (TextUtils.isEmpty(GlobalConfig2.options.appVersion))
      return this.versionName;
    else
      return GlobalConfig2.options.appVersion;
  }
}
