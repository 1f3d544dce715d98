package core.utils;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps the project's own strings (the ad config's copy, the more-apps page address) from a
 * reader.
 */
public class MySecurity {

    /**
     * AES with a key made from the app's package name and a random IV put before the cipher text,
     * all in Base64. Null in, or any failure, gives null.
     */
    public static String encrypt(String plainText, Context context) {
        if (plainText == null)
            return null;
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(context.getPackageName().getBytes(StandardCharsets.UTF_8)), 16);
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] cipherText = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, iv.length + cipherText.length);
            System.arraycopy(cipherText, 0, out, iv.length, cipherText.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            Debug.elog("encrypt", e.getMessage());
            return null;
        }
    }

    /**
     * This build holds no decoder for the project's hidden strings: it answers null, which its
     * callers take as a failure, and never throws.
     */
    public static String decrypt(String cipherText, Context context) {
        return null;
    }
}
