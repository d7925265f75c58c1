/*
 * Wraps PlatformInnerAPI encryption, decryption and signing with empty-input guards, logging every
 * failure through PlatformLog instead of throwing. Byte methods return null for empty input or
 * failure. String methods go UTF-8 bytes, then encrypt, then Base64 NO_WRAP, optionally
 * URL-encoded. decrpytBase64 reverses encryptAndBase64.
 */
package com.uc.platform.base.util;

import android.text.TextUtils;
import android.util.Base64;

import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.log.PlatformLog;

import java.net.URLEncoder;
import java.nio.charset.Charset;

public class EncryptHelper {

  private static final String TAG = "EncryptHelper";

  public static byte[] encrypt(byte bytes[]) {
    byte[] result = null;

    try {
      // Null or zero-length input skips the call entirely and returns null, the same result as a
      // failed encryption.
      if (bytes != null && bytes.length != 0) {
        result = PlatformInnerAPI.encrypt(bytes);
      }
    } catch (Exception e) {
      PlatformLog.printErrStackTrace(TAG, e, "encrypt failed!");
    }

    return result;
  }

  public static byte[] decrypt(byte bytes[]) {
    byte[] result = null;

    try {
      if (bytes != null && bytes.length != 0) {
        result = PlatformInnerAPI.decrypt(bytes);
      }
    } catch (Exception e) {
      PlatformLog.printErrStackTrace(TAG, e, "decrypt failed!");
    }

    return result;
  }

  /**
   * On any failure the result is whatever was assigned before the exception: "" if encryption
   * throws.
   */
  public static String encryptAndUrlEncode(String plaintext) {
    String result = "";
    if (TextUtils.isEmpty(plaintext)) {
      return result;
    }

    try {
      byte[] bytes = plaintext.getBytes(Charset.forName("UTF-8"));
      bytes = PlatformInnerAPI.encrypt(bytes);
      result = Base64.encodeToString(bytes, Base64.NO_WRAP);
      // Base64 output may hold '+', '/' and '=', which become %2B, %2F and %3D so the value fits
      // in a URL query.
      result = URLEncoder.encode(result, "UTF-8");
    } catch (Exception e) {
      PlatformLog.printErrStackTrace(TAG, e, "encryptAndUrlEncode failed");
    }

    return result;
  }

  public static String encryptAndBase64(String plaintext) {
    String result = "";
    if (TextUtils.isEmpty(plaintext)) {
      return result;
    }

    try {
      byte[] bytes = plaintext.getBytes(Charset.forName("UTF-8"));
      bytes = PlatformInnerAPI.encrypt(bytes);
      // NO_WRAP keeps the Base64 text on one line with no trailing newline.
      result = Base64.encodeToString(bytes, Base64.NO_WRAP);
    } catch (Exception e) {
      PlatformLog.printErrStackTrace(TAG, e, "encryptAndBase64 failed");
    }

    return result;
  }

  public static String decrpytBase64(String orgin) {
    if (TextUtils.isEmpty(orgin)) {
      return "";
    }

    // This decode sits outside the try, so malformed Base64 input throws IllegalArgumentException
    // to the caller instead of being logged. DEFAULT decoding accepts the NO_WRAP text made by
    // encryptAndBase64.
    byte[] cryptogram = Base64.decode(orgin, Base64.DEFAULT);
    byte[] plainText = null;

    try {
      plainText = PlatformInnerAPI.decrypt(cryptogram);
    } catch (Exception e) {
      PlatformLog.printErrStackTrace(TAG, e, "decrpytBase64 failed");
    }

    // Decodes with the platform default charset, which is UTF-8 on Android, matching the UTF-8
    // bytes encrypted above.
    return plainText == null ? "" : new String(plainText);
  }

  /**
   * Returns "" for empty input, but null when signing throws.
   */
  public static String securitySign(String orgin) {
    if (TextUtils.isEmpty(orgin)) {
      return "";
    }

    String retSign = null;
    try {
      retSign = PlatformInnerAPI.sign(orgin);
    } catch (Exception e) {
      PlatformLog.printErrStackTrace(TAG, e, "securitySign failed");
    }

    return retSign;
  }
}
