package com.lanlazo.honey.chain.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number text for display. Values may be any Number or a numeric String; they are read through
 * their decimal text, so 2.675 rounds half up to 2.68 rather than by its binary value.
 */
public class NumberFormatUtil {

    private static BigDecimal toDecimal(Object value) {
        return new BigDecimal(value.toString().trim());
    }

    /**
     * Rounds half up to {@code decimals} places. With trimZeros, trailing zeros (and a bare
     * decimal point) are dropped: 12.50 gives "12.5" and 3.00 gives "3".
     */
    public static String formatWithDecimals(Object value, long decimals, boolean trimZeros) {
        BigDecimal rounded = toDecimal(value).setScale((int) decimals, RoundingMode.HALF_UP);
        if (trimZeros) {
            if (rounded.signum() == 0) {
                return "0";
            }
            rounded = rounded.stripTrailingZeros();
        }
        return rounded.toPlainString();
    }

    /**
     * At most two decimals, trailing zeros dropped.
     */
    public static String formatRoundedTwoDecimals(Object value) {
        return formatWithDecimals(value, 2, true);
    }

    /**
     * Always two decimals, rounded half up, as money is shown.
     */
    public static String formatHalfUpTwoDecimals(Object value) {
        return formatWithDecimals(value, 2, false);
    }

    /**
     * The value as it is, without trailing zeros: "5.00" gives "5", 2.5 gives "2.5".
     */
    public static String trimTrailingZeros(Object value) {
        BigDecimal decimal = toDecimal(value);
        return decimal.signum() == 0 ? "0" : decimal.stripTrailingZeros().toPlainString();
    }

    /**
     * Two decimals (trailing zeros dropped when trimZeros) with thousands separators.
     */
    public static String formatWithSeparators(Object value, boolean trimZeros) {
        return addThousandsSeparators(formatWithDecimals(value, 2, trimZeros));
    }

    /**
     * Puts a comma between each group of three digits of the integer part: "1234567.5" gives
     * "1,234,567.5". A leading sign and the decimals are kept.
     */
    public static String addThousandsSeparators(String number) {
        if (number == null) {
            return null;
        }
        int start = number.startsWith("-") || number.startsWith("+") ? 1 : 0;
        int end = number.indexOf('.');
        if (end < 0) {
            end = number.length();
        }
        StringBuilder sb = new StringBuilder(number);
        for (int i = end - 3; i > start; i -= 3) {
            sb.insert(i, ',');
        }
        return sb.toString();
    }
}
