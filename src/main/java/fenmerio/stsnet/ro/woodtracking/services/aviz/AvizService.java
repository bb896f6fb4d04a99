/*
 * Converts aviz records between the Realm database and FinishAvizDTO in both directions.
 * createFinishDTO reads a stored Aviz into a DTO, pulling header fields, cargo from
 * AvizCargoService, the beneficiary and destination parties, and a transporter when the transport
 * means is auto or atelaj. Each of the three receive methods runs one Realm transaction. That
 * transaction builds and inserts an Aviz from the DTO, links its transporter, attaches beneficiary
 * then destinatar, and inserts one Cargo row per cargo detail keyed by the aviz uuid; the Ocol
 * variant also stores stock from the cargo. Each receive method then queries the stored aviz back
 * by its code.
 */
package fenmerio.stsnet.ro.woodtracking.services.aviz;

import io.realm.Realm;
import io.realm.RealmList;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.database.model.Company;
import fenmerio.stsnet.ro.woodtracking.database.model.Judet;
import fenmerio.stsnet.ro.woodtracking.database.model.Localitate;
import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioCompany;
import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioPerson;
import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioTransporter;
import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.Species;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.FenmerioUser;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportType;
import fenmerio.stsnet.ro.woodtracking.database.model.Transporter;
import fenmerio.stsnet.ro.woodtracking.database.repository.CompanyRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.LocationRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.SortimentRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.SpeciesRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.StockFromAvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.StoreHouseRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.SubsortimentRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportTypeRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransporterRepository;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.BeneficiarDTO;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.CargoDTO;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.CargoDetailsDTO;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;
import fenmerio.stsnet.ro.woodtracking.dto.transport.StoredTransportatorDTO;
import fenmerio.stsnet.ro.woodtracking.enums.BeneficiarType;
import fenmerio.stsnet.ro.woodtracking.enums.FactorTypeEnum;
import fenmerio.stsnet.ro.woodtracking.enums.PersonType;
import fenmerio.stsnet.ro.woodtracking.enums.TransportCategoryEnum;
import fenmerio.stsnet.ro.woodtracking.enums.TransportMeansEnum;

public class AvizService {

    public static final String ROMANIA = "Romania";

    /**
     * Builds the outgoing DTO starting with the header from buildAvizInfo, because beneficiary,
     * destination, cargo and transporter are all set onto that object. The aviz transport category
     * is passed to buildBeneficiar and decides whether judet and localitate codes are read for
     * each party.
     */
    public static FinishAvizDTO createFinishDTO(Realm realm, Aviz aviz) {

        FinishAvizDTO finishAvizDTO = buildAvizInfo(aviz);
        List<CargoDTO> cargoDTO = AvizCargoService.buildCargo(realm, aviz);
        BeneficiarDTO beneficiarDTO = buildBeneficiar(
                aviz.getBeneficiarFenmerioUser(),
                aviz.getBeneficiarPerson(),
                aviz.getBeneficiarCompany(),
                BeneficiarType.BENEFICIAR, aviz.getTransportCategory());
        finishAvizDTO.setBeneficiar(beneficiarDTO);
        BeneficiarDTO destinatarDTO = buildBeneficiar(
                aviz.getDestinatarFenmerioUser(),
                aviz.getDestinatarPerson(),
                aviz.getDestinatarCompany(),
                BeneficiarType.DESTINATAR, aviz.getTransportCategory());
        finishAvizDTO.setDestinatar(destinatarDTO);
        finishAvizDTO.setCargo(cargoDTO);

        // For transport means that are neither auto nor atelaj, no transportator is built, so that
        // DTO field keeps its default.
        final Boolean isAuto = TransportMeansEnum.isAuto(aviz.getTransportMeans());
        final Boolean isAtelaj = TransportMeansEnum.isAtelaj(aviz.getTransportMeans());
        final Boolean isAutoOrAtelaj = isAuto || isAtelaj;
        if (isAutoOrAtelaj) {
            StoredTransportatorDTO transportator = buildTransportator(aviz);
            finishAvizDTO.setTransportator(transportator);
        }

        // The source is the document type and number joined by one space, for example type "A" and
        // number "17" give "A 17"; string concatenation turns a missing part into the text null.
        finishAvizDTO.setSource(aviz.getDocumentType() + " " + aviz.getDocumentNumber());
        finishAvizDTO.setDestination(aviz.getDestinatar());
        finishAvizDTO.setVolume(aviz.getVolume());

        return finishAvizDTO;
    }

