/*
 * Standard Base64 encoding and decoding using the alphabet A–Z, a–z, 0–9, '+', '/' with '='
 * padding. A static block builds a reverse lookup table indexed by ASCII code and a forward table
 * indexed by six-bit value. decode removes whitespace, checks that the length is a multiple of
 * four, converts each group of four characters into three bytes and trims the output when padding
 * is present. encode does the reverse, and both return null for null input.
 */
package app.storage.util;

public final class Base642 {
    /**
     * Maps an ASCII code to its six-bit value, or -1 when the character is not in the alphabet.
     * Only codes below 128 are valid indexes.
     */
    public static final byte[] decodeTable = new byte[128];
    /**
     * Maps a six-bit value from 0 to 63 to its alphabet character.
     */
    public static final char[] encodeTable = new char[64];

    static {

        for (int i = 0; i < 128; ++i) {
            decodeTable[i] = (byte) -1;
        }

        int i;
        // 'A' to 'Z' map to 0 to 25; for example 'C' (67) maps to 2.
        for (i = 90; i >= 65; --i) {
            decodeTable[i] = (byte) (i - 65);
        }

        // 'a' to 'z' map to 26 to 51, so 'u' (117) maps to 46.
        for (i = 122; i >= 97; --i) {
            decodeTable[i] = (byte) (26 + i - 97);
        }

        // '0' to '9' map to 52 to 61.
        for (i = 57; i >= 48; --i) {
            decodeTable[i] = (byte) (52 + i - 48);
        }

        decodeTable[43] = 62;
        decodeTable[47] = 63;

        for (i = 0; i <= 25; ++i) {
            encodeTable[i] = (char) (65 + i);
        }

        i = 0;

        int i2;
        // Fills entries 26 to 51 with 'a' onward; i counts from zero in step with i2.
        for (i2 = 26; i2 <= 51; ++i2) {
            encodeTable[i2] = (char) (97 + i);
            ++i;
        }

        i = 0;

        for (i2 = 52; i2 <= 61; ++i2) {
            encodeTable[i2] = (char) (48 + i);
            ++i;
        }

        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    public static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    /**
     * Compacts the array in place by moving each non-whitespace character forward, and returns how
     * many were kept. Characters after that count are left over from the original text, so callers
     * must read only up to the returned length.
     */
    public static int stripWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }

        int p = 0;
        int l = 0;

        for (int length = chars.length; p < length; ++p) {
            if (!isWhitespace(chars[p])) {
                chars[l++] = chars[p];
            }
        }

