/*
 * Encodes text as Base64 of its bytes XORed with a repeating key, and reverses that. Both
 * directions share one XOR helper, so decrypt needs the same key string.
 */
package com.taobao.mobile.dipei.crypto;

import android.util.Base64;

public class XorCipher {

    public static String encrypt(String data, String pwd) {
        byte[] output = xorBytes(data.getBytes(), pwd.getBytes());
        return Base64.encodeToString(output, Base64.DEFAULT);
    }

    /**
     * Returns null instead of throwing when the Base64 is malformed or the key is empty.
     */
    public static String decrypt(String data, String pwd) {
        String result = null;
        try {
            byte[] output = Base64.decode(data, Base64.DEFAULT);
            byte[] rc = xorBytes(output, pwd.getBytes());
            result = new String(rc);
        } catch (Exception e) {

        }
        return result;
    }

    private static byte[] xorBytes(byte[] a, byte[] b) {
        byte[] result = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            // The key repeats, e.g. with a 3-byte key, data byte 3 uses key byte 0 (3 % 3 = 0).
            result[i] = (byte) (a[i] ^ b[i % b.length]);
        }
        return result;
    }

}
