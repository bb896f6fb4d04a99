/*
 * Registers three periodic background jobs for one user with the Android JobScheduler: aviz
 * upload, stock sync and old-aviz cleanup. initNetWorkServices is the single entry point and calls
 * the three private starters. Each starter builds a JobInfo from its fixed ID, the target
 * JobService and an extras bundle. That bundle carries the username, which the job reads back
 * under the same key.
 */
package fenmerio.stsnet.ro.woodtracking.services.network;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import fenmerio.stsnet.ro.woodtracking.services.aviz.DeleteOldAvizeJob;

public class NetworkServicesUtil {

    /**
     * Each ID must stay unique among this app's jobs. Scheduling again with an ID already in use
     * replaces the earlier job, so calling initNetWorkServices again for another user swaps the
     * username in all three jobs.
     */
    public static final int AViZ_JOB_ID = 4096;
    public static final int STOCK_JOB_ID = 4097;
    public static final int DELETE_OLD_AVIZE_JOB_ID = 4098;


    private static void startAvizSubmitJob(Context context, String username) {
        PersistableBundle persistableBundle = createPersistableBundle(username);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName componentName = new ComponentName(context.getPackageName(), AvizSubmitJob.class.getName());
        // The period is 15 * 60 * 1000 = 900000 ms, one run every fifteen minutes, and the job
        // waits until some network connection exists.
        JobInfo jobInfo = new JobInfo.Builder(AViZ_JOB_ID, componentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(15 * 60 * 1000L)
                .setExtras(persistableBundle)
                .build();

        jobScheduler.schedule(jobInfo);
    }

    private static void startStockSyncJob(Context context, String username) {
        PersistableBundle persistableBundle = createPersistableBundle(username);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName componentName = new ComponentName(context.getPackageName(), StockSyncJob.class.getName());
        // Same schedule and network constraint as the aviz job, but under its own ID so the two do
        // not replace each other.
        JobInfo jobInfo = new JobInfo.Builder(STOCK_JOB_ID, componentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(15 * 60 * 1000L)
                .setExtras(persistableBundle)
                .build();

        jobScheduler.schedule(jobInfo);
    }


    private static void startDeleteOldAvizeJob(Context context, String username) {
        PersistableBundle persistableBundle = createPersistableBundle(username);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName componentName = new ComponentName(context.getPackageName(), DeleteOldAvizeJob.class.getName());
        // No network constraint here; the period is 60 * 60 * 1000 = 3600000 ms, once an hour.
        JobInfo jobInfo = new JobInfo.Builder(DELETE_OLD_AVIZE_JOB_ID, componentName)
                .setPeriodic(60 * 60 * 1000L)
                .setExtras(persistableBundle)
                .build();

        jobScheduler.schedule(jobInfo);
    }


    private static PersistableBundle createPersistableBundle(String username) {
        PersistableBundle persistableBundle = new PersistableBundle();
        // The key "username" must match the one read in each job's onStartJob, or getString there
        // returns null.
        persistableBundle.putString("username",username);
        return persistableBundle;
    }

    public static void initNetWorkServices(Context context, String username) {
        startAvizSubmitJob(context, username);
        startStockSyncJob(context, username);
        startDeleteOldAvizeJob(context, username);
    }

}
