/*
 * Static helpers that create, query and edit Aviz rows in a Realm database, with each write in its
 * own executeTransaction. An aviz starts unfinished and untransmitted with zero volume. It is then
 * filled in step by step with transport info, beneficiar, destinatar, distance, trails, location
 * and volume. finishAviz gives it a code and validity, and avizToSubmit lists it until
 * confirmTransmittedAviz flags it. After that, deleteFinishedAvize may remove it once its validity
 * has passed. The beneficiar and destinatar setters first delete whatever party objects the aviz
 * already links, so each aviz owns its party rows.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import android.location.Location;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.security.SecureRandom;
import java.util.Date;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Company;
import fenmerio.stsnet.ro.woodtracking.database.model.Judet;
import fenmerio.stsnet.ro.woodtracking.database.model.Localitate;
import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioCompany;
import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioPerson;
import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioTransporter;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.model.FenmerioUser;
import fenmerio.stsnet.ro.woodtracking.database.model.Transport;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportMaster;
import fenmerio.stsnet.ro.woodtracking.database.model.Transporter;
import fenmerio.stsnet.ro.woodtracking.database.model.User;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.DocumentDTO;
import fenmerio.stsnet.ro.woodtracking.enums.TransportCategoryEnum;
import fenmerio.stsnet.ro.woodtracking.enums.TransportMeansEnum;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import fenmerio.stsnet.ro.woodtracking.utils.date.DateUtils;

public class AvizRepository {

    /**
     * Builds an aviz for the session user and the selected company, resolving the full Company by
     * the selected company's id. The selected company must be non-null, since its id and idAngajat
     * are read directly.
     */
    public static Aviz create(Realm realm) {

        final User user = SessionService.getUser(realm);
        final UserCompany userCompany = SessionService.getSelectedCompany(realm);
        final Company company = CompanyRepository.find(realm, userCompany.getId());

        // The uuid is any random 64-bit value, negatives included, and is the key that find(realm,
        // long) looks up.
        SecureRandom random = new SecureRandom();
        final Long uuid = random.nextLong();

        final Aviz aviz = Aviz.builder()
                .uuid(uuid)
                .user(user)
                .created(new Date())
                .company(company)
                .idAngajat(userCompany.getIdAngajat())
                .finished(false)
                .transmitted(false)
                .volume(0F)
                .build();


        // The transaction runs synchronously on this Realm, so the row exists by the time find
        // runs below.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insert(aviz);
            }
        });

        // realm.insert returns nothing and leaves the builder object unmanaged, so the row is
        // re-read by uuid to hand back a managed, live aviz.
        return find(realm, uuid);
    }

    /**
     * Returns the first aviz with this uuid, or null when none exists.
     */
    public static Aviz find(Realm realm, long uuid) {
        return realm.where(Aviz.class).equalTo("uuid", uuid).findFirst();
    }

    /**
     * Matches the full code exactly and returns the first hit, or null.
     */
    public static Aviz find(Realm realm, String codAviz) {
        return realm.where(Aviz.class).equalTo("avizCode", codAviz).findFirst();
    }

    public static RealmResults<Aviz> list(Realm realm) {
        return realm.where(Aviz.class).findAll();
    }

    public static RealmResults<Aviz> listAvizeForOcol(Realm realm) {
        return realm.where(Aviz.class).equalTo("isForOcol", true).findAll();
    }

    /**
     * Case-insensitive substring match, so findCode "ab" matches code "XAB12"; an empty findCode
     * matches every ocol aviz.
     */
    public static RealmResults<Aviz> findAvizeForOcol(Realm realm, String findCode) {
        return realm.where(Aviz.class).equalTo("isForOcol", true).contains("avizCode", findCode, Case.INSENSITIVE).findAll();
    }

    public static RealmResults<Aviz> listAvizeCurente(Realm realm) {
        return realm.where(Aviz.class).equalTo("isForAvizeCurente", true).findAll();
    }

    /**
     * Filters through the linked storeHouse's id, so avize with no store house never match.
     */
    public static RealmResults<Aviz> listByStorehouse(Realm realm, Long idDepozit) {
        return realm.where(Aviz.class).equalTo("storeHouse.id", idDepozit).findAll();
    }

    public static RealmResults<Aviz> listFinished(Realm realm) {
        return realm.where(Aviz.class).equalTo("finished", true).findAll();
    }

    /**
     * Finished avize whose linked company has this id.
     */
    public static RealmResults<Aviz> listOWnFinished(Realm realm, Long idCompanie) {
        return realm.where(Aviz.class).equalTo("finished", true).equalTo("company.id", idCompanie).findAll();
    }

    /**
     * Writes all transport fields in one transaction. documentDTO and its transport type must be
     * non-null, and transportMeans and transportId must be non-null too.
     */
    public static void setTransportInfo(Realm realm, Aviz aviz, StoreHouse storeHouse, DocumentDTO documentDTO, TransportMeansEnum transportMeans, String transportId, Judet judet, Localitate localitate, String address, Integer vehicleKm, Transporter transporter, NonFenmerioTransporter nonFenmerioTransporter) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                aviz.setStoreHouse(storeHouse);
                aviz.setTransportType(documentDTO.getTransportType());
                aviz.setDocumentType(documentDTO.getDocumentType());
                aviz.setDocumentNumber(documentDTO.getDocumentNumber());
                // For a return or refusal transport whose document type is "Aviz", the document
                // number is treated as the code of a parent aviz. It is stored only if an aviz
                // with that code exists locally.
                boolean isAvizDinStoc = TransportTypeRepository.isReturRefuz(documentDTO.getTransportType().getCode());
                if (isAvizDinStoc && documentDTO.getDocumentType().equals("Aviz")) {
                    String parentAvizCode = documentDTO.getDocumentNumber();
                    Aviz parentAviz = find(realm, parentAvizCode);
                    if (parentAviz != null) {
                        aviz.setParentAvizCode(parentAvizCode);
                    }
                }
                aviz.setTransportMeans(transportMeans.getValue());
                // Only space characters are removed before upper-casing, so "b 12 abc" becomes
                // "B12ABC".
                final String transportIdFormated = transportId.replace(" ", "").toUpperCase();
                aviz.setTransportId(transportIdFormated);
                aviz.setJudet(judet);
                aviz.setLocalitate(localitate);
                aviz.setAddress(address);
                aviz.setVehicleKm(vehicleKm);
                aviz.setTransporter(transporter);
                aviz.setNonFenmerioTransporter(nonFenmerioTransporter);
                realm.insertOrUpdate(aviz);
            }
        });
    }

    /**
     * Clearing and linking run as two separate transactions. If the second fails, the aviz is left
     * with no beneficiar, because the clearing has already committed.
     */
    public static void setBeneficiarData(Realm realm, Aviz aviz, FenmerioUser beneficiar) {
        unsetBeneficiarData(realm, aviz);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // copyToRealm stores a new row from the argument. The returned managed copy, not
                // the argument, is what gets linked.
                FenmerioUser fenmerioUser = realm.copyToRealm(beneficiar);
                aviz.setBeneficiarFenmerioUser(fenmerioUser);
                realm.insertOrUpdate(aviz);
            }
        });
    }

    /**
     * Same two-step replace as the FenmerioUser overload, but links the copy as a
     * NonFenmerioPerson beneficiar.
     */
    public static void setBeneficiarData(Realm realm, Aviz aviz, NonFenmerioPerson beneficiar) {
        unsetBeneficiarData(realm, aviz);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                NonFenmerioPerson nonFenmerioPerson = realm.copyToRealm(beneficiar);
                aviz.setBeneficiarPerson(nonFenmerioPerson);
                realm.insertOrUpdate(aviz);
            }
        });
    }

    /**
     * Same two-step replace, linking the copy as a NonFenmerioCompany beneficiar.
     */
    public static void setBeneficiarData(Realm realm, Aviz aviz, NonFenmerioCompany beneficiar) {
        unsetBeneficiarData(realm, aviz);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                NonFenmerioCompany nonFenmerioCompany = realm.copyToRealm(beneficiar);
                aviz.setBeneficiarCompany(nonFenmerioCompany);
                realm.insertOrUpdate(aviz);
            }
        });
    }

    /**
     * Replaces the destinatar the same way the beneficiar setters do: clear all three kinds, then
     * copy in and link the new one.
     */
    public static void setDestinatarData(Realm realm, Aviz aviz, FenmerioUser destinatar) {
        unsetDestinatarData(realm, aviz);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                FenmerioUser fenmerioUser = realm.copyToRealm(destinatar);
                aviz.setDestinatarFenmerioUser(fenmerioUser);
                realm.insertOrUpdate(aviz);
            }
        });
    }

    /**
     * Destinatar counterpart for a NonFenmerioPerson.
     */
    public static void setDestinatarData(Realm realm, Aviz aviz, NonFenmerioPerson destinatar) {
        unsetDestinatarData(realm, aviz);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                NonFenmerioPerson nonFenmerioPerson = realm.copyToRealm(destinatar);
                aviz.setDestinatarPerson(nonFenmerioPerson);
                realm.insertOrUpdate(aviz);
            }
        });
    }

    /**
     * Destinatar counterpart for a NonFenmerioCompany.
     */
    public static void setDestinatarData(Realm realm, Aviz aviz, NonFenmerioCompany destinatar) {
        unsetDestinatarData(realm, aviz);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                NonFenmerioCompany nonFenmerioCompany = realm.copyToRealm(destinatar);
                aviz.setDestinatarCompany(nonFenmerioCompany);
                realm.insertOrUpdate(aviz);
            }
        });
    }

    /**
     * Deletes the linked party rows themselves, not just the links, for all three beneficiar
     * kinds. Anything else pointing at those rows loses them too.
     */
    private static void unsetBeneficiarData(Realm realm, Aviz aviz) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                FenmerioUser beneficiarFenmerioUser = aviz.getBeneficiarFenmerioUser();
                if (beneficiarFenmerioUser != null) {
                    beneficiarFenmerioUser.deleteFromRealm();
                    aviz.setBeneficiarFenmerioUser(null);
                }
                NonFenmerioPerson beneficiarPerson = aviz.getBeneficiarPerson();
                if (beneficiarPerson != null) {
                    beneficiarPerson.deleteFromRealm();
                    aviz.setBeneficiarPerson(null);
                }
                NonFenmerioCompany beneficiarCompany = aviz.getBeneficiarCompany();
                if (beneficiarCompany != null) {
                    beneficiarCompany.deleteFromRealm();
                    aviz.setBeneficiarCompany(null);
                }
            }
        });
    }

    /**
     * Same deletion as unsetBeneficiarData, applied to the three destinatar links.
     */
    private static void unsetDestinatarData(Realm realm, Aviz aviz) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                FenmerioUser beneficiarFenmerioUser = aviz.getDestinatarFenmerioUser();
                if (beneficiarFenmerioUser != null) {
                    beneficiarFenmerioUser.deleteFromRealm();
                    aviz.setDestinatarFenmerioUser(null);
                }
                NonFenmerioPerson beneficiarPerson = aviz.getDestinatarPerson();
                if (beneficiarPerson != null) {
                    beneficiarPerson.deleteFromRealm();
                    aviz.setDestinatarPerson(null);
                }
                NonFenmerioCompany beneficiarCompany = aviz.getDestinatarCompany();
                if (beneficiarCompany != null) {
                    beneficiarCompany.deleteFromRealm();
                    aviz.setDestinatarCompany(null);
                }
            }
        });
    }

    /**
     * The hours stored here are what finishAviz adds to the creation date to compute validity.
     */
    public static void setDistantaData(Realm realm, Aviz aviz, Integer km, Integer hours) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                aviz.setKm(km);
                aviz.setHours(hours);
                realm.insertOrUpdate(aviz);
            }
        });
    }

    /**
     * Sets validity directly. finishAviz overwrites it whenever hours is non-null.
     */
    public static void setValidity(Realm realm, Aviz aviz, Date date) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                aviz.setValidity(date);
                realm.insertOrUpdate(aviz);
            }
        });
    }

    /**
     * Unlike the other setters it calls no insertOrUpdate, so the change is stored only because
     * the aviz is a managed object changed inside the transaction.
     */
    public static void setTransportCategory(Realm realm, Aviz aviz, TransportCategoryEnum category) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                aviz.setTransportCategory(category.getValue());
            }
        });
    }

    /**
     * The trails list must be non-null. Duplicate entries are allowed and are kept.
     */
    public static void addTrail(Realm realm, Aviz aviz, String trail) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmList<String> trails = aviz.getTrails();
                trails.add(trail);
                realm.insertOrUpdate(aviz);
            }
        });
    }

    /**
     * List semantics apply: only the first equal entry is removed, and an absent trail leaves the
     * list unchanged.
     */
    public static void removeTrail(Realm realm, Aviz aviz, String trail) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmList<String> trails = aviz.getTrails();
                trails.remove(trail);
                realm.insertOrUpdate(aviz);
            }
        });
    }

    public static void setAvizLocation(Realm realm, Aviz aviz, Location location) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Coordinates are narrowed from double to float. Near 45 degrees one float step is
                // about 3.8e-6 degrees, roughly 0.4 m of latitude.
                aviz.setLatitude((float) location.getLatitude());
                aviz.setLongitude((float) location.getLongitude());
                realm.insertOrUpdate(aviz);
            }
        });
    }

    /**
     * Marks the aviz finished and resets transmitted to false, which is what puts it into
     * avizToSubmit.
     */
    public static void finishAviz(Realm realm, final Aviz aviz, final String codAviz, final Date created) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                aviz.setFinished(true);
                aviz.setTransmitted(false);
                aviz.setAvizCode(codAviz);
                aviz.setCreated(created);
                // Validity is created plus hours, for example created 10:00 with hours 6 gives
                // 16:00. With null hours any earlier validity is kept.
                if (aviz.getHours() != null) {
                    Date validDate = DateUtils.addHoursToJavaUtilDate(created, aviz.getHours());
                    aviz.setValidity(validDate);
                }
                realm.insertOrUpdate(aviz);
            }
        });
    }

    /**
     * Once transmitted is true, the aviz drops out of avizToSubmit and becomes eligible for
     * deleteFinishedAvize.
     */
    public static void confirmTransmittedAviz(Realm realm, final Aviz aviz) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                aviz.setTransmitted(true);
                realm.insertOrUpdate(aviz);
            }
        });
    }

    /**
     * Adds a signed delta, so 12.5 plus -2.0 leaves 10.5. Both the stored and the passed volume
     * are unboxed, so neither may be null.
     */
    public static void changeVolume(Realm realm, final Aviz aviz, final Float volume) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Float avizVolume = aviz.getVolume();
                avizVolume += volume;
                aviz.setVolume(avizVolume);
                realm.insertOrUpdate(aviz);

            }
        });
    }

    /**
     * Deletes the finished avize whose validity has passed, except those whose code is in
     * codeToExclude. An aviz not yet transmitted is kept, since the submit job still has to send it.
     */
    public static void deleteFinishedAvize(Realm realm, List<String> codeToExclude) {
        // Read before the transaction; the results stay live and are walked inside it.
        final RealmResults<Aviz> finished = listFinished(realm);
        // Taken once, so every aviz is compared against the same instant.
        final Date now = new Date();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (Aviz aviz : finished) {
                    // An aviz with null validity never counts as old, and one expiring exactly at
                    // now is kept.
                    boolean isOld = aviz.getValidity() != null && aviz.getValidity().before(now);
                    // Boolean.TRUE.equals treats a null transmitted flag as not transmitted.
                    // codeToExclude must be non-null.
                    if (isOld && Boolean.TRUE.equals(aviz.getTransmitted())
                            && !codeToExclude.contains(aviz.getAvizCode())) {
                        aviz.deleteFromRealm();
                    }
                }
            }
        });
    }

    /**
     * Finished avize still waiting to be sent. The explicit and() is the default join and changes
     * nothing.
     */
    public static RealmResults<Aviz> avizToSubmit(Realm realm) {
        return realm.where(Aviz.class).equalTo("transmitted", false).and().equalTo("finished", true).findAll();
    }

    /**
     * Performs the same writes as HandOverTransaction, inline.
     */
    public static void setIsHandedOver(Realm realm, Aviz aviz) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                aviz.setIsHandedOver(true);
                realm.insertOrUpdate(aviz);
            }
        });
    }

    /**
     * Avize handed over for transport that are not yet loaded on one.
     */
    public static RealmResults<Aviz> listForTransporNotLoaded(Realm realm) {
        // The grouping keeps the OR inside it, so isForTransport applies to both branches. A null
        // loaded flag counts as not loaded.
        return realm.where(Aviz.class)
                .equalTo("isForTransport", true)
                .beginGroup()
                .isNull("isLoadedForTransport")
                .or()
                .equalTo("isLoadedForTransport", false)
                .endGroup()
                .findAll();
    }

    /**
     * Avize loaded on the transports of this master.
     */
    public static RealmResults<Aviz> listForTransportLoaded(Realm realm, TransportMaster master) {
        // Gathers the aviz code of each transport under this master, in the order the query
        // returns them.
        RealmResults<Transport> transports = TransportRepository.findByMaster(realm, master.getUUID());
        String[] avizCodes = new String[transports.size()];
        for (int i = 0; i < avizCodes.length; i++) {
            avizCodes[i] = transports.get(i).getAvizCode();
        }
        // Of those codes, keeps only avize already flagged as loaded.
        return realm.where(Aviz.class).equalTo("isLoadedForTransport", true).in("avizCode", avizCodes).findAll();
    }

    /**
     * Delegates the write to LoadedForTransportTransaction, which sets the loaded flag and stores
     * the aviz.
     */
    public static void confirmLoaded(Realm realm, Aviz aviz) {
        realm.executeTransaction(new LoadedForTransportTransaction(aviz));
    }
}
