/*
 * Maps two factor kinds to boxed short codes 1 and 2 and converts a stored code back to its
 * constant.
 */
package fenmerio.stsnet.ro.woodtracking.enums;

public enum FactorTypeEnum {
    TEHNIC((short) 1), ROTUND((short) 2);
    private Short value;

    public Short getValue() {
        return value;
    }

    /**
     * Linear scan in declaration order; 1 yields TEHNIC, while null or an unknown code such as 3
     * matches nothing and throws UnsupportedOperationException instead of returning null.
     */
    public static FactorTypeEnum get(final Short value) {
        final FactorTypeEnum[] values = FactorTypeEnum.values();
        for (int i = 0; i < values.length; i++) {
            final FactorTypeEnum curr = values[i];
            if (curr.value.equals(value)) {
                return values[i];
            }
        }
        throw new UnsupportedOperationException();
    }

    FactorTypeEnum(final short value) {
        this.value = value;
    }
}
