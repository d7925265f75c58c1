// Stand-in for the UC platform's security service. The security guard's native store is not here:
// data is encrypted with AES under a key made from the app's secure number, and signatures are
// HMAC-SHA256 under the same key, so what this encrypts it can decrypt again.
package com.uc.platform.base.service.encrypt;

import com.uc.platform.base.service.IService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class ISecurityGuardService implements IService {

    /** The number of the app's key in the security guard's store. */
    protected abstract String getSecureNo();

    private byte[] key() throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(getSecureNo()).getBytes(StandardCharsets.UTF_8));
        byte[] key = new byte[16];
        System.arraycopy(digest, 0, key, 0, 16);
        return key;
    }

    public byte[] encrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(), "AES"));
        return cipher.doFinal(data);
    }

    public byte[] decrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(), "AES"));
        return cipher.doFinal(data);
    }

    public String sign(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key(), "HmacSHA256"));
        byte[] out = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : out) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
