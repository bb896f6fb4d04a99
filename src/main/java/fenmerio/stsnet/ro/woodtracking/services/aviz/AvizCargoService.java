/*
 * Adds and removes cargo lines on an aviz while keeping the aviz's total volume and the matching
 * stock in step, and groups stored cargo into summed entries. An add call first checks the source
 * stock: the company store house, the parent aviz's leftover stock, or none. When a non-FENMERIO
 * transporter is set, it also checks the transporter limit. If a check fails, it shows a Toasty
 * warning and writes nothing; otherwise it creates the cargo, raises the aviz volume and lowers
 * that stock by the same amount. removeCargo reverses this, and CargoType chooses which stock gets
 * the volume back. buildCargo and the volume maps only read cargo and sum volumes.
 */
package fenmerio.stsnet.ro.woodtracking.services.aviz;

import android.content.Context;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.database.model.Stock;
import fenmerio.stsnet.ro.woodtracking.database.model.StockFromAviz;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.CargoRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.StockFromAvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.StockRepository;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.CargoDTO;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.CargoDetailsDTO;
import fenmerio.stsnet.ro.woodtracking.config.Constants;

/**
 * Service responsible to manage cargo collection for a given aviz.
 */
public class AvizCargoService {

    /**
     * Tells removeCargo which stock receives the removed volume back: STOCK goes to the company
     * store-house stock and PARENT_STOCK to the parent aviz stock. WITHOUT_STOCK returns volume to
     * no stock, since no switch case handles it.
     */
    public enum CargoType {
        /**
         * E picat de pe stocul companiei
         */
        STOCK((short) 0),
        /**
         * E picat de pe stocul general al aviz-ului parinte
         */
        PARENT_STOCK((short)1),

        /**
         * E adaugat fara a fi scazut de pe vreun stoc.
         */
        WITHOUT_STOCK((short)2);

        private short value;
        CargoType(short value) {
            this.value = value;
        }
    }

    /**
     * Grouping key for buildCargo, made of the parent species, species, sortiment and subsortiment
     * ids; the subsortiment slot is null when there is none. List equality compares element by
     * element, so two cargos keyed [1, 2, 3, null] share one entry whatever their dimensions.
     */
    private static List computeKey(Cargo cargo) {
        return Collections.unmodifiableList(
                Arrays.asList(cargo.getParentSpecies().getId(), cargo.getSpecies().getId(),
                        cargo.getSortiment().getId(), cargo.getSubsortiment() != null ? cargo.getSubsortiment().getId() : null)
        );
    }

    /**
     * Starts a grouped entry from the first cargo seen for a key: the ids and names describe the
     * whole group, and the volume starts at this cargo's volume.
     */
    private static CargoDTO createNewCargoEntry(Aviz aviz, Cargo cargo) {
        CargoDTO cargoDTO = new CargoDTO();
        cargoDTO.setAvizId(aviz.getUuid());
        cargoDTO.setParentSpeciesId(cargo.getParentSpecies().getId());
        cargoDTO.setParentSpeciesName(cargo.getParentSpecies().getName());
        cargoDTO.setSpeciesId(cargo.getSpecies().getId());
        cargoDTO.setSpeciesName(cargo.getSpecies().getName());
        cargoDTO.setSortimentId(cargo.getSortiment().getId());
        cargoDTO.setSortimentName(cargo.getSortiment().getName());
        cargoDTO.setSubsortimentId(cargo.getSubsortiment() != null ? cargo.getSubsortiment().getId() : null);
        cargoDTO.setSubsortimentName(cargo.getSubsortiment() != null ? cargo.getSubsortiment().getName() : null);
        cargoDTO.setVolume(cargo.getVolum());

        CargoDetailsDTO cargoDetailsDTO = createMarfaAvizDetailsDTO(cargo);
        // A mutable ArrayList is needed because buildCargo later appends the details of further
        // cargos with the same key to this list.
        List<CargoDetailsDTO> detailsList = new ArrayList<>();
        detailsList.add(cargoDetailsDTO);
        cargoDTO.setDetails(detailsList);
        return cargoDTO;
    }

