/*
 * Declares nine named states without numeric codes, so each is known only by its name and ordinal.
 */
package fenmerio.stsnet.ro.woodtracking.enums;

public enum  AvizStatus {
    INREGISTRAT,
    IN_TRANZIT,
    IN_CONTROL,
    RESPINS,
    ACCEPTAT_CONFIRMAT_MANUAL,
    ACCEPTAT_CONFIRMAT_AUTOMAT,
    CONFISCAT,
    EXPIRAT,
    ANULAT
}
