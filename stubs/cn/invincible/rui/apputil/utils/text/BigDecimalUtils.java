/*
 * Replacement for the private cn.invincible.rui library: exact decimal multiplication.
 */
package cn.invincible.rui.apputil.utils.text;

import java.math.BigDecimal;

public class BigDecimalUtils {

    private BigDecimalUtils() {
    }

    /**
     * The exact product of two decimal texts, fraction dropped: ("1.239", "100") gives 123.
     */
    public static int multiply(String value, String factor) {
        return new BigDecimal(value).multiply(new BigDecimal(factor)).intValue();
    }
}
