/*
 * Maps four means of transport to boxed short codes 1 to 4, with a predicate per mode and a lookup
 * from code to constant.
 */
package fenmerio.stsnet.ro.woodtracking.enums;

public enum  TransportMeansEnum {
    AUTO((short) 1), NAVAL((short) 2), FEROVIAR((short) 3), ATELAJ((short) 4);

    private Short value;

    TransportMeansEnum(final Short value) {
        this.value = value;
    }

    public Short getValue() {
        return value;
    }

    /**
     * Each predicate calls equals on the mode's own code, so null or an unmatched code returns
     * false rather than throwing.
     */
    public static Boolean isAuto(final Short code) {
        return AUTO.getValue().equals(code);
    }

    public static Boolean isFeroviar(final Short code) {
        return FEROVIAR.getValue().equals(code);
    }

    public static Boolean isNaval(final Short code) {
        return NAVAL.getValue().equals(code);
    }

    public static Boolean isAtelaj(final Short code) {
        return ATELAJ.getValue().equals(code);
    }

    /**
     * Unlike the predicates, an unknown or null code here throws UnsupportedOperationException;
     * code 3 resolves to FEROVIAR.
     */
    public static TransportMeansEnum get(final Short value) {
        final TransportMeansEnum[] values = TransportMeansEnum.values();
        for (int i = 0; i < values.length; i++) {
            final TransportMeansEnum curr = values[i];
            if (curr.value.equals(value)) {
                return values[i];
            }
        }
        throw new UnsupportedOperationException();
    }
}
