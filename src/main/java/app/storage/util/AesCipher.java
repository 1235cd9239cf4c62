/*
 * Encrypts and decrypts strings with a cipher whose key is built from a password by toKeyBytes,
 * and can wrap the result in Base64 without line breaks. encrypt and decrypt derive the same 16
 * bytes from the password, so ciphertext only decrypts with the same password and the same
 * charset. Failures are swallowed: the byte methods return null and the Base64 wrappers return an
 * empty string.
 */
package app.storage.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class AesCipher {
    /**
     * Public and mutable; encrypt and toKeyBytes both use it, so changing it changes both the
     * derived key and the plaintext bytes.
     */
    public static Charset charset = Charset.forName(ByteStringDecoder.decode(new byte[]{}, 133));

    static {
        StringDecoder2.decode(new byte[]{}, 55);
        ByteStringDecoder.decode(new byte[]{}, 112);
    }


    public static String encryptBase64(String text, String password) {
        byte[] encrypt_bs = encrypt(text, password);
        if(encrypt_bs!=null){
            return new String(Base64.encode(encrypt_bs, Base64.NO_WRAP));
        }
        return "";
    }

    public static byte[] encrypt(String text, String password) {
        SecretKeySpec skeySpec;
        try {
            byte[] aesKey = toKeyBytes(password);
            skeySpec = new SecretKeySpec(aesKey, StringDecoder2.decode(new byte[]{}, 66));
            // Instantiate the cipher
            Cipher cipher;
            cipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}, 84));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(aesKey));
            return cipher.doFinal(text.getBytes(charset));
        } catch (Throwable e) {
            e.printStackTrace();
            // Any error ends here, including a null text or password, and encryptBase64 turns the
            // null into an empty string.
            return null;
        }
    }

    public static String decryptBase64(String str, String key) {
        byte[] str2ByteArray = Base64.decode(str.getBytes(), Base64.NO_WRAP);
        if(str2ByteArray!=null){
            byte[] byteArray = decrypt(str2ByteArray, key);
            if(byteArray!=null){
                return new String(byteArray);
            }
        }
        return "";
    }

    public static byte[] decrypt(byte[] data, String encryptKey) {
        SecretKeySpec skeySpec;
        try {
            // This must match encrypt's key derivation exactly, or the output will not match the
            // original text.
            final byte[] returnKey = toKeyBytes(encryptKey);
            skeySpec = new SecretKeySpec(returnKey, ByteStringDecoder.decode(new byte[]{}, 95));
            Cipher cipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}, 211));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(returnKey));
            return cipher.doFinal(data);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    // 取前 16 字节作为密钥，不足以 '0' 补齐
    public static byte[] toKeyBytes(String key) {
        // Example: "abc" yields a, b, c and then thirteen '0' bytes, while a 20-byte key keeps
        // only its first 16 bytes; a null key throws here.
        final byte[] keyBytes = key.getBytes(charset);
        final byte[] returnKey = new byte[16];
        for (int i = 0; i < 16; i++) {
            if (keyBytes.length > i) {
                returnKey[i] = keyBytes[i];
            } else {
                returnKey[i] = '0';
            }
        }
        return returnKey;
    }
}
