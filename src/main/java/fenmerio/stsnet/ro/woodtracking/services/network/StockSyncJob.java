/*
 * Runs the periodic stock sync. onStartJob reads the username from the extras and stops at once
 * when no network is available. Otherwise it runs StockSyncAsyncTask, whose onPostExecute ends the
 * job.
 */
package fenmerio.stsnet.ro.woodtracking.services.network;

import android.app.job.JobParameters;
import android.app.job.JobService;

import fenmerio.stsnet.ro.woodtracking.utils.logging.LogLevelEnum;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingUtils;
import fenmerio.stsnet.ro.woodtracking.utils.network.NetworkUtils;

public class StockSyncJob extends JobService {

    StockSyncAsyncTask asyncTask;

    @Override
    public boolean onStartJob(final JobParameters params) {
        final String username = params.getExtras().getString("username");
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            LoggingUtils.nonFatalLog("No network detected, canceling stocksync job:", LoggingTags.LIST_STOCKS.name(), LogLevelEnum.ERROR.name(), getApplicationContext(), new RuntimeException("Non-Fatal"));
            // false means no work continues for this run; the periodic schedule still stands.
            return false;
        }
        asyncTask = new StockSyncAsyncTask(getApplicationContext()) {
            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // The task's result is ignored; true asks the scheduler to reschedule whether or
                // not the sync succeeded.
                jobFinished(params, true);
            }
        };

        this.asyncTask.execute(username);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // cancel(true) may interrupt the worker thread, and returning true asks for the stopped
        // work to be retried.
        this.asyncTask.cancel(true);
        LoggingUtils.nonFatalLog("No network detected, canceling stock sync job:", LoggingTags.LIST_STOCKS.name(), LogLevelEnum.ERROR.name(), getApplicationContext(), new RuntimeException("Non-Fatal"));
        return true;
    }
}
