/*
 * Wraps javax.crypto symmetric encryption with byte, Base64 and hex string front ends, plus a
 * helper that rearranges a string's characters and hashes the result. The string entry points
 * encode text and password with the platform default charset and pass them to encryptAes or
 * decryptWithKeyString. The ciphertext then leaves as URL-safe Base64 or hex. Every cipher call
 * builds its own key spec and Cipher, so the only shared state is the static key generator set up
 * at class load. Cipher failures are logged and reported as null rather than thrown.
 */
package com.xiaomi.onetrack.crypto;

import app.strings.i1I1I11;
import app.strings.ii11Ii1_2;

import android.util.Base64;

import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static final String cipherTransform;
    private static final String digestAlgorithm;
    private static KeyGenerator keyGenerator;
    private static final String keySalt;

    static {
        try {
            // Configured once for 128-bit keys, so each generateAesKey call yields 16 raw key
            // bytes (128 / 8).
            keyGenerator = KeyGenerator.getInstance(ii11Ii1_2.i1I1I11(new byte[]{}, 95));
            keyGenerator.init(128);
        } catch (Exception e) {
            // A failure here is only logged, so class loading still finishes and the string
            // constants below are still assigned.
            Logger.error(Logger.makeTag(i1I1I11.i1I1I11(new byte[]{}, 229)), i1I1I11.i1I1I11(new byte[]{}, 226), e);
        }
        keySalt = ii11Ii1_2.i1I1I11(new byte[]{}, 240);
        cipherTransform = i1I1I11.i1I1I11(new byte[]{}, 22);
        digestAlgorithm = ii11Ii1_2.i1I1I11(new byte[]{}, 82);
    }

    public static byte[] generateAesKey() {
        // Draws a fresh random key on every call; nothing is cached or stored.
        return keyGenerator.generateKey().getEncoded();
    }

    public static byte[] decryptAes(byte[] data, byte[] key) {
        try {
            // SecretKeySpec does not check the key length; a key of unsupported size is rejected
            // by init and ends in the catch block.
            SecretKeySpec keySpec = new SecretKeySpec(key, ii11Ii1_2.i1I1I11(new byte[]{}, 91));
            Cipher decryptCipher = Cipher.getInstance(i1I1I11.i1I1I11(new byte[]{}, 140));
            decryptCipher.init(Cipher.DECRYPT_MODE, keySpec);
            return decryptCipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(i1I1I11.i1I1I11(new byte[]{}, 252), ii11Ii1_2.i1I1I11(new byte[]{}, 207), e);
            // The second log line records the ciphertext and key byte counts; the caller then
            // receives null.
            Logger.error(i1I1I11.i1I1I11(new byte[]{}, 133), i1I1I11.i1I1I11(new byte[]{}, 172) + data.length + ii11Ii1_2.i1I1I11(new byte[]{}, 34) + key.length);
            return null;
        }
    }

    private static byte[] toBytes(String text) {
        if (text != null) {
            // Uses the platform default charset. A null result makes SecretKeySpec throw
            // IllegalArgumentException, which decryptWithKeyString catches and turns into null.
            return text.getBytes();
        }
        return null;
    }

    private static byte[] hexToBytes(String hexStr) {
        if (hexStr == null || hexStr.length() < 1) {
            return null;
        }
        // Output holds length / 2 bytes, rounded down, so with an odd length the last digit is
        // never read.
        byte[] result = new byte[(hexStr.length() / 2)];
        int i = 0;
        while (i < hexStr.length() / 2) {
            // High digit times 16 plus low digit: for "0aff" this gives 0*16+10 = 10, then
            // 15*16+15 = 255, stored as byte -1. A non-hex character throws NumberFormatException,
            // which reaches the caller of decryptHexString because this runs before the try block.
            result[i] = (byte) ((Integer.parseInt(hexStr.substring(i * 2, (i * 2) + 1), 16) * 16) + Integer.parseInt(hexStr.substring((i * 2) + 1, (i * 2) + 2), 16));
            i++;
        }
        return result;
    }

    private static byte[] encryptText(String text, String password) {
        // The password bytes are used directly as the key, so their count must be a key size the
        // cipher accepts.
        return encryptAes(text.getBytes(), password.getBytes());
    }

    public static String encryptToBase64(String text, String password) {
        // URL_SAFE swaps '+' and '/' for '-' and '_', and NO_WRAP omits line breaks.
        // decryptFromBase64 decodes with the same flags, so the two must change together.
        return Base64.encodeToString(encryptText(text, password), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String decryptFromBase64(String base64, String password) {
        byte[] plain = decryptWithKeyString(Base64.decode(base64, Base64.URL_SAFE | Base64.NO_WRAP), password);
        // A failed decryption stays null instead of becoming a string.
        return plain == null ? null : new String(plain);
    }

    public static String decryptHexString(String hexStr, String password) {
        byte[] plain = decryptWithKeyString(hexToBytes(hexStr), password);
        return plain == null ? null : new String(plain);
    }

    public static byte[] encryptAes(byte[] data, byte[] key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, i1I1I11.i1I1I11(new byte[]{}, 68));
            Cipher encryptCipher = Cipher.getInstance(i1I1I11.i1I1I11(new byte[]{}, 49));
            encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return encryptCipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(Logger.makeTag(i1I1I11.i1I1I11(new byte[]{}, 141)), i1I1I11.i1I1I11(new byte[]{}, 159), e);
            return null;
        }
    }

    public static String encryptToHex(String text, String password) {
        // Hex form of the same ciphertext that encryptToBase64 produces; decryptHexString reads
        // input as two hex digits per byte.
        return IoUtils.toHexString(encryptText(text, password));
    }

    private static byte[] decryptWithKeyString(byte[] encrypted, String keyString) {
        try {
            // Mirrors decryptAes but takes the key as a string. Any failure, including a null key
            // string or a ciphertext the cipher rejects, is logged and returns null.
            SecretKeySpec keySpec = new SecretKeySpec(toBytes(keyString), ii11Ii1_2.i1I1I11(new byte[]{}, 9));
            Cipher decryptCipher = Cipher.getInstance(i1I1I11.i1I1I11(new byte[]{}, 74));
            decryptCipher.init(Cipher.DECRYPT_MODE, keySpec);
            return decryptCipher.doFinal(encrypted);
        } catch (Exception e) {
            Logger.error(Logger.makeTag(i1I1I11.i1I1I11(new byte[]{}, 230)), i1I1I11.i1I1I11(new byte[]{}, 88), e);
            return null;
        }
    }

    // Sorts the characters of key plus the shared suffix, then hashes the result.
    public static String sortAndHash(String key) {
        String result = "";
        try {
            // Appends KeyStoreRsa.keySuffix and works on a char array so characters can be swapped
            // in place.
            char[] keyCopy = (key + KeyStoreRsa.keySuffix).toCharArray();
            // For each i, every j up to length - 2 is compared, and the pair is swapped when
            // keyCopy[i] is smaller. For "ba", the step i = 1, j = 0 swaps the pair to give "ab".
            for (int i = 0; i < keyCopy.length; i++) {
                for (int j = 0; j < keyCopy.length - 1; j++) {
                    if (keyCopy[i] < keyCopy[j]) {
                        char tem = keyCopy[i];
                        keyCopy[i] = keyCopy[j];
                        keyCopy[j] = tem;
                    }
                }
            }
            // DigestUtil.toHexDigest hashes the rearranged characters and returns lowercase hex.
            return DigestUtil.toHexDigest(new String(keyCopy));
        } catch (Exception e) {
            Logger.error(ii11Ii1_2.i1I1I11(new byte[]{}, 71), result + i1I1I11.i1I1I11(new byte[]{}, 63));
            // On failure the returned value is result, which still holds its initial value.
            return result;
        }
    }
}
