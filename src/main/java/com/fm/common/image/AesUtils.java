/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using the given key
 * string and the fixed AES_IV as initialization vector. Ciphertext travels as Base64 text, and
 * decrypt reverses encrypt only when the same key is used.
 */
package com.fm.common.image;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    public final static String AES_IV = "74d356e4a384cbba";

    //加密
    public static String encrypt(String sSrc, String key) {
        byte[] encrypted = null;
        try {
            // Key bytes come from the platform default charset and must be 16, 24 or 32 bytes
            // long; any other length makes init throw, and the method then returns null.
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
            // CBC needs a 16-byte IV, taken here from the bytes of the AES_IV constant.
            IvParameterSpec iv = new IvParameterSpec(AES_IV.getBytes());//使用CBC模式，需要一个向量iv
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            encrypted = cipher.doFinal(sSrc.getBytes());

        } catch (Exception e) {
            System.out.println(e.toString());
        }
        if (encrypted == null) {
            return null;
        } else {
            // Base64.DEFAULT inserts line breaks into the output, so results can contain newline
            // characters.
            return new String(android.util.Base64.encode(encrypted,Base64.DEFAULT));
        }
    }


    // 解密
    public static String decrypt(String sSrc, String key) {
        byte[] decrypted = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(AES_IV.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            decrypted = cipher.doFinal(android.util.Base64.decode(sSrc,Base64.DEFAULT));
        } catch (Exception e) {
            // Any failure, such as a wrong key or corrupted input, is printed and yields null.
            System.out.println(e.toString());
        }
        if (decrypted == null) {
            return null;
        } else {
            return new String(decrypted);
        }
    }
}
