// Stand-in for the editor SDK's missing class ly.img.android.pesdk.utils.BigDecimalUtils (readable comparisons of BigDecimal values).
package ly.img.android.pesdk.utils;

import java.math.BigDecimal;

public final class BigDecimalUtils {
    private final BigDecimal value;

    private BigDecimalUtils(BigDecimal value) {
        this.value = value;
    }

    public static BigDecimalUtils of(BigDecimal value) {
        return new BigDecimalUtils(value);
    }

    public boolean lessThan(BigDecimal other) {
        return value.compareTo(other) < 0;
    }
}
