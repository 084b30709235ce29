/*
 * Checks a 15- or 18-character identity number through a fixed sequence of tests in checkCode,
 * which returns a different decoded string for each failed test and another when all pass.
 * isNumeric and isValidBirthDate apply regular expressions to parts of the input, and
 * getProvinceCodes supplies the table the first two characters are looked up in. The final test
 * computes a weighted digit sum modulo 11 and picks a check character from an 11-entry array. No
 * state is shared between calls; every helper builds its pattern or table anew.
 */
package app.core.bridge.ui;

import app.common.util.text.codec.StringDecoder;
import app.common.util.text.codec.StringDecoder2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 身份证验证工具类
 */
public class IdCardValidator {

    /**
     * 省、直辖市代码表
     */
    public static Hashtable getProvinceCodes() {
        // A new raw Hashtable is built on every call, so checkCode rebuilds all 35 entries each
        // time it runs; callers may modify the returned table without affecting later calls.
        Hashtable hashtable = new Hashtable();
        hashtable.put(StringDecoder.decode(new byte[]{}, 155), StringDecoder2.decode(new byte[]{}, 200));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 185), StringDecoder2.decode(new byte[]{}, 164));
        hashtable.put(StringDecoder.decode(new byte[]{}, 45), StringDecoder2.decode(new byte[]{}, 32));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 158), StringDecoder2.decode(new byte[]{}, 140));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 212));
        hashtable.put(StringDecoder.decode(new byte[]{}, 248), StringDecoder2.decode(new byte[]{}, 213));
        hashtable.put(StringDecoder.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 99));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 58), StringDecoder2.decode(new byte[]{}, 102));
        hashtable.put(StringDecoder.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 237));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 254), StringDecoder2.decode(new byte[]{}, 215));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 50));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 131), StringDecoder2.decode(new byte[]{}, 215));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 104));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 238), StringDecoder2.decode(new byte[]{}, 191));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 101), StringDecoder2.decode(new byte[]{}, 68));
        hashtable.put(StringDecoder.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 90));
        hashtable.put(StringDecoder.decode(new byte[]{}, 167), StringDecoder2.decode(new byte[]{}, 96));
        hashtable.put(StringDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 63));
        hashtable.put(StringDecoder.decode(new byte[]{}, 153), StringDecoder2.decode(new byte[]{}, 254));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 82), StringDecoder2.decode(new byte[]{}, 157));
        hashtable.put(StringDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 33));
        hashtable.put(StringDecoder.decode(new byte[]{}, 11), StringDecoder2.decode(new byte[]{}, 73));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 86), StringDecoder2.decode(new byte[]{}, 126));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 122), StringDecoder2.decode(new byte[]{}, 0));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 184), StringDecoder2.decode(new byte[]{}, 250));
        hashtable.put(StringDecoder.decode(new byte[]{}, 80), StringDecoder2.decode(new byte[]{}, 52));
        hashtable.put(StringDecoder.decode(new byte[]{}, 250), StringDecoder2.decode(new byte[]{}, 120));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 203), StringDecoder2.decode(new byte[]{}, 91));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 167));
        hashtable.put(StringDecoder.decode(new byte[]{}, 62), StringDecoder2.decode(new byte[]{}, 39));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 37), StringDecoder2.decode(new byte[]{}, 30));
        hashtable.put(StringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 97));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 205), StringDecoder2.decode(new byte[]{}, 22));
        hashtable.put(StringDecoder.decode(new byte[]{}, 36), StringDecoder2.decode(new byte[]{}, 86));
        hashtable.put(StringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 170));
        return hashtable;
    }

    /**
     * 功能：判断字符串是否为数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // The pattern is compiled on each call; matches() requires the whole string to match, not
        // just a prefix, and a null argument throws NullPointerException.
        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, 44));
        if (pattern.matcher(str).matches()) {
            return true;
        }
        return false;
    }

    /**
     * 功能：判断出生日期字符串是否符合格式
     *
     * @param birthday
     * @return
     */
    public static boolean isValidBirthDate(String birthday) {
        // As in isNumeric, the whole string must match the pattern; checkCode passes a string
        // assembled from characters 6–13 of the normalised number.
        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, 253));
        Matcher matcher = pattern.matcher(birthday);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 验证15位或18位身份证的主方法
     *
     * @param idCard 身份证号
     * @return
     */
    public static String checkCode(String idCard) {
        // 校验码对应值
        String[] VERIFY_CODE = new String[]{StringDecoder2.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 250), StringDecoder2.decode(new byte[]{}, 222), StringDecoder2.decode(new byte[]{}, 76), StringDecoder2.decode(new byte[]{}, 136), StringDecoder2.decode(new byte[]{}, 130), StringDecoder2.decode(new byte[]{}, 6), StringDecoder2.decode(new byte[]{}, 151), StringDecoder2.decode(new byte[]{}, 5), StringDecoder2.decode(new byte[]{}, 130), StringDecoder2.decode(new byte[]{}, 63)};
        // 每位加权因子
        String[] weights = new String[]{StringDecoder2.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 175), StringDecoder2.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 44), StringDecoder2.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 90), StringDecoder2.decode(new byte[]{}, 100), StringDecoder2.decode(new byte[]{}, 63), StringDecoder2.decode(new byte[]{}, 91), StringDecoder2.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 112), StringDecoder2.decode(new byte[]{}, 48)};

        // Every exception in the checks below is caught at the end and turned into a string
        // result, so a null idCard or a failed parse never reaches the caller as an exception.
        try {
            if (idCard.length() != 15 && idCard.length() != 18) {
                return StringDecoder.decode(new byte[]{}, 162);
            }
            // idcard17 holds the part the checks run on: the first 17 characters of an
            // 18-character input, or the 15-character input with a decoded piece inserted after
            // its first six characters.
            String idcard17 = "";
            if (idCard.length() == 18) {
                idcard17 = idCard.substring(0, 17);
            } else if (idCard.length() == 15) {
                idcard17 = idCard.substring(0, 6) + StringDecoder2.decode(new byte[]{}, 219) + idCard.substring(6, 15);
            }
            // Checks all of idcard17, so a non-conforming final character of an 18-character input
            // is not tested here; it only matters in the comparison at the end.
            if (isNumeric(idcard17) == false) {
                return StringDecoder2.decode(new byte[]{}, 194);
            }
            // Characters 6–9, 10–11 and 12–13 are joined with decoded separators and checked as a
            // whole before any of them is parsed as a number.
            String birthday = idcard17.substring(6, 10) + StringDecoder2.decode(new byte[]{}, 3) + idcard17.substring(10, 12) + StringDecoder2.decode(new byte[]{}, 90) + idcard17.substring(12, 14);
            if (isValidBirthDate(birthday) == false) {
                return StringDecoder.decode(new byte[]{}, 93);
            }
            // GregorianCalendar() starts at the current time in the default time zone, so the
            // result of this test depends on when it runs.
            GregorianCalendar curDay = new GregorianCalendar();
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing; a ParseException from parse is caught by the outer handler.
            SimpleDateFormat parser = new SimpleDateFormat(StringDecoder2.decode(new byte[]{}, 135));
            // 出生日期在当前日期之前
            if ((curDay.get(Calendar.YEAR) - Integer.parseInt(idcard17.substring(6, 10)) > 150)
                    || (curDay.getTime().getTime() - parser.parse(idcard17.substring(6, 10) + StringDecoder.decode(new byte[]{}, 76) + idcard17.substring(10, 12) + StringDecoder.decode(new byte[]{}, 13) + idcard17.substring(12, 14)).getTime() < 0)) {
                return StringDecoder2.decode(new byte[]{}, 94);
            }
            // Characters 10–11 are taken as the month and must be 1 to 12; a string such as "13"
            // or "00" is rejected here.
            if (Integer.parseInt(idcard17.substring(10, 12)) > 12 || Integer.parseInt(idcard17.substring(10, 12)) == 0) {
                return StringDecoder.decode(new byte[]{}, 171);
            }
            // Characters 12–13 must lie between 1 and 31; this test does not consider which month
            // they belong to.
            if (Integer.parseInt(idcard17.substring(12, 14)) > 31 || Integer.parseInt(idcard17.substring(12, 14)) == 0) {
                return StringDecoder.decode(new byte[]{}, 160);
            }
            Hashtable provinceCodes = IdCardValidator.getProvinceCodes();
            // Hashtable.get returns null for a missing key, so any two-character prefix absent
            // from the table is rejected.
            if (provinceCodes.get(idcard17.substring(0, 2)) == null) {
                return StringDecoder.decode(new byte[]{}, 86);
            }
            // Each of the 17 positions is multiplied by the matching entry of weights; if idcard17
            // is shorter than 17 characters, substring throws and the catch block returns instead.
            int weightSum = 0;
            for (int i = 0; i < 17; i++) {
                String subStr = idcard17.substring(i, i + 1);
                int subInt = Integer.parseInt(subStr);
                int intPower = Integer.parseInt(weights[i]);
                weightSum += subInt * intPower;
            }
            // 取模
            int modValue = weightSum % 11;
            String idcard18 = idcard17 + VERIFY_CODE[modValue];
            // 新生成的未验证身份证号
            if (idCard.length() == 18) {
                // The whole recomputed string must equal the input, so the comparison is
                // case-sensitive on the final character; 15-character inputs skip this test and go
                // straight to the final return.
                if (!idcard18.equals(idCard)) {
                    return StringDecoder.decode(new byte[]{}, 179);
                }
            }
        } catch (Exception e) {
            // The stack trace goes to standard error and the exception's own description becomes
            // the return value, so callers receive a string here as well.
            e.printStackTrace();
            return e.toString();
        }
        // Reached only when every test above has passed.
        return StringDecoder2.decode(new byte[]{}, 190);
    }
}
