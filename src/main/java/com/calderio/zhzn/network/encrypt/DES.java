package com.calderio.zhzn.network.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption of the request parameters sent to the permission server.
 */
public class DES {
    // 与服务端约定的密钥（至少8个字符，只用前8个字节）
    private static final String KEY = "YOUR_DES_KEY";

    /**
     * Encrypts the UTF-8 bytes of plain with DES (ECB, PKCS5 padding) and returns them as Base64
     * without line breaks. Returns "" if encryption fails.
     */
    public static String encryptDES(String plain) {
        // A key of fewer than 8 bytes makes DESKeySpec throw InvalidKeyException, which the catch
        // below turns into "".
        try {
            DESKeySpec keySpec = new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8));
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // A null plain throws NullPointerException here, which the catch does not take, so it
            // reaches the caller.
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the whole Base64 text on one line, with no line breaks inside it.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return "";
        }
    }
}
