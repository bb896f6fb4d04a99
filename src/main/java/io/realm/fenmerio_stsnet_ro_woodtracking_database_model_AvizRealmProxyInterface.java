/*
 * Declares the accessor pairs Realm uses to read and write each stored field of an Aviz, with one
 * realmGet$ and one realmSet$ per field. Every value is boxed or a reference, so any field may be
 * null. Plain dates, codes, flags, counts and coordinates sit beside links to other stored objects
 * such as Judet, Localitate, StoreHouse, Company and the transporter types. The accessors do not
 * depend on one another, but on a managed object each setter must run inside a Realm write
 * transaction.
 */
package io.realm;

import java.util.Date;

import fenmerio.stsnet.ro.woodtracking.database.model.Company;
import fenmerio.stsnet.ro.woodtracking.database.model.Judet;
import fenmerio.stsnet.ro.woodtracking.database.model.Localitate;
import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioCompany;
import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioPerson;
import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioTransporter;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.model.FenmerioUser;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportType;
import fenmerio.stsnet.ro.woodtracking.database.model.Transporter;
import fenmerio.stsnet.ro.woodtracking.database.model.User;

public interface fenmerio_stsnet_ro_woodtracking_database_model_AvizRealmProxyInterface {
    Date realmGet$created();
    void realmSet$created(Date value);

    Date realmGet$validity();
    void realmSet$validity(Date value);

    String realmGet$documentType();
    void realmSet$documentType(String value);

    String realmGet$documentNumber();
    void realmSet$documentNumber(String value);

    Boolean realmGet$transmitted();
    void realmSet$transmitted(Boolean value);

    Boolean realmGet$isForOcol();
    void realmSet$isForOcol(Boolean value);

    Boolean realmGet$isForAvizeCurente();
    void realmSet$isForAvizeCurente(Boolean value);

    Boolean realmGet$isHandedOver();
    void realmSet$isHandedOver(Boolean value);

    String realmGet$avizCode();
    void realmSet$avizCode(String value);

    Boolean realmGet$finished();
    void realmSet$finished(Boolean value);

    String realmGet$parentAvizCode();
    void realmSet$parentAvizCode(String value);

    /**
     * Destination and beneficiary each have three link slots: company, person and FENMERIO user. The
     * interface does not enforce that only one is filled, so readers must handle any mix,
     * including all null.
     */
    NonFenmerioCompany realmGet$destinatarCompany();
    void realmSet$destinatarCompany(NonFenmerioCompany value);

    NonFenmerioPerson realmGet$destinatarPerson();
    void realmSet$destinatarPerson(NonFenmerioPerson value);

    FenmerioUser realmGet$destinatarFenmerioUser();
    void realmSet$destinatarFenmerioUser(FenmerioUser value);

    NonFenmerioCompany realmGet$beneficiarCompany();
    void realmSet$beneficiarCompany(NonFenmerioCompany value);

    NonFenmerioPerson realmGet$beneficiarPerson();
    void realmSet$beneficiarPerson(NonFenmerioPerson value);

    FenmerioUser realmGet$beneficiarFenmerioUser();
    void realmSet$beneficiarFenmerioUser(FenmerioUser value);

    Float realmGet$volume();
    void realmSet$volume(Float value);

    Localitate realmGet$localitate();
    void realmSet$localitate(Localitate value);

    String realmGet$address();
    void realmSet$address(String value);

    /**
     * The Aviz has its own Judet link next to localitate, and Localitate carries a judet link as
     * well. Nothing here keeps the two equal, so code that reads a county must choose which one to
     * use.
     */
    Judet realmGet$judet();
    void realmSet$judet(Judet value);

    /**
     * transportMeans and transportCategory are bare Short codes, not links, so nothing ties them
     * to a stored TransportMeans or TransportCategory row; a Short holds only -32768 to 32767.
     */
    Short realmGet$transportMeans();
    void realmSet$transportMeans(Short value);

    Short realmGet$transportCategory();
    void realmSet$transportCategory(Short value);

    TransportType realmGet$transportType();
    void realmSet$transportType(TransportType value);

    User realmGet$user();
    void realmSet$user(User value);

    StoreHouse realmGet$storeHouse();
    void realmSet$storeHouse(StoreHouse value);

    Company realmGet$company();
    void realmSet$company(Company value);

    Transporter realmGet$transporter();
    void realmSet$transporter(Transporter value);

    NonFenmerioTransporter realmGet$nonFenmerioTransporter();
    void realmSet$nonFenmerioTransporter(NonFenmerioTransporter value);

    /**
     * transportId is a String here, while TransportLocation.transportId is a Long, so matching the
     * two needs a conversion, and a non-numeric value has no Long form.
     */
    String realmGet$transportId();
    void realmSet$transportId(String value);

    Integer realmGet$km();
    void realmSet$km(Integer value);

    Integer realmGet$vehicleKm();
    void realmSet$vehicleKm(Integer value);

    Integer realmGet$hours();
    void realmSet$hours(Integer value);

    /**
     * idAngajat is a plain Long with no link; Transporter.angajatId has the same type.
     */
    Long realmGet$idAngajat();
    void realmSet$idAngajat(Long value);

    Long realmGet$uuid();
    void realmSet$uuid(Long value);

    /**
     * On a managed Aviz the returned RealmList is live, so adding to or removing from it also
     * needs a write transaction.
     */
    RealmList<String> realmGet$trails();
    void realmSet$trails(RealmList<String> value);

    /**
     * latitude and longitude are Float, while Coordinates and TransportLocation use Double;
     * storing a Double here rounds it to float precision, so near 45 degrees only about five
     * decimal places survive.
     */
    Float realmGet$latitude();
    void realmSet$latitude(Float value);

    Float realmGet$longitude();
    void realmSet$longitude(Float value);
}