        return l;
    }

    public static byte[] decode(String encodedString) {
        if (encodedString == null) {
            return null;
        } else {
            // toCharArray gives a separate copy, so stripWhitespace does not alter the caller's
            // string.
            char[] chars = encodedString.toCharArray();
            int length = stripWhitespace(chars);
            // Input such as "QUI" has three characters and is rejected here, before any group is
            // read.
            if (length % 4 != 0) {
                return null;
            } else {
                int quadCount = length / 4;
                if (quadCount == 0) {
                    return new byte[0];
                } else {
                    // Sized for full groups. If padding ends the text, the result is later copied
                    // into a shorter array.
                    byte[] decodedBytes = new byte[quadCount * 3];

                    int quad = 0;
                    int charIndex = 0;
                    int byteIndex = 0;
                    // Decodes every group except the last, which may hold padding and is handled
                    // separately.
                    for (; quad < quadCount - 1; ++quad) {
                        char c0 = chars[charIndex++];
                        if (!isBase64Char(c0))
                            return null;

                        char c1 = chars[charIndex++];
                        if (!isBase64Char(c1))
                            return null;

                        char c2 = chars[charIndex++];
                        if (!isBase64Char(c2))
                            return null;

                        char c3 = chars[charIndex++];
                        if (!isBase64Char(c3))
                            return null;

                        byte b0 = decodeTable[c0];
                        byte b1 = decodeTable[c1];
                        byte b2 = decodeTable[c2];
                        byte b3 = decodeTable[c3];
                        // Each group holds 24 bits. For "TWFu" the values are 19, 22, 5 and 46:
                        // 19<<2 | 22>>4 = 77 ('M'), (22&15)<<4 | 5>>2 = 97 ('a'), and 5<<6 | 46 =
                        // 366, which becomes 110 ('n') when cast to byte.
                        decodedBytes[byteIndex++] = (byte) (b0 << 2 | b1 >> 4);
                        decodedBytes[byteIndex++] = (byte) ((b1 & 15) << 4 | b2 >> 2 & 15);
                        decodedBytes[byteIndex++] = (byte) (b2 << 6 | b3);
                    }

                    // The last quad may carry one or two padding characters
                    char c0 = chars[charIndex++];
                    if (!isBase64Char(c0))
                        return null;

                    char c1 = chars[charIndex++];
                    if (!isBase64Char(c1))
                        return null;

                    byte b0 = decodeTable[c0];
                    byte b1 = decodeTable[c1];
                    // These two characters are read without checking them against the alphabet,
                    // because either may be '='.
                    char c2 = chars[charIndex];
                    char c3 = chars[charIndex + 1];
                    if (isBase64Char(c2) && isBase64Char(c3)) {
                        byte b2 = decodeTable[c2];
                        byte b3 = decodeTable[c3];
                        decodedBytes[byteIndex++] = (byte) (b0 << 2 | b1 >> 4);
                        decodedBytes[byteIndex++] = (byte) ((b1 & 15) << 4 | b2 >> 2 & 15);
                        decodedBytes[byteIndex] = (byte) (b3 | b2 << 6);
                        return decodedBytes;
                    } else {
                        // With "==" the group gives one byte. The low four bits of the second
                        // character must be zero; otherwise the text carries extra bits and is
                        // rejected.
                        if (isPadding(c2) && isPadding(c3)) {
                            if ((b1 & 15) != 0) {
                                return null;
                            } else {
                                // After the loop quad equals quadCount - 1, so byteIndex is quad *
                                // 3 and points just past the bytes already copied.
                                byte[] byteArr = new byte[quad * 3 + 1];
                                System.arraycopy(decodedBytes, 0, byteArr, 0, quad * 3);
                                byteArr[byteIndex] = (byte) (b0 << 2 | b1 >> 4);
                                return byteArr;
                            }
                        } else if (!isPadding(c2) && isPadding(c3)) {
                            byte b2 = decodeTable[c2];
                            if ((b2 & 3) != 0) {
                                return null;
                            } else {
                                byte[] byteArr = new byte[quad * 3 + 2];
                                System.arraycopy(decodedBytes, 0, byteArr, 0, quad * 3);
                                byteArr[byteIndex] = (byte) (b0 << 2 | b1 >> 4);
                                byteArr[byteIndex + 1] = (byte) (b2 >> 2 & 15 | (b1 & 15) << 4);
                                return byteArr;
                            }
                        } else {
                            // Covers '=' followed by a non-padding character, and any character
                            // outside the alphabet in the last two positions.
                            return null;
                        }
                    }
                }
            }
        }
    }

    public static boolean isBase64Char(char c) {
        // The c < 128 test comes first so that non-ASCII characters never index past the table.
        return c < 128 && decodeTable[c] != -1;
    }

    public static boolean isPadding(char c) {
        return c == '=';
    }

    /**
     * Every three input bytes produce four characters. One or two leftover bytes produce a final
     * group padded with '='.
     */
    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else {
            int bitCount = bytes.length * 8;
            if (bitCount == 0) {
                return "";
            } else {
                // Always 0, 8 or 16, because bitCount is a multiple of 8.
                int remainderBits = bitCount % 24;
                int tripleCount = bitCount / 24;
                // For example, 4 bytes give 32 bits: one full group with 8 bits left over, so the
                // output has 8 characters.
                char[] row = new char[4 * (remainderBits != 0 ? tripleCount + 1 : tripleCount)];
                int byteIndex = 0;
                int charIndex = 0;

                for (int triple = 0; triple < tripleCount; ++triple) {
                    byte b0 = bytes[byteIndex++];
                    byte b1 = bytes[byteIndex++];
                    byte b2 = bytes[byteIndex++];
                    byte low1 = (byte) (b1 & 15);
                    byte low0 = (byte) (b0 & 3);
                    // Clear the sign bits that the right shift drags in for negative bytes
                    int shifted0 = b0 >> 2;
                    // The sign bit is set for negative bytes. For b0 = -1, b0 >> 2 is -1; XOR with
                    // 0xc0 gives a value whose low byte is 0x3F, so the cast gives 63. For -128
                    // the result is 32, the same as 128 >> 2.
                    if ((b0 & ~0x7f) != 0) {
                        shifted0 ^= 0xc0;
                    }

                    byte high0 = (byte) shifted0;
                    int shifted1 = b1 >> 4;
                    if ((b1 & ~0x7f) != 0) {
                        shifted1 ^= 0xf0;
                    }

                    byte high1 = (byte) shifted1;
                    // The same sign correction applied to the top two bits: for b2 = -1 the result
                    // is 3.
                    byte high2 = (byte) ((b2 & ~0x7f) == 0 ? b2 >> 6 : b2 >> 6 ^ 0xfc);
                    row[charIndex++] = encodeTable[high0];
                    // Joins the low two bits of the first byte with the high four bits of the
                    // second byte.
                    row[charIndex++] = encodeTable[low0 << 4 | high1];
                    row[charIndex++] = encodeTable[low1 << 2 | high2];
                    // The low six bits of the third byte form the fourth character.
                    row[charIndex++] = encodeTable[b2 & 63];
                }

                // A single byte such as 'M' (77) gives 19 ('T') and (77&3)<<4 = 16 ('Q'), so the
                // output is "TQ==".
                if (remainderBits == 8) {
                    byte b0 = bytes[byteIndex];
                    byte low0 = (byte) (b0 & 3);
                    int shifted0 = b0 >> 2;
                    byte high0 = (byte) ((b0 & ~0x7f) != 0 ? shifted0 ^ 0xc0 : shifted0);
                    row[charIndex++] = encodeTable[high0];
                    row[charIndex++] = encodeTable[low0 << 4];
                    row[charIndex++] = '=';
                    row[charIndex] = '=';
                } else if (remainderBits == 16) {
                    byte b0 = bytes[byteIndex];
                    byteIndex++;
                    byte b1 = bytes[byteIndex];
                    byte low1 = (byte) (b1 & 15);
                    byte low0 = (byte) (b0 & 3);
                    int shifted0 = b0 >> 2;
                    byte high0 = (byte) ((b0 & ~0x7f) != 0 ? shifted0 ^ 0xc0 : shifted0);
                    int shifted1 = b1 >> 4;
                    byte high1 = (byte) ((b1 & ~0x7f) != 0 ? shifted1 ^ 0xf0 : shifted1);
                    row[charIndex++] = encodeTable[high0];
                    row[charIndex++] = encodeTable[high1 | low0 << 4];
                    row[charIndex++] = encodeTable[low1 << 2];
                    row[charIndex] = '=';
                }

                return new String(row);
            }
        }
    }
}
