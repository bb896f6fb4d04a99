/*
 * Assigns four image views short codes 1 to 4, held in a private field.
 */
package fenmerio.stsnet.ro.woodtracking.enums;

public enum  ImageTypeEnum {

    FATA((short) 1), SPATE((short) 2), LATERAL((short) 3), KM_LA_BORD((short) 4);

    private short value;

    ImageTypeEnum(final short value) {
        this.value = value;
    }
}
