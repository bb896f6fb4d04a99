/*
 * Pulls reference and business data from the server on a background thread and mirrors it into the
 * logged-in user's Realm, then reports the outcome on the main thread. doInBackground opens its
 * own Realm and reads the previous sync time as epoch milliseconds, which is null on a first run.
 * It then runs a fixed series of request-then-store steps, some of them gated by the user's
 * selected roles. Incremental lists are split by each item's status into deletes and upserts. Any
 * exception stops the remaining steps and marks the run as failed. On success, onPostExecute saves
 * the start time as the new last sync date and refreshes the label; on failure it shows an error
 * and reverts the button.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.agent.sync;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import es.dmoral.toasty.Toasty;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.controllers.AvizController;
import fenmerio.stsnet.ro.woodtracking.controllers.CompanyController;
import fenmerio.stsnet.ro.woodtracking.controllers.LocationController;
import fenmerio.stsnet.ro.woodtracking.controllers.NomenclatorController;
import fenmerio.stsnet.ro.woodtracking.controllers.StockController;
import fenmerio.stsnet.ro.woodtracking.controllers.StoreHouseController;
import fenmerio.stsnet.ro.woodtracking.controllers.TransportController;
import fenmerio.stsnet.ro.woodtracking.controllers.UserController;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.model.Sync;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizResumeRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.CompanyRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.LocationRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.SortimentRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.SpeciesRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.StockRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.StoreHouseRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.SubsortimentRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.SyncRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportTypeRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransporterRepository;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.SumarAvizDTO;
import fenmerio.stsnet.ro.woodtracking.dto.company.CompanyDTO;
import fenmerio.stsnet.ro.woodtracking.dto.location.JudetDTO;
import fenmerio.stsnet.ro.woodtracking.dto.location.LocalitateDTO;
import fenmerio.stsnet.ro.woodtracking.dto.species.SortimentDTO;
import fenmerio.stsnet.ro.woodtracking.dto.species.SpeciesDTO;
import fenmerio.stsnet.ro.woodtracking.dto.species.SubsortimentDTO;
import fenmerio.stsnet.ro.woodtracking.dto.stocks.StockDTO;
import fenmerio.stsnet.ro.woodtracking.dto.storehouse.StoreHouseDTO;
import fenmerio.stsnet.ro.woodtracking.dto.storehouse.StoreHouseLocationDTO;
import fenmerio.stsnet.ro.woodtracking.dto.transport.TransportTypeDTO;
import fenmerio.stsnet.ro.woodtracking.dto.user.TransportatorDTO;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LogLevelEnum;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingUtils;
import fenmerio.stsnet.ro.woodtracking.utils.role.AuthorityUtil;

public class SyncTask extends AsyncTask<Void, Void, Boolean> {


    private final CircularProgressButton button;
    private final TextView lastSyncInput;
    private final String username;
    private final Context context;
    /**
     * Set to true only after every step in doInBackground returns without throwing; onPostExecute
     * branches on this flag, not on its result argument.
     */
    private boolean taskWasSuccesfull;
    /**
     * Captured at the very start of doInBackground and written by updateLastSyncDate only when the
     * run succeeds.
     */
    private Date syncStartDate;

    /**
     * The controllers are created once per task from the same context and perform the server
     * requests used by the sync steps.
     */
    private final TransportController transportController;
    private final LocationController locationController;
    private final StoreHouseController storeHouseController;
    private final CompanyController companyController;
    private final NomenclatorController nomenclatorController;
    private final StockController stockController;
    private final AvizController avizController;
    private final UserController userController;

    /**
     * The button and label are touched only from onPostExecute and updateLastSyncDate, which run
     * on the main thread.
     */
    public SyncTask(CircularProgressButton button, TextView lastSyncInput, Context context, String username) {
        this.button = button;
        this.lastSyncInput = lastSyncInput;
        this.context = context;
        transportController = new TransportController(context);
        locationController = new LocationController(context);
        storeHouseController = new StoreHouseController(context);
        companyController = new CompanyController(context);
        nomenclatorController = new NomenclatorController(context);
        stockController = new StockController(context);
        avizController = new AvizController(context);
        userController = new UserController(context);
        this.username = username;
        this.taskWasSuccesfull = false;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        syncStartDate = new Date();
        // Realm instances are confined to the thread that opened them, so this background instance
        // is closed in finally, and updateLastSyncDate opens its own on the main thread.
        Realm realm = DatabaseUtil.getDatabaseForUser(username);
        RealmList<String> selectedRoles = SessionService.getSelectedRoles(realm);
        // Stays null when nothing was synced before. Companies, nomenclatoare, storehouses and
        // transporters get this value. Transport types, locations, stocks, storehouse locations
        // and avize take no date and are fetched in full on every run.
        Long lastSyncDate = null;
        Sync lastSync = SyncRepository.getLastSync(realm);
        if (lastSync != null) {
            lastSyncDate = lastSync.getDate().getTime();
        }
        try {
            // Roles come from the session's selected roles stored in this Realm, so they are read
            // before any step runs.
            boolean hasOcolRole = AuthorityUtil.hasOcolRole(selectedRoles);
            boolean hasAgentNotTransportatorRole = AuthorityUtil.hasAgentNotTransportatorRole(selectedRoles);

            // Order matters: syncStoreHouseLocations reads storehouses back from this Realm, so
            // syncStoreHouses must have stored them first.
            syncTransport(realm);
            syncLocation(realm);
            syncCompanies(realm, lastSyncDate);
            syncNomenclatoare(realm, lastSyncDate);
            syncStoreHouses(realm, lastSyncDate);

            // An agent who is not a transportator gets locations and stocks but not avize. An ocol
            // user gets all three. Any other role combination skips this block entirely.
            if (hasAgentNotTransportatorRole || hasOcolRole) {
                syncStoreHouseLocations(realm);
                syncStocks(realm);
            }
            if (hasOcolRole) {
                syncAvizeForOcol(realm);
            }

            syncTransporters(realm, lastSyncDate);

            // Reached only when every step above returned normally; a throw in any step skips all
            // later steps.
            taskWasSuccesfull = true;
            return true;
        } catch (Exception ex) {
            // Every exception from controllers or repositories ends up here and is logged as
            // non-fatal. No step that already finished is rolled back by this method.
            LoggingUtils.nonFatalLog("Sync error", LoggingTags.SYNC.name(), LogLevelEnum.ERROR.name(), context, ex);
            return false;
        } finally {
            // Runs on both success and failure, so the background Realm is always released before
            // onPostExecute.
            realm.close();
        }
    }

    /**
     * The ocol avize summary list is fetched whole, with no date, and handed straight to the
     * repository.
     */
    private void syncAvizeForOcol(Realm realm) throws Exception {
        List<SumarAvizDTO> avizForOcol = getAvizeForOcol();
        storeAvize(realm, avizForOcol);
    }

    private void storeAvize(Realm realm, List<SumarAvizDTO> avizForOcol) {
        AvizResumeRepository.store(realm, avizForOcol);
    }

    private List<SumarAvizDTO> getAvizeForOcol() throws Exception {
        return avizController.getAvizeForOcolList();
    }

    private void syncTransporters(Realm realm, Long lastSyncDate) throws Exception {
        // Elapsed nanoseconds are integer-divided to milliseconds, so 1,999,999 ns prints as 1.
        // The request and the store are timed separately and printed to standard output.
        long startTime = System.nanoTime();
        List<TransportatorDTO> transportatorDTOList = getTransporters(lastSyncDate);
        long endTime = System.nanoTime();
        long duration = (endTime - startTime) / 1000000;  //divide by 1000000 to get milliseconds.
        System.out.println("Request for transporters took " + duration + " miliseconds");

        startTime = System.nanoTime();
        storeTransporters(realm, transportatorDTOList);
        endTime = System.nanoTime();
        duration = (endTime - startTime) / 1000000;  //divide by 1000000 to get milliseconds.
        System.out.println("Persisting transporters took " + duration + " miliseconds");
    }

    /**
     * Items with status true are upserted and items with status false are deleted. For example,
     * statuses true, false, true give two stores and one delete. Deletes run before stores, and an
     * empty list passes empty lists to both repository calls.
     */
    private void storeTransporters(Realm realm, List<TransportatorDTO> transportatorDTOList) {
        List<TransportatorDTO> toAddOrUpdate = new ArrayList<>();
        List<TransportatorDTO> toDelete = new ArrayList<>();
        for (TransportatorDTO transportator : transportatorDTOList) {
            if (transportator.getStatus()) {
                toAddOrUpdate.add(transportator);
            } else {
                toDelete.add(transportator);
            }
        }

        TransporterRepository.delete(realm, toDelete);
        TransporterRepository.storeTransporters(realm, toAddOrUpdate);
    }

    /**
     * Asks the server for transporters using lastSyncDate, which is null on a first run.
     */
    private List<TransportatorDTO> getTransporters(Long lastSyncDate) throws Exception {
        return userController.getTransportatori(lastSyncDate);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (taskWasSuccesfull) {
            // The sync date is written before the toast and the button change, so the label is
            // already current when the button leaves its loading state.
            updateLastSyncDate();
            Toasty.success(context, "Sincronizare efectuata cu succes!", Toast.LENGTH_SHORT, true).show();
            // The button finishes its progress animation with a solid fill colour and a bitmap
            // decoded from a drawable resource.
            button.doneLoadingAnimation(Color.parseColor("#00887a"), BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_error_outline_white_24dp));
        } else {
            Toasty.error(context, "Sincronizarea nu s-a realizat cu succes", Toast.LENGTH_LONG).show();
            // On failure no sync date is written, so the next run reuses the previous lastSyncDate
            // and asks for the same changes again.
            button.revertAnimation();
        }
    }

    /**
     * Runs on the main thread and opens a new Realm for the user here; the stored time is the one
     * taken when the task started, so changes on the server made during the sync are asked for
     * again next time.
     */
    private void updateLastSyncDate() {
        Realm realm = DatabaseUtil.getDatabaseForUser(username);
        // Reads the record back through getLastSync after storing it, so the label shows what the
        // repository now holds. The pattern is day/month/four-digit year with 24-hour time.
        SyncRepository.updateSyncDate(realm, syncStartDate);
        Sync lastSync = SyncRepository.getLastSync(realm);
        if(lastSync != null){
            DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            lastSyncInput.setText(formatter.format(lastSync.getDate()));
        }

    }

    /**
     * Companies changed since lastSyncDate are requested and stored, with each phase timed
     * separately.
     */
    private void syncCompanies(Realm realm, Long lastSyncDate) throws Exception {
        long startTime = System.nanoTime();
        List<CompanyDTO> companies = getCompanies(lastSyncDate);
        long endTime = System.nanoTime();
        long duration = (endTime - startTime) / 1000000;  //divide by 1000000 to get milliseconds.
        System.out.println("Request for companies took " + duration + " miliseconds");

        startTime = System.nanoTime();
        storeCompanies(realm, companies);
        endTime = System.nanoTime();
        duration = (endTime - startTime) / 1000000;  //divide by 1000000 to get milliseconds.
        System.out.println("Persisting companies took " + duration + " miliseconds");
    }

    private List<CompanyDTO> getCompanies(Long lastSyncDate) throws Exception {
        return companyController.getCompanyList(lastSyncDate);
    }

    /**
     * Splits companies by status: active ones are upserted and inactive ones are deleted, with
     * deletes applied first.
     */
    private void storeCompanies(Realm realm, List<CompanyDTO> companies) {
        List<CompanyDTO> toAddOrUpdate = new ArrayList<>();
        List<CompanyDTO> toDelete = new ArrayList<>();
        for (CompanyDTO company : companies) {
            if (company.getStatus()) {
                toAddOrUpdate.add(company);
            } else {
                toDelete.add(company);
            }
        }

        CompanyRepository.delete(realm, toDelete);
        CompanyRepository.store(realm, toAddOrUpdate);
    }

    /**
     * Transport types are requested in full on every run. This step only stores; it has no delete
     * pass.
     */
    private void syncTransport(Realm realm) throws Exception {

        long startTime = System.nanoTime();
        List<TransportTypeDTO> dtoList = getTransportType();
        long endTime = System.nanoTime();
        long duration = (endTime - startTime) / 1000000;  //divide by 1000000 to get milliseconds.
        System.out.println("Request for transport type took " + duration + " miliseconds");

        startTime = System.nanoTime();
        persistTransportType(realm, dtoList);
        endTime = System.nanoTime();
        duration = (endTime - startTime) / 1000000;  //divide by 1000000 to get milliseconds.
        System.out.println("Persisting transport type took " + duration + " miliseconds");
    }

    /**
     * Counties are requested and stored before localities are requested. Both lists are fetched
     * whole, with no date.
     */
    private void syncLocation(Realm realm) throws Exception {
        long startTime = System.nanoTime();
        List<JudetDTO> judete = getJudete();
        long endTime = System.nanoTime();
        long duration = (endTime - startTime) / 1000000;  //divide by 1000000 to get milliseconds.
        System.out.println("Request for judete took " + duration + " miliseconds");

        startTime = System.nanoTime();
        persistJudete(realm, judete);
        endTime = System.nanoTime();
        duration = (endTime - startTime) / 1000000;  //divide by 1000000 to get milliseconds.
        System.out.println("Persisting judete took " + duration + " miliseconds");

        startTime = System.nanoTime();
        List<LocalitateDTO> localitati = getLocalitati();
        endTime = System.nanoTime();
        duration = (endTime - startTime) / 1000000;  //divide by 1000000 to get milliseconds.
        System.out.println("Request for localitati took " + duration + " miliseconds");

        startTime = System.nanoTime();
        persistLocalitati(realm, localitati);
        endTime = System.nanoTime();
        duration = (endTime - startTime) / 1000000;  //divide by 1000000 to get milliseconds.
        System.out.println("Persisting localitati took " + duration + " miliseconds");
    }

    /**
     * Stocks are fetched without a date and stored as returned; this step runs only for the role
     * combinations gated in doInBackground.
     */
    private void syncStocks(Realm realm) throws Exception {
        long startTime = System.nanoTime();
        List<StockDTO> stocksForStoreHouses = stockController.getStocks();
        long endTime = System.nanoTime();
        long duration = (endTime - startTime) / 1000000;  //divide by 1000000 to get milliseconds.
        System.out.println("Request for stocks took " + duration + " miliseconds");

        startTime = System.nanoTime();
        StockRepository.store(realm, stocksForStoreHouses);
        endTime = System.nanoTime();
        duration = (endTime - startTime) / 1000000;  //divide by 1000000 to get milliseconds.
        System.out.println("Persisting stocks took " + duration + " miliseconds");
    }

    /**
     * Runs three request-then-store pairs in sequence: species, then sortiments, then
     * subsortiments. Each list is stored before the next request, and all three use the same
     * lastSyncDate.
     */
    private void syncNomenclatoare(Realm realm, Long lastSyncDate) throws Exception {
        long startTime = System.nanoTime();
        List<SpeciesDTO> species = getSpecies(lastSyncDate);
        long endTime = System.nanoTime();
        long duration = (endTime - startTime) / 1000000;  //divide by 1000000 to get milliseconds.
        System.out.println("Request for species took " + duration + " miliseconds");

        startTime = System.nanoTime();
        storeSpecies(realm, species);
        endTime = System.nanoTime();
        duration = (endTime - startTime) / 1000000;  //divide by 1000000 to get milliseconds.
        System.out.println("Persisting species took " + duration + " miliseconds");

        startTime = System.nanoTime();
        List<SortimentDTO> sortiments = getSortiments(lastSyncDate);
        endTime = System.nanoTime();
        duration = (endTime - startTime) / 1000000;  //divide by 1000000 to get milliseconds.
        System.out.println("Request for sortiments took " + duration + " miliseconds");

        startTime = System.nanoTime();
        storeSortiments(realm, sortiments);
        endTime = System.nanoTime();
        duration = (endTime - startTime) / 1000000;  //divide by 1000000 to get milliseconds.
        System.out.println("Persisting sortiments took " + duration + " miliseconds");

        startTime = System.nanoTime();
        List<SubsortimentDTO> subsortiments = getSubsortiments(lastSyncDate);
        endTime = System.nanoTime();
        duration = (endTime - startTime) / 1000000;  //divide by 1000000 to get milliseconds.
        System.out.println("Request for subsortiments took " + duration + " miliseconds");

        startTime = System.nanoTime();
        storeSubsortiments(realm, subsortiments);
        endTime = System.nanoTime();
        duration = (endTime - startTime) / 1000000;  //divide by 1000000 to get milliseconds.
        System.out.println("Persisting subsortiments took " + duration + " miliseconds");
    }

    /**
     * Same status split as the other incremental lists: status false means delete and true means
     * upsert, with deletes applied first.
     */
    private void storeSubsortiments(Realm realm, List<SubsortimentDTO> subsortiments) {
        List<SubsortimentDTO> toAddOrUpdate = new ArrayList<>();
        List<SubsortimentDTO> toDelete = new ArrayList<>();
        for (SubsortimentDTO subsortiment : subsortiments) {
            if (subsortiment.getStatus()) {
                toAddOrUpdate.add(subsortiment);
            } else {
                toDelete.add(subsortiment);
            }
        }

        SubsortimentRepository.delete(realm, toDelete);
        SubsortimentRepository.store(realm, toAddOrUpdate);
    }

    private List<SubsortimentDTO> getSubsortiments(Long lastSyncDate) throws Exception {
        return nomenclatorController.getSubsortiments(lastSyncDate);
    }

    /**
     * Inactive sortiments are deleted and active ones are stored, in that order.
     */
    private void storeSortiments(Realm realm, List<SortimentDTO> sortiments) {
        List<SortimentDTO> toAddOrUpdate = new ArrayList<>();
        List<SortimentDTO> toDelete = new ArrayList<>();
        for (SortimentDTO sortiment : sortiments) {
            if (sortiment.getStatus()) {
                toAddOrUpdate.add(sortiment);
            } else {
                toDelete.add(sortiment);
            }
        }

        SortimentRepository.delete(realm, toDelete);
        SortimentRepository.store(realm, toAddOrUpdate);
    }

    private List<SortimentDTO> getSortiments(Long lastSyncDate) throws Exception {
        return nomenclatorController.getSortiments(lastSyncDate);
    }

    /**
     * Inactive species are deleted and active ones are stored, in that order.
     */
    private void storeSpecies(Realm realm, List<SpeciesDTO> species) {
        List<SpeciesDTO> toAddOrUpdate = new ArrayList<>();
        List<SpeciesDTO> toDelete = new ArrayList<>();
        for (SpeciesDTO specie : species) {
            if (specie.getStatus()) {
                toAddOrUpdate.add(specie);
            } else {
                toDelete.add(specie);
            }
        }

        SpeciesRepository.delete(realm, toDelete);
        SpeciesRepository.store(realm, toAddOrUpdate);
    }

    private List<SpeciesDTO> getSpecies(Long lastSyncDate) throws Exception {
        return nomenclatorController.getSpecies(lastSyncDate);
    }

    /**
     * Storehouses changed since lastSyncDate are stored here, and syncStoreHouseLocations later
     * reads them back from the Realm.
     */
    private void syncStoreHouses(Realm realm, Long lastSyncDate) throws Exception {

        long startTime = System.nanoTime();
        List<StoreHouseDTO> storeHouses = getStoreHouses(lastSyncDate);
        long endTime = System.nanoTime();
        long duration = (endTime - startTime) / 1000000;  //divide by 1000000 to get milliseconds.
        System.out.println("Request for storehouses took " + duration + " miliseconds");

        startTime = System.nanoTime();
        persistStoreHouses(realm, storeHouses);
        endTime = System.nanoTime();
        duration = (endTime - startTime) / 1000000;  //divide by 1000000 to get milliseconds.
        System.out.println("Persisting storehouses took " + duration + " miliseconds");
    }

    /**
     * Collects the ids of storehouses stored in the Realm for the session's selected company, then
     * requests and stores their locations. One timing covers the request and the store together.
     * With no storehouses, an empty id list is sent.
     */
    private void syncStoreHouseLocations(Realm realm) throws Exception {

        long startTime = System.nanoTime();
        List<Long> storeHouseIds = new ArrayList<>();
        UserCompany userCompany = SessionService.getSelectedCompany(realm);
        RealmResults<StoreHouse> ownStoreHouses = StoreHouseRepository.listStoreHouses(realm, userCompany.getId());
        for (StoreHouse storeHouse : ownStoreHouses) {
            storeHouseIds.add(storeHouse.getId());
        }
        List<StoreHouseLocationDTO> storeHouseLocations = getStoreHouseLocations(storeHouseIds);
        StoreHouseRepository.storeLocations(realm, storeHouseLocations);
        long endTime = System.nanoTime();
        long duration = (endTime - startTime) / 1000000;  //divide by 1000000 to get milliseconds.
        System.out.println("Request for storehouses locations and storing took " + duration + " miliseconds");
    }

    private List<StoreHouseDTO> getStoreHouses(Long lastSyncDate) throws Exception {
        return storeHouseController.getStoreHouses(lastSyncDate);
    }

    private List<StoreHouseLocationDTO> getStoreHouseLocations(List<Long> storeHouseIds) throws Exception {
        return storeHouseController.getStoreHouseLocations(storeHouseIds);
    }

    /**
     * Storehouses with status false are deleted and the rest are stored, with deletes applied
     * first.
     */
    private void persistStoreHouses(Realm realm, List<StoreHouseDTO> storeHouses) {
        List<StoreHouseDTO> toAddOrUpdate = new ArrayList<>();
        List<StoreHouseDTO> toDelete = new ArrayList<>();
        for (StoreHouseDTO storeHouse : storeHouses) {
            if (storeHouse.getStatus()) {
                toAddOrUpdate.add(storeHouse);
            } else {
                toDelete.add(storeHouse);
            }
        }

        StoreHouseRepository.delete(realm, toDelete);
        StoreHouseRepository.storeStoreHouses(realm, toAddOrUpdate);
    }

    /**
     * Fetches the full county list through the location controller; it takes no date.
     */
    private List<JudetDTO> getJudete() throws Exception {
        return locationController.getJudeteSync();
    }

    private void persistJudete(Realm realm, List<JudetDTO> judete) {
        LocationRepository.storeJudete(realm, judete);
    }

    /**
     * Fetches the full locality list; syncLocation calls it only after counties are stored.
     */
    private List<LocalitateDTO> getLocalitati() throws Exception {
        return locationController.getLocalitateSync();
    }

    private void persistLocalitati(Realm realm, List<LocalitateDTO> localitati) {
        LocationRepository.storeLocalitati(realm, localitati);
    }

    private List<TransportTypeDTO> getTransportType() throws Exception {
        return transportController.getTransportTypeSync();
    }

    /**
     * Makes one repository call per transport type rather than storing the whole list in one call.
     */
    private void persistTransportType(Realm realm, List<TransportTypeDTO> dtoList) {
        for (TransportTypeDTO transportTypeDTO : dtoList) {
            TransportTypeRepository.store(realm, transportTypeDTO);
        }
    }

}
