/*
 * Stateless helpers for formatting prices and for checking and extracting phone numbers.
 */
package com.jalvelin.eelectreport.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtil {

    //价格保留两位小数，例如 5 显示为 "5.00"
    public static String formatToNumber(BigDecimal decimal) {
        // HALF_UP rounds 2.345 to 2.35, and toPlainString keeps very large or small values out of
        // exponent notation.
        return decimal.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    //大陆手机号：1 开头的 11 位数字
    public static boolean isPhoneLegal(String phone) {
        return phone.matches("1\\d{10}");
    }

    /**
     * 从电话字段中提取号码，例如 "010-12345678，12345678" 得到 "010-12345678" 和 "12345678"。
     */
    public static List<String> getNumbers(String content) {
        List<String> numbers = new ArrayList<>();
        // The pattern needs a digit at both ends, so a lone digit or a trailing hyphen is never
        // part of a match.
        Matcher matcher = Pattern.compile("\\d[\\d-]*\\d").matcher(content);
        while (matcher.find()) {
            numbers.add(matcher.group());
        }
        return numbers;
    }
}
