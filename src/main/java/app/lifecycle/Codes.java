/*
 * Holds twenty-one int constants with many shared values. CODE_01 and CODE_03 are both 5, and
 * CODE_06, CODE_07, CODE_15 and CODE_21 are all 0. Such codes cannot be told apart by value, so
 * they cannot serve as distinct switch cases or map keys.
 */
package app.lifecycle;

public class Codes {

    public static final int CODE_01 = 5;
    public static final int CODE_02 = 2;
    public static final int CODE_03 = 5;
    public static final int CODE_04 = 1;
    public static final int CODE_05 = 2;
    public static final int CODE_06 = 0;
    public static final int CODE_07 = 0;
    public static final int CODE_08 = 6;
    public static final int CODE_09 = 3;
    public static final int CODE_10 = 1;
    public static final int CODE_11 = 8;
    public static final int CODE_12 = 4;
    public static final int CODE_13 = 2;
    public static final int CODE_14 = 1;
    public static final int CODE_15 = 0;
    public static final int CODE_16 = 4;
    public static final int CODE_17 = 1;
    public static final int CODE_18 = 3;
    public static final int CODE_19 = 9;
    public static final int CODE_20 = 7;
    public static final int CODE_21 = 0;
}
