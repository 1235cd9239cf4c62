package app.storage.util;

import java.security.MessageDigest;

/**
 * Hashes text: the image cache's file names, request signatures.
 */
public final class HashUtil {

    private HashUtil() {
    }

    /** The MD5 digest of the text's UTF-8 bytes, in lower-case hex. */
    public static String hashString(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
