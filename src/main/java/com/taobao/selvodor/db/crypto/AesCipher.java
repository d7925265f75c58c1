/*
 * Holds one process-wide AES key and encrypts or decrypts byte arrays with it using ECB mode and
 * PKCS5 padding. encryptWith and decryptWith accept any key and transformation string. setKey must
 * succeed before encrypt or decrypt are called, because both read the shared static key.
 */
package com.taobao.selvodor.db.crypto;

import android.text.TextUtils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * Shared by all callers; once setKey assigns it, it is never replaced.
     */
    private static Key key;

    private static Key createKey(byte[] keyBytes) {

        Key skey = new SecretKeySpec(keyBytes, "AES");
        return skey;
    }

    public static byte[] encrypt(byte[] rawData) throws Exception {
        return AesCipher.encryptWith(rawData, key, "AES/ECB/PKCS5Padding");
    }

    public static byte[] encryptWith(byte[] rawData, Key key, String type) throws Exception {
        Cipher cipher = Cipher.getInstance(type);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(rawData);
    }

    public static byte[] decrypt(byte[] encryptedData) throws Exception {
        return AesCipher.decryptWith(encryptedData, key, "AES/ECB/PKCS5Padding");
    }

    public static byte[] decryptWith(byte[] encryptedData, Key key, String type) throws Exception {
        Cipher cipher = Cipher.getInstance(type);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(encryptedData);
    }

    /**
     * Only the first non-empty secret takes effect, and later calls are ignored while a key
     * exists. The secret's bytes in the default charset become the key, so their length must be
     * 16, 24 or 32 bytes or Cipher.init rejects it.
     */
    public static void setKey(String secret) {
        if (key == null && !TextUtils.isEmpty(secret)) {
            key = createKey(secret.getBytes());
        }
    }

    public static Key getKey() {
        return key;
    }
}
