/*
 * Checks an identity-card number string and returns a result message instead of throwing.
 * checkIdCard drives the work: it checks the length, builds a 17-character body (widening a
 * 15-character number by inserting text after the sixth character), then calls isValidBodyFormat
 * and isValidBirthDate, compares the date with the current time, looks up the first two characters
 * in the table from cityCodes, and for 18-character input recomputes the last character from a
 * weighted sum modulo 11. Each failed check returns its own message at once, so the order of
 * checks decides which message the caller sees.
 */
package app.idcard.validate;

import app.strings.ByteStringDecoder;
import app.strings.ByteStringDecoderAlt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 身份证校验算法.
 */

public class IdCardValidator {
    // 校验通过时的返回值
    public static final String VALID = ByteStringDecoderAlt.decode(new byte[]{},139);

    // 地区编码表（按号码前两位查找）
    public static Hashtable cityCodes() {
        // A new Hashtable is built on every call, so each caller gets its own table. Putting a key
        // that is already present replaces its earlier value, leaving one entry per distinct key.
        Hashtable ht = new Hashtable();
        ht.put(ByteStringDecoder.decode(new byte[]{},86), ByteStringDecoderAlt.decode(new byte[]{},10));
        ht.put(ByteStringDecoder.decode(new byte[]{},96), ByteStringDecoderAlt.decode(new byte[]{},225));
        ht.put(ByteStringDecoder.decode(new byte[]{},0), ByteStringDecoder.decode(new byte[]{},10));
        ht.put(ByteStringDecoder.decode(new byte[]{},190), ByteStringDecoder.decode(new byte[]{},200));
        ht.put(ByteStringDecoder.decode(new byte[]{},2), ByteStringDecoder.decode(new byte[]{},89));
        ht.put(ByteStringDecoder.decode(new byte[]{},182), ByteStringDecoderAlt.decode(new byte[]{},170));
        ht.put(ByteStringDecoderAlt.decode(new byte[]{},217), ByteStringDecoder.decode(new byte[]{},95));
        ht.put(ByteStringDecoder.decode(new byte[]{},66), ByteStringDecoder.decode(new byte[]{},169));
        ht.put(ByteStringDecoder.decode(new byte[]{},190), ByteStringDecoderAlt.decode(new byte[]{},120));
        ht.put(ByteStringDecoder.decode(new byte[]{},199), ByteStringDecoder.decode(new byte[]{},185));
        ht.put(ByteStringDecoderAlt.decode(new byte[]{},140), ByteStringDecoderAlt.decode(new byte[]{},211));
        ht.put(ByteStringDecoderAlt.decode(new byte[]{},219), ByteStringDecoder.decode(new byte[]{},130));
        ht.put(ByteStringDecoder.decode(new byte[]{},243), ByteStringDecoder.decode(new byte[]{},144));
        ht.put(ByteStringDecoderAlt.decode(new byte[]{},109), ByteStringDecoderAlt.decode(new byte[]{},164));
        ht.put(ByteStringDecoder.decode(new byte[]{},148), ByteStringDecoder.decode(new byte[]{},55));
        ht.put(ByteStringDecoderAlt.decode(new byte[]{},59), ByteStringDecoder.decode(new byte[]{},135));
        ht.put(ByteStringDecoderAlt.decode(new byte[]{},137), ByteStringDecoder.decode(new byte[]{},90));
        ht.put(ByteStringDecoder.decode(new byte[]{},157), ByteStringDecoder.decode(new byte[]{},18));
        ht.put(ByteStringDecoderAlt.decode(new byte[]{},195), ByteStringDecoderAlt.decode(new byte[]{},36));
        ht.put(ByteStringDecoderAlt.decode(new byte[]{},3), ByteStringDecoder.decode(new byte[]{},255));
        ht.put(ByteStringDecoder.decode(new byte[]{},85), ByteStringDecoder.decode(new byte[]{},0));
        ht.put(ByteStringDecoder.decode(new byte[]{},84), ByteStringDecoderAlt.decode(new byte[]{},61));
        ht.put(ByteStringDecoderAlt.decode(new byte[]{},95), ByteStringDecoderAlt.decode(new byte[]{},102));
        ht.put(ByteStringDecoderAlt.decode(new byte[]{},218), ByteStringDecoder.decode(new byte[]{},213));
        ht.put(ByteStringDecoderAlt.decode(new byte[]{},42), ByteStringDecoder.decode(new byte[]{},90));
        ht.put(ByteStringDecoderAlt.decode(new byte[]{},29), ByteStringDecoderAlt.decode(new byte[]{},220));
        ht.put(ByteStringDecoder.decode(new byte[]{},215), ByteStringDecoderAlt.decode(new byte[]{},179));
        ht.put(ByteStringDecoderAlt.decode(new byte[]{},64), ByteStringDecoder.decode(new byte[]{},66));
        ht.put(ByteStringDecoderAlt.decode(new byte[]{},49), ByteStringDecoder.decode(new byte[]{},63));
        ht.put(ByteStringDecoder.decode(new byte[]{},186), ByteStringDecoderAlt.decode(new byte[]{},233));
        ht.put(ByteStringDecoderAlt.decode(new byte[]{},231), ByteStringDecoderAlt.decode(new byte[]{},125));
        ht.put(ByteStringDecoder.decode(new byte[]{},2), ByteStringDecoder.decode(new byte[]{},255));
        ht.put(ByteStringDecoderAlt.decode(new byte[]{},202), ByteStringDecoderAlt.decode(new byte[]{},22));
        ht.put(ByteStringDecoderAlt.decode(new byte[]{},223), ByteStringDecoder.decode(new byte[]{},240));
        ht.put(ByteStringDecoder.decode(new byte[]{},248), ByteStringDecoderAlt.decode(new byte[]{},220));
        return ht;
    }

