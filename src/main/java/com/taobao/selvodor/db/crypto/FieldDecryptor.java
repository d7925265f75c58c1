/*
 * Encrypts strings to uppercase hex and decrypts them back through AesCipher. On first use it
 * loads the key from SecurityGuardManager's static data store. decryptFields applies decryption in
 * place to an object's String fields annotated with PrimaryKey. Failures are printed and turned
 * into null rather than thrown.
 */
package com.taobao.selvodor.db.crypto;

import android.text.TextUtils;

import com.briretec.client.app.AppContext;
import com.taobao.selvodor.db.PrimaryKey;
import com.taobao.wireless.security.sdk.SecurityGuardManager;

import java.lang.reflect.Field;

public class FieldDecryptor {

    /**
     * Walks only fields declared on the object's own class, not its superclasses, and skips
     * synthetic fields and serialVersionUID. A field is overwritten only when decryption yields
     * non-empty text, so values that fail to decrypt stay as they were. Returns the same instance.
     */
    public static <T> T decryptFields(T object) {
        if (object == null) {
            return null;
        }
        Class clazz = object.getClass();
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            if (field.isSynthetic()) {
                continue;
            }

            if ("serialVersionUID".equals(field.getName())) {
                continue;
            }

            field.setAccessible(true);
            try {
                PrimaryKey key = field.getAnnotation(PrimaryKey.class);
                Object value = field.get(object);
                if (key != null && value instanceof String) {
                    String decryptValue = decryptString((String) value);
                    if (!TextUtils.isEmpty(decryptValue)) {
                        field.set(object, decryptValue);
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        return object;
    }

    public static String encryptString(String encData) {
        try {
            // The key is loaded lazily. If getSecret yields null or empty text, setKey leaves the
            // key null, the cipher init throws, and the method returns null.
            if (AesCipher.getKey() == null) {
                String secret = getSecret();
                AesCipher.setKey(secret);
            }
            byte[] encryptedData = AesCipher.encrypt(encData.getBytes());
            String hexData = toHex(encryptedData);
            return hexData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decryptString(String encryptedHexData) {
        try {
            if (AesCipher.getKey() == null) {
                String secret = getSecret();
                AesCipher.setKey(secret);
            }
            // Characters that are not hex digits make parseInt throw NumberFormatException, which
            // the catch below turns into a null result.
            byte[] encryptedData = fromHex(encryptedHexData);
            byte[] decryptedData = AesCipher.decrypt(encryptedData);
            String decData = new String(decryptedData, "utf-8");
            return decData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when no security manager is available or the lookup throws.
     */
    public static String getSecret() {
        try {
            SecurityGuardManager securityMgr = SecurityGuardManager.getInstance(AppContext.getInstance().getApplication());
            if (securityMgr != null) {
                String secret = securityMgr.getStaticDataStoreComp().getExtraData("dr_secret");
                return secret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Each byte is masked to 0..255 and written as two uppercase digits. For example, byte -1
     * becomes "FF", and byte 10 becomes "a", which is padded and uppercased to "0A".
     */
    public static String toHex(byte[] data) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            String temp = Integer.toHexString(data[i] & 0xff);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            sb.append(temp.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Reads two characters per byte, high nibble then low nibble, so "0A" gives (0<<4)+10 = 10. An
     * odd trailing character is dropped because length/2 rounds down. Empty input returns null.
     */
    public static byte[] fromHex(String hex) {

        if (hex.length() <= 0) {
            return null;
        }
        byte[] buffer = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length() / 2; i++) {
            buffer[i] = (byte) ((Integer.parseInt(hex.substring(i*2, i*2+1), 16) << 4)
                    + Integer.parseInt(hex.substring(i*2+1, i*2+2), 16));
        }
        return buffer;
    }
}
