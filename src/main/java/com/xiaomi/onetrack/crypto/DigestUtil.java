/*
 * Computes message digests of strings and byte arrays and renders them as hex. String inputs are
 * encoded with a named charset by getBytesWithCharset and hashed by one of three private digest
 * getters. The digest bytes then go through toHexString, which picks a lowercase or uppercase
 * digit table for encodeHex. toHexDigest is the exception: it formats the digest through
 * BigInteger and String.format, and AesCipher.sortAndHash uses it. Each call obtains a new
 * MessageDigest, so no digest state is shared between callers.
 */
package com.xiaomi.onetrack.crypto;

import app.strings.i1I1I11;
import app.strings.ii11Ii1_2;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    private static final String defaultCharsetName = i1I1I11.i1I1I11(new byte[]{}, 51);
    private static final char[] lowerHexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] upperHexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked exception into an unchecked one carrying only the message, so
            // callers of the getters need no throws clause; the cause is not attached.
            throw new RuntimeException(e.getMessage());
        }
    }

    public static String toHexDigest(String str) {
        // Null and empty strings both short-circuit without hashing.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Encodes with the platform default charset, unlike the helpers below, which name a
        // charset.
        return toHexDigest(str.getBytes());
    }

    public static String toHexDigest(byte[] originalBytes) {
        String digest = "";
        if (originalBytes != null) {
            try {
                MessageDigest d = MessageDigest.getInstance(ii11Ii1_2.i1I1I11(new byte[]{}, 224));
                d.update(originalBytes);
                // BigInteger(1, ...) treats the digest as a non-negative magnitude, so a leading
                // byte such as 0xF0 does not produce a minus sign.
                digest = String.format(i1I1I11.i1I1I11(new byte[]{}, 131), new BigInteger(1, d.digest()));
            } catch (Exception e) {
                // Errors are logged and the initial digest value is returned.
                Logger.error(ii11Ii1_2.i1I1I11(new byte[]{}, 160), i1I1I11.i1I1I11(new byte[]{}, 209) + e);
            }
        }
        // Lowercasing applies to both the formatted digest and the failure value.
        return digest.toLowerCase();
    }

    public static byte[] digestUtf8(String str) {
        // Hashed with getPrimaryDigest through digestWithPrimary.
        return digestWithPrimary(getBytesWithCharset(str, i1I1I11.i1I1I11(new byte[]{}, 172)));
    }

    public static byte[] digestBytes(String str) {
        // Hashed with getSecondaryDigest directly.
        return getSecondaryDigest().digest(getBytesWithCharset(str, i1I1I11.i1I1I11(new byte[]{}, 183)));
    }

    public static String digestUtf8Hex(String str) {
        return toHexString(digestUtf8(str), true);
    }

    public static String digestAltHex(String str) {
        return toHexString(digestBytes(str), true);
    }

    public static String digestPrimaryHex(String str) {
        // Goes through digestAltBytes, so the digest used is getTertiaryDigest.
        return toHexString(digestAltBytes(str), true);
    }

    public static byte[] digestAltBytes(String str) {
        // digestWithSecondary calls getTertiaryDigest, not getSecondaryDigest.
        return digestWithSecondary(getBytesWithCharset(str, i1I1I11.i1I1I11(new byte[]{}, 198)));
    }

    public static String toPrimaryHex(byte[] rawDigest) {
        return toHexString(digestWithPrimary(rawDigest), true);
    }

    private static MessageDigest getSecondaryDigest() {
        return getDigest(ii11Ii1_2.i1I1I11(new byte[]{}, 94));
    }

    public static String digestSecondaryHex(byte[] rawDigest) {
        return toHexString(digestWithSecondary(rawDigest), true);
    }

    private static MessageDigest getPrimaryDigest() {
        return getDigest(ii11Ii1_2.i1I1I11(new byte[]{}, 119));
    }

    private static MessageDigest getTertiaryDigest() {
        return getDigest(i1I1I11.i1I1I11(new byte[]{}, 10));
    }

    public static byte[] digestWithSecondary(byte[] rawDigest) {
        return getTertiaryDigest().digest(rawDigest);
    }

    public static byte[] digestWithPrimary(byte[] rawDigest) {
        return getPrimaryDigest().digest(rawDigest);
    }

    public static String toHexString(byte[] byteData, boolean toLowerCase) {
        // Every caller in this class passes true, so callers here always get lowercase digits.
        return new String(encodeHex(byteData, toLowerCase ? lowerHexDigits : upperHexDigits));
    }

    // Writes two hex characters per input byte, high nibble first.
    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        // Output is exactly twice the input length.
        char[] out = new char[(l << 1)];
        int j = 0;
        for (int i = 0; i < l; i++) {
            int next = j + 1;
            // Masking with 240 before the shift clears the sign extension of a negative byte. 0xAB
            // is -85: (-85 & 240) >>> 4 = 10 gives 'a', and -85 & 15 = 11 gives 'b'.
            out[j] = toDigits[(data[i] & 240) >>> 4];
            j = next + 1;
            out[next] = toDigits[data[i] & 15];
        }
        return out;
    }

    private static byte[] getBytesWithCharset(String text, String charsetName) {
        // Null text and unsupported charset names both yield null instead of throwing.
        if (text == null) {
            return null;
        }
        try {
            return text.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
