/*
 * Pulls reference data, stocks and aviz summaries from the server controllers and writes them into
 * the user's Realm in a fixed order on a background thread, then reports the outcome on the UI
 * thread. doInBackground reads the selected roles and the time of the last Sync; that time, in
 * epoch milliseconds or null when none exists, is passed to the company, nomenclature, storehouse
 * and transporter requests. The other steps are requested without it. The role flags decide
 * whether storehouse locations, stocks and ocol aviz summaries are also synced. The first
 * exception skips every remaining step, and onPostExecute either records the sync date and shows
 * success or shows an error and reverts the button.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.agent;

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

    /**
     * The button and lastSyncInput are views; they are touched only from onPostExecute and
     * updateLastSyncDate, which run on the UI thread.
     */
    private final CircularProgressButton button;
    private final TransportController transportController;
    private final LocationController locationController;
    private final StoreHouseController storeHouseController;
    private final CompanyController companyController;
    private final NomenclatorController nomenclatorController;
    private final StockController stockController;
    private final AvizController avizController;
    private final UserController userController;
    private final TextView lastSyncInput;
    private final Context context;
    private final String username;

    /**
     * Set at the end of doInBackground and read by onPostExecute instead of its argument; both
     * carry the same value because doInBackground returns this field.
     */
    private boolean taskWasSuccesfull;
    /**
     * Captured when doInBackground starts and written as the sync date only after a successful
     * run.
     */
    private Date syncStartDate;

    public SyncTask(CircularProgressButton button, TextView lastSyncInput, Context context, String username) {
        this.button = button;
        this.lastSyncInput = lastSyncInput;
        this.context = context;
        this.transportController = new TransportController(context);
        this.locationController = new LocationController(context);
        this.storeHouseController = new StoreHouseController(context);
        this.companyController = new CompanyController(context);
        this.nomenclatorController = new NomenclatorController(context);
        this.stockController = new StockController(context);
        this.avizController = new AvizController(context);
        this.userController = new UserController(context);
        this.username = username;
        // Starts false, so the run counts as failed unless the whole try block completes.
        taskWasSuccesfull = false;
    }

    protected Boolean doInBackground(Void... params) {
        // Taken before the first request is sent.
        syncStartDate = new Date();
        Realm db = DatabaseUtil.getDatabaseForUser(username);
        RealmList<String> selectedRoles = SessionService.getSelectedRoles(db);
        Sync lastSync = SyncRepository.getLastSync(db);
        // Stays null when no sync has been recorded, for example on the first run; otherwise it
        // holds the previous sync's start time in epoch milliseconds.
        Long lastDate = null;
        if(lastSync != null)
            lastDate = lastSync.getDate().getTime();
        try {
            // The flags are computed inside the try, so a failure while reading them is logged and
            // reported like any other sync error.
            boolean isAgentOcol = AuthorityUtil.hasOcolRole(selectedRoles);
            boolean isAgentNotTransportator = AuthorityUtil.hasAgentNotTransportatorRole(selectedRoles);
            // Order matters: storehouses must be stored before syncStoreHouseLocations, which
            // builds its id list from the storehouses already in this Realm.
            syncTransport(db);
            syncLocation(db);
            syncCompanies(db, lastDate);
            // TODO: Optimizare request-uri: daca sunt agent simplu sincronizeaza doar toate sortimentele
            syncNomenclatoare(db, lastDate);
            syncStoreHouses(db, lastDate);
            // Either role is enough for storehouse locations and stocks.
            if(isAgentNotTransportator || isAgentOcol)  {
                syncStoreHouseLocations(db);
                syncStocks(db);
            }

            // Only the ocol role also pulls the ocol aviz summaries.
            if (isAgentOcol) {
                syncAvizeForOcol(db);
            }

            // Transporters come last, so any earlier failure skips them.
            syncTransporters(db, lastDate);
            // Reached only when every step above returned without throwing.
            taskWasSuccesfull = true;
        } catch(Exception ex) {
            // Steps that finished before the failure are not undone by this method; their data
            // stays in the Realm.
            LoggingUtils.nonFatalLog("Sync error", LoggingTags.SYNC.name(), LogLevelEnum.ERROR.name(), context, ex);
            taskWasSuccesfull = false;
        } finally {
            // Closed whether or not a step threw; updateLastSyncDate opens its own instance on the
            // UI thread.
            db.close();
        }
        return taskWasSuccesfull;
    }

    /**
     * The fetch completes before storing, so a failed request writes nothing for this step.
     */
    private void syncAvizeForOcol(Realm db) throws Exception {
        List<SumarAvizDTO> avizeForOcol = getAvizeForOcol();
        storeAvize(db, avizeForOcol);
    }

    private void storeAvize(Realm db, List<SumarAvizDTO> avizeForOcol) {
        AvizResumeRepository.store(db, avizeForOcol);
    }

    private List<SumarAvizDTO> getAvizeForOcol() throws Exception{
        return avizController.getAvizeForOcolList();
    }

    /**
     * Each timing is a nanoTime difference divided by 1000000 and truncated to whole milliseconds,
     * so 2750000 ns prints as 2; results go to standard output.
     */
    private void syncTransporters(Realm db, Long lastDate) throws Exception {
        long start, end, duration;
        start = System.nanoTime();
        List<TransportatorDTO> transportatorDTOList = getTransporters(lastDate);
        end = System.nanoTime();
        duration = (end - start)/1000000;
        System.out.println("Request for transporters took " + duration + " miliseconds");
        start = System.nanoTime();
        storeTransporters(db, transportatorDTOList);
        end = System.nanoTime();
        duration = (end - start)/1000000;
        System.out.println("Persisting transporters took " + duration + " miliseconds");
    }

    /**
     * Status true means add or edit and false means delete; for statuses true, false, true, two
     * entries are stored and one is deleted.
     */
    private void storeTransporters(Realm db, List<TransportatorDTO> transportatorDTOList) {
        List<TransportatorDTO> transportatorsToAddOrEdit = new ArrayList<>();
        List<TransportatorDTO> transportatorsToDelete = new ArrayList<>();
        for(TransportatorDTO dto : transportatorDTOList) {
            if(dto.getStatus())
                transportatorsToAddOrEdit.add(dto);
            else
                transportatorsToDelete.add(dto);
        }

        // Deletions are applied before the add-or-edit list is stored.
        TransporterRepository.delete(db, transportatorsToDelete);
        TransporterRepository.storeTransporters(db, transportatorsToAddOrEdit);
    }

    /**
     * lastDate is null on the first run.
     */
    private List<TransportatorDTO> getTransporters(Long lastDate)  throws Exception {
        return userController.getTransportatori(lastDate);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Uses the field rather than aBoolean; both hold the same result.
        if (taskWasSuccesfull) {
            // The date is written only on success, so after a failure the next run still sends the
            // older lastDate.
            updateLastSyncDate();
            Toasty.success(context, "Sincronizare efectuata cu succes!", Toast.LENGTH_SHORT, true).show();
            // Finishes the progress animation with the teal colour and the done icon.
            button.doneLoadingAnimation(Color.parseColor("#00887a"),
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_done_white_48dp));
        } else {
            Toasty.error(context, "Sincronizarea nu s-a realizat cu succes", Toast.LENGTH_LONG).show();
            // Returns the button to its start state so the user can try again.
            button.revertAnimation();
        }
    }

    private void updateLastSyncDate() {
        // A new Realm is opened because the background instance was closed at the end of
        // doInBackground.
        Realm db = DatabaseUtil.getDatabaseForUser(username);
        // The sync date records when the run started rather than when it ended.
        SyncRepository.updateSyncDate(db, syncStartDate);
        // Reads the value back from the Realm, so the text shows what was stored.
        Sync lastSync = SyncRepository.getLastSync(db);
        if(lastSync != null) {
            DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            lastSyncInput.setText(formatter.format(lastSync.getDate()));
        }
    }

    /**
     * Companies are requested with lastDate; the request and the store are timed separately.
     */
    private void syncCompanies(Realm db, Long lastDate) throws Exception {
        long start, end, duration;
        start = System.nanoTime();
        List<CompanyDTO> companiesList = getCompanies(lastDate);
        end = System.nanoTime();
        duration = (end - start)/1000000;
        System.out.println("Request for companies took " + duration + " miliseconds");
        start = System.nanoTime();
        storeCompanies(db, companiesList);
        end = System.nanoTime();
        duration = (end - start)/1000000;
        System.out.println("Persisting companies took " + duration + " miliseconds");
    }

    private List<CompanyDTO> getCompanies(Long lastDate) throws Exception {
        return companyController.getCompanyList(lastDate);
    }

    /**
     * Same status split as the other incremental lists: inactive entries are deleted first, then
     * active ones are stored.
     */
    private void storeCompanies(Realm db, List<CompanyDTO> companiesList) {
        List<CompanyDTO> companiesToAddOrEdit = new ArrayList<>();
        List<CompanyDTO> companiesToDelete = new ArrayList<>();
        for(CompanyDTO dto : companiesList) {
            if(dto.getStatus())
                companiesToAddOrEdit.add(dto);
            else
                companiesToDelete.add(dto);
        }

        CompanyRepository.delete(db, companiesToDelete);
        CompanyRepository.store(db, companiesToAddOrEdit);
    }

    /**
     * Transport types are requested without lastDate on every run.
     */
    private void syncTransport(Realm db) throws Exception {
        long start, end, duration;
        start = System.nanoTime();
        // The request completes before any transport type is stored.
        List<TransportTypeDTO> toPersist = getTransportType();
        end = System.nanoTime();
        duration = (end - start)/1000000;
        System.out.println("Request for transport type took " + duration + " miliseconds");
        start = System.nanoTime();
        persistTransportType(db, toPersist);
        end = System.nanoTime();
        duration = (end - start)/1000000;
        System.out.println("Persisting transport type took " + duration + " miliseconds");
    }

    /**
     * Counties are fetched and stored before localities are requested; neither request uses
     * lastDate.
     */
    private void syncLocation(Realm db) throws Exception {
        long start, end, duration;
        start = System.nanoTime();
        List<JudetDTO> judete = getJudete();
        end = System.nanoTime();
        duration = (end - start)/1000000;
        System.out.println("Request for judete took " + duration + " miliseconds");
        start = System.nanoTime();
        persistJudete(db, judete);
        end = System.nanoTime();
        duration = (end - start)/1000000;
        System.out.println("Persisting judete took " + duration + " miliseconds");
        start = System.nanoTime();
        // If this request fails, the counties stored just above remain in the Realm.
        List<LocalitateDTO> localitati = getLocalitati();
        end = System.nanoTime();
        duration = (end - start)/1000000;
        System.out.println("Request for localitati took " + duration + " miliseconds");
        start = System.nanoTime();
        persistLocalitati(db, localitati);
        end = System.nanoTime();
        duration = (end - start)/1000000;
        System.out.println("Persisting localitati took " + duration + " miliseconds");
    }

    /**
     * Stocks are requested without lastDate and stored as returned, with no split by status.
     */
    private void syncStocks(Realm db) throws Exception {
        long start, end, duration;
        start = System.nanoTime();
        List<StockDTO> stocksForStoreHouses = stockController.getStocks();
        end = System.nanoTime();
        duration = (end - start)/1000000;
        System.out.println("Request for stocks took " + duration + " miliseconds");
        start = System.nanoTime();
        StockRepository.store(db, stocksForStoreHouses);
        end = System.nanoTime();
        duration = (end - start)/1000000;
        System.out.println("Persisting stocks took " + duration + " miliseconds");
    }


    /**
     * Species, sortiments and subsortiments are each fetched and stored in turn, so a failure in a
     * later one leaves the earlier ones stored.
     */
    private void syncNomenclatoare(Realm db, Long lastDate) throws Exception {
        long start, end, duration;
        start = System.nanoTime();
        List<SpeciesDTO> speciesList = getSpecies(lastDate);
        end = System.nanoTime();
        duration = (end - start)/1000000;
        System.out.println("Request for species took " + duration + " miliseconds");
        start = System.nanoTime();
        storeSpecies(db, speciesList);
        end = System.nanoTime();
        duration = (end - start)/1000000;
        System.out.println("Persisting species took " + duration + " miliseconds");
        start = System.nanoTime();
        // Sortiments are requested only after species have been stored.
        List<SortimentDTO> sortimentList = getSortiments(lastDate);
        end = System.nanoTime();
        duration = (end - start)/1000000;
        System.out.println("Request for sortiments took " + duration + " miliseconds");
        start = System.nanoTime();
        storeSortiments(db, sortimentList);
        end = System.nanoTime();
        duration = (end - start)/1000000;
        System.out.println("Persisting sortiments took " + duration + " miliseconds");
        start = System.nanoTime();
        // Subsortiments are requested only after sortiments have been stored.
        List<SubsortimentDTO> subsortimentList = getSubsortiments(lastDate);
        end = System.nanoTime();
        duration = (end - start)/1000000;
        System.out.println("Request for subsortiments took " + duration + " miliseconds");
        start = System.nanoTime();
        storeSubsortiments(db, subsortimentList);
        end = System.nanoTime();
        duration = (end - start)/1000000;
        System.out.println("Persisting subsortiments took " + duration + " miliseconds");
    }

    /**
     * Splits subsortiments by status: true means add or update, false means delete; deletions run
     * first.
     */
    private void storeSubsortiments(Realm db, List<SubsortimentDTO> subsortimentList) {
        List<SubsortimentDTO> subsortimenteToAddOrUpdate = new ArrayList<>();
        List<SubsortimentDTO> subsortimenteToDelete = new ArrayList<>();
        for(SubsortimentDTO dto : subsortimentList) {
            if(dto.getStatus())
                subsortimenteToAddOrUpdate.add(dto);
            else
                subsortimenteToDelete.add(dto);
        }

        SubsortimentRepository.delete(db, subsortimenteToDelete);
        SubsortimentRepository.store(db, subsortimenteToAddOrUpdate);
    }

    private List<SubsortimentDTO> getSubsortiments(Long lastDate) throws Exception{
        return nomenclatorController.getSubsortiments(lastDate);
    }

    /**
     * Same split for sortiments, with deletions applied before stores.
     */
    private void storeSortiments(Realm db, List<SortimentDTO> sortimentList) {
        List<SortimentDTO> sortimenteToAddOrUpdate = new ArrayList<>();
        List<SortimentDTO> sortimenteToDelete = new ArrayList<>();
        for(SortimentDTO dto : sortimentList) {
            if(dto.getStatus())
                sortimenteToAddOrUpdate.add(dto);
            else
                sortimenteToDelete.add(dto);
        }

        SortimentRepository.delete(db, sortimenteToDelete);
        SortimentRepository.store(db, sortimenteToAddOrUpdate);
    }

    private List<SortimentDTO> getSortiments(Long lastDate) throws Exception {
        return nomenclatorController.getSortiments(lastDate);
    }

    /**
     * Same split for species, with deletions applied before stores.
     */
    private void storeSpecies(Realm db, List<SpeciesDTO> speciesList) {
        List<SpeciesDTO> speciesToAddOrUpdate = new ArrayList<>();
        List<SpeciesDTO> speciesToDelete = new ArrayList<>();
        for(SpeciesDTO speciesDTO : speciesList) {
            if(speciesDTO.getStatus())
                speciesToAddOrUpdate.add(speciesDTO);
            else
                speciesToDelete.add(speciesDTO);
        }

        SpeciesRepository.delete(db, speciesToDelete);
        SpeciesRepository.store(db, speciesToAddOrUpdate);
    }

    private List<SpeciesDTO> getSpecies(Long lastDate) throws Exception {
        return nomenclatorController.getSpecies(lastDate);
    }

    /**
     * Storehouses are requested with lastDate and stored before the role-dependent steps read them
     * back.
     */
    private void syncStoreHouses(Realm db, Long lastDate) throws Exception {
        long start, end, duration;
        start = System.nanoTime();
        List<StoreHouseDTO> storeHouses = getStoreHouses(lastDate);
        end = System.nanoTime();
        duration = (end - start)/1000000;
        System.out.println("Request for storehouses took " + duration + " miliseconds");
        start = System.nanoTime();
        persistStoreHouses(db, storeHouses);
        end = System.nanoTime();
        duration = (end - start)/1000000;
        System.out.println("Persisting storehouses took " + duration + " miliseconds");
    }

    /**
     * One timing here covers building the id list, the request and the store together.
     */
    private void syncStoreHouseLocations(Realm db) throws Exception {
        long start, end, duration;
        start = System.nanoTime();
        List<Long> storeHouseIds = new ArrayList<>();
        // The selected company comes from the session data in this Realm, and only its storehouses
        // are used.
        UserCompany userCompany = SessionService.getSelectedCompany(db);
        // The ids come from the local Realm, so they include the storehouses stored by
        // syncStoreHouses earlier in this run.
        RealmResults<StoreHouse> storeHouseList = StoreHouseRepository.listStoreHouses(db, userCompany.getId());
        for (StoreHouse storeHouse : storeHouseList) {
            storeHouseIds.add(storeHouse.getId());
        }
        List<StoreHouseLocationDTO> storeHouseLocationDTOList = getStoreHouseLocations(storeHouseIds);
        StoreHouseRepository.storeLocations(db, storeHouseLocationDTOList);
        end = System.nanoTime();
        duration = (end - start)/1000000;
        System.out.println("Request for storehouses locations and storing took " + duration + " miliseconds");
    }

    private List<StoreHouseDTO> getStoreHouses(Long lastDate) throws Exception{
        return storeHouseController.getStoreHouses(lastDate);
    }

    private List<StoreHouseLocationDTO> getStoreHouseLocations(List<Long> storeHouseIds) throws Exception{
        return storeHouseController.getStoreHouseLocations(storeHouseIds);
    }

    /**
     * Status true means add or edit and false means delete, with deletions applied first.
     */
    private void persistStoreHouses(Realm db, List<StoreHouseDTO> storeHouses) {
        List<StoreHouseDTO> toAddEdit = new ArrayList<>();
        List<StoreHouseDTO> toDelete = new ArrayList<>();
        for (StoreHouseDTO storeHouseDTO : storeHouses) {
            if(storeHouseDTO.getStatus())
                toAddEdit.add(storeHouseDTO);
            else
                toDelete.add(storeHouseDTO);
        }

        StoreHouseRepository.delete(db, toDelete);
        StoreHouseRepository.storeStoreHouses(db, toAddEdit);
    }

    /**
     * Counties are requested as a full list with no date filter.
     */
    private List<JudetDTO> getJudete()  throws Exception{
        return locationController.getJudeteSync();
    }

    private void persistJudete(Realm db, List<JudetDTO> judete) {
        LocationRepository.storeJudete(db, judete);
    }

    /**
     * Localities are requested as a full list with no date filter.
     */
    private List<LocalitateDTO> getLocalitati() throws Exception{
        return locationController.getLocalitateSync();
    }

    private void persistLocalitati(Realm db, List<LocalitateDTO> localitati) {
        LocationRepository.storeLocalitati(db, localitati);
    }

    private List<TransportTypeDTO> getTransportType() throws Exception{
        return transportController.getTransportTypeSync();
    }

    /**
     * Each transport type is passed to the repository in its own store call, in list order.
     */
    private void persistTransportType(Realm db, List<TransportTypeDTO> toPersist) {
        for(TransportTypeDTO dto : toPersist)
            TransportTypeRepository.store(db, dto);
    }
}
