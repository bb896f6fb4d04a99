/*
 * Checks AuthorityUtil.hasAuthority through a helper that collects every ActionEnum the util
 * allows for a list of role strings. These are plain JUnit tests with no Android runtime.
 */
package fenmerio.stsnet.ro.woodtracking.utils.role;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/**
 * The rule behind MainMenuActivity.populateMenu: which drawer actions a set of selected roles
 * enables.
 */
public class AuthorityUtilTest {

    private static Set<ActionEnum> drawerFor(String... roles) {
        List<String> roleList = Arrays.asList(roles);
        // Collecting into an EnumSet makes the comparison with the expected sets ignore order.
        Set<ActionEnum> enabled = EnumSet.noneOf(ActionEnum.class);
        // Every action is tried, not only drawer ones, so an unexpected grant of any other action
        // would also break the equality.
        for (ActionEnum action : ActionEnum.values()) {
            if (AuthorityUtil.hasAuthority(roleList, action)) {
                enabled.add(action);
            }
        }
        return enabled;
    }

    @Test
    public void eachModuleEnablesItsOwnDrawerItems() {
        assertEquals(EnumSet.of(ActionEnum.DRAWER_SYNC, ActionEnum.DRAWER_ADD_AVIZ, ActionEnum.DRAWER_LIST_AVIZ,
                        ActionEnum.DRAWER_RECEIVE_AVIZ, ActionEnum.DRAWER_LIST_AVIZE_CURENTE),
                drawerFor("ROLE_ADMIN_AGENT"));
        // A transporter user gets only the transfer items, with no aviz creation or listing.
        assertEquals(EnumSet.of(ActionEnum.DRAWER_SYNC, ActionEnum.DRAWER_TRANSFER_AVIZ, ActionEnum.DRAWER_TRANSFERED_LIST),
                drawerFor("ROLE_UTILIZATOR-TRANSPORTATOR_AGENT"));
        // ROLE_SEF-OCOL_OCOL gets DRAWER_LIST_AVIZ_OCOL where the admin agent gets
        // DRAWER_LIST_AVIZE_CURENTE.
        assertEquals(EnumSet.of(ActionEnum.DRAWER_SYNC, ActionEnum.DRAWER_ADD_AVIZ, ActionEnum.DRAWER_LIST_AVIZ,
                        ActionEnum.DRAWER_RECEIVE_AVIZ, ActionEnum.DRAWER_LIST_AVIZ_OCOL),
                drawerFor("ROLE_SEF-OCOL_OCOL"));
    }

    @Test
    public void rolesAddUpAndUnknownRolesGrantNothing() {
        // A role string that matches nothing grants nothing, not even sync.
        assertEquals(EnumSet.noneOf(ActionEnum.class), drawerFor("ROLE_UNKNOWN"));
        // Lower-case role_operator_agent still grants, so role names match regardless of case. The
        // unknown role beside it adds nothing.
        assertEquals(EnumSet.of(ActionEnum.DRAWER_SYNC, ActionEnum.DRAWER_ADD_AVIZ, ActionEnum.DRAWER_LIST_AVIZ,
                        ActionEnum.DRAWER_RECEIVE_AVIZ),
                drawerFor("role_operator_agent", "ROLE_UNKNOWN"));
        // The operator and transporter-admin roles together give the union of the aviz items and
        // the transfer items.
        assertEquals(EnumSet.of(ActionEnum.DRAWER_SYNC, ActionEnum.DRAWER_ADD_AVIZ, ActionEnum.DRAWER_LIST_AVIZ,
                        ActionEnum.DRAWER_TRANSFER_AVIZ, ActionEnum.DRAWER_TRANSFERED_LIST, ActionEnum.DRAWER_RECEIVE_AVIZ),
                drawerFor("ROLE_OPERATOR_AGENT", "ROLE_ADMIN-TRANSPORTATOR_AGENT"));
    }
}
