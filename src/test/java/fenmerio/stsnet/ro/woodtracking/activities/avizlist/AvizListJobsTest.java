/*
 * Robolectric tests of the agent's own finished avize, run against StubServer. setUp logs in
 * agent1, selects a company with agent roles and syncs, and the Realm it gets is shared by the
 * tests and closed in tearDown. Each test creates finished avize through
 * JobTestSupport.finishedAviz with a creation time some minutes back, since that age decides
 * whether an aviz may be edited, submitted or deleted. It then drives AvizListActivity,
 * AvizDetailsActivity and InfoTransportActivity, or starts AvizSubmitJob or DeleteOldAvizeJob with
 * JobParameters built by reflection that carry the username.
 */
package fenmerio.stsnet.ro.woodtracking.activities.avizlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.await;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.card;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.logIn;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.selectCompany;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.startServer;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.stopServer;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.sync;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.Collections;
import java.util.Date;

import fenmerio.stsnet.ro.woodtracking.JobTestSupport;
import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.avizdetails.AvizDetailsActivity;
import fenmerio.stsnet.ro.woodtracking.activities.info_transport.InfoTransportActivity;
import fenmerio.stsnet.ro.woodtracking.config.Constants;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.CargoRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.SyncRepository;
import fenmerio.stsnet.ro.woodtracking.services.aviz.DeleteOldAvizeJob;
import fenmerio.stsnet.ro.woodtracking.services.network.AvizSubmitJob;
import io.realm.Realm;
import woodtracking.stub.StubServer;

/**
 * The agent's own avize after the wizard (finished, not transmitted, with cargo), against the stand-in back end:
 * the list and its details, edit window and PDF export, the submit job and the clean-up job.
 */
@RunWith(RobolectricTestRunner.class)
public class AvizListJobsTest {

    /**
     * The login name, also passed as the username extra that the jobs read.
     */
    private static final String USER = "agent1";
    /**
     * The request line StubServer records for each create call, counted to check how many avize
     * were sent.
     */
    private static final String CREATE = "POST /agent/api/aviz/creare";

