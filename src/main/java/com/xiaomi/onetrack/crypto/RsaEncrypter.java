/*
 * RSA-encrypts small byte arrays with a public key and returns the ciphertext. encryptRsa parses a
 * built-in key text and, through loadPublicKey, picks a key factory by API level;
 * encryptRsaWithKey takes raw X.509 key bytes from the caller. Both catch every exception, log it
 * and return null.
 */
package com.xiaomi.onetrack.crypto;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncrypter {

    public static final String TRANSFORMATION = null;
    private static final String TAG = null;
    private static final String PUBLIC_KEY = null;
    private static final String KEY_ALGORITHM = null;
    private static final String PROVIDER = null;

    /**
     * The throws clause is never used in practice: failures are logged and null is returned.
     */
    public static byte[] encryptRsa(byte[] bytes) throws Exception {
        byte[] result = null;
        try {
            RSAPublicKey publicKey = loadPublicKey(StringDecoder2.decode(new byte[]{}, 156));

            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 197),
                    ByteStringDecoder.decode(new byte[]{}, 45));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // RSA encrypts a single block, so the input must fit within the key size minus padding
            // overhead.
            result = cipher.doFinal(bytes);
        } catch (Exception e) {
            Logger.error(Logger.tag(ByteStringDecoder.decode(new byte[]{}, 56)),
                    ByteStringDecoder.decode(new byte[]{}, 6), e);
        }
        return result;
    }

    private static RSAPublicKey parsePublicKey(byte[] bytes) throws Exception {
        return (RSAPublicKey) KeyFactory.getInstance(ByteStringDecoder.decode(new byte[]{}, 151)).generatePublic(new X509EncodedKeySpec(bytes));
    }

    /**
     * Unlike encryptRsa, the cipher is requested without naming a provider.
     */
    public static byte[] encryptRsaWithKey(byte[] keyBytes, byte[] bytes) {
        byte[] result = null;
        try {
            RSAPublicKey publicKey = parsePublicKey(keyBytes);
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 218));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            result = cipher.doFinal(bytes);
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 233),
                    StringDecoder2.decode(new byte[]{}, 74), e);
        }

        return result;
    }

    /**
     * The key text is decoded by Codec into X.509 bytes before parsing.
     */
    private static RSAPublicKey loadPublicKey(String keyText) throws Exception {
        // Before API 28 the key factory is requested from an explicit provider.
        return (RSAPublicKey) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? KeyFactory.getInstance(ByteStringDecoder.decode(new byte[]{}, 209)) : KeyFactory.getInstance(ByteStringDecoder.decode(new byte[]{}, 180), StringDecoder2.decode(new byte[]{}, 189))).generatePublic(new X509EncodedKeySpec(Codec.decode(keyText)));
    }
}
