/*
 * Estimates the display width of text by summing a weight for each char, e.g. "A中b" scores 1.5 + 2
 * + 1 = 4.5.
 */
package app.storage.util;

public class CharWidthCalculator {
    // 宽字符计 2，大写字母计 1.5，其余计 1
    public static double calculateWeightedTextLength(CharSequence input) {
        double width = 0;
        for (int i = 0; i < input.length(); i = i + 1) {
            if (isWideChar(input.charAt(i))) width = (double) 2 + width;
            else if (isAsciiUpper(input.charAt(i))) width = 1.5 + width;
            else width = (double) 1 + width;
        }
        return width;
    }


    public static boolean isAsciiUpper(char t) {
        return t <= 'Z' && t >= 'A';
    }

    public static boolean isWideChar(char t) {
        // U+4E00..U+9FFF is inclusive, but the second range excludes both ends, so U+FE30 and
        // U+FFA0 count as 1.
        return '\u4e00' <= t && '\u9fff' >= t || '\ufe30' < t && '\uffa0' > t;
    }


}
