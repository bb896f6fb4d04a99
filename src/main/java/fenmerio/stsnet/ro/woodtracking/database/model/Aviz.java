/*
 * Realm record of one aviz, keyed by uuid, holding its parties, route, transport, validity and
 * volume. The beneficiary and the consignee can each be a FenmerioUser, a company or a person. The
 * derived getters check these in that order and return for the first one set, ignoring the rest.
 * Each getter returns null instead of throwing when a link it needs is missing.
 */
package fenmerio.stsnet.ro.woodtracking.database.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.Date;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class Aviz extends RealmObject {

    private Date created;
    private Date validity;
    private String documentType;
    private String documentNumber;
    private Boolean transmitted;
    private Boolean isForOcol;
    private Boolean isForAvizeCurente;
    /**
     * Starts false: the list holders unbox it before anything sets it.
     */
    @Builder.Default
    private Boolean isHandedOver = false;
    private String avizCode;
    private Boolean finished;
    /**
     * Points to a parent aviz by its code, not by an object link.
     */
    private String parentAvizCode;
    private NonFenmerioCompany destinatarCompany;
    private NonFenmerioPerson destinatarPerson;
    private FenmerioUser destinatarFenmerioUser;
    private NonFenmerioCompany beneficiarCompany;
    private NonFenmerioPerson beneficiarPerson;
    private FenmerioUser beneficiarFenmerioUser;
    private Float volume;
    private Localitate localitate;
    private String address;
    private Judet judet;
    /**
     * A short code, tested by TransportMeansEnum to choose the rail or water distance screen.
     */
    private Short transportMeans;
    private Short transportCategory;
    private TransportType transportType;
    private User user;
    private StoreHouse storeHouse;
    private Company company;
    private Transporter transporter;
    private NonFenmerioTransporter nonFenmerioTransporter;
    private String transportId;
    private Integer km;
    private Integer vehicleKm;
    private Integer hours;
    private Long idAngajat;
    /**
     * Required primary key: every stored aviz needs a distinct, non-null uuid, and screens pass it
     * as the idAviz extra.
     */
    @PrimaryKey
    @Required
    private Long uuid;
    private RealmList<String> trails;
    private Float latitude;
    private Float longitude;
    private Boolean isForTransport;
    private Boolean isLoadedForTransport;

    /**
     * The name of the beneficiary: a FENMERIO user's company, else the company, else the person; null
     * when none is set.
     */
    public String getBeneficiar() {
        return partyName(beneficiarFenmerioUser, beneficiarCompany, beneficiarPerson);
    }

    /**
     * The name of the consignee, chosen like getBeneficiar.
     */
    public String getDestinatar() {
        return partyName(destinatarFenmerioUser, destinatarCompany, destinatarPerson);
    }

    /**
     * Where the wood is loaded: the store house of the aviz.
     */
    public String getLoadingPoint() {
        // With no store house set, the result is null instead of an exception.
        return storeHouse == null ? null : storeHouse.getName();
    }

    /**
     * Where the wood is unloaded: a FENMERIO consignee's store house, else the consignee's address.
     */
    public String getDownloadPoint() {
        // For example, a FenmerioUser consignee without a store house gives null even when a
        // company is also set, because this branch returns first.
        if (destinatarFenmerioUser != null) {
            StoreHouse destinatarStoreHouse = destinatarFenmerioUser.getStoreHouse();
            return destinatarStoreHouse == null ? null : destinatarStoreHouse.getName();
        }
        if (destinatarCompany != null) {
            return destinatarCompany.getAddress();
        }
        if (destinatarPerson != null) {
            return destinatarPerson.getAddress();
        }
        return null;
    }

    private static String partyName(FenmerioUser fenmerioUser, NonFenmerioCompany company, NonFenmerioPerson person) {
        // For example, when both a FenmerioUser and a person are set, the result is the user's
        // company name, or null if the user has no company; the person is never reached.
        if (fenmerioUser != null) {
            Company userCompany = fenmerioUser.getCompany();
            return userCompany == null ? null : userCompany.getName();
        }
        if (company != null) {
            return company.getName();
        }
        if (person != null) {
            return person.getName();
        }
        return null;
    }
}
