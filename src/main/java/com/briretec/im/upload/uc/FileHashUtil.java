/*
 * Streams a file through a JDK MessageDigest and renders the digest as lowercase hex; md5 and sha1
 * only choose the algorithm name for the shared digest method.
 */
package com.briretec.im.upload.uc;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 文件摘要（十六进制小写），读取失败时返回空串
 */
public class FileHashUtil {

    public static String md5(File file) {
        return digest(file, "MD5");
    }

    public static String sha1(File file) {
        return digest(file, "SHA-1");
    }

    private static String digest(File file, String algorithm) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            // Reads in 8 KB chunks, so large files are hashed without being loaded whole.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // %02x keeps two digits per byte and prints negative bytes unsigned, e.g. 0x0a as
                // 0a and -1 as ff; MD5 gives 32 chars, SHA-1 gives 40.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Every failure ends here, such as a missing file or an unreadable stream, so callers
            // must treat an empty result as no digest.
            return "";
        }
    }
}