    /**
     * A registered Transporter wins over a NonFenmerioTransporter. Only the non-FENMERIO branch carries
     * the transported volume. Returns null when the aviz has neither.
     */
    private static StoredTransportatorDTO buildTransportator(Aviz aviz) {
        Transporter transporter = aviz.getTransporter();
        if (transporter != null) {
            return StoredTransportatorDTO.builder()
                    .idAngajat(transporter.getAngajatId())
                    .idCompanie(transporter.getCompanyId())
                    .build();
        }
        NonFenmerioTransporter nonFenmerioTransporter = aviz.getNonFenmerioTransporter();
        if (nonFenmerioTransporter != null) {
            return StoredTransportatorDTO.builder()
                    .identificator(nonFenmerioTransporter.getIdentification())
                    .numeTransportator(nonFenmerioTransporter.getFullName())
                    .volumTransportat(aviz.getVolume())
                    .build();
        }
        // For auto or atelaj transport with no transporter of either kind, this null leaves the
        // DTO transportator unset.
        return null;
    }

    /**
     * Only the first party present is used, in this order: FENMERIO user, then company, then person.
     * Judet and localitate codes are read only for internal transport, and a party missing either
     * one then throws. With no party at all the method returns null, so the DTO field stays null.
     */
    private static BeneficiarDTO buildBeneficiar(FenmerioUser fenmerioUser,
                                          NonFenmerioPerson nonFenmerioPerson,
                                          NonFenmerioCompany nonFenmerioCompany,
                                          BeneficiarType beneficiarType,
                                          Short transportCategory) {

        BeneficiarDTO dto = new BeneficiarDTO();
        dto.setBeneficiarType(beneficiarType.getValue());
        if(fenmerioUser != null) {
            dto.setPersonType(PersonType.FENMERIO.getValue());
            // Assumes every FENMERIO beneficiary has a store house; if it does not, this throws.
            dto.setStoreHouseId(fenmerioUser.getStoreHouse().getId());
            return dto;
        }

        if(nonFenmerioCompany != null) {
            dto.setPersonType(PersonType.JURIDICA.getValue());
            dto.setName(nonFenmerioCompany.getName());
            dto.setIdentification(nonFenmerioCompany.getCui());
            dto.setAddress(nonFenmerioCompany.getAddress());
            dto.setCountry(nonFenmerioCompany.getCountry());
            if (TransportCategoryEnum.isIntern(transportCategory)) {
                dto.setJudetCode(nonFenmerioCompany.getJudet().getCode());
                dto.setLocalitateCode(nonFenmerioCompany.getLocalitate().getCode());
            }
            return dto;
        }

        if(nonFenmerioPerson != null) {
            dto.setPersonType(PersonType.FIZICA.getValue());
            dto.setName(nonFenmerioPerson.getName());
            dto.setIdentification(nonFenmerioPerson.getIdentificator());
            dto.setAddress(nonFenmerioPerson.getAddress());
            dto.setCountry(nonFenmerioPerson.getCountry());
            if (TransportCategoryEnum.isIntern(transportCategory)) {
                dto.setJudetCode(nonFenmerioPerson.getJudet().getCode());
                dto.setLocalitateCode(nonFenmerioPerson.getLocalitate().getCode());
            }
            return dto;
        }
        return null;
    }

