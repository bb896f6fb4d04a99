/*
 * Pairs three person kinds with primitive short codes 1 to 3, returned by getValue.
 */
package fenmerio.stsnet.ro.woodtracking.enums;

public enum PersonType {
    FENMERIO((short) 1), FIZICA((short) 2), JURIDICA((short) 3);

    private short value;

    PersonType(final short value) {
        this.value = value;
    }

    public short getValue() {
        return value;
    }

}
