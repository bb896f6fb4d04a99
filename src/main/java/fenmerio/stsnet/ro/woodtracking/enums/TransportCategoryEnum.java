/*
 * Maps three transport categories to boxed short codes 1 to 3 and offers a check for the domestic
 * one.
 */
package fenmerio.stsnet.ro.woodtracking.enums;

public enum  TransportCategoryEnum {
    INTERN((short) 1), INTRACOMUNITAR((short) 2), EXTRACOMUNITAR((short) 3);

    private Short value;

    /**
     * Calls equals on INTERN's code 1, so a null argument yields false rather than an exception.
     */
    public static boolean isIntern(final Short transportCategory) {
        return INTERN.value.equals(transportCategory);
    }

    public Short getValue() {
        return value;
    }

    TransportCategoryEnum(final Short value) {
        this.value = value;
    }
}