    /**
     * Copies the header fields of a stored aviz. Company, transport type, judet, localitate,
     * created and validity are dereferenced without checks, so each must be set, and only the
     * store house is optional. Dates leave as epoch milliseconds via getTime, and trails are
     * copied into a new ArrayList instead of passing on the Realm list.
     */
    private static FinishAvizDTO buildAvizInfo(Aviz aviz) {
        FinishAvizDTO finishAvizDTO = new FinishAvizDTO();
        finishAvizDTO.setCode(aviz.getAvizCode());
        finishAvizDTO.setParentCode(aviz.getParentAvizCode());
        finishAvizDTO.setCompanyId(aviz.getCompany().getId());
        finishAvizDTO.setTransportTypeCode(aviz.getTransportType().getCode());
        finishAvizDTO.setTransportMeansCode(aviz.getTransportMeans());
        finishAvizDTO.setDocumentType(aviz.getDocumentType());
        finishAvizDTO.setProvenienta(aviz.getDocumentNumber());
        if (aviz.getStoreHouse() != null) {
            finishAvizDTO.setStoreHouseId(aviz.getStoreHouse().getId());
        }
        finishAvizDTO.setTransportCategoryCode(aviz.getTransportCategory());
        finishAvizDTO.setTransportId(aviz.getTransportId());
        List<String> trais = new ArrayList<>();
        trais.addAll(aviz.getTrails());
        finishAvizDTO.setTrails(trais);
        Date created = aviz.getCreated();
        finishAvizDTO.setCreated(created.getTime());
        finishAvizDTO.setValidity(aviz.getValidity().getTime());
        finishAvizDTO.setKmDistanta(aviz.getKm());
        finishAvizDTO.setNrKmBord(aviz.getVehicleKm());
        finishAvizDTO.setLatitude(aviz.getLatitude());
        finishAvizDTO.setLongitude(aviz.getLongitude());
        finishAvizDTO.setJudetCode(aviz.getJudet().getCode());
        finishAvizDTO.setLocalitateCode(aviz.getLocalitate().getCode());
        finishAvizDTO.setAddress(aviz.getAddress());
        return finishAvizDTO;
    }

    /**
     * Stores an incoming aviz. Inside the transaction buildAvizInfo must run first, because its
     * uuid keys the transporter and the cargo rows. realm.insert writes a copy and leaves aviz
     * unmanaged, so the links set afterwards reach the database through the insertOrUpdate in
     * buildBeneficiar. If the transaction throws, Realm cancels it and none of these writes are
     * kept.
     */
    public static Aviz receiveAviz(Realm realm, final FinishAvizDTO dto) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Aviz aviz = buildAvizInfo(realm, dto);
                realm.insert(aviz);
                aviz = buildTransportator(realm, aviz, dto.getTransportator());

