/*
 * Downloads the current aviz summaries for one warehouse id and saves them to the user's Realm off
 * the main thread, then reports the outcome over EventBus. doInBackground opens the Realm, fetches
 * the list through AvizController and stores it with AvizResumeRepository. If either step throws,
 * it logs a non-fatal error and returns false. onPostExecute runs on the main thread and posts
 * AvizeCurenteEvent with that flag, which AvizListCurenteFragment handles.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.agent.avizlistCurente;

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

    private final String username;
    private final Context context;
    private final AvizController avizController;
    /**
     * The warehouse whose summaries are fetched, passed unchanged to the controller.
     */
    private Long idDepozit;
    private boolean taskWasSuccesfull;

    public SyncAvizeCurenteTask(AvizController avizController,
                                Context context,
                                String username,
                                Long idDepozit){
        this.avizController = avizController;
        this.context = context;
        this.username = username;
        this.idDepozit = idDepozit;
    }


    @Override
    protected Boolean doInBackground(Void... voids) {
        // The Realm is opened on the background thread because Realm instances are confined to the
        // thread that opened them. It is closed in finally whether the sync succeeds or fails.
        Realm realm = DatabaseUtil.getDatabaseForUser(username);
        try {
            syncAvizeCurente(realm, idDepozit);
            return true;
        } catch (Exception ex) {
            LoggingUtils.nonFatalLog("Sync avize curente error: ",
                    LoggingTags.LIST_AVIZE_CURENTE.name(),
                    LogLevelEnum.ERROR.name(),
                    context,
                    ex);
            return false;
        }finally {
            realm.close();
        }
    }

    /**
     * The result is delivered even on failure, so subscribers can show an error instead of
     * waiting.
     */
    @Override
    protected void onPostExecute(Boolean succesfull) {

        //after sync, we will fire an event to notify user the tasks was finished
        EventBus.getDefault().post(new AvizeCurenteEvent(succesfull));
    }


    /**
     * The fetch must succeed before anything is stored. If it throws, this call writes nothing to
     * the database.
     */
    private void syncAvizeCurente(Realm realm, Long idDepozit) throws Exception{
        //get remote avize
        List<SumarAvizDTO> avizeCurente = getAvizeCurente(idDepozit);

        //store remote avize
        storeAvize(realm, avizeCurente);

    }

    private List<SumarAvizDTO> getAvizeCurente(Long idDepozit) throws Exception {
        List<SumarAvizDTO> avizeCurenteList = avizController.getAvizeCurenteList(idDepozit);
        return avizeCurenteList;
    }

    private void storeAvize(Realm realm, List<SumarAvizDTO> avizeCurente) {
        AvizResumeRepository.store(realm, avizeCurente);
    }
}
