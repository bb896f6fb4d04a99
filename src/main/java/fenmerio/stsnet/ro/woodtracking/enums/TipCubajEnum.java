/*
 * Maps TEHNIC and ROTUND to boxed short codes 1 and 2 and resolves a stored code back to its
 * constant.
 */
package fenmerio.stsnet.ro.woodtracking.enums;

public enum  TipCubajEnum {
    TEHNIC((short) 1), ROTUND((short) 2);

    private Short value;

    public Short getValue() {
        return value;
    }

    /**
     * Linear scan by code; 2 yields ROTUND, and null or any other code throws
     * UnsupportedOperationException.
     */
    public static TipCubajEnum get(final Short value) {
        final TipCubajEnum[] values = TipCubajEnum.values();
        for (int i = 0; i < values.length; i++) {
            final TipCubajEnum curr = values[i];
            if (curr.value.equals(value)) {
                return values[i];
            }
        }
        throw new UnsupportedOperationException();
    }

    TipCubajEnum(final short value) {
        this.value = value;
    }
}
