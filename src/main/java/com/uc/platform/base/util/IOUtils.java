/*
 * Reads streams fully into memory in 16 KB chunks, or copies them in 64 KB chunks, with safeClose
 * swallowing any close failure. Both read methods always close the input stream in finally, even
 * on error, so callers hand over ownership of it. copyStream closes its streams only when asked.
 */
package com.uc.platform.base.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * IO 相关工具类。
 *
 */
public class IOUtils {
  /**
   * 读取输入流转换成字符串。
   *
   * @param inputStream 输入流
   * @return 转换后的字符串
   * @throws IOException IO 异常
   */
  public static String toString(InputStream inputStream) throws IOException {
    return toString(inputStream, "UTF-8");
  }

  /**
   * 读取输入流转换成字符串。
   *
   * @param inputStream 输入流
   * @param charsetName 字符编码的名称
   * @return 转换后的字符串
   * @throws IOException IO 异常
   */
  public static String toString(InputStream inputStream, String charsetName) throws IOException {
    // A null stream yields "", whereas readAll returns null for the same input.
    if (inputStream == null) {
      return "";
    }
    ByteArrayOutputStream outputStream = null;
    try {
      outputStream = new ByteArrayOutputStream();
      byte[] buffer = new byte[16384];
      int len;
      while ((len = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, len);
      }
      // An unknown charsetName throws UnsupportedEncodingException, an IOException, after both
      // streams are closed in finally.
      return outputStream.toString(charsetName);
    } finally {
      safeClose(outputStream);
      safeClose(inputStream);
    }
  }

  /**
   * 从一个输入流中读取所有的数据并返回成 byte array。
   *
   * @param inputStream 输入流。
   * @return 转换后的 byte array。
   * @throws IOException IO 异常
   */
  public static byte[] readAll(InputStream inputStream) throws IOException {
    if (inputStream == null) {
      return null;
    }
    ByteArrayOutputStream outputStream = null;
    try {
      outputStream = new ByteArrayOutputStream();
      byte[] buffer = new byte[16384];
      int len;
      while ((len = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, len);
      }
      return outputStream.toByteArray();
    } finally {
      safeClose(outputStream);
      safeClose(inputStream);
    }
  }

  /**
   * Null is ignored, and any Throwable from close is printed and swallowed so cleanup never
   * throws.
   */
  public static void safeClose(Closeable closeable) {
    if (closeable == null) {
      return;
    }

    try {
      closeable.close();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  public static void copyStream(InputStream in, OutputStream out, boolean isAutoClosed) throws IOException {
    try {
      int count;
      byte buf[] = new byte[65536];
      // The loop stops on any count not above 0, so a read returning 0 ends the copy just as end
      // of stream (-1) does.
      while ((count = in.read(buf)) > 0) {
        out.write(buf, 0, count);
      }
    } finally {
      // With isAutoClosed false, neither stream is closed or flushed here, and the caller must
      // close both.
      if (isAutoClosed) {
        safeClose(in);
        safeClose(out);
      }
    }
  }
}
