/*
 * Checks the number formatting helpers against fixed strings: half-up rounding to two decimals,
 * trimming of trailing zeros only when asked, and comma grouping of the integer part. Each test
 * calls only static methods, so the tests need no setup and can run in any order.
 */
package com.lanlazo.honey.chain.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberFormatUtilTest {

    @Test
    public void roundsHalfUpOnTheDecimalValue() {
        // 2.675 is 2.67499... as a double; the amounts are rounded as written.
        assertEquals("2.68", NumberFormatUtil.formatHalfUpTwoDecimals(2.675));
        assertEquals("2.50", NumberFormatUtil.formatHalfUpTwoDecimals(2.5));
        // -1.005 is expected as -1.01, so half-up rounding moves away from zero and negative
        // amounts mirror positive ones.
        assertEquals("-1.01", NumberFormatUtil.formatHalfUpTwoDecimals(-1.005));
    }

    @Test
    public void trimsTrailingZerosOnlyWhenAsked() {
        assertEquals("12.5", NumberFormatUtil.formatWithDecimals(12.504, 2L, true));
        // With trimming on, 3.001 rounds to 3.00 and then loses both zeros and the point; 0.001
        // likewise ends as a bare 0.
        assertEquals("3", NumberFormatUtil.formatRoundedTwoDecimals(3.001));
        assertEquals("0", NumberFormatUtil.formatRoundedTwoDecimals(0.001));
        assertEquals("8.5", NumberFormatUtil.formatWithDecimals(0.85 * 10, 1L, true));
        assertEquals("3.00", NumberFormatUtil.formatWithDecimals(3, 2L, false));
        assertEquals("100", NumberFormatUtil.trimTrailingZeros("100.00"));
    }

    @Test
    public void groupsTheIntegerPartInThrees() {
        // Only the digits before the point are grouped, and a leading minus stays in front of the
        // first group.
        assertEquals("1,234,567.5", NumberFormatUtil.addThousandsSeparators("1234567.5"));
        assertEquals("-123,456", NumberFormatUtil.addThousandsSeparators("-123456"));
        assertEquals("999", NumberFormatUtil.addThousandsSeparators("999"));
        assertEquals("12,345.60", NumberFormatUtil.formatWithSeparators(12345.6, false));
    }
}