    /**
     * 验证出生日期格式是否有效
     *
     * @param birthDate 由年、月、日拼接而成的日期字符串
     * @return boolean true/false
     */
    public static boolean isValidBirthDate(String birthDate) {
        // The pattern is compiled on each call, and matches() requires the whole string to fit it,
        // so the separators that checkIdCard inserts between year, month and day must fit the
        // pattern too.
        Matcher m = Pattern.compile(ByteStringDecoder.decode(new byte[]{},63)).matcher(
                birthDate);
        if (m.matches())
            return true;
        return false;
    }

    /**
     * 验证身份证是否有效
     *
     * @param idCard
     * @return 校验结果信息
     */
    public static String checkIdCard(String idCard) {
        // 按加权和模11取校验位
        String[] checks = new String[]{ByteStringDecoderAlt.decode(new byte[]{},86),ByteStringDecoder.decode(new byte[]{},115),ByteStringDecoder.decode(new byte[]{},178),ByteStringDecoder.decode(new byte[]{},48),ByteStringDecoder.decode(new byte[]{},131),ByteStringDecoderAlt.decode(new byte[]{},75),ByteStringDecoder.decode(new byte[]{},92),ByteStringDecoder.decode(new byte[]{},150),ByteStringDecoder.decode(new byte[]{},22),ByteStringDecoderAlt.decode(new byte[]{},171),ByteStringDecoder.decode(new byte[]{},111)};
        // 每位加权因子
        String power[] = new String[]{ByteStringDecoder.decode(new byte[]{},235),ByteStringDecoder.decode(new byte[]{},11),ByteStringDecoder.decode(new byte[]{},111),ByteStringDecoderAlt.decode(new byte[]{},190),ByteStringDecoderAlt.decode(new byte[]{},47),ByteStringDecoderAlt.decode(new byte[]{},107),ByteStringDecoderAlt.decode(new byte[]{},70),ByteStringDecoderAlt.decode(new byte[]{},217),ByteStringDecoderAlt.decode(new byte[]{},143),ByteStringDecoderAlt.decode(new byte[]{},101),ByteStringDecoder.decode(new byte[]{},202),ByteStringDecoder.decode(new byte[]{},149),ByteStringDecoderAlt.decode(new byte[]{},8),ByteStringDecoderAlt.decode(new byte[]{},168), ByteStringDecoder.decode(new byte[]{},113), ByteStringDecoder.decode(new byte[]{},216), ByteStringDecoder.decode(new byte[]{},229)};
        // Any exception thrown inside this block lands in the catch below. That includes a
        // NullPointerException from a null idCard, a NumberFormatException from a non-digit
        // character, and a ParseException from the date parse.
        try {
            // Only lengths 15 and 18 go on; an empty string has length 0 and gets this message.
            if (idCard.length() != 15 && idCard.length() != 18) {
                return ByteStringDecoderAlt.decode(new byte[]{},90);
            }
            String body = "";
            // 前17位
            if (idCard.length() == 18) {
                // Drops the final check character, which is recomputed and compared at the end.
                body = idCard.substring(0, 17);
            } else if (idCard.length() == 15) {
                // The body is the six leading characters, then the inserted text, then the
                // remaining nine characters. A 15-character input carries no check character, so
                // nothing is dropped.
                body = idCard.substring(0, 6) + ByteStringDecoder.decode(new byte[]{},255)
                        + idCard.substring(6, 15);
            }
            // A body failing the pattern stops here, before the fixed offsets and digit parsing
            // below run.
            if (!isValidBodyFormat(body)) {
                return ByteStringDecoder.decode(new byte[]{},179);
            }

            // ===============(1)验证出生日期===================
            String strYear = body.substring(6, 10);// 年份
            // Offsets 6 to 10, 10 to 12 and 12 to 14 of the body are read as year, month and day.
            // For 15-character input these positions are counted after the inserted text, which
            // shifts everything past the sixth character.
            String strMonth = body.substring(10, 12);// 月份
            String strDay = body.substring(12, 14);// 日期
            if (!isValidBirthDate(strYear + ByteStringDecoder.decode(new byte[]{},183) + strMonth + ByteStringDecoder.decode(new byte[]{},207) + strDay))
                return ByteStringDecoder.decode(new byte[]{},245);
            GregorianCalendar gc = new GregorianCalendar();
            // The formatter turns the same year, month and day, joined with its own separators,
            // into a Date for comparison with the current moment.
            SimpleDateFormat s = new SimpleDateFormat(ByteStringDecoder.decode(new byte[]{},50));
            // If the current year is N, a birth year of N-151 gives a difference of 151, which
            // exceeds 150 and returns this message, while N-150 passes. A negative millisecond
            // difference means the birth date lies after the moment gc was created.
            if ((gc.get(Calendar.YEAR) - Integer.parseInt(strYear)) > 150
                    || (gc.getTime().getTime() - s.parse(strYear + ByteStringDecoder.decode(new byte[]{},17) + strMonth + ByteStringDecoderAlt.decode(new byte[]{},77) + strDay)
                    .getTime()) < 0) {
                return ByteStringDecoder.decode(new byte[]{},11);
            }
            // The month must be 1 through 12; "00" or anything above 12 fails.
            if (Integer.parseInt(strMonth) > 12 || Integer.parseInt(strMonth) == 0) {
                return ByteStringDecoderAlt.decode(new byte[]{},112);
            }
            // The day must be 1 through 31; "00" fails.
            if (Integer.parseInt(strDay) > 31 || Integer.parseInt(strDay) == 0) {
                return ByteStringDecoderAlt.decode(new byte[]{},36);
            }

            // ================ (2)验证地区 ================
            if (cityCodes().get(body.substring(0, 2)) == null) {
                return ByteStringDecoderAlt.decode(new byte[]{},7);
            }

            // ================ (3)验证最后一位 ================
            int weightedSum = 0;
            // Each of the 17 body characters is parsed as a single digit and multiplied by the
            // weight at the same index in power. A non-digit character throws and is caught below.
            for (int i = 0; i < 17; i++) {
                int digit = Integer.parseInt(String.valueOf(body.charAt(i)));
                int weight = Integer.parseInt(power[i]);
                weightedSum = weightedSum + digit * weight;
            }
            // When the sum is non-negative the remainder is 0 to 10, which indexes within the 11
            // entries of checks. For example, a sum of 100 gives 100 % 11 = 1 and picks checks[1].
            int modValue = weightedSum % 11;
            String strVerifyCode = checks[modValue];
            body = body + strVerifyCode;

            // Only 18-character input is compared. A 15-character number has no check character of
            // its own, so it reaches VALID once the earlier checks pass.
            if (idCard.length() == 18) {
                // The comparison is exact and case-sensitive over all 18 characters, so a final
                // character differing from checks[modValue] only in letter case fails.
                if (!body.equals(idCard)) {
                    return ByteStringDecoder.decode(new byte[]{},217);
                }
            }
        } catch (Exception e) {
            // The stack trace goes to standard error before the message is returned.
            e.printStackTrace();
            // Any exception yields the same message as a body-format failure, so callers cannot
            // tell the two apart from the result alone.
            return ByteStringDecoder.decode(new byte[]{},179);
        }
        // Reached only when no earlier check returned a message.
        return VALID;
    }

    /**
     * 验证前17位非日期是否有效
     *
     * @param body 身份证号码的前17位(不包含验证位)
     * @return
     */
    public static boolean isValidBodyFormat(String body) {
        // As in isValidBirthDate, the whole body must match the pattern. checkIdCard calls this
        // before slicing the body at fixed offsets.
        Matcher m = Pattern.compile(ByteStringDecoderAlt.decode(new byte[]{},22)).matcher(
                body);
        if (m.matches())
            return true;
        return false;
    }
}
