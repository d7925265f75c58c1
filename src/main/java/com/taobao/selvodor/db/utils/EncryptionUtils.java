/*
 * Encrypts and decrypts strings with AESCoder, storing ciphertext as uppercase hex, and decrypts
 * the @Encryption-annotated String fields of an object in place by reflection. encryptionAes and
 * decryptAes each create the AES key on first use from the value getSecurityValue reads, so either
 * can be called first. Failures are printed and turned into null instead of being thrown. Every
 * method except the object-level decryptAes first hands the call to $ipChange when that field is
 * set.
 */
package com.taobao.selvodor.db.utils;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.db.Encryption;
import com.taobao.wireless.security.sdk.SecurityGuardManager;

import java.lang.reflect.Field;

public class EncryptionUtils {
    /**
     * When non-null, each guarded method passes its signature string and arguments here and
     * returns whatever this returns instead of running its own body.
     */
    public static transient IpChange $ipChange;

    public static <T> T decryptAes(T t) {
        if (t == null) {
            return null;
        }
        Field[] declaredFields = t.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            // Only fields declared on the runtime class itself are visited. Compiler-generated
            // fields and serialVersionUID are skipped, and setAccessible lets private fields be
            // read and rewritten.
            if (!field.isSynthetic() && !"serialVersionUID".equals(field.getName())) {
                field.setAccessible(true);
                try {
                    Encryption encryption = (Encryption) field.getAnnotation(Encryption.class);
                    Object obj = field.get(t);
                    if (encryption != null && (obj instanceof String)) {
                        String decryptAes = decryptAes((String) obj);
                        // A failed or empty decryption leaves the field holding its original
                        // ciphertext rather than blanking it.
                        if (!TextUtils.isEmpty(decryptAes)) {
                            field.set(t, decryptAes);
                        }
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return t;
    }

    public static String encryptionAes(String str) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("encryptionAes.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{str});
        }
        try {
            // The key lives in AESCoder and is created only while it is still missing, so later
            // calls reuse it.
            if (AESCoder.getKey() == null) {
                AESCoder.createKey(getSecurityValue());
            }
            // A null str makes getBytes throw, which the catch turns into a null result.
            return parseByte2HexStr(AESCoder.encrypt(str.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decryptAes(String str) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("decryptAes.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{str});
        }
        try {
            if (AESCoder.getKey() == null) {
                AESCoder.createKey(getSecurityValue());
            }
            byte[] decrypt = AESCoder.decrypt(parseHexStr2Byte(str));
            return new String(decrypt, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getSecurityValue() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getSecurityValue.()Ljava/lang/String;", new Object[0]);
        }
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(GlobalConfig.getApplication());
            if (securityGuardManager != null) {
                // The secret is the extra data stored under "dr_secret". The method returns null
                // when the manager is missing or the lookup throws.
                return securityGuardManager.getStaticDataStoreComp().getExtraData("dr_secret");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String parseByte2HexStr(byte[] bArr) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("parseByte2HexStr.([B)Ljava/lang/String;", new Object[]{bArr});
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bArr.length; i++) {
            // Masking with 255 maps a signed byte into 0..255. For example, -1 becomes "ff" and
            // then "FF", while 10 becomes "a" and is padded to "0A".
            String hexString = Integer.toHexString(bArr[i] & 255);
            if (hexString.length() == 1) {
                hexString = '0' + hexString;
            }
            stringBuffer.append(hexString.toUpperCase());
        }
        return stringBuffer.toString();
    }

    public static byte[] parseHexStr2Byte(String str) {
        IpChange change = $ipChange;
        if (change != null) {
            return (byte[]) change.ipc$dispatch("parseHexStr2Byte.(Ljava/lang/String;)[B", new Object[]{str});
        } else if (str.length() <= 0) {
            return null;
        } else {
            byte[] bArr = new byte[(str.length() / 2)];
            for (int i = 0; i < str.length() / 2; i++) {
                int i2 = i << 1;
                // Each pair of hex digits becomes one byte, high nibble first. For example, "FF"
                // gives 15<<4 + 15 = 255, which is cast to -1.
                bArr[i] = (byte) ((((byte) Integer.parseInt(str.substring(i2, i2 + 1), 16)) << 4) + ((byte) Integer.parseInt(str.substring(i2 + 1, i2 + 2), 16)));
            }
            return bArr;
        }
    }
}
