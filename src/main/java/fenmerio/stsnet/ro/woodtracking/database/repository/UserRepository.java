/*
 * Keeps the local User record for a username in Realm: its label, roles and password, its linked
 * Person and its UserCompany list. Every write runs in its own executeTransaction and reloads the
 * User by username inside it. Only updateUserInfo creates a User. updatePersonForUser,
 * storeUserCompanies, updatePassword and getUserCompanies use the lookup result without a null
 * check, so updateUserInfo must run first for a new username.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

import fenmerio.stsnet.ro.woodtracking.database.mapper.CompanyMapper;
import fenmerio.stsnet.ro.woodtracking.database.model.Person;
import fenmerio.stsnet.ro.woodtracking.database.model.User;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.dto.user.PersonDTO;
import fenmerio.stsnet.ro.woodtracking.dto.user.UserCompanyDTO;
import fenmerio.stsnet.ro.woodtracking.dto.user.UserDTO;

public class UserRepository {

    /**
     * This updates label and roles of the stored User, or builds a new User with only username,
     * label and roles when none is stored, and writes it with insertOrUpdate.
     */
    public static void updateUserInfo(Realm realm, UserDTO userDto) {

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                User user = findByUsername(realm, userDto.getUsername());
                if (user == null) {
                    user = User.builder()
                            .username(userDto.getUsername())
                            .userLabel(userDto.getUserLabel())
                            .build();
                } else {
                    user.setUserLabel(userDto.getUserLabel());
                }

                // Roles are copied into a fresh RealmList, so the stored list is replaced rather
                // than appended to, and an existing user's old roles are dropped.
                final RealmList<String> roles = new RealmList<>();
                roles.addAll(userDto.getRoles());

                user.setRoles(roles);

                // For a stored user, the setters have already changed the managed object;
                // insertOrUpdate is what persists a newly built one.
                realm.insertOrUpdate(user);
            }
        });
    }

    public static void updatePersonForUser(Realm realm, PersonDTO personInfo, String username) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                User user = findByUsername(realm, username);

                Person person = Person.builder()
                            .id(personInfo.getId())
                            .firstName(personInfo.getFirstName())
                            .lastName(personInfo.getLastName())
                            .cnp(personInfo.getCnp())
                            .email(personInfo.getEmail())
                            .build();
                // copyToRealmOrUpdate returns the managed copy, and that copy is what gets linked
                // to the user. A stored Person with the same primary key is overwritten with these
                // fields.
                person = realm.copyToRealmOrUpdate(person);
                user.setPerson(person);
                realm.insertOrUpdate(user);
            }
        });
    }

    public static void storeUserCompanies(Realm realm, String username, List<UserCompanyDTO> companies) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                User user = findByUsername(realm, username);

                // Each company is upserted through copyToRealmOrUpdate and its managed copy
                // collected; the new list then fully replaces the user's previous companies.
                final RealmList<UserCompany> userCompanies = new RealmList<>();
                for (UserCompanyDTO dto : companies) {
                    UserCompany userCompany = CompanyMapper.mapToEntity(dto);
                    userCompany = realm.copyToRealmOrUpdate(userCompany);
                    userCompanies.add(userCompany);
                }

                user.setUserCompanies(userCompanies);
                realm.insertOrUpdate(user);
            }
        });
    }

    public static User findByUsername(Realm realm, String username) {
        User user = realm.where(User.class).equalTo("username", username).findFirst();
        return user;
    }

    public static void updatePassword(Realm realm, final String username, final String password) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                User user = realm.where(User.class).equalTo("username", username).findFirst();
                // The password is stored exactly as passed in; if no user has this username, the
                // transaction throws and rolls back.
                user.setPassword(password);
                realm.insertOrUpdate(user);
            }
        });
    }

    /**
     * Returns the user's managed list itself, not a copy, so it reflects later writes and stays
     * tied to this Realm instance.
     */
    public static RealmList<UserCompany> getUserCompanies(Realm realm, String username) {
        User user = realm.where(User.class).equalTo("username", username).findFirst();
        return user.getUserCompanies();
    }
}
