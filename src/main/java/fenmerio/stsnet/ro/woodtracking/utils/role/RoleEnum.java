/*
 * Ties each role constant to the string form used in user role lists and to its module, AGENT or
 * OCOL. AuthorityUtil uses fromString to turn incoming strings into constants.
 */
package fenmerio.stsnet.ro.woodtracking.utils.role;

public enum RoleEnum {
    ROLE_ADMIN_AGENT("ROLE_ADMIN_AGENT", "AGENT"),
    ROLE_OPERATOR_AGENT("ROLE_OPERATOR_AGENT", "AGENT"),
    ROLE_GESTIONAR_AGENT("ROLE_GESTIONAR_AGENT", "AGENT"),
    ROLE_ADMIN_TRANSPORTATOR_AGENT("ROLE_ADMIN-TRANSPORTATOR_AGENT", "AGENT"),
    ROLE_UTILIZATOR_TRANSPORTATOR_AGENT("ROLE_UTILIZATOR-TRANSPORTATOR_AGENT", "AGENT"),
    ROLE_SEF_OCOL("ROLE_SEF-OCOL_OCOL", "OCOL"),
    ROLE_FONDIST_OCOL("ROLE_FONDIST_OCOL", "OCOL"),
    ROLE_INGINER_CULTURA_OCOL("ROLE_INGINER-CULTURA_OCOL", "OCOL"),
    ROLE_UTILIZATOR_OCOL("ROLE_UTILIZATOR_OCOL", "OCOL"),
    ROLE_PPIST_OCOL("ROLE_PP-IST_OCOL", "OCOL");

    private String value;
    private String module;

    RoleEnum(String value, String module) {
        this.value = value;
        this.module = module;
    }

    /**
     * Linear case-insensitive scan over all constants. A null or unmatched text returns null,
     * because equalsIgnoreCase(null) is false.
     */
    public static RoleEnum fromString(String text) {
        for (RoleEnum r : RoleEnum.values()) {
            if (r.value.equalsIgnoreCase(text)) {
                return r;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }

    public String getModule() {
        return module;
    }

    /**
     * Each constant's module is either AGENT or OCOL, so every role satisfies exactly one of
     * isAgent and isOcol.
     */
    public boolean isAgent() {
        return module.equals("AGENT");
    }

    public boolean isOcol() {
        return module.equals("OCOL");
    }
}
