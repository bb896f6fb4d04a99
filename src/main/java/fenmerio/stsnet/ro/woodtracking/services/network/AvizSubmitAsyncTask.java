/*
 * Sends each pending aviz of one user to the server in the background, as the work behind
 * AvizSubmitJob. doInBackground opens that user's Realm and asks AvizRepository for the avize to
 * submit. It skips those still inside the edit window, then builds a FinishAvizDTO for each
 * remaining aviz and sends it with a blocking Retrofit call. A successful response marks the aviz
 * transmitted in Realm, while a rejected one is only logged and stays pending for a later run. The
 * Realm is opened and closed on the same worker thread.
 */
package fenmerio.stsnet.ro.woodtracking.services.network;

import android.content.Context;
import android.os.AsyncTask;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

import fenmerio.stsnet.ro.woodtracking.controllers.AvizController;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.dto.ErrorDTO;
import fenmerio.stsnet.ro.woodtracking.dto.ResponseDTO;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizService;
import fenmerio.stsnet.ro.woodtracking.utils.ErrorUtils;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LogLevelEnum;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingUtils;
import fenmerio.stsnet.ro.woodtracking.utils.time.TimeUtils;
import fenmerio.stsnet.ro.woodtracking.config.Constants;

public class AvizSubmitAsyncTask extends AsyncTask<String, Void, Boolean> {

    private Context context;
    private AvizController avizController;

    public AvizSubmitAsyncTask(Context context) {
        this.avizController = new AvizController(context);
        this.context = context;
    }


    @Override
    protected Boolean doInBackground(String... params) {
        // params[0] must be the username; the job passes the value it reads from its extras
        // bundle.
        String username = params[0];
        Realm realm = DatabaseUtil.getDatabaseForUser(username);
        RealmResults<Aviz> avizeToSubmit = AvizRepository.avizToSubmit(realm);

        try {
            for(Aviz aviz : avizeToSubmit) {
                // avize younger than 15 minutes are left for a later run
                if(TimeUtils.minuteDifference(new Date(),aviz.getCreated()) < Constants.AVIZ_EDIT_MINUTES) {
                    continue;
                }
                FinishAvizDTO finishAvizDTO = AvizService.createFinishDTO(realm, aviz);
                Call<ResponseDTO> finishAvizCall = avizController.finishSync(finishAvizDTO);
                // execute() blocks, which is allowed because doInBackground runs off the main
                // thread. An IOException or any other exception jumps to the catch and abandons
                // the remaining avize of this run.
                Response<ResponseDTO> response = finishAvizCall.execute();
                if(response.isSuccessful()) {
                    // Reached only for 2xx responses, so an aviz is confirmed only after the
                    // server has accepted it.
                    AvizRepository.confirmTransmittedAviz(realm, aviz);
                } else {
                    // A rejected aviz does not stop the loop; the error body is parsed for its
                    // message, logged, and the next aviz is sent.
                    ErrorDTO error = ErrorUtils.parseError(avizController.getInstanceWithoutRedirect(), response);
                    String errorMessage = error.getMessage();
                    LoggingUtils.nonFatalLog("Error finalizare aviz: " + errorMessage, LoggingTags.FINALIZARE_AVIZ.name(), LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-Fatal"));
                }
            }
            // true means the loop ran to the end, not that every aviz was accepted.
            return true;
        } catch (Exception e) {
            LoggingUtils.nonFatalLog("Error finalizare aviz: ", LoggingTags.FINALIZARE_AVIZ.name(), LogLevelEnum.ERROR.name(), context, e);
            return false;
        } finally {
            // Runs on every exit path, so the Realm opened above is always closed on this same
            // thread.
            realm.close();
        }
    }
}
