/*
 * Routes log calls at each level, plus print, to the trace logger from LoggerFactory, and prefixes
 * every tag with "SpmLogCator." through appendTag. Each method, appendTag included, first reads
 * the static $ipChange field. When that field is non-null, the method passes a descriptor string
 * and its arguments to ipc$dispatch and skips its normal body. Callers then get whatever that
 * dispatcher does, and for appendTag, whatever it returns.
 */
package com.alipay.mobile.monitor.track.spm;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * <li>可接受自定义tag
 * <li>提供顶层接口,隔离
 */
public class SpmLogCator {
  /**
   * Null on the normal path. When set, it takes over every method in this class, including the
   * private appendTag.
   */
  public static transient IpChange $ipChange;

  public SpmLogCator() {
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }

  public static void verbose(String tag, String msg) {
    // Copying the field to a local means the null check and the dispatch use the same reference,
    // even if the field is reassigned in between.
    IpChange change = $ipChange;
    if (change != null) {
      // The descriptor names the method and its JVM signature, which is how overloads such as the
      // three warn variants are told apart by the dispatcher.
      change.ipc$dispatch("verbose.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
    } else {
      // appendTag turns a tag such as "Scan" into "SpmLogCator.Scan" before it reaches the trace
      // logger.
      LoggerFactory.getTraceLogger().verbose(appendTag(tag), msg);
    }
  }

  public static void debug(String tag, String msg) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("debug.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
    } else {
      LoggerFactory.getTraceLogger().debug(appendTag(tag), msg);
    }
  }

  public static void info(String tag, String msg) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("info.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
    } else {
      LoggerFactory.getTraceLogger().info(appendTag(tag), msg);
    }
  }

  public static void warn(String tag, String msg) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("warn.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
    } else {
      LoggerFactory.getTraceLogger().warn(appendTag(tag), msg);
    }
  }
  /**
   * This overload has no message, so only the throwable is passed to the trace logger's warn.
   */
  public static void warn(String tag, Throwable e) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("warn.(Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, e});
    } else {
      LoggerFactory.getTraceLogger().warn(appendTag(tag), e);
    }
  }

  public static void warn(String tag, String msg, Throwable e) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("warn.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V",
          new Object[]{tag, msg, e});
    } else {
      LoggerFactory.getTraceLogger().warn(appendTag(tag), msg, e);
    }
  }
  public static void error(String tag, String msg) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("error.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
    } else {
      LoggerFactory.getTraceLogger().error(appendTag(tag), msg);
    }
  }

  public static void error(String tag, Throwable e) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("error.(Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, e});
    } else {
      LoggerFactory.getTraceLogger().error(appendTag(tag), e);
    }
  }

  public static void error(String tag, String msg, Throwable e) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("error.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V",
          new Object[]{tag, msg, e});
    } else {
      LoggerFactory.getTraceLogger().error(appendTag(tag), msg, e);
    }
  }

  /**
   * print goes to the trace logger's own print method, which is separate from the level-named
   * methods.
   */
  public static void print(String tag, String msg) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("print.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
    } else {
      LoggerFactory.getTraceLogger().print(appendTag(tag), msg);
    }
  }

  public static void print(String tag, Throwable e) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("print.(Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, e});
    } else {
      LoggerFactory.getTraceLogger().print(appendTag(tag), e);
    }
  }

  /**
   * A null tag yields "SpmLogCator.null", because string concatenation renders null as text. When
   * dispatch is active, the cast requires the dispatcher to return a String or null; anything else
   * throws ClassCastException.
   */
  private static String appendTag(String tag) {
    IpChange change = $ipChange;
    return change != null
        ? (String) change.ipc$dispatch("appendTag.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{tag})
        : "SpmLogCator." + tag;
  }
}
