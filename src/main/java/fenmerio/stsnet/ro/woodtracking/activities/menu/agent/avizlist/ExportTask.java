/*
 * Builds a PDF for one aviz on a background thread and opens it in an external viewer.
 * doInBackground opens its own Realm for the user, passes the uuid to AvizExportService.createPdf
 * and then closes the Realm. onPostExecute runs on the main thread. It shows the file through a
 * FileProvider URI, or shows an error toast when no file came back.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.agent.avizlist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import es.dmoral.toasty.Toasty;

import io.realm.Realm;

import java.io.File;

import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizExportService;

public class ExportTask extends AsyncTask<Long, Void, File> {

    private Context context;
    private String username;

    public ExportTask(Context context, String username) {
        this.context = context;
        this.username = username;
    }

    @Override
    protected File doInBackground(Long... longs) {
        Long uuid = longs[0];
        // A separate Realm is opened on this worker thread because Realm instances are bound to
        // the thread that opened them. The finally block closes it whether the export succeeds or
        // throws.
        Realm realm = DatabaseUtil.getDatabaseForUser(username);
        try {
            return AvizExportService.createPdf(realm, uuid, context);
        } catch (Exception e) {
        } finally {
            realm.close();
        }
        // Reached when createPdf throws, and the null result makes onPostExecute show the error
        // toast.
        return null;
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null)
            viewPdf(file);
        else
            Toasty.error(context, "Fisierul nu a putut fi creat", Toast.LENGTH_LONG).show();
    }

    private void viewPdf(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider", which has to match the
        // FileProvider the app declares.
        Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // Grants the viewer app read access to the content URI so it can open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        context.startActivity(intent);
    }
}