    /**
     * Copies the measurements of one cargo into a detail row; factorType stays at the DTO's own
     * default when the cargo has none.
     */
    private static CargoDetailsDTO createMarfaAvizDetailsDTO(Cargo cargo) {
        CargoDetailsDTO cargoDetailsDTO = new CargoDetailsDTO();
        cargoDetailsDTO.setVolume(cargo.getVolum());
        cargoDetailsDTO.setHeight(cargo.getHeight());
        if (cargo.getFactorType() != null) {
            cargoDetailsDTO.setFactorType(cargo.getFactorType());
        }
        cargoDetailsDTO.setLength(cargo.getLength());
        cargoDetailsDTO.setWidth(cargo.getWidth());
        cargoDetailsDTO.setCount(cargo.getCount());
        cargoDetailsDTO.setDiameter(cargo.getDiameter());
        cargoDetailsDTO.setFactor(cargo.getFactor());
        return cargoDetailsDTO;
    }

    /**
     * Group the cargo detail entries into a collection effectively reducing the number
     * of entries processed by the api endpoint.
     * ex:
     * collection entry:
     *      species: type, sortiment: E, subsortiment: F
     *  detail entries (aggregated):
     *      detail1
     *      detail2
     *      ...
     */
    public static List<CargoDTO> buildCargo(Realm realm, Aviz aviz) {
        Map<List<Long>, CargoDTO> cargoMap = new HashMap<>();
        // Only cargo rows whose avizId equals this aviz's uuid are grouped; with none, the result
        // is an empty list.
        List<Cargo> cargoList = realm.where(Cargo.class)
                .equalTo("avizId", aviz.getUuid()).findAll();
        for (Cargo cargo : cargoList) {
            List key = computeKey(cargo);
            CargoDTO entry = cargoMap.get(key);
            if (entry == null) {
                CargoDTO newCargoEntry = createNewCargoEntry(aviz, cargo);
                cargoMap.put(key, newCargoEntry);
            } else {
                // add the cargo details only into the details array, as the other values will be the same.
                CargoDetailsDTO cargoDetailsDTO = createMarfaAvizDetailsDTO(cargo);
                List<CargoDetailsDTO> detailsList = entry.getDetails();
                detailsList.add(cargoDetailsDTO);
                // Keeps a running total per group. For example, cargos of 1.5 and 2.0 under one
                // key end as one entry of 3.5 with two details, while a 3.0 cargo under another
                // key stays a separate entry of 3.0.
                float updatedVolume = entry.getVolume() + cargoDetailsDTO.getVolume();
                entry.setVolume(updatedVolume);
            }
        }

        // Values come from a HashMap, so the list order follows hashing, not the order in which
        // Realm returned the cargo.
        return new ArrayList<>(cargoMap.values());

    }



    /**
     * Sums cargo volume per species name, so species that share a name merge into one total; for
     * example, 2.0 and 1.5 of the same species give 3.5.
     */
    public static HashMap<String, Float> volumeBySpecies(List<Cargo> cargos) {
        HashMap<String, Float> map = new HashMap<>();
        for(Cargo cargo: cargos) {
            String species = cargo.getSpecies().getName();
            Float volume = cargo.getVolum();
            if(map.containsKey(species)) {
                Float entry = map.get(species);
                volume += entry;
            }
            map.put(species, volume);
        }

        return map;
    }

    /**
     * Same summing as volumeBySpecies, keyed by the parent species name instead.
     */
    public static HashMap<String, Float> volumeByParentSpecies(List<Cargo> cargos) {
        HashMap<String, Float> map = new HashMap<>();
        for(Cargo cargo: cargos) {
            String species = cargo.getParentSpecies().getName();
            Float volume = cargo.getVolum();
            if(map.containsKey(species)) {
                Float entry = map.get(species);
                volume += entry;
            }
            map.put(species, volume);
        }

        return map;
    }

    /**
     * Same summing, keyed by the parent species code rather than its name, so the map holds volume
     * per code.
     */
    public static HashMap<String, Float> volumeAndCodeByParentSpecies(List<Cargo> cargos) {
        HashMap<String, Float> map = new HashMap<>();
        for(Cargo cargo: cargos) {
            String species = cargo.getParentSpecies().getCode();
            Float volume = cargo.getVolum();
            if(map.containsKey(species)) {
                Float entry = map.get(species);
                volume += entry;
            }
            map.put(species, volume);
        }

        return map;
    }

