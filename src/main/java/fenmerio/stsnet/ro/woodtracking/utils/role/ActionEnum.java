/*
 * Lists the drawer actions that AuthorityUtil grants or denies per role.
 */
package fenmerio.stsnet.ro.woodtracking.utils.role;

public enum ActionEnum {
    DRAWER_SYNC,
    DRAWER_ADD_AVIZ,
    DRAWER_LIST_AVIZ,
    DRAWER_TRANSFER_AVIZ,
    DRAWER_TRANSFERED_LIST,
    DRAWER_RECEIVE_AVIZ,
    DRAWER_LIST_AVIZ_OCOL,
    DRAWER_LIST_AVIZE_CURENTE
}
