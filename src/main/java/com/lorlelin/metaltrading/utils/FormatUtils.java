/*
 * Static helpers that turn numeric strings, doubles and epoch-millisecond timestamps into display
 * text. They produce fixed-decimal numbers, amounts scaled into 万/亿/千亿 units, percentages, Chinese
 * relative times, masked card numbers and Chinese uppercase currency. The shared DecimalFormat
 * instances are created once and get their rounding modes in the static initializer. Most numeric
 * overloads turn a double into a string with String.valueOf and delegate to the string version,
 * which parses it again and falls back to "--", an empty string or the raw input on failure. The
 * time helpers read the current clock on each call and compare calendar fields or elapsed
 * milliseconds against it, and formatForProduct reads the quote list in QuoteManager to pick a
 * per-product decimal pattern.
 */
package com.lorlelin.metaltrading.utils;

import android.text.TextUtils;

import com.lorlelin.metaltrading.common.QuoteManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FormatUtils {

    /**
     * The grouped patterns put a comma every three integer digits. The static block never sets a
     * rounding mode for grouped3Format or integerFormat, so they keep DecimalFormat's default
     * HALF_EVEN rounding.
     */
    private static DecimalFormat grouped3Format = new DecimalFormat("###,##0.000");
    private static DecimalFormat grouped2Format = new DecimalFormat("###,##0.00");
    private static DecimalFormat groupedIntFormat = new DecimalFormat("###,##0");
    /**
     * The optional '#' fraction digits drop trailing zeros, so 12.50 prints as 12.5 and 12.00 as
     * 12.
     */
    private static DecimalFormat trimmedFormat = new DecimalFormat("#.##");
    private static DecimalFormat integerFormat = new DecimalFormat("#");

    /**
     * These four back scaleAndFormat. floorIntFormat truncates toward negative infinity, while the
     * other three round half up.
     */
    private static final DecimalFormat floorIntFormat = new DecimalFormat("#0");
    private static final DecimalFormat oneDecimalFormat = new DecimalFormat("#0.0");
    private static final DecimalFormat twoDecimalFormat = new DecimalFormat("#0.00");
    private static final DecimalFormat threeDecimalFormat = new DecimalFormat("#0.000");

    static {
        // Every method that uses these instances shares them, so changing a rounding mode here
        // changes the output of all those callers.
        grouped2Format.setRoundingMode(RoundingMode.HALF_UP);
        groupedIntFormat.setRoundingMode(RoundingMode.FLOOR);
        trimmedFormat.setRoundingMode(RoundingMode.FLOOR);

        floorIntFormat.setRoundingMode(RoundingMode.FLOOR);
        oneDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        twoDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        threeDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);

    }

    /**
     * Parses the string, multiplies it by scale and rounds it to 0 to 3 places. For "1.5" with
     * scale 1, zero places floors to "1", while one place gives "1.5". Unparseable input, and any
     * decimalPlaces outside 0..3, return the original string unscaled.
     */
    public static String scaleAndFormat(String str, int scale, int decimalPlaces) {
        double src;
        try {
            src = Double.valueOf(str);
        } catch (Exception e) {
            return str;
        }
        // Scaling happens before rounding: "0.5" with scale 100 and zero places becomes 50.0 and
        // prints as "50".
        src *= scale;
        try {
            if (decimalPlaces == 0) {
                str = floorIntFormat.format(src);
            } else if (decimalPlaces == 1) {
                str = oneDecimalFormat.format(src);
            } else if (decimalPlaces == 2) {
                str = twoDecimalFormat.format(src);
            } else if (decimalPlaces == 3) {
                str = threeDecimalFormat.format(src);
            }
        } catch (Exception e) {
        }
        return str;
    }

    public static String formatWithMode(String str, int decimalPlaces) {
        return scaleAndFormat(str, 1, decimalPlaces);
    }


    /**
     * String.valueOf may give exponent form such as "1.0E7", which Double.valueOf accepts when the
     * string overload parses it again.
     */
    public static String formatWithMode(double src, int decimalPlaces) {
        return formatWithMode(String.valueOf(src), decimalPlaces);
    }


    /**
     * 将字符串或double转换成String并保留2位小数
     *
     * @param price
     * @return
     */
    public static String formatTwoDecimals(double price) {
        return formatWithMode(price, 2);
    }


    public static String formatTwoDecimals(String str) {
        return formatWithMode(str, 2);
    }

    /**
     * Parses the amount, then, when withUnit is set, divides by 1E11, 1E8 and 1E4 in turn and
     * takes the first quotient whose magnitude is strictly above 1. Two decimals are always
     * rounded half up. Empty input and the fallback value both print as "--".
     */
    public static String formatAmount(String amountStr, boolean withUnit, boolean comma) {
        if (TextUtils.isEmpty(amountStr)) return "--";
        double amount = StringUtils.parseDoubleOr(amountStr, Double.MIN_VALUE);
        // Double.MIN_VALUE is passed as the parse fallback, so an input that parses to exactly
        // that value is also shown as "--".
        if (amount == Double.MIN_VALUE) return "--";
        DecimalFormat df = comma ? grouped2Format : twoDecimalFormat;
        double unit;
        // The strict > 1 test means 10000 gives a quotient of 1.0 and falls through to "10000.00".
        // 123456789 gives 1.23456789 at the 亿 step and prints "1.23亿".
        if (withUnit && Math.abs((unit = amount / 1E11)) > 1)
            return df.format(unit) + "千亿";
        else if (withUnit && Math.abs((unit = amount / 100000000d)) > 1)
            return df.format(unit) + "亿";
        else if (withUnit && Math.abs(unit = amount / 10000d) > 1)
            return df.format(unit) + "万";
        else
            return df.format(amount);
    }

    /**
     * Commas are the opposite of units here: unit output is never grouped, and plain output such
     * as "1234567" always is, giving "1,234,567.00".
     */
    public static String formatAmount(String amountStr, boolean withUnit) {
        return formatAmount(amountStr, withUnit, !withUnit);
    }

    /**
     * Formats the magnitude with units and no commas, then adds the sign from the original value.
     * -25000 becomes "-2.50万", and zero gets no sign.
     */
    public static String formatSignedAmount(double value) {
        String str = formatAmount(String.valueOf(Math.abs(value)), true, false);
        if (value > 0) {
            return "+" + str;
        } else if (value < 0) {
            return "-" + str;
        } else {
            return str;
        }
    }

    public static String formatPlainAmount(double value) {
        return formatAmount(String.valueOf(value), false);
    }

    public static String formatPlainAmount(String value) {
        return formatAmount(value, false);
    }

    public static String formatUnitAmount(String amountStr) {
        return formatAmount(amountStr, true);
    }

    public static String formatUnitAmount(double value) {
        return formatAmount(String.valueOf(value), true);
    }

    /**
     * This goes through formatDecimals, whose new DecimalFormat keeps the default HALF_EVEN
     * rounding, unlike the HALF_UP used by formatTwoDecimals.
     */
    public static String formatTwoPlaces(String value) {
        return formatDecimals(value, 2);
    }

    public static String formatTwoPlaces(double value) {
        return formatDecimals(value, 2);
    }

    /**
     * Only an exact 0 is shown as "--". Any other value, however small, is formatted as a percent.
     */
    public static String formatPercentOrDash(double value) {
        return value == 0 ? "--" : formatPercent(value);
    }

    public static String formatPercent(double value) {
        // A new default-locale percent instance is made on each call. It multiplies by 100, so
        // 0.1234 prints as 12.34% with the percent sign placed the locale's way.
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        return numberFormat.format(value);
    }

    /**
     * Builds the pattern "#0." followed by one zero per decimal, so 3 gives "#0.000" and 2.5
     * prints as "2.500". Zero decimals reuse the shared floor format instead.
     */
    private static String formatDecimals(double value, int decimals) {
        DecimalFormat df;
        if (decimals == 0) return floorIntFormat.format(value);
        StringBuffer buffer = new StringBuffer();
        buffer.append("#0.");
        for (int i = 0; i < decimals; i++) {
            buffer.append("0");
        }
        df = new DecimalFormat(buffer.toString());
        return df.format(value);
    }

    /**
     * Empty input gives "--", and text that Double.parseDouble rejects is returned unchanged.
     */
    public static String formatDecimals(String value, int decimals) {
        if (TextUtils.isEmpty(value)) return "--";
        try {
            return formatDecimals(Double.parseDouble(value), decimals);
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Floors to a whole number. 12345.9 gives "12345", 123456.7 gives "123,456", and zero gives
     * "0". Empty or unparseable input returns the dash argument.
     */
    private static String formatIntegerOr(String amountStr, String dash) {
        if (TextUtils.isEmpty(amountStr)) return dash;
        try {
            double amount = Double.valueOf(amountStr);
            if (amount == 0) {
                return "0";
            } else if (amount >= 100000) {
                return groupedIntFormat.format(amount);
            } else {
                // Commas are stripped below 100000, and that also covers every negative value,
                // since none reaches the >= 100000 branch.
                return groupedIntFormat.format(amount).replaceAll(",", "");
            }
        } catch (Exception e) {
            return dash;
        }
    }

    public static String formatIntegerOrDash(double value) {
        return formatIntegerOr(String.valueOf(value), "--");
    }

    public static String formatIntegerOrDash(String value) {
        return formatIntegerOr(value, "--");
    }

    /**
     * Follows the same unit steps as formatAmount with units and rounds half up to two decimals.
     * Below the 万 threshold it prints a floored integer without commas, so 9999.9 gives "9999" and
     * 50000 gives "5.00万".
     */
    public static String formatLargeNumber(String value) {
        if (TextUtils.isEmpty(value)) return "--";
        double numeric = StringUtils.parseDoubleOr(value, Double.MIN_VALUE);
        if (numeric == Double.MIN_VALUE) return "--";
        double unit;
        if (Math.abs((unit = numeric / 1E11)) > 1)
            return twoDecimalFormat.format(unit) + "千亿";
        else if (Math.abs((unit = numeric / 100000000d)) > 1)
            return twoDecimalFormat.format(unit) + "亿";
        else if (Math.abs(unit = numeric / 10000d) > 1)
            return twoDecimalFormat.format(unit) + "万";
        else
            return groupedIntFormat.format(numeric).replaceAll(",", "");
    }

    /**
     * Like formatSignedAmount, but the magnitude is comma-grouped with two decimals and no unit
     * suffix, so -1234.5 gives "-1,234.50".
     */
    public static String formatSignedGrouped(double value) {
        String str = formatAmount(String.valueOf(Math.abs(value)), false, true);
        if (value > 0) {
            return "+" + str;
        } else if (value < 0) {
            return "-" + str;
        } else {
            return str;
        }
    }

    /**
     * 格式化5位整型
     *
     * @param str
     * @return
     */
    public static String formatFiveDigitCode(String str) {
        // Zero-pads to width 5, so 42 gives "00042". Longer numbers are not cut, and -42 gives
        // "-0042" because the sign counts toward the width.
        return String.format("%05d", StringUtils.parseIntOrZero(str));
    }

    /**
     * The value goes through float, so large longs lose precision. trimmedFormat floors to at most
     * two decimals with no trailing zeros. Magnitudes at or below 10000 return the plain digits.
     */
    public static String formatLargeLong(long value) {
        // For 123456, dividing by 10000 gives 12.3456, which trimmedFormat floors to "12.34万".
        float number = (float) value;
        float unit;
        if (Math.abs((unit = number / 1E11F)) > 1)
            return trimmedFormat.format(unit) + "千亿";
        else if (Math.abs((unit = number / 100000000f)) > 1)
            return trimmedFormat.format(unit) + "亿";
        else if (Math.abs(unit = number / 10000f) > 1)
            return trimmedFormat.format(unit) + "万";
        else
            return String.valueOf(value);
    }

    public static String formatLargeLong(String time) {
        // Long.parseLong throws NumberFormatException on non-numeric text rather than falling back
        // the way the other string overloads do.
        return formatLargeLong(Long.parseLong(time));
    }

    /**
     * 将时间戳格式化成今天...或日期
     *
     * @param time
     * @return
     */
    public static String formatRelativeDate(String time) {
        // Passes 0L as the parse fallback, which the long overload turns into an empty string.
        return formatRelativeDate(StringUtils.parseLongOr(time, 0L));
    }

    public static String formatRelativeDate(long time) {
        // Zero is treated as no timestamp.
        if (time == 0) return "";
        Calendar messageCal = Calendar.getInstance();
        messageCal.setTimeInMillis(time);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat;
        // A different year gets the full date. Otherwise the day-of-year gap decides: 2 or more
        // days gives MM/dd, exactly 1 gives 昨天, and 0 or a later day this year gives 今天.
        if (messageCal.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
            dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        } else if (calendar.get(Calendar.DAY_OF_YEAR) - messageCal.get(Calendar.DAY_OF_YEAR) > 1) {
            dateFormat = new SimpleDateFormat("MM/dd HH:mm");
        } else if (calendar.get(Calendar.DAY_OF_YEAR) - messageCal.get(Calendar.DAY_OF_YEAR) > 0) {
            // Chinese characters are not SimpleDateFormat pattern letters, so they print literally
            // around the time.
            dateFormat = new SimpleDateFormat("昨天  HH:mm");
        } else {
            dateFormat = new SimpleDateFormat("今天  HH:mm");
        }
        return dateFormat.format(messageCal.getTime());
    }

    /**
     * 将时间戳格式化成周几或日期：仿微信
     *
     * @param time
     * @return
     */
    public static String formatDateOrWeekday(long time) {
        if (time == 0) return "";
        Calendar messageCal = Calendar.getInstance();
        messageCal.setTimeInMillis(time);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat;
        // A different year, or a gap of 7 or more days, shows the date. Gaps of 2 to 6 days show
        // the default-locale weekday name, 1 shows 昨天, and the same day shows the time.
        if (messageCal.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
            dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        } else if (calendar.get(Calendar.DAY_OF_YEAR) - messageCal.get(Calendar.DAY_OF_YEAR) >= 7) {
            dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        } else if (calendar.get(Calendar.DAY_OF_YEAR) - messageCal.get(Calendar.DAY_OF_YEAR) >= 2) {
            dateFormat = new SimpleDateFormat("EEEE");
        } else if (calendar.get(Calendar.DAY_OF_YEAR) - messageCal.get(Calendar.DAY_OF_YEAR) >= 1) {
            dateFormat = new SimpleDateFormat("昨天");
        } else {
            // With the Chinese locale, the 'a' marker prints 上午 or 下午 before the 24-hour time.
            dateFormat = new SimpleDateFormat("a HH:mm", Locale.CHINESE);
        }
        return dateFormat.format(messageCal.getTime());
    }

    /**
     * 具体到时分
     *
     * @param time
     * @return
     */
    public static String formatRelativeTime(String time) {
        return formatRelativeTime(StringUtils.parseLongOr(time, 0L));
    }

    public static String formatRelativeTime(long time) {
        if (time == 0) return "";
        Calendar messageCal = Calendar.getInstance();
        messageCal.setTimeInMillis(time);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat;
        // A different year, or a gap of more than 2 days, gives the date. 2 days gives 前天 and 1
        // gives 昨天. On the same day, the hour fields and then the minute fields are subtracted, so
        // the counts come from clock fields rather than elapsed milliseconds.
        if (messageCal.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
            dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        } else if (calendar.get(Calendar.DAY_OF_YEAR) - messageCal.get(Calendar.DAY_OF_YEAR) > 2) {
            dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        } else if (calendar.get(Calendar.DAY_OF_YEAR) - messageCal.get(Calendar.DAY_OF_YEAR) > 1) {
            dateFormat = new SimpleDateFormat("前天  HH:mm", Locale.getDefault());
        } else if (calendar.get(Calendar.DAY_OF_YEAR) - messageCal.get(Calendar.DAY_OF_YEAR) > 0) {
            dateFormat = new SimpleDateFormat("昨天  HH:mm", Locale.getDefault());
        } else if (calendar.get(Calendar.HOUR_OF_DAY) - messageCal.get(Calendar.HOUR_OF_DAY) > 0) {
            // The count is baked into the pattern. Digits and Chinese text are not pattern
            // letters, so the pattern prints as written; a difference of 3 gives "3小时前".
            dateFormat = new SimpleDateFormat(calendar.get(Calendar.HOUR_OF_DAY) - messageCal.get(Calendar.HOUR_OF_DAY) + "小时前", Locale.getDefault());
        } else {
            if (calendar.get(Calendar.MINUTE) - messageCal.get(Calendar.MINUTE) <= 0) {
                dateFormat = new SimpleDateFormat("刚刚", Locale.getDefault());
            } else {
                dateFormat = new SimpleDateFormat(calendar.get(Calendar.MINUTE) - messageCal.get(Calendar.MINUTE) + "分钟前", Locale.getDefault());
            }
        }
        return dateFormat.format(messageCal.getTime());
    }

    /**
     * 格式化时间：分钟前或日期
     *
     * @param time
     * @return
     */
    public static String formatShortDateTime(long time) {
        if (time == 0) return "";
        Calendar messageCal = Calendar.getInstance();
        messageCal.setTimeInMillis(time);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat;
        // A different year gets a full date-time. An earlier day, or an earlier hour on the same
        // day, gets MM-dd HH:mm. Only a timestamp in the current hour is shown as minutes ago or
        // 刚刚.
        if (messageCal.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        } else if (calendar.get(Calendar.DAY_OF_YEAR) - messageCal.get(Calendar.DAY_OF_YEAR) > 0) {
            dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        } else {
            if (calendar.get(Calendar.HOUR_OF_DAY) - messageCal.get(Calendar.HOUR_OF_DAY) > 0) {
                dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            } else {
                if (calendar.get(Calendar.MINUTE) - messageCal.get(Calendar.MINUTE) <= 0) {
                    dateFormat = new SimpleDateFormat("刚刚", Locale.getDefault());
                } else {
                    dateFormat = new SimpleDateFormat(calendar.get(Calendar.MINUTE) - messageCal.get(Calendar.MINUTE) + "分钟前", Locale.getDefault());
                }
            }
        }
        return dateFormat.format(messageCal.getTime());
    }

    /**
     * 格式化时间：1小时以内，显示多少分钟前；1年以内显示MM-dd HH:mm；
     * 1年以上显示yyyy-MM-dd HH:mm
     *
     * @param time
     * @return
     */
    public static String formatElapsed(long time) {
        if (time == 0) return "";
        long Distime = System.currentTimeMillis() - time;
        SimpleDateFormat dateFormat;
        // The threshold is 31,536,000,000 ms. The 365L literal keeps the product in long
        // arithmetic.
        if (Distime > 365L * 24 * 60 * 60 * 1000) {
            //大于一年的时间差
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        } else if (Distime < 3600000) {
            //小于一小时的时间差
            long minutes = Distime / 60000;
            // 150000 ms gives 2 and prints "2分钟前". A future timestamp makes the difference
            // negative, which prints 刚刚.
            return minutes <= 0 ? "刚刚" : minutes + "分钟前";
        } else {
            dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        }
        return dateFormat.format(time);
    }

    /**
     * 日期格式化，今日则显示时间，否则显示日期
     * @param date
     * @return
     */
    public static String formatTodayOrDate(long date) {
        if (date == 0) return "";
        Date now = new Date();
        // Both instants are rendered as yyyyMMdd in the default time zone, and the day counts as
        // today only if the strings match.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateNow = sdf.format(date);
        SimpleDateFormat dateFormat;
        if (sdf.format(now).equals(dateNow)) {
            dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        } else {
            dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        }
        return dateFormat.format(date);
    }

    /**
     * 格式化时间 从 xx年前  xx天前  xx分钟前
     * 时间差按东八区日历换算，先减去8小时时差
     * @param lasttime long类型时间(毫秒)
     * @return
     */
    public static String formatTimeAgo(long lasttime) {
        // The difference is read as an instant and shifted back 8 hours, so its calendar fields
        // count time elapsed from the epoch start. A 3-hour gap reads hour 3 and gives "3小时前". A
        // 50-hour gap reads day-of-month 3 and gives "2天前".
        long Distime = System.currentTimeMillis() - lasttime;
        Calendar nowdate = Calendar.getInstance();
        nowdate.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        nowdate.setTimeInMillis(Distime);
        nowdate.add(Calendar.HOUR_OF_DAY, -8);
        nowdate.add(Calendar.DATE, 0);
        // A zero or negative difference, such as a future timestamp, gives 刚刚.
        if (Distime > 0) {
            if (nowdate.get(Calendar.YEAR) - 1970 > 0) {
                return nowdate.get(Calendar.YEAR) - 1970 + "年前";
            } else if (nowdate.get(Calendar.MONTH) > 0) {
                return nowdate.get(Calendar.MONTH) + "个月前";
            } else if (nowdate.get(Calendar.DAY_OF_MONTH) - 1 > 0) {
                return nowdate.get(Calendar.DAY_OF_MONTH) - 1 + "天前";
            } else {
                if (nowdate.get(Calendar.HOUR_OF_DAY) > 0) {
                    return nowdate.get(Calendar.HOUR_OF_DAY) + "小时前";
                } else if (nowdate.get(Calendar.MINUTE) > 0) {
                    return nowdate.get(Calendar.MINUTE) + "分钟前";
                } else {
                    return "刚刚";
                }
            }
        }

        return "刚刚";


    }

    /**
     * 格式化日期为数字带分隔符
     *
     * @param date
     * @return
     */
    public static String formatDateWithSeparator(String date, String format) {
        // Anything other than exactly 8 characters, including null, returns null.
        if (date == null || date.length() != 8) {
            return null;
        }
        String date_format;
        StringBuffer strBuffer = new StringBuffer(date);
        // The second insert uses index 7: 4 year digits, 1 separator character and 2 month digits.
        // It lines up only when the separator is a single character.
        strBuffer.insert(4, format);
        strBuffer.insert(7, format);
        date_format = strBuffer.toString();
        return date_format;

    }

    /**
     * 格式化日期为数字带连接符，如：YYYYMMdd--->YYYY-MM-dd
     *
     * @return
     */
    public static String formatDateDash(String date) {
        return formatDateWithSeparator(date, "-");
    }

    /**
     * 将HHmmss格式的时间格式化为HH:mm:ss
     *
     * @param time
     * @return
     */
    public static String formatTimeOfDay(String time) {
        if (time == null || "".equals(time)) {
            return "";
        }
        String padded;
        // Keeps the last 6 characters or left-pads with zeros, so "93005" becomes "093005" and
        // then "09:30:05". If parsing fails, the original unpadded input is returned.
        if (time.length() > 6) {
            padded = time.substring(time.length() - 6);
        } else if (time.length() < 6) {
            StringBuffer strBuffer = new StringBuffer();
            for (int i = 0; i < 6 - time.length(); i++) {
                strBuffer.append("0");
            }
            strBuffer.append(time);
            padded = strBuffer.toString();
        } else {
            padded = time;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
        Date date;
        try {
            date = sdf.parse(padded);
            if (date != null) {
                time = sdf1.format(date);
            }
        } catch (Exception e) {

        }
        return time;

    }

    /**
     * 格式化时间戳为yyyy-MM-dd HH:mm:ss
     *
     * @param datelong
     * @return
     */
    public static String formatDateTimeFull(long datelong) {
        return formatDateMillis(datelong, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 格式化时间戳
     * 时间
     *
     * @param dateMillis
     * @param formatO
     * @return
     */
    public static String formatDateMillis(long dateMillis, String formatO) {
        // Uses the default locale and time zone of the device.
        SimpleDateFormat sdf = new SimpleDateFormat(formatO, Locale.getDefault());
        return sdf.format(new Date(dateMillis));
    }

    /**
     * 保留银行卡号的后四位，其余用*替代，每4位号码之间空一格
     *
     * @param bankardNumber
     * @return
     */
    public static String maskCardNumber(String bankardNumber) {
        // Null, and anything shorter than 14 characters, comes back unchanged. Longer input always
        // becomes three masked groups plus its last 4 characters, whatever its length.
        if (bankardNumber == null) {
            return bankardNumber;
        }
        if (bankardNumber.length() < 14) {
            return bankardNumber;
        }
        bankardNumber = "**** **** **** " +
                bankardNumber.subSequence(bankardNumber.length() - 4, bankardNumber.length());
        return bankardNumber;
    }


    /**
     * The digit table is indexed 0 to 9. In the unit table, row 0 names each four-digit group (元,
     * 万, 亿) and row 1 names the position inside a group.
     */
    private static final String[] CHINESE_CURRENCY_NUMBER_DIGIT = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[][] CHINESE_CURRENCY_NUMBER_UNIT = {{"元", "万", "亿"}, {"", "拾", "佰", "仟"}};
    private static final String[] CHINESE_CURRENCY_DECIMAL_UNIT = {"角", "分"};

    /**
     * 传入任意的一个有效数字,转换为中文大写金额。如1234567元，转换为壹佰贰拾叁万肆仟伍佰陆拾柒元整。
     *
     * @param num 任意的一个有效数字,最多有两位小数.有两位小数时，转换金额中就有角和分。
     * @return 返回转换好的中文大写金额形式
     */
    public static String toChineseCurrency(double num) {
        // The sign becomes a 负 prefix, and all later steps work on the absolute value.
        String positiveNumber = num < 0 ? "负" : "";
        BigDecimal temp = new BigDecimal(Math.abs(num));
        String chineseCurrency = "";

        for (int i = 0; i < CHINESE_CURRENCY_DECIMAL_UNIT.length; i++) {
            // Rounds to two decimals half up, then scales by 10 or 100 and takes the last digit,
            // giving the jiao digit and then the fen digit.
            String digit = CHINESE_CURRENCY_NUMBER_DIGIT[(int) (Math.floor(temp.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .multiply(new BigDecimal(Math.pow(10, i) * 10)).doubleValue()) % 10)];
            // A zero digit together with its unit, such as 零分, is removed.
            chineseCurrency += (digit + CHINESE_CURRENCY_DECIMAL_UNIT[i]).replaceAll("(零.)+", "");
        }

        // With neither jiao nor fen, the result ends in 整.
        if (chineseCurrency.length() < 1) {
            chineseCurrency = "整";
        }

        // The integer part is consumed four digits per group, lowest group first, and each group
        // is prepended ahead of the text built so far.
        int integerPart = (int) Math.floor(Math.abs(num));
        for (int i = 0; i < CHINESE_CURRENCY_NUMBER_UNIT[0].length && integerPart > 0; i++) {
            String p = "";
            for (int j = 0; j < CHINESE_CURRENCY_NUMBER_UNIT[1].length && Math.abs(num) > 0; j++) {
                p = CHINESE_CURRENCY_NUMBER_DIGIT[integerPart % 10] + CHINESE_CURRENCY_NUMBER_UNIT[1][j] + p;
                integerPart = (int) Math.floor(integerPart / 10);
            }

            // Trailing zeros inside a group are dropped, and an empty group becomes a single 零.
            chineseCurrency = p.replaceAll("(零.)*零$", "").replaceAll("^$", "零")
                    + CHINESE_CURRENCY_NUMBER_UNIT[0][i] + chineseCurrency;
        }


        // For 105.5 the loops build 零仟壹佰零拾伍元伍角. Dropping the leading 零仟 and collapsing the inner
        // 零拾 to 零 yields 壹佰零伍元伍角. For 0 neither loop adds text, so 整 becomes 零元整.
        chineseCurrency = chineseCurrency.replaceAll("(零.)*零元", "元").replaceFirst("(零.)+", "")
                .replaceAll("(零.)+", "零").replaceAll("^整$", "零元整");
        return positiveNumber + chineseCurrency;
    }

    /***
     * 计算小数部分的有效位数
     * @param productName
     * @return
     */
    public static int decimalPlacesOf(String productName) {
        // Empty input returns 0.
        if (TextUtils.isEmpty(productName)) {
            return 0;
        }

        // Only "Ag(T+D)" maps to "1", which gives 0 places. Every other name, including unknown
        // ones, counts the two digits of "0.01" and returns 2.
        String priceStr = "0.01";
        if ("Au(T+D)".equals(productName)) {
            priceStr = "0.01";
        } else if ("mAu(T+D)".equals(productName)) {
            priceStr = "0.01";
        } else if ("Ag(T+D)".equals(productName)) {
            priceStr = "1";
        }

        int pointIndex = priceStr.indexOf(".");
        if (pointIndex != -1) {
            int placeNumber = priceStr.substring(pointIndex + 1).length();
            if (placeNumber > 0) {
                return placeNumber;
            }
        }
        return 0;
    }

    /**
     * 日期格式转换
     *
     * @param dateStr
     * @param oldFmt
     * @param newFmt
     * @return String
     */
    public static String convertDateFormat(String dateStr, String oldFmt, String newFmt) {
        Date date = null;
        // Both patterns use Locale.CHINA. On a ParseException the stack trace is printed and the
        // input is returned unchanged.
        SimpleDateFormat oldDateFormat = new SimpleDateFormat(oldFmt, Locale.CHINA);
        try {
            date = oldDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateStr;
        }
        SimpleDateFormat newDateFormat = new SimpleDateFormat(newFmt, Locale.CHINA);
        return newDateFormat.format(date);
    }

    /**
     * 创建金额数据的DecimalFormat
     *
     * @return DecimalFormat
     */
    public static DecimalFormat formatForProduct(String prodcode) {
        // Defaults to two decimals when the quote list is null or has no match. The loop never
        // stops early, so the last matching entry wins, and getDigits 3 gives "#0.000". The
        // returned format is new on each call and keeps HALF_EVEN rounding.
        String format = "#0.00";
        if (QuoteManager.mQuotes != null) {
            for (int i = 0; i < QuoteManager.mQuotes.size(); i++) {
                if (QuoteManager.mQuotes.get(i).getProdcode().equals(prodcode)) {

                    int decim = QuoteManager.mQuotes.get(i).getDigits();

                    if (decim == 0) {
                        format = "#0";
                    } else {
                        format = buildZeroPattern(decim);
                    }

                }
            }
        }
        DecimalFormat df = new DecimalFormat(format);

        //如果无，则采取默认数值
        return df;
    }

    /**
     * Builds "#0." followed by count zeros, so 2 gives "#0.00".
     */
    private static String buildZeroPattern(int count) {
        if (count == 0) {
            return "#0";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < count; i++) {
            buffer.append("0");
        }
        return "#0." + buffer.toString();
    }


    /**
     * The same instance is handed to every caller, so any change a caller makes to it shows up for
     * all the others.
     */
    static DecimalFormat defaultFormat = new DecimalFormat("#0.00");

    public static DecimalFormat getDefaultFormat() {
        return defaultFormat;
    }

    /*
    * 金额格式化，不带逗号分隔，带千亿/亿/万单位
    * */
    public static String formatAmountWithUnits(String amountStr) {
        // Same as formatUnitAmount(String): units, two decimals, no commas.
        return formatAmount(amountStr, true, false);
    }


    public static String getDateStamp() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int date = c.get(Calendar.DAY_OF_MONTH);
        // Month and day are appended without zero padding, so the stamp's length varies from 6 to
        // 8 digits.
        return "" + year + month + date;
    }

    //格式化数量，超过万显示为万+
    public static String formatCount(int count) {
        // Integer division floors, so 25999 gives "2万+".
        if (count >= 10000) {
            return (count / 10000) + "万+";
        }
        return count + "";
    }
}
