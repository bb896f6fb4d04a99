/*
 * Pairs each of two roles with a fixed short code, 1 or 2, read through getValue.
 */
package fenmerio.stsnet.ro.woodtracking.enums;

public enum BeneficiarType {
    BENEFICIAR((short) 1), DESTINATAR((short) 2);

    private short value;

    BeneficiarType(final short value) {
        this.value = value;
    }

    public short getValue() {
        return value;
    }
}
