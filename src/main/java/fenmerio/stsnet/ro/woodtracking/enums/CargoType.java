/*
 * Pairs three cargo kinds with boxed short codes 0 to 2; unlike the other enums here, numbering
 * starts at zero.
 */
package fenmerio.stsnet.ro.woodtracking.enums;

public enum CargoType {
    STOCK((short) 0),
    PARENT_STOCK((short) 1),
    WITHOUT_STOCK((short) 2);

    private Short value;

    public Short getValue() {
        return value;
    }

    CargoType(final Short value) {
        this.value = value;
    }
}
