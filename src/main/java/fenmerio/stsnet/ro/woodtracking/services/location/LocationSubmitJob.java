/*
 * A Runnable that syncs the active transport master to the server, reposting itself on its Handler
 * every 120000 ms. Each run opens the user's Realm, finds the active TransportMaster and its
 * transports, and uploads every transport not yet marked submitted. It then groups all of the
 * master's stored locations by the set of transports running at each point's time and hands the
 * groups over in one call. While a run is in progress the job is registered with EventBus, and its
 * handlers set the submitted and finishSubmitted flags through the realm opened for that run.
 * After setShouldRun(false), the next run returns at once and does not repost.
 */
package fenmerio.stsnet.ro.woodtracking.services.location;

import android.os.Handler;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import fenmerio.stsnet.ro.woodtracking.controllers.LocationController;
import fenmerio.stsnet.ro.woodtracking.controllers.TransportController;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Transport;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportLocation;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportMaster;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportLocationRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportMasterRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportRepository;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;
import fenmerio.stsnet.ro.woodtracking.dto.location.TransportLocationDTO;
import fenmerio.stsnet.ro.woodtracking.dto.transport.TransportCoordinatesDTO;
import fenmerio.stsnet.ro.woodtracking.dto.transport.TransportDTO;
import fenmerio.stsnet.ro.woodtracking.events.transport.TransportFinishedEvent;
import fenmerio.stsnet.ro.woodtracking.events.transport.TransportStartedEvent;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizService;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;

public class LocationSubmitJob implements Runnable {
    private final String username;
    private final Handler handler;
    private final TransportController transportController;
    private final LocationController locationController;
    private Realm realm;
    /**
     * Once false, run returns before registering or reposting, which ends the repeating chain.
     */
    private Boolean shouldRun;

    public LocationSubmitJob(String username, Handler handler, TransportController transportController, LocationController locationController) {
        this.username = username;
        this.handler = handler;

        this.transportController = transportController;
        this.locationController = locationController;
        this.shouldRun = true;
    }

    public void setShouldRun(Boolean shouldRun) {
        this.shouldRun = shouldRun;
    }

    @Override
    public void run() {
        if(!shouldRun)
            return;

        EventBus.getDefault().register(this);
        // Reset so that finally closes only a Realm opened in this run.
        realm = null;
        try {
            realm = DatabaseUtil.getDatabaseForUser(username);
            TransportMaster master = TransportMasterRepository.activeMaster(realm);
            // With no active master the run does nothing, but finally still schedules the next
            // one.
            if (master != null) {
                RealmResults<Transport> transports = TransportRepository.findByMaster(realm, master.getUUID());
                submitTransports(realm, transports);
                submitLocations(realm, master, transports);
                RealmResults<Transport> endedTransports = transports.where()
                        .equalTo("finishSubmitted", false)
                        .isNotNull("end")
                        .findAll();

            }
        } catch (Exception e) {
            // ignored; retried on the next run
        } finally {
            EventBus.getDefault().unregister(this);
            // The next run is scheduled even after an exception, so failures are retried two
            // minutes later.
            handler.postDelayed(this, 120000L);
            if(realm != null)
                realm.close();
        }
    }

