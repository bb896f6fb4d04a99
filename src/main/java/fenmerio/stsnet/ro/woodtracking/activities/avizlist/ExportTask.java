/*
 * Builds a PDF of one aviz off the main thread with a Realm opened just for that work. On the main
 * thread it then opens the file in a viewer or shows an error toast.
 */
package fenmerio.stsnet.ro.woodtracking.activities.avizlist;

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

        // Realm instances are confined to their thread, so a fresh one is opened here, and the
        // finally block closes it on every path.
        Realm realm = DatabaseUtil.getDatabaseForUser(this.username);
        try {
            return AvizExportService.createPdf(realm, uuid, context);
        } catch (Exception e) {
            return null;
        } finally {
            realm.close();
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            viewPdf(file);
        } else {
            Toasty.error(context, "Fisierul nu a putut fi creat", Toast.LENGTH_LONG).show();
        }
    }

    private void viewPdf(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus .fileprovider and must match the app's declared
        // FileProvider.
        Uri fileUri = FileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName()
                        + ".fileprovider", file);
        intent.setDataAndType(fileUri, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // setFlags replaces all flags, so the read grant is added after it; without the grant the
        // viewer cannot open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
