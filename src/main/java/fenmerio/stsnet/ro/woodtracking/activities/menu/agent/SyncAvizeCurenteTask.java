/*
 * Fetches the current aviz summaries for one depot from AvizController on a background thread and
 * writes them into the logged-in user's Realm through AvizResumeRepository. doInBackground opens
 * the Realm, runs the fetch and then the store, logs any exception as non-fatal and closes the
 * Realm in a finally block. onPostExecute then posts an AvizeCurenteEvent with the success flag on
 * the default EventBus, so this task touches no views itself.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.agent;

import android.content.Context;
import android.os.AsyncTask;

import io.realm.Realm;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import fenmerio.stsnet.ro.woodtracking.controllers.AvizController;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizResumeRepository;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.SumarAvizDTO;
import fenmerio.stsnet.ro.woodtracking.events.aviz.AvizeCurenteEvent;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LogLevelEnum;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingUtils;

public class SyncAvizeCurenteTask extends AsyncTask<Void, Void, Boolean> {

    private final AvizController avizController;
    private final Context context;
    private final String username;
    private Long idDepozit;
    private boolean taskWasSuccesfull;

    public SyncAvizeCurenteTask(AvizController avizController, Context context, String username, Long idDepozit) {
        this.avizController = avizController;
        this.context = context;
        this.username = username;
        this.idDepozit = idDepozit;
    }

    protected Boolean doInBackground(Void... params) {
        // The Realm is opened on the background thread that uses it and closed in the finally
        // block, whether the sync succeeded or threw.
        Realm db = DatabaseUtil.getDatabaseForUser(username);
        boolean success;
        try {
            syncAvizeCurente(db, idDepozit);
            success = true;
        } catch(Exception ex) {
            LoggingUtils.nonFatalLog("Sync avize curente error: ", LoggingTags.LIST_AVIZE_CURENTE.name(),
                    LogLevelEnum.ERROR.name(), context, ex);
            success = false;
        } finally {
            db.close();
        }
        return success;
    }

    @Override
    protected void onPostExecute(Boolean succes) {
        // Runs on the UI thread once doInBackground has returned; subscribers get the outcome only
        // through this event.
        EventBus.getDefault().post(new AvizeCurenteEvent(succes));
    }

    private void syncAvizeCurente(Realm db, Long idDepozit) throws Exception {
        // The request finishes before anything is written, so a failed request throws before
        // storeAvize and leaves the stored summaries unchanged.
        List<SumarAvizDTO> avizeCurente = getAvizeCurente(idDepozit);
        storeAvize(db, avizeCurente);
    }

    private List<SumarAvizDTO> getAvizeCurente(Long idDepozit) throws Exception{
        return avizController.getAvizeCurenteList(idDepozit);
    }

    private void storeAvize(Realm db, List<SumarAvizDTO> avizeCurente) {
        AvizResumeRepository.store(db, avizeCurente);
    }
}
