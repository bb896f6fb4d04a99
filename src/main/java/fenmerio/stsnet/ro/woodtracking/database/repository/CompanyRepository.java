/*
 * Keeps the company table in a Realm in line with incoming DTOs and answers lookups on it. store
 * maps every DTO and writes them together with insertOrUpdate. delete removes the companies whose
 * ids the DTOs carry. Each of the two runs as a single transaction. filter searches the cui and
 * name fields with one piece of text.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.database.mapper.CompanyMapper;
import fenmerio.stsnet.ro.woodtracking.database.model.Company;
import fenmerio.stsnet.ro.woodtracking.dto.company.CompanyDTO;

public class CompanyRepository {
    public static void store(Realm realm, List<CompanyDTO> dtos) {
        List<Company> models = new ArrayList<>();
        // Nothing is checked against stored rows: every DTO is mapped, and insertOrUpdate replaces
        // a stored row only when the model's primary key matches.
        for (CompanyDTO dto : dtos) {
            Company company = CompanyMapper.mapToEntity(dto);
            models.add(company);
        }
        realm.executeTransaction(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(models);
                    }
                }
        );
    }

    public static Company find(Realm realm, Long id) {
        Company company = realm.where(Company.class)
                .equalTo("id", id).findFirst();
        return company;
    }

    public static RealmResults<Company> filter(Realm realm, String cui) {
        // One text is tried against both fields, ignoring case, so the input "12" finds a company
        // whose cui or name contains 12.
        return realm.where(Company.class)
                .contains("cui", cui, Case.INSENSITIVE)
                .or()
                .contains("name", cui, Case.INSENSITIVE)
                .findAll();
    }

    public static RealmResults<Company> list(Realm realm) {
        return realm.where(Company.class)
                .findAll();
    }

    public static void delete(Realm realm, List<CompanyDTO> dtos) {
        // Only the DTO ids are used; no other field plays a part in deletion.
        Long[] ids = new Long[dtos.size()];
        for (int index = 0; index < dtos.size(); index ++) {
            Long id = dtos.get(index).getId();
            ids[index] = id;
        }
        realm.executeTransaction(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // The query runs inside the transaction, so the rows it finds are deleted
                        // in that same write.
                        RealmResults<Company> toDelete = realm.where(Company.class)
                                .in("id", ids)
                                .findAll();
                        toDelete.deleteAllFromRealm();
                    }
                }
        );
    }

    /**
     * Pairs each company status constant with a short code from 1 to 4.
     */
    private enum StatusCompanyEnum {
        CREATA((short) 1),
        ACTIVA((short) 2),
        SUSPENDATA((short) 3),
        INACTIVA((short) 4);

        private short value;

        StatusCompanyEnum(short value) {
            this.value = value;
        }
    }
}