    /**
     * Example: transport A starts at 10:00 with no end, and transport B runs from 10:05 to 10:20.
     * A point at 10:10 goes under [A, B], a point at 10:25 under [A], and a point at 10:12 joins
     * the [A, B] group. Both comparisons are strict, so a transport that starts or ends exactly at
     * the point's time is left out.
     */
    private void submitLocations(Realm realm, TransportMaster master, RealmResults<Transport> transports) {
        RealmResults<TransportLocation> transportLocations = TransportLocationRepository.find(realm, master.getUUID());
        List<TransportLocationDTO> toSubmit = new ArrayList<>();
        for (TransportLocation transportLocation : transportLocations) {
            TransportCoordinatesDTO coordinatesDTO = TransportCoordinatesDTO.builder()
                     .latitude(transportLocation.getLatitude())
                     .longitude(transportLocation.getLongitude())
                     .originTimestamp(transportLocation.getTimestamp())
                     .build();
            Long timestamp = transportLocation.getTimestamp();
            // transports that were running when this location was recorded
            RealmResults<Transport> results = transports.where().lessThan("start", new Date(timestamp))
                     .and()
                     .beginGroup()
                     .isNull("end")
                     .or()
                     .greaterThan("end", new Date(timestamp))
                     .endGroup().findAll();
             List<UUID> uuids = new ArrayList<>();
             for (Transport result : results) {
                 uuids.add(UUID.fromString(result.getUUID()));
             }
             boolean found = false;
             for (TransportLocationDTO entry : toSubmit) {
                 // List.equals compares in order, so groups match only when the query returns the
                 // same transports in the same order.
                 if(entry.getTransportUUIDs().equals(uuids)) {
                     List<TransportCoordinatesDTO> coordinates = entry.getCoordinates();
                     coordinates.add(coordinatesDTO);
                    found = true;
                     break;
                 }
             }
             // The first point for a new set of transports opens a new group with its own
             // coordinate list.
             if(!found) {
                 List<TransportCoordinatesDTO> coordinatesDTOList = new ArrayList<>();
                 coordinatesDTOList.add(coordinatesDTO);
                 TransportLocationDTO transportLocationDTO = TransportLocationDTO.builder()
                     .transportUUIDs(uuids)
                     .coordinates(coordinatesDTOList)
                     .build();
                 toSubmit.add(transportLocationDTO);
             }
         }
        locationController.submitTransportLocation(toSubmit);
    }

    /**
     * Every transport with submitted still false is uploaded again on each run until
     * handleStartTransport marks it. Its aviz DTO is rebuilt from the stored aviz, and the four
     * photo paths are passed as Files.
     */
    private void submitTransports(Realm realm, RealmResults<Transport> transports) {
         RealmResults<Transport> notSubmitted = transports
                 .where()
                 .equalTo("submitted", false)
                 .findAll();
         if(notSubmitted == null || notSubmitted.isEmpty())
             return;
         for (Transport transport : notSubmitted) {
             String avizCode = transport.getAvizCode();
             Aviz aviz = AvizRepository.find(realm, avizCode);
             FinishAvizDTO finishDTO = AvizService.createFinishDTO(realm, aviz);
             UserCompany selectedCompany = SessionService.getSelectedCompany(realm);
             TransportDTO transportDTO = TransportDTO.builder().avizDTO(finishDTO)
                     .transport(UUID.fromString(transport.getUUID()))
                 .master(UUID.fromString(transport.getMasterUUID()))
                 .companyId(selectedCompany.getId())
                 .start(transport.getStart().getTime())
                 .build();
             transportController.transport(transportDTO, new File(transport.getFrontImageUrl()), new File(transport.getBackImageUrl()), new File(transport.getLateralImageUrl()), new File(transport.getKmImageUrl()));
         }
     }

    /**
     * Marks the transport whose UUID the event carries as submitted, so submitTransports skips it
     * from then on.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handleStartTransport(TransportStartedEvent event) {
        if (!event.isSuccesful()) {
            System.out.println("transport could not be submitted");
            return;
        }
        System.out.println("transport was submitted");
        // Uses the field realm, which run() assigns for the duration of each run.
        TransportRepository.updateSubmitted(realm, event.getTransport().toString());
    }

    /**
     * Sets finishSubmitted on every transport UUID listed in a successful finish event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
     public void handleFinishTransport(TransportFinishedEvent event) {
         if (!event.isSuccesful()) {
             System.out.println("transport could not be finished");
             return;
         }
         System.out.println("transport was finished");
         List<UUID> transports = event.getTransports();
         for (UUID transport : transports) {
             TransportRepository.updateFinishSubmitted(realm, transport.toString());
         }
     }

}
