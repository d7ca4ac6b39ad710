/*
 * Multiplies and rounds doubles by way of BigDecimal.
 */
package com.c1801.spring.dzy.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for money.
 */
public class Calculate {

    /**
     * BigDecimal.valueOf starts from the double's shortest decimal form, so mul(0.1, 3) gives 0.3
     * where 0.1 * 3 gives 0.30000000000000004.
     */
    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * Rounds half up to the given number of decimal places.
     */
    public static double round(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