    private StubServer server;
    private Context context;
    private Realm realm;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        context = RuntimeEnvironment.getApplication();
        logIn(context, USER);
        realm = selectCompany(context, USER, UserCompany.builder().id(10L).name("SC Padurea Verde SRL").idAngajat(101L).build(),
                "ROLE_ADMIN_AGENT", "ROLE_GESTIONAR_AGENT");
        sync(context, USER);
        assertNotNull(SyncRepository.getLastSync(realm));
    }

    @After
    public void tearDown() {
        realm.close();
        stopServer(server);
    }

    @Test
    public void listShowsOwnFinishedAvizeWithDetailsAndExportsThemAsPdf() throws Exception {
        // Zero minutes old, so it is created now.
        Aviz aviz = finishedAviz(0);
        // The firewood line as the volume form (VolumFragment) leaves it: volume only, no piece count.
        Cargo firewood = CargoRepository.findByAviz(realm, aviz.getUuid()).get(1);
        // The cargo line is a managed Realm object, so its fields can only be changed inside a
        // transaction.
        realm.executeTransaction(r -> {
            firewood.setCount(null);
            firewood.setLength(null);
            firewood.setWidth(null);
            firewood.setHeight(null);
        });
        AvizListActivity list = Robolectric.buildActivity(AvizListActivity.class).setup().get();
        View card = card(list, aviz.getAvizCode());

        // The info button starts the details screen. Its intent is reused because Robolectric does
        // not launch it.
        card.findViewById(R.id.info_btn).performClick();
        Intent info = shadowOf(list).getNextStartedActivity();
        AvizDetailsActivity details = Robolectric.buildActivity(AvizDetailsActivity.class, info).setup().get();
        TabLayout tabs = details.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Marfa", tabs.getTabAt(1).getText().toString());
        // The pager's first child is the info page, already created by setup.
        View infoTab = ((ViewPager) details.findViewById(R.id.view_pager)).getChildAt(0);
        assertEquals("SC Mobila Brasov SRL", ((TextView) infoTab.findViewById(R.id.destination_tv)).getText().toString());

        card.findViewById(R.id.export_btn).performClick();
        // Export finishes off the main thread. peek leaves the intent queued, so the get below
        // returns it.
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The URI must come from the app's FileProvider authority so that a PDF viewer can open
        // it.
        assertEquals("fenmerio.stsnet.ro.woodtracking.fileprovider", view.getData().getAuthority());
        File pdf = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "avize/" + aviz.getUuid() + ".pdf");
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page));
        }
        reader.close();
        // The firewood line, which has a volume and no piece count, must still appear in the
        // exported text.
        for (String expected : new String[]{aviz.getAvizCode(), "SC Padurea Verde SRL", "SC Mobila Brasov SRL",
                "Rasinoase", "Molid", "Bustean gater", "Foioase", "Fag", "Lemn de foc"}) {
            assertTrue(expected + " in\n" + text, text.toString().contains(expected));
        }
    }

    @Test
    public void editIsOfferedOnlyWithinTheEditWindow() throws Exception {
        // One minute inside and one minute outside AVIZ_EDIT_MINUTES, which pins the edit window's
        // edge.
        Aviz fresh = finishedAviz(Constants.AVIZ_EDIT_MINUTES - 1);
        Aviz old = finishedAviz(Constants.AVIZ_EDIT_MINUTES + 1);
        AvizListActivity list = Robolectric.buildActivity(AvizListActivity.class).setup().get();

        assertEquals(View.GONE, card(list, old.getAvizCode()).findViewById(R.id.edit_btn).getVisibility());
        View edit = card(list, fresh.getAvizCode()).findViewById(R.id.edit_btn);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        Intent wizard = shadowOf(list).getNextStartedActivity();
        // Edit reopens the wizard with isEditing set, and its first step shows the stored
        // transporter's name.
        assertTrue(wizard.getBooleanExtra("isEditing", false));
        InfoTransportActivity infoTransport = Robolectric.buildActivity(InfoTransportActivity.class, wizard).setup().get();
        assertEquals(fresh.getTransporter().getFullName(), ((TextView) infoTransport.findViewById(R.id.select_name)).getText().toString());
    }

    @Test
    public void submitJobSendsEachAvizOnceAndLeavesYoungerOnesForLater() throws Exception {
        Aviz old = finishedAviz(Constants.AVIZ_EDIT_MINUTES + 5);
        Aviz young = finishedAviz(Constants.AVIZ_EDIT_MINUTES - 5);

        // The second run must send nothing: old is already transmitted and young is still inside
        // the edit window.
        runSubmitJob();
        runSubmitJob();

        assertEquals(1, Collections.frequency(server.requests(), CREATE));
        // The volume travels as a JSON number and is compared as a float within 0.001.
        assertEquals(old.getVolume(), (float) server.aviz(old.getAvizCode()).get("volume").asDouble(), 0.001F);
        assertTrue(old.getTransmitted());
        assertNull(server.aviz(young.getAvizCode()));
        assertFalse(young.getTransmitted());
    }

    @Test
    public void avizRefusedByTheServerStaysPendingAndTheRestAreSent() throws Exception {
        // Both are past the edit window, so both are due to be sent.
        Aviz refused = finishedAviz(Constants.AVIZ_EDIT_MINUTES + 10);
        Aviz other = finishedAviz(Constants.AVIZ_EDIT_MINUTES + 5);
        // The server already holds a notice under this code and refuses a second one.
        realm.executeTransaction(r -> refused.setAvizCode("DPA2402000120201050912"));

        // One run must send the other aviz even though the server refuses this one.
        runSubmitJob();

        assertFalse(refused.getTransmitted());
        assertTrue(other.getTransmitted());
        assertNotNull(server.aviz(other.getAvizCode()));
    }

    @Test
    public void deleteJobRemovesExpiredTransmittedAvizeAndKeepsUntransmittedOnes() throws Exception {
        // 8 * 60 = 480 minutes, 8 hours ago. The test assumes this age is expired and 60 minutes
        // is not.
        Aviz expiredSent = finishedAviz(8 * 60);
        Aviz expiredPending = finishedAviz(8 * 60 + 1);
        Aviz validSent = finishedAviz(60);
        AvizRepository.confirmTransmittedAviz(realm, expiredSent);
        AvizRepository.confirmTransmittedAviz(realm, validSent);
        // The uuid is read now because the object is deleted by the job, and a deleted Realm
        // object can no longer be read.
        long expiredSentId = expiredSent.getUuid();

        DeleteOldAvizeJob job = Robolectric.buildService(DeleteOldAvizeJob.class).create().get();
        // false from onStartJob means the job did its work before returning, so the checks can
        // follow at once.
        assertFalse(job.onStartJob(jobParameters()));

        assertNull(AvizRepository.find(realm, expiredSentId));
        assertNotNull(AvizRepository.find(realm, expiredPending.getUuid()));
        assertNotNull(AvizRepository.find(realm, validSent.getUuid()));
    }

    /** A finished aviz (transporter 301) created so many minutes ago. */
    private Aviz finishedAviz(int minutesAgo) {
        // For example, 480 minutes gives 480 * 60000L = 28,800,000 ms before now. The long
        // multiplication keeps large ages from overflowing int.
        return JobTestSupport.finishedAviz(context, realm, 301L, new Date(System.currentTimeMillis() - minutesAgo * 60000L));
    }

    private void runSubmitJob() throws Exception {
        AvizSubmitJob job = Robolectric.buildService(AvizSubmitJob.class).create().get();
        // true means the work goes on in the background, so the test waits until the job reports
        // itself finished.
        assertTrue(job.onStartJob(jobParameters()));
        await(() -> shadowOf((JobService) job).getIsJobFinished());
    }

    /**
     * JobParameters has no public constructor, so it is built by reflection. The argument list
     * must match that constructor in the SDK Robolectric runs, and of the values passed the test
     * itself needs only the extras carrying the username.
     */
    private static JobParameters jobParameters() {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("username", USER);
        return ReflectionHelpers.callConstructor(JobParameters.class,
                ClassParameter.from(IBinder.class, null), ClassParameter.from(String.class, null),
                ClassParameter.from(int.class, 4096), ClassParameter.from(PersistableBundle.class, extras),
                ClassParameter.from(Bundle.class, null), ClassParameter.from(ClipData.class, null),
                ClassParameter.from(int.class, 0), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(Uri[].class, null), ClassParameter.from(String[].class, null),
                ClassParameter.from(Network.class, null));
    }
}