    /**
     * Rejects the cargo with a warning if it exceeds the matching store-house stock; for a
     * non-FENMERIO transporter the 20 volume limit is checked too. Nothing is written on rejection.
     */
    public static void addCargo(Context context, Realm realm, Aviz aviz, Cargo cargo) {
        // A null result here, when no stock row matches, is treated as an exceeded stock.
        Stock currentStock = getStockForCargo(realm, aviz, cargo);
        // The stock check runs before the transporter limit, so a cargo failing both shows only
        // the stock warning; a volume equal to the stock passes.
        if (currentStock == null || cargo.getVolum() > currentStock.getVolume()) {
            Toasty.warning(context, "Volumul solicitat depaseste cel de pe stoc.", Toast.LENGTH_LONG, true)
                    .show();
            return;
        } else if (aviz.getNonFenmerioTransporter() != null) {
            boolean conditionsValid = checkConditionsForNonTransporterUser(context, cargo);
            if (!conditionsValid) {
                return;
            }
        }
        // Reached only when the checks passed; the stock row already found is passed on, so it is
        // not looked up again.
        insertCargo(context, realm, aviz, cargo, currentStock);
    }

    public static void addCargoFromAvizStock(Context context, Realm realm, Aviz aviz, Cargo cargo) {
        // Stock here is the leftover of the parent aviz identified by its code, not the store
        // house's stock. A missing row or a larger volume is refused with the same warning as in
        // addCargo.
        StockFromAviz stockFromParent = getStockFromParent(realm, aviz.getParentAvizCode(), cargo);
        if (stockFromParent == null || cargo.getVolum() > stockFromParent.getVolume()) {
            Toasty.warning(context, "Volumul solicitat depaseste cel de pe stoc.", Toast.LENGTH_LONG, true)
                    .show();
            return;
        } else if (aviz.getNonFenmerioTransporter() != null) {
            boolean conditionsValid = checkConditionsForNonTransporterUser(context, cargo);
            if (!conditionsValid) {
                return;
            }
        }
        insertCargoFromParent(context, realm, aviz, cargo, stockFromParent);
    }

    /**
     * No stock check or stock decrease; only the non-FENMERIO transporter limit applies.
     */
    public static void addCargoWithoutStock(Context context, Realm realm, Aviz aviz, Cargo cargo) {
        if (aviz.getNonFenmerioTransporter() != null) {
            boolean conditionsValid = checkConditionsForNonTransporterUser(context, cargo);
            if (!conditionsValid) {
                return;
            }
        }
        insertCargoWithoutStock(context, realm, aviz, cargo);
    }

    /**
     * Finds the first stock row in the aviz's store house matching parent species, species,
     * sortiment and subsortiment, or the lack of one; may return null.
     */
    private static Stock getStockForCargo(Realm realm, Aviz aviz, Cargo cargo) {
        StoreHouse sourceStoreHouse = aviz.getStoreHouse();
        // Candidate rows are the store house's stock as listed by StockRepository, narrowed by the
        // id filters below; findFirst takes a single row when several match.
        RealmResults<Stock> stocks = StockRepository.list(realm, sourceStoreHouse.getId());
        RealmQuery<Stock> stockFilter = stocks.where()
                .equalTo("parentSpecies.id", cargo.getParentSpecies().getId())
                .and()
                .equalTo("species.id", cargo.getSpecies().getId())
                .and()
                .equalTo("sortiment.id", cargo.getSortiment().getId());
        // Without a subsortiment only the row that has none matches, so no subsortiment's stock is
        // drawn on.
        if (cargo.getSubsortiment() != null) {
            stockFilter = stockFilter.and().equalTo("subsortiment.id", cargo.getSubsortiment().getId());
        } else {
            stockFilter = stockFilter.and().isNull("subsortimentId");
        }
        return stockFilter.findFirst();
    }

    /**
     * Matches the parent aviz's stock rows by their flat id fields, with the same subsortiment
     * rule as getStockForCargo, and returns null when no row matches.
     */
    private static StockFromAviz getStockFromParent(Realm realm, String parentAvizCode, Cargo cargo) {
        RealmResults<StockFromAviz> stocks = StockFromAvizRepository.list(realm, parentAvizCode);
        RealmQuery<StockFromAviz> stockFilter = stocks.where()
                .equalTo("parentSpeciesId", cargo.getParentSpecies().getId())
                .and()
                .equalTo("speciesId", cargo.getSpecies().getId())
                .and()
                .equalTo("sortimentId", cargo.getSortiment().getId());
        if (cargo.getSubsortiment() != null) {
            stockFilter = stockFilter.and().equalTo("subsortimentId", cargo.getSubsortiment().getId());
        } else {
            stockFilter = stockFilter.and().isNull("subsortimentId");
        }
        return stockFilter.findFirst();
    }

