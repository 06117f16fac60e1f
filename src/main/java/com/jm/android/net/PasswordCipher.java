package com.jm.android.net;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encrypts what the app sends in secret (passwords, mobile numbers, id card numbers, the user
 * id): DES/CBC/PKCS5Padding with the first 8 UTF-8 bytes of the key as key and as IV, the result
 * Base64 (no line breaks). The server decrypts with the same key.
 */
public class PasswordCipher {

    private static final String DEFAULT_KEY = "YOUR_KEY";

    private final byte[] key;

    public PasswordCipher(String key) {
        try {
            this.key = key.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The key of the login and verify forms and of the external account bind. */
    public static String getDefaultKey() {
        return DEFAULT_KEY;
    }

    private Cipher cipher(int mode) throws Exception {
        DESKeySpec spec = new DESKeySpec(key);
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(spec);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, secretKey, new IvParameterSpec(spec.getKey()));
        return cipher;
    }

    public String encrypt(String text) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8"));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String text) throws Exception {
        byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT));
        return new String(out, "UTF-8");
    }
}
