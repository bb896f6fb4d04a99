/*
 * Realm model for the current login: user, login time, selected company, a logged-in flag and role
 * names. Lombok generates the getters, the setters and a builder over the full constructor.
 */
package fenmerio.stsnet.ro.woodtracking.session;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import fenmerio.stsnet.ro.woodtracking.database.model.User;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;

@Getter
@Setter
public class Session extends RealmObject {

    @PrimaryKey
    private Long uuid;

    private User user;

    private Date loginDate;

    private UserCompany company;

    private boolean loggedIn;

    /**
     * Stays null until roles are set, because init does not set them.
     */
    private RealmList<String> roles;

    @Builder
    public Session(Long uuid, User user, Date loginDate, UserCompany company, boolean loggedIn, RealmList<String> roles) {
        this.uuid = uuid;
        this.user = user;
        this.loginDate = loginDate;
        this.company = company;
        this.loggedIn = loggedIn;
        this.roles = roles;
    }

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public Session() {

    }
}