    /**
     * Writes happen in order: the cargo row, then the aviz total raised by the cargo volume, then
     * the stock lowered by the same amount. For example, a 4.5 cargo adds 4.5 to the aviz and
     * passes -4.5 to the stock; the success toast comes last.
     */
    private static void insertCargo(Context context, Realm realm, Aviz aviz, Cargo cargo, Stock currentStock) {
        CargoRepository.create(realm, cargo);
        AvizRepository.changeVolume(realm, aviz, cargo.getVolum());
        Double volumeToDecrease = (double) cargo.getVolum() * -1;
        StockRepository.changeVolume(realm, currentStock, volumeToDecrease);
        Toasty.success(context, "Marfa adaugata cu succes!", Toast.LENGTH_LONG, true)
                .show();
    }

    /**
     * Same three writes as insertCargo, except that the decrease goes to the parent aviz stock
     * row.
     */
    private static void insertCargoFromParent(Context context, Realm realm, Aviz aviz, Cargo cargo, StockFromAviz currentStock) {
        CargoRepository.create(realm, cargo);
        AvizRepository.changeVolume(realm, aviz, cargo.getVolum());
        Double volumeToDecrease = (double) cargo.getVolum() * -1;
        StockFromAvizRepository.changeVolume(realm, currentStock, volumeToDecrease);
        Toasty.success(context, "Marfa adaugata cu succes!", Toast.LENGTH_LONG, true)
                .show();
    }

    /**
     * Only the cargo row and the aviz total change here; no stock is touched.
     */
    private static void insertCargoWithoutStock(Context context, Realm realm, Aviz aviz, Cargo cargo) {
        CargoRepository.create(realm, cargo);
        AvizRepository.changeVolume(realm, aviz, cargo.getVolum());
        Toasty.success(context, "Marfa adaugata cu succes!", Toast.LENGTH_LONG, true)
                .show();
    }

    /**
     * A single cargo above 20 volume is refused with a warning when the transporter is non-FENMERIO;
     * exactly 20 passes.
     */
    private static boolean checkConditionsForNonTransporterUser(Context context, Cargo cargo) {
        if (cargo.getVolum() > Constants.TRANSPORTER_ALLOWED_VOLUME) {
            Toasty.warning(context, "Atentie, transportatorul depaseste limita legala pentru persoane Non-FENMERIO!", Toast.LENGTH_LONG, true)
                    .show();
            return false;
        }

        return true;
    }

    /**
     * Reverses an add for the cargo at position in cargoList, which must be a valid index. The
     * aviz total drops by the cargo volume and, for STOCK or PARENT_STOCK, the matching stock
     * rises by it; for example, a 2.5 cargo passes -2.5 to the aviz and 2.5 to the stock.
     * WITHOUT_STOCK changes only the aviz total.
     */
    public static void removeCargo(Realm realm, Aviz aviz, int position, RealmResults<Cargo> cargoList, CargoType cargoType) {
        Cargo cargo = cargoList.get(position);
        Float volumeToDecrease = cargo.getVolum() * -1;
        Float volumeToIncrease = volumeToDecrease * -1;
        AvizRepository.changeVolume(realm, aviz, volumeToDecrease);
        switch (cargoType) {
            case PARENT_STOCK: {
                removeCargoWithParentStock(realm, aviz, cargo, volumeToIncrease);
                break;
            }
            case STOCK: {
                removeCargoWithStock(realm, aviz, cargo, volumeToIncrease);
                break;
            }
        }

        // Deletion comes last because the stock lookups above read the cargo's species and
        // sortiment ids, which a deleted Realm object no longer provides.
        realm.executeTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                cargoList.deleteFromRealm(position);
            }
        });
    }

    /**
     * The stock row is found again by the cargo's ids in the aviz's current store house, so the
     * volume returns to whichever row matches at removal time.
     */
    private static void removeCargoWithStock(Realm realm, Aviz aviz, Cargo cargo, Float volumeToIncrease) {
        Stock currentStock = getStockForCargo(realm, aviz, cargo);
        StockRepository.changeVolume(realm, currentStock, (double)volumeToIncrease);
    }

    private static void removeCargoWithParentStock(Realm realm, Aviz aviz, Cargo cargo, Float volumeToIncrease) {
        StockFromAviz currentStock = getStockFromParent(realm, aviz.getParentAvizCode(), cargo);
        StockFromAvizRepository.changeVolume(realm, currentStock, (double)volumeToIncrease);
    }
}
