/*
 * Runs the aviz upload when the scheduler fires this job. It reads the username from the job
 * extras and gives up at once when no network is available. Otherwise it hands the work to
 * AvizSubmitAsyncTask and ends the job from onPostExecute.
 */
package fenmerio.stsnet.ro.woodtracking.services.network;

import android.app.job.JobParameters;
import android.app.job.JobService;

import fenmerio.stsnet.ro.woodtracking.utils.logging.LogLevelEnum;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingUtils;
import fenmerio.stsnet.ro.woodtracking.utils.network.NetworkUtils;

public class AvizSubmitJob extends JobService {

    AvizSubmitAsyncTask avizSubmitAsyncTask;

    @Override
    public boolean onStartJob(final JobParameters params) {
        final String username = params.getExtras().getString("username");
        if(!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            LoggingUtils.nonFatalLog("No network detected, canceling aviz submit job:", LoggingTags.AVIZ_JOB.name(), LogLevelEnum.ERROR.name(), getApplicationContext(), new RuntimeException("Non-Fatal"));
            // false tells the scheduler that no work continues for this run; the periodic schedule
            // itself stays in place.
            return false;
        }
        avizSubmitAsyncTask = new AvizSubmitAsyncTask(getApplicationContext()) {
            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // The task's result is ignored; true asks the scheduler to reschedule even after a
                // fully successful pass.
                jobFinished(params, true);
            }
        };

        avizSubmitAsyncTask.execute(username);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        avizSubmitAsyncTask.cancel(true);
        // true asks the scheduler to retry the interrupted work later.
        return true;
    }
}