                aviz = buildBeneficiar(realm, aviz, dto.getBeneficiar(), BeneficiarType.BENEFICIAR.getValue());
                // buildBeneficiar returns the same aviz object it received, so
                // destinatar.getUuid() is the aviz uuid that every Cargo row stores as avizId.
                Aviz destinatar = buildBeneficiar(realm, aviz, dto.getDestinatar(), BeneficiarType.DESTINATAR.getValue());
                buildCargo(realm, destinatar.getUuid(), dto.getCargo());
            }
        });
        // The aviz is read back by avizCode after the transaction commits, giving a managed
        // object; with several avize sharing the code the first match is returned, and null with
        // none.
        return realm.where(Aviz.class)
                .equalTo("avizCode", dto.getCode())
                .findFirst();
    }

    /**
     * An idAngajat links an existing Transporter and nothing new is created. Otherwise a
     * NonFenmerioTransporter keyed by the aviz uuid is stored, then read back so the link points to
     * the managed copy.
     */
    static Aviz buildTransportator(Realm realm, Aviz aviz, StoredTransportatorDTO dto) {
        if(dto==null) {
            return aviz;
        }
        // A non-null idAngajat alone decides this branch, and the name and identificator in the
        // DTO are then ignored.
        Long idAngajat = dto.getIdAngajat();
        if(idAngajat != null) {
                Transporter transporter = TransporterRepository.find(realm, idAngajat);
                aviz.setTransporter(transporter);
                return aviz;
        }

        // The transporter takes the aviz uuid as avizId, and the query below reads it back by that
        // same value.
        NonFenmerioTransporter nonFenmerioTransporter = NonFenmerioTransporter.builder()
                .avizId(aviz.getUuid())
                .fullName(dto.getNumeTransportator())
                .identification(dto.getIdentificator())
                .build();
        realm.insertOrUpdate(nonFenmerioTransporter);
        nonFenmerioTransporter = realm.where(NonFenmerioTransporter.class)
                .equalTo("avizId", aviz.getUuid())
                .findFirst();
        aviz.setNonFenmerioTransporter(nonFenmerioTransporter);
        return aviz;
    }

    /**
     * Same sequence as receiveAviz, except the aviz is flagged isForOcol before insert so the flag
     * is part of the first write. After the cargo rows, StockFromAvizRepository.store records
     * stock from the same cargo list under the aviz code inside the same transaction, so both
     * commit or are cancelled together.
     */
    public static Aviz receiveAvizForOcol(Realm realm, final FinishAvizDTO dto) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Aviz aviz = buildAvizInfo(realm, dto);
                aviz.setIsForOcol(true);
                realm.insert(aviz);
                aviz = buildTransportator(realm, aviz, dto.getTransportator());
                aviz = buildBeneficiar(realm, aviz, dto.getBeneficiar(), BeneficiarType.BENEFICIAR.getValue());
                Aviz destinatar = buildBeneficiar(realm, aviz, dto.getDestinatar(), BeneficiarType.DESTINATAR.getValue());
                buildCargo(realm, destinatar.getUuid(), dto.getCargo());
                StockFromAvizRepository.store(realm, dto.getCargo(), dto.getCode());
            }
        });
        return realm.where(Aviz.class)
                .equalTo("avizCode", dto.getCode())
                .findFirst();
    }

    /**
     * Same sequence as receiveAviz with isForAvizeCurente set before insert; no stock is recorded
     * here.
     */
    public static Aviz receiveAvizeCurente(Realm realm, final FinishAvizDTO dto) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Aviz aviz = buildAvizInfo(realm, dto);
                aviz.setIsForAvizeCurente(true);
                realm.insert(aviz);
                aviz = buildTransportator(realm, aviz, dto.getTransportator());
                aviz = buildBeneficiar(realm, aviz, dto.getBeneficiar(), BeneficiarType.BENEFICIAR.getValue());
                Aviz destinatar = buildBeneficiar(realm, aviz, dto.getDestinatar(), BeneficiarType.DESTINATAR.getValue());
                buildCargo(realm, destinatar.getUuid(), dto.getCargo());
            }
        });
        return realm.where(Aviz.class)
                .equalTo("avizCode", dto.getCode())
                .findFirst();
    }

    /**
     * Builds an unmanaged Aviz from the DTO header, resolving company, store house, transport
     * type, judet and localitate through repositories in the given realm. Optional inputs fall
     * back: a missing distance gives 0 km, a missing validity gives null, and absent store house,
     * judet or localitate codes leave those links null.
     */
    public static Aviz buildAvizInfo(Realm realm, FinishAvizDTO dto) {
        Aviz aviz = new Aviz();
        // The uuid is a random 64-bit value from SecureRandom, so it may be negative. It is not
        // derived from the aviz code, and it is the key the transporter and cargo rows later
        // store.
        SecureRandom secureRandom = new SecureRandom();
        Long uuid = secureRandom.nextLong();
        aviz.setUuid(uuid);

        aviz.setAvizCode(dto.getCode());
        aviz.setParentAvizCode(dto.getParentCode());
        Company company = CompanyRepository.find(realm, dto.getCompanyId());
        aviz.setCompany(company);

        // created must be present; it is an epoch millisecond value turned back into a Date, the
        // reverse of getTime in the outgoing builder.
        Date created = new Date(dto.getCreated());
        aviz.setCreated(created);

        aviz.setIdAngajat(dto.getIdAngajat());
        aviz.setLatitude(dto.getLatitude());
        aviz.setLongitude(dto.getLongitude());
        aviz.setVehicleKm(dto.getNrKmBord());
        // intValue narrows the DTO number to an int, dropping any fractional part.
        aviz.setKm(dto.getKmDistanta() != null ? dto.getKmDistanta().intValue() : 0);
        if(dto.getStoreHouseId()!=null) {
            StoreHouse storeHouse = StoreHouseRepository.find(realm, dto.getStoreHouseId());
            aviz.setStoreHouse(storeHouse);
        }
        // The DTO trails are copied into a new RealmList, the list type the Realm model field
        // holds.
        RealmList<String> trails = new RealmList<>();
        trails.addAll(dto.getTrails());
        aviz.setTrails(trails);
        aviz.setValidity(dto.getValidity() != null ? new Date(dto.getValidity()) : null);
        aviz.setTransportCategory(dto.getTransportCategoryCode());
        aviz.setTransportId(dto.getTransportId());
        aviz.setTransportMeans(dto.getTransportMeansCode());

        TransportType transportType = TransportTypeRepository.find(realm, dto.getTransportTypeCode());
        aviz.setTransportType(transportType);
        aviz.setDocumentType(dto.getDocumentType());
        aviz.setDocumentNumber(dto.getProvenienta());
        aviz.setVolume(dto.getVolume());

        Long judetCode = dto.getJudetCode();
        if (judetCode != null) {
            Judet judet = LocationRepository.findJudet(realm, judetCode);
            aviz.setJudet(judet);
        }
        Long localitateCode = dto.getLocalitateCode();
        if (localitateCode != null) {
            Localitate localite = LocationRepository.findLocalite(realm, localitateCode);
            aviz.setLocalitate(localite);
        }

        aviz.setAddress(dto.getAddress());

        return aviz;
    }

    /**
     * Attaches one party to the aviz and writes the aviz with insertOrUpdate. A store house id
     * takes priority and makes a FENMERIO user whatever the personType; otherwise personType
     * chooses company or person. beneficiarType picks which pair of fields is set: 1 fills the
     * beneficiar fields, and any other value fills the destinatar fields. A null dto or an
     * unmatched person type returns the aviz without writing it.
     */
    static Aviz buildBeneficiar(Realm realm, Aviz aviz, BeneficiarDTO dto, short beneficiarType) {
        if(dto==null) {
            return aviz;
        }

        if(dto.getStoreHouseId() != null) {
            FenmerioUser fenmerioUser = buildFenmerioUser(realm, dto.getStoreHouseId());
            realm.insert(fenmerioUser);
            if (beneficiarType == BeneficiarType.BENEFICIAR.getValue()) {
                aviz.setBeneficiarFenmerioUser(fenmerioUser);
            } else {
                aviz.setDestinatarFenmerioUser(fenmerioUser);
            }
            realm.insertOrUpdate(aviz);
            return aviz;
        }

        // personType must be non-null once no store house id is given, since equals is called on
        // it.
        Short personType = dto.getPersonType();
        if (personType.equals(PersonType.JURIDICA.getValue())) {
            NonFenmerioCompany nonFenmerioCompany = buildNonFenmerioCompany(realm, dto);
            realm.insert(nonFenmerioCompany);
            if (beneficiarType == BeneficiarType.BENEFICIAR.getValue()) {
                aviz.setBeneficiarCompany(nonFenmerioCompany);
            } else {
                aviz.setDestinatarCompany(nonFenmerioCompany);
            }
            realm.insertOrUpdate(aviz);
            return aviz;
        }

        if (personType.equals(PersonType.FIZICA.getValue())) {
            NonFenmerioPerson nonFenmerioPerson = buildNonFenmerioPerson(realm, dto);
            realm.insert(nonFenmerioPerson);
            if (beneficiarType == BeneficiarType.BENEFICIAR.getValue()) {
                aviz.setBeneficiarPerson(nonFenmerioPerson);
            } else {
                aviz.setDestinatarPerson(nonFenmerioPerson);
            }
            realm.insertOrUpdate(aviz);
            return aviz;
        }
        return aviz;
    }

    /**
     * Each call creates a new FenmerioUser with a random id, so the same store house gives a separate
     * record per aviz. This throws if the store house is not found.
     */
    private static FenmerioUser buildFenmerioUser(Realm realm, Long storeHouseId) {
        StoreHouse storeHouse = StoreHouseRepository.find(realm, storeHouseId);
        Company company = storeHouse.getCompany();
        FenmerioUser fenmerioUser = FenmerioUser.builder()
                .uuid(UUID.randomUUID().getMostSignificantBits())
                .company(company)
                .storeHouse(storeHouse)
                .build();
        return fenmerioUser;
    }

    /**
     * Judet and localitate are resolved only when their codes are present, so foreign parties may
     * have neither.
     */
    private static NonFenmerioCompany buildNonFenmerioCompany(Realm realm, BeneficiarDTO dto) {
        Judet judet = null;
        Long judetCode = dto.getJudetCode();
        if (judetCode != null) {
            judet = LocationRepository.findJudet(realm, judetCode);
        }
        Localitate localitate = null;
        Long localitateCode = dto.getLocalitateCode();
        if (localitateCode != null) {
            localitate = LocationRepository.findLocalite(realm, localitateCode);
        }
        NonFenmerioCompany nonFenmerioCompany  = NonFenmerioCompany.builder()
                .uuid(UUID.randomUUID().getMostSignificantBits())
                .name(dto.getName())
                .address(dto.getAddress())
                .country(dto.getCountry())
                .judet(judet)
                .localitate(localitate)
                .cui(dto.getIdentification())
                .build();
        return nonFenmerioCompany;
    }

    /**
     * Follows the same location rules as buildNonFenmerioCompany. The DTO carries a single name,
     * so it is stored as both firstName and lastName, and the id is the high 64 bits of a random
     * UUID.
     */
    private static NonFenmerioPerson buildNonFenmerioPerson(Realm realm, BeneficiarDTO dto) {

        Judet judet = null;
        Long judetCode = dto.getJudetCode();
        if (judetCode != null) {
            judet = LocationRepository.findJudet(realm, judetCode);
        }
        Localitate localitate = null;
        Long localitateCode = dto.getLocalitateCode();
        if (localitateCode != null) {
            localitate = LocationRepository.findLocalite(realm, localitateCode);
        }
        NonFenmerioPerson nonFenmerioPerson = NonFenmerioPerson.builder()
                .uuid(UUID.randomUUID().getMostSignificantBits())
                .address(dto.getAddress())
                .country(dto.getCountry())
                .identificator(dto.getIdentification())
                .judet(judet)
                .localitate(localitate)
                .firstName(dto.getName())
                .lastName(dto.getName())
                .build();
        return nonFenmerioPerson;
    }

    /**
     * Inserts one Cargo row per detail entry across all cargo entries; for example two entries
     * with three and two details give five rows, all carrying idAviz. Species, parent species and
     * sortiment are looked up once per entry and shared by its details, while subsortiment is
     * looked up only when its id is present. The list and each details list must be non-null, and
     * an empty list inserts nothing.
     */
    static void buildCargo(Realm realm, Long idAviz, List<CargoDTO> cargoDTO) {
        for (int i = 0; i < cargoDTO.size(); i++) {
            CargoDTO dto = cargoDTO.get(i);

            Species parentSpecies = SpeciesRepository.find(realm, dto.getParentSpeciesId());
            Species species = SpeciesRepository.find(realm, dto.getSpeciesId());
            Sortiment sortiment = SortimentRepository.find(realm, dto.getSortimentId());
            Subsortiment subsortiment = null;
            if (dto.getSubsortimentId() != null) {
                subsortiment = SubsortimentRepository.find(realm, dto.getSubsortimentId());
            }

            for (int j = 0; j < dto.getDetails().size(); j++) {
                CargoDetailsDTO details = dto.getDetails().get(j);
                // A factor type code is mapped through FactorTypeEnum and stored as that enum's
                // short value; with no code the cargo gets a null factor type.
                Short tipCubaj = details.getFactorType() != null ? FactorTypeEnum.get(details.getFactorType()).getValue() : null;
                Cargo cargo = Cargo.builder()
                        .avizId(idAviz)
                        .parentSpecies(parentSpecies)
                        .species(species)
                        .sortiment(sortiment)
                        .subsortiment(subsortiment)
                        .diameter(details.getDiameter())
                        .factor(details.getFactor())
                        .height(details.getHeight())
                        .width(details.getWidth())
                        .length(details.getLength())
                        .count(details.getCount())
                        .factorType(tipCubaj)
                        .id(UUID.randomUUID().getMostSignificantBits())
                        .volum(details.getVolume())
                        .build();
                realm.insert(cargo);
            }
        }
    }

    /**
     * Values 1 and 2 are written to the DTO as beneficiarType, and in buildBeneficiar they select
     * which aviz fields a party fills.
     */
    private enum BeneficiarType {
        BENEFICIAR((short)1),
        DESTINATAR((short)2);
        private short value;
        BeneficiarType(short value) {
            this.value = value;
        }

        public short getValue() {
            return value;
        }
    }

    /**
     * The outgoing buildBeneficiar writes values 1 to 3 to the DTO, and the incoming one compares
     * against them to choose the party kind.
     */
    private enum PersonType {
        FENMERIO((short)1),
        FIZICA((short)2),
        JURIDICA((short)3);

        private short value;

        PersonType(short value) {
            this.value = value;
        }

        public short getValue() {
            return value;
        }
    }
}
