/*
 * Decides what a user may do from a list of role strings. In hasAuthority, each string is matched
 * case-insensitively to a RoleEnum via fromString, and the static authorities map gives that
 * role's allowed actions; one allowing role is enough. The other helpers either compare raw
 * strings exactly or classify roles by their module (agent or ocol), and two of them filter a role
 * list down to one module.
 */
package fenmerio.stsnet.ro.woodtracking.utils.role;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AuthorityUtil {
    /**
     * Admin and gestionar agents get the same five actions, and operators get those same actions
     * minus DRAWER_LIST_AVIZE_CURENTE.
     */
    private static final List authForAdminAgent = Arrays.asList(ActionEnum.DRAWER_SYNC, ActionEnum.DRAWER_ADD_AVIZ,
            ActionEnum.DRAWER_LIST_AVIZ, ActionEnum.DRAWER_RECEIVE_AVIZ, ActionEnum.DRAWER_LIST_AVIZE_CURENTE);
    private static final List authForOperatorAgent = Arrays.asList(ActionEnum.DRAWER_SYNC, ActionEnum.DRAWER_ADD_AVIZ,
            ActionEnum.DRAWER_LIST_AVIZ, ActionEnum.DRAWER_RECEIVE_AVIZ);
    private static final List authForGestionarAgent = Arrays.asList(ActionEnum.DRAWER_SYNC, ActionEnum.DRAWER_ADD_AVIZ,
            ActionEnum.DRAWER_LIST_AVIZ, ActionEnum.DRAWER_RECEIVE_AVIZ, ActionEnum.DRAWER_LIST_AVIZE_CURENTE);
    /**
     * Both transport roles get sync, transfer and the transferred list, and none of the add, list
     * or receive aviz actions.
     */
    private static final List authForAdminTransportAgent = Arrays.asList(ActionEnum.DRAWER_SYNC, ActionEnum.DRAWER_TRANSFER_AVIZ, ActionEnum.DRAWER_TRANSFERED_LIST);
    private static final List authForTransportAgent = Arrays.asList(ActionEnum.DRAWER_SYNC, ActionEnum.DRAWER_TRANSFER_AVIZ, ActionEnum.DRAWER_TRANSFERED_LIST);
    /**
     * Every ocol role in the map shares this one list.
     */
    private static final List authForOcolUser = Arrays.asList(
            ActionEnum.DRAWER_SYNC,
            ActionEnum.DRAWER_LIST_AVIZ_OCOL,
            ActionEnum.DRAWER_ADD_AVIZ,
            ActionEnum.DRAWER_LIST_AVIZ,
            ActionEnum.DRAWER_RECEIVE_AVIZ,
            ActionEnum.DRAWER_LIST_AVIZ_OCOL);

    /**
     * Each of the ten RoleEnum constants has an entry, so a null lookup here only happens for a
     * null key.
     */
    private static final HashMap<RoleEnum, List<ActionEnum>> authorities = new HashMap<RoleEnum, List<ActionEnum>>() {{
        put(RoleEnum.ROLE_ADMIN_AGENT, authForAdminAgent);
        put(RoleEnum.ROLE_OPERATOR_AGENT, authForOperatorAgent);
        put(RoleEnum.ROLE_GESTIONAR_AGENT, authForGestionarAgent);
        put(RoleEnum.ROLE_ADMIN_TRANSPORTATOR_AGENT, authForAdminTransportAgent);
        put(RoleEnum.ROLE_UTILIZATOR_TRANSPORTATOR_AGENT, authForTransportAgent);
        put(RoleEnum.ROLE_FONDIST_OCOL, authForOcolUser);
        put(RoleEnum.ROLE_PPIST_OCOL, authForOcolUser);
        put(RoleEnum.ROLE_SEF_OCOL, authForOcolUser);
        put(RoleEnum.ROLE_INGINER_CULTURA_OCOL, authForOcolUser);
        put(RoleEnum.ROLE_UTILIZATOR_OCOL, authForOcolUser);
    }};

    /**
     * Unknown role strings are skipped and an empty list gives false. For example,
     * ["role_operator_agent", "X"] with DRAWER_LIST_AVIZE_CURENTE: the operator list lacks it and
     * "X" maps to null, so the result is false.
     */
    public static boolean hasAuthority(List<String> userRoles, ActionEnum requestedAction) {
        for (String role : userRoles) {
            RoleEnum roleEnum = RoleEnum.fromString(role);
            if (roleEnum != null) {
                List<ActionEnum> actionEnums = authorities.get(roleEnum);
                if (actionEnums != null && actionEnums.contains(requestedAction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This is an exact, case-sensitive match, unlike fromString, so callers need the exact string
     * form such as RoleEnum.getValue().
     */
    public static boolean hasRole(List<String> userRoles, String role) {
        return userRoles.contains(role);
    }

    /**
     * Returns true on the first role found. Passing no roles gives false.
     */
    public static boolean hasAnyRole(List<String> userRoles, String... roles) {
        for (String role : roles) {
            if (userRoles.contains(role)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares against the enum's string values, which contain hyphens, using exact matches.
     */
    public static boolean hasTransportatorRole(List<String> userRoles) {
        return hasAnyRole(userRoles, RoleEnum.ROLE_ADMIN_TRANSPORTATOR_AGENT.getValue(), RoleEnum.ROLE_UTILIZATOR_TRANSPORTATOR_AGENT.getValue());
    }

    /**
     * Unlike hasAgentRole, this leaves out the two transport roles even though their module is
     * also AGENT.
     */
    public static boolean hasAgentNotTransportatorRole(List<String> userRoles) {
        return hasAnyRole(userRoles, RoleEnum.ROLE_ADMIN_AGENT.getValue(), RoleEnum.ROLE_GESTIONAR_AGENT.getValue(), RoleEnum.ROLE_OPERATOR_AGENT.getValue());
    }

    /**
     * Checks by module, so the transport roles count as agent roles here.
     */
    public static boolean hasAgentRole(List<String> userRoles) {
        for (String role : userRoles) {
            RoleEnum roleEnum = RoleEnum.fromString(role);
            if (roleEnum != null && roleEnum.isAgent()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasOcolRole(List<String> userRoles) {
        for (String role : userRoles) {
            RoleEnum roleEnum = RoleEnum.fromString(role);
            if (roleEnum != null && roleEnum.isOcol()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the original strings in input order with their original case. It drops unknown roles
     * and keeps duplicates.
     */
    public static List<String> filterAgentRoles(List<String> userRoles) {
        List<String> agentRoles = new ArrayList<>();
        for (String role : userRoles) {
            RoleEnum roleEnum = RoleEnum.fromString(role);
            if (roleEnum != null && roleEnum.isAgent()) {
                agentRoles.add(role);
            }
        }
        return agentRoles;
    }

    public static List<String> filterOcolRoles(List<String> userRoles) {
        List<String> ocolRoles = new ArrayList<>();
        for (String role : userRoles) {
            RoleEnum roleEnum = RoleEnum.fromString(role);
            if (roleEnum != null && roleEnum.isOcol()) {
                ocolRoles.add(role);
            }
        }
        return ocolRoles;
    }
}
