/*
 * Background job that deletes finished avize from the Realm of the user named in the job extras,
 * filtered by that user's selected roles, with all work done inside onStartJob.
 */
package fenmerio.stsnet.ro.woodtracking.services.aviz;

import android.app.job.JobParameters;
import android.app.job.JobService;

import io.realm.Realm;
import io.realm.RealmList;

import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;

public class DeleteOldAvizeJob extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        String username = params.getExtras().getString("username");
        Realm realm = DatabaseUtil.getDatabaseForUser(username);
        RealmList<String> selectedRoles = SessionService.getSelectedRoles(realm);
        AvizRepository.deleteFinishedAvize(realm, selectedRoles);
        // Returning false reports the work as already done, so no jobFinished call follows.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
