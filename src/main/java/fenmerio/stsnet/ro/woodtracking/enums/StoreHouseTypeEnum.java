/*
 * Maps four storehouse kinds to boxed short codes 1 to 4 and resolves a stored code back to its
 * kind.
 */
package fenmerio.stsnet.ro.woodtracking.enums;

public enum StoreHouseTypeEnum {
    Depozit((short) 1),
    LoculRecoltarii((short) 2),
    Temporar((short) 3),
    LoculRecoltariiIstoric((short) 4);

    private Short value;

    public Short getValue() {
        return value;
    }

    /**
     * Returns the first constant whose code equals the argument; 4 gives LoculRecoltariiIstoric,
     * while null or 0 throws UnsupportedOperationException.
     */
    public static StoreHouseTypeEnum get(final Short value) {
        final StoreHouseTypeEnum[] values = StoreHouseTypeEnum.values();
        for (int i = 0; i < values.length; i++) {
            final StoreHouseTypeEnum curr = values[i];
            if (curr.value.equals(value)) {
                return values[i];
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * The primitive argument is autoboxed into the Short field that get compares with equals.
     */
    StoreHouseTypeEnum(final short value) {
        this.value = value;
    }

}
