/*
 * Stores UserCompany rows and replaces their role lists from a loosely typed, map-based payload.
 * updateRolesForCompanies looks up each company by id among the stored rows and writes all role
 * changes in one transaction.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fenmerio.stsnet.ro.woodtracking.database.mapper.CompanyMapper;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.dto.user.UserCompanyDTO;

public class UserCompanyRepository {

    public static void store(Realm realm, UserCompanyDTO companyDTO) {
        UserCompany userCompany = CompanyMapper.mapToEntity(companyDTO);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(userCompany);
            }
        });
    }

    public static RealmResults<UserCompany> list(Realm realm) {
        return realm.where(UserCompany.class).findAll();
    }

    /**
     * Each entry must have the shape {"companie": {"idCompanie": n}, "roluri": [{"roleName": r},
     * ...]}. The casts are unchecked, so another shape throws ClassCastException inside the
     * transaction, which then rolls back. Companies not stored locally are skipped, and a matched
     * company's roles are replaced, not merged.
     */
    public static void updateRolesForCompanies(Realm realm, List<Map<String, Object>> rolesByCompany) {
        final RealmResults<UserCompany> userCompanies = list(realm);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (Map<String, Object> roleMap : rolesByCompany) {
                    Integer idCompanie = ((LinkedHashMap<String, Integer>)roleMap.get("companie")).get("idCompanie");
                    List<LinkedHashMap<String, String>> roluri = (List<LinkedHashMap<String, String>>)roleMap.get("roluri");

                    // For example, idCompanie 12 with roluri [{"roleName":"A"},{"roleName":"B"}]
                    // sets company 12's roles to [A, B].
                    UserCompany userCompany = userCompanies.where().equalTo("id", idCompanie).findFirst();
                    if (userCompany != null) {
                        final RealmList<String> roles = new RealmList<>();

                        for (LinkedHashMap<String, String> map : roluri) {
                            String role = map.get("roleName");
                            roles.add(role);
                        }

                        userCompany.setRoles(roles);
                        realm.insertOrUpdate(userCompany);
                    }
                }
            }
        });
    }
}
