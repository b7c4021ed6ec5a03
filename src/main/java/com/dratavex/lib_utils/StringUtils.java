/*
 * Small string helpers: an emptiness test and money formatting.
 */
package com.dratavex.lib_utils;

import java.util.Locale;

/**
 * 字符串工具
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(CharSequence text) {
        // Text made only of whitespace does not count as empty here.
        return text == null || text.length() == 0;
    }

    /**
     * 金额保留两位小数，如 1.5 -> "1.50"
     */
    public static String formatMoney(double money) {
        // Locale.US keeps a dot as the decimal separator on any device locale, and no grouping is
        // added, so 1234.5 gives "1234.50".
        return String.format(Locale.US, "%.2f", money);
    }
}
