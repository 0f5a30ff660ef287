/*
 * String helpers used across the app: lenient parsers that return a default instead of throwing,
 * regex tests, counting of Chinese characters, password and card number checks, masking, random
 * codes and URL fragment building. The methods keep no state of their own; the one shared object
 * is the static integerFormat used by parseRoundedInt. buildUrlParams reads user values from the
 * application config at call time.
 */
package com.lorlelin.metaltrading.utils;

import android.text.TextUtils;

import com.lorlelin.metaltrading.GoldApplication;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * DecimalFormat rounds half-even by default, so "#0" turns 2.5 into "2" and 3.5 into "4".
     */
    static DecimalFormat integerFormat = new DecimalFormat("#0");

    public StringUtils() {
    }

    /**
     *
     * @param string         The string to match against <tt>regex</tt>
     * @param regex          Regex that the whole <tt>string</tt> must match
     * @return               True if the whole <tt>string</tt> matches <tt>regex</tt>, false
     *                       otherwise.
     */

    public static boolean matchesRegex(CharSequence string, String regex) {
        // matches() needs the whole input to fit regex, while containsRegex uses find() and
        // accepts any matching substring; both compile the pattern on every call.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(string);
        return matcher.matches();
    }

    public static boolean containsRegex(CharSequence string, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(string);
        return matcher.find();
    }

    /**
     * Null, blank, decimal text such as "1.5" and values outside int range all give 0.
     */
    public static int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Parses as a double, rounds through integerFormat, then parses the result as int: "1.7" gives
     * 2; unparsable or out-of-range input gives 0.
     */
    public static int parseRoundedInt(String value) {
        try {
            return Integer.parseInt(integerFormat.format(Double.valueOf(value)));
        } catch (Exception e) {
            return 0;
        }
    }

    public static double parseDoubleOrZero(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0.0;
        }
    }

    public static double parseDoubleOr(String value, double defaultValue) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return defaultValue;
        }

    }

    public static float parseFloatOrZero(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Accepts "0x" or "0X" hex, or decimal text whose fractional part is cut off, not rounded:
     * "0x1F" gives 31 and "12.9" gives 12. Null, ".5" (which leaves an empty string) and
     * out-of-range values keep defaultValue.
     */
    public static long parseLongOr(String value, long defaultValue) {
        long result = defaultValue;
        if(value != null) {
            try {
                if(value.toUpperCase().startsWith("0X")) {

                    result = Long.parseLong(value.substring(2),16);
                } else {
                    int posPoint = value.indexOf(".");
                    if (posPoint!=-1) {
                        value = value.substring(0,posPoint);
                    }
                    result = Long.parseLong(value);
                }
            } catch ( Exception e) {
                // keep the default value
            }
        }
        return result;
    }

    /**
     * Boolean.parseBoolean does not throw and is true only for "true" in any case, so other
     * non-null text gives false; defaultValue is returned only for null.
     */
    public static boolean parseBooleanOr(String value, boolean defaultValue) {
        boolean result = defaultValue;
        if(value != null) {
            try {
                return Boolean.parseBoolean(value);
            } catch (Exception ex) {

            }
        }
        return result;
    }

    /**
     * Determines if a string contains only digits.
     */
    public static boolean isDigits(String txt) {
        // The * lets the empty string match, so "" counts as digits; null throws.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(txt);
        return matcher.matches();
    }

    public static boolean isDecimal(String txt) {
        // Needs digits on both sides of an optional point and no sign: "3" and "3.14" pass, while
        // "3.", ".5" and "-1" fail.
        Pattern pattern = Pattern.compile("^\\d+(\\.\\d+)?$");
        Matcher matcher = pattern.matcher(txt);
        return matcher.matches();
    }

    /**
     * Determines if a character is Chinese.
     */
    public static boolean isChineseChar(char c) {
        // Only chars from U+4E00 to U+9FBB count; Chinese punctuation and characters outside that
        // range do not.
        return c >= 0x4E00 &&  c <= 0x9FBB;
    }

    /**
     * Returns the number of Chinese character in currText.
     */
    public static int countChineseChars(String currText) {
        int n = 0;
        if (!TextUtils.isEmpty(currText)) {
            final char[] charArray = currText.toCharArray();
            for (char c: charArray) {
                if (isChineseChar(c)) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Characters in that range take two columns and all others one, so "ab中" gives 4.
     */
    public static int getDisplayWidth(String str) {
        if(TextUtils.isEmpty(str)) {
            return 0;
        }
        int length = str.length();
        int result = 0;
        for(int i=0;i<length;i++) {
            char x = str.charAt(i);
            if (isChineseChar(x)) {
                result+=2;
            } else {
                result+=1;
            }
        }
        return result;
    }

    /**
     * For each character, builds the runs of n chars rising and falling by code point from it and
     * checks whether the password contains either. Example with n = 3: in "x321y" the '3' yields
     * "345" and "321", and "321" is found. With n of 1 or less, any non-empty password returns
     * true.
     */
    public static boolean hasSequentialChars(String password, int n) {
        if(TextUtils.isEmpty(password)||password.length()<n) {
            return false;
        }
        final int length = password.length();
        for(int i=0;i<length;i++) {
            final char ch = password.charAt(i);
            StringBuffer assendingChars = new StringBuffer();
            for(int j=0;j<n;j++) {
                assendingChars.append((char)(ch+j));
            }
            StringBuffer descChars = new StringBuffer();
            for(int j=0;j<n;j++) {
                descChars.append((char)(ch-j));
            }
            if (password.contains(assendingChars.toString()) || password.contains(descChars.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Digits are doubled from the second-to-last moving left, two-digit products reduced by adding
     * their digits, and everything summed; the number is valid when the sum ends in 0. Example:
     * "18" doubles 1 to 2, 2 + 8 = 10, so true. An empty string sums to 0 and passes; a non-digit
     * character throws NumberFormatException.
     */
    public static boolean isValidLuhn(String cardNumber) {
        /** 把输入的银行卡号转换成int数组存储 */
        int[] card = new int[cardNumber.length()];
        for (int i = 0; i < cardNumber.length(); i++) {
            card[i] = Integer.valueOf(String.valueOf(cardNumber.charAt(i)));
        }

        for (int i = card.length - 2; i >= 0; i -= 2) { /** 从倒数第二位开始依次乘2 */
            card[i] <<= 1; /** 把偶数位置的数字乘以2 */
            card[i] = card[i] / 10 + card[i] % 10; /** 乘2后把十位数和个位数相加 */
        }

        int sum = 0;
        for (int i = 0; i < card.length; i++) {
            sum += card[i]; /** 把所有位置的数字相加 */
        }
        return sum % 10 == 0; /** luhn算法用以验证卡号是否合法 */
    }

    /**
     * Every run of 11 digits keeps its first three and last four around ****: "13812345678"
     * becomes "138****5678". Text without such a run is unchanged.
     */
    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) return "";
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public static String emptyToDash(String value) {
        if (TextUtils.isEmpty(value)) {
            return "-";
        }

        return value;
    }

    /**
     * The letter set leaves out l and o. The whole code is redrawn until it holds at least two
     * digits, so length must be at least 2 or the loop never ends.
     */
    public static String randomCode(boolean isNumber, int length) {
        String chars = "";
        if (isNumber) {
            chars = "1234567890";
        } else {
            chars = "1234567890abcdefghijkmnpqrstuvwxyz";
        }

        String str = "";
        final int maxPos = chars.length();
        int numbers = 0;
        do {
            str = "";
            numbers = 0;
            for(int i=0; i < length; i++) {
                final int charPos  = (int)Math.floor((Math.random() * maxPos));
                final char ch = chars.charAt(charPos);
                if ('0'<=ch && ch<='9') {
                    numbers ++;
                }
                str += chars.charAt(charPos);
            }
        } while(numbers<2);
        return str;
    }

    /**
     * Maps three product codes to their Chinese display names; any other code, null or empty gives
     * "".
     */
    public static String getProductName(String productName) {
        if (TextUtils.isEmpty(productName)) {
            return "";
        }

        switch (productName) {
            case "mAu(T+D)" :
                return "Mini黄金延期";

            case "Ag(T+D)" :
                return "白银延期";

            case "Au(T+D)" :
                return "黄金延期";

            default:
                return "";
        }
    }

    /**
     * Removes every whitespace character, since \s* already covers tab, CR and LF: " a b\n"
     * becomes "ab"; null gives "".
     */
    public static String removeWhitespace(String string) {
        if (string != null) {
            Pattern patternBlank = Pattern.compile("\\s*|\t|\r|\n");
            Matcher matcherBlank = patternBlank.matcher(string);return matcherBlank.replaceAll("");
        }
        return "";
    }

    /**
     * 拼接参数
     */
    public static String buildUrlParams() {
        StringBuilder stringBuilder = new StringBuilder();
        // Produces a '#'-prefixed string of three key=value pairs from the config; the values are
        // appended as stored, without escapeQueryValue.
        stringBuilder
                .append("#client_id=")
                .append(GoldApplication.getInstance().getConfig("user.id"))
                .append("&invest_id=")
                .append(GoldApplication.getInstance().getConfig("user.fx_invest_id"))
                .append("&out_id=")
                .append(GoldApplication.getInstance().getConfig("user.fx_out_id"));
        return stringBuilder.toString();
    }

    /**
     * Escapes only what breaks a query value: %, space, &amp; and # become %25, %20, %26 and %23.
     * Other text, non-ASCII included, stays as it is. s must not be null.
     */
    public static String escapeQueryValue(String s) {
        // % must be escaped first; done later, it would re-escape the % in %20, %26 and %23,
        // turning "a b" into "a%2520b".
        return s.replace("%", "%25").replace(" ", "%20").replace("&", "%26").replace("#", "%23");
    }
}
