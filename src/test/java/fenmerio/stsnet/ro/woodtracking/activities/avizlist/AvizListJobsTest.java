package fenmerio.stsnet.ro.woodtracking.activities.avizlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Network;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.Callable;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.avizdetails.AvizDetailsActivity;
import fenmerio.stsnet.ro.woodtracking.activities.info_transport.InfoTransportActivity;
import fenmerio.stsnet.ro.woodtracking.activities.menu.agent.SyncTask;
import fenmerio.stsnet.ro.woodtracking.config.Constants;
import fenmerio.stsnet.ro.woodtracking.controllers.LoginController;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioCompany;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.CargoRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.SortimentRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.SpeciesRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.StoreHouseRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.SubsortimentRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.SyncRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportTypeRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransporterRepository;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.DocumentDTO;
import fenmerio.stsnet.ro.woodtracking.enums.TransportCategoryEnum;
import fenmerio.stsnet.ro.woodtracking.enums.TransportMeansEnum;
import fenmerio.stsnet.ro.woodtracking.events.login.LoginEvent;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizCargoService;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizCodeService;
import fenmerio.stsnet.ro.woodtracking.services.aviz.DeleteOldAvizeJob;
import fenmerio.stsnet.ro.woodtracking.services.network.AvizSubmitJob;
import fenmerio.stsnet.ro.woodtracking.session.CookieJarImplementation;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import io.realm.Realm;
import woodtracking.stub.StubServer;

/**
 * The agent's own avize after the wizard (finished, not transmitted, with cargo), against the stand-in back end:
 * the list and its details, edit window and PDF export (J7, J9), the submit job (J8) and the clean-up job (J19).
 */
@RunWith(RobolectricTestRunner.class)
public class AvizListJobsTest {

    private static final String USER = "agent1";
    private static final String CREATE = "POST /agent/api/aviz/creare";

    private StubServer server;
    private Context context;
    private Realm realm;
    private LoginEvent loginEvent;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        System.setProperty(Constants.BASE_URL_PROPERTY, server.start());
        context = RuntimeEnvironment.getApplication();
        CookieJarImplementation.getInstance(context).clearCookieJar();
        EventBus.getDefault().register(this);
        new LoginController(context).login(USER, "parola-" + USER);
        await(() -> loginEvent != null);
        assertTrue(loginEvent.isValid());

        realm = DatabaseUtil.getDatabaseForUser(USER);
        SessionService.init(context, realm, USER);
        SessionService.updateSelectedCompany(realm, UserCompany.builder().id(10L).name("SC Padurea Verde SRL").idAngajat(101L).build());
        SessionService.updateSelectedRoles(realm, Arrays.asList("ROLE_ADMIN_AGENT", "ROLE_GESTIONAR_AGENT"));
        SyncTask sync = new SyncTask(new CircularProgressButton(context, null), new TextView(context), context, USER);
        sync.execute();
        await(() -> sync.getStatus() == AsyncTask.Status.FINISHED);
        assertNotNull(SyncRepository.getLastSync(realm));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        realm.close();
        server.stop();
        System.clearProperty(Constants.BASE_URL_PROPERTY);
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        loginEvent = event;
    }

    @Test
    public void listShowsOwnFinishedAvizeWithDetailsAndExportsThemAsPdf() throws Exception {
        Aviz aviz = finishedAviz(0);
        AvizListActivity list = Robolectric.buildActivity(AvizListActivity.class).setup().get();
        View card = card(list, aviz.getAvizCode());

        card.findViewById(R.id.info_btn).performClick();
        Intent info = shadowOf(list).getNextStartedActivity();
        AvizDetailsActivity details = Robolectric.buildActivity(AvizDetailsActivity.class, info).setup().get();
        TabLayout tabs = details.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Marfa", tabs.getTabAt(1).getText().toString());
        View infoTab = ((ViewPager) details.findViewById(R.id.view_pager)).getChildAt(0);
        assertEquals("SC Mobila Brasov SRL", ((TextView) infoTab.findViewById(R.id.destination_tv)).getText().toString());

        card.findViewById(R.id.export_btn).performClick();
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("fenmerio.stsnet.ro.woodtracking.fileprovider", view.getData().getAuthority());
        File pdf = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "avize/" + aviz.getUuid() + ".pdf");
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page));
        }
        reader.close();
        for (String expected : new String[]{aviz.getAvizCode(), "SC Padurea Verde SRL", "SC Mobila Brasov SRL",
                "Rasinoase", "Molid", "Bustean gater", "Foioase", "Fag"}) {
            assertTrue(expected + " in\n" + text, text.toString().contains(expected));
        }
    }

    @Test
    public void editIsOfferedOnlyWithinTheEditWindow() throws Exception {
        Aviz fresh = finishedAviz(Constants.AVIZ_EDIT_MINUTES - 1);
        Aviz old = finishedAviz(Constants.AVIZ_EDIT_MINUTES + 1);
        AvizListActivity list = Robolectric.buildActivity(AvizListActivity.class).setup().get();

        assertEquals(View.GONE, card(list, old.getAvizCode()).findViewById(R.id.edit_btn).getVisibility());
        View edit = card(list, fresh.getAvizCode()).findViewById(R.id.edit_btn);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        Intent wizard = shadowOf(list).getNextStartedActivity();
        assertTrue(wizard.getBooleanExtra("isEditing", false));
        InfoTransportActivity infoTransport = Robolectric.buildActivity(InfoTransportActivity.class, wizard).setup().get();
        assertEquals(fresh.getTransporter().getFullName(), ((TextView) infoTransport.findViewById(R.id.select_name)).getText().toString());
    }

    @Test
    public void submitJobSendsEachAvizOnceAndLeavesYoungerOnesForLater() throws Exception {
        Aviz old = finishedAviz(Constants.AVIZ_EDIT_MINUTES + 5);
        Aviz young = finishedAviz(Constants.AVIZ_EDIT_MINUTES - 5);

        runSubmitJob();
        runSubmitJob();

        assertEquals(1, Collections.frequency(server.requests(), CREATE));
        assertEquals(old.getVolume(), (float) server.aviz(old.getAvizCode()).get("volume").asDouble(), 0.001F);
        assertTrue(old.getTransmitted());
        assertNull(server.aviz(young.getAvizCode()));
        assertFalse(young.getTransmitted());
    }

    @Test
    public void avizRefusedByTheServerStaysPendingAndTheRestAreSent() throws Exception {
        Aviz refused = finishedAviz(Constants.AVIZ_EDIT_MINUTES + 10);
        Aviz other = finishedAviz(Constants.AVIZ_EDIT_MINUTES + 5);
        // The server already holds a notice under this code and refuses a second one.
        realm.executeTransaction(r -> refused.setAvizCode("DPA2402000120201050912"));

        runSubmitJob();

        assertFalse(refused.getTransmitted());
        assertTrue(other.getTransmitted());
        assertNotNull(server.aviz(other.getAvizCode()));
    }

    @Test
    public void deleteJobRemovesExpiredTransmittedAvizeAndKeepsUntransmittedOnes() throws Exception {
        Aviz expiredSent = finishedAviz(8 * 60);
        Aviz expiredPending = finishedAviz(8 * 60 + 1);
        Aviz validSent = finishedAviz(60);
        AvizRepository.confirmTransmittedAviz(realm, expiredSent);
        AvizRepository.confirmTransmittedAviz(realm, validSent);
        long expiredSentId = expiredSent.getUuid();

        DeleteOldAvizeJob job = Robolectric.buildService(DeleteOldAvizeJob.class).create().get();
        assertFalse(job.onStartJob(jobParameters()));

        assertNull(AvizRepository.find(realm, expiredSentId));
        assertNotNull(AvizRepository.find(realm, expiredPending.getUuid()));
        assertNotNull(AvizRepository.find(realm, validSent.getUuid()));
    }

    /**
     * An aviz the way the wizard leaves it: storehouse 1001 by truck with a trailer, company beneficiary and
     * destination, two cargo lines from the storehouse's stock, 6 h validity, location, code; created so many
     * minutes ago.
     */
    private Aviz finishedAviz(int minutesAgo) {
        Aviz aviz = AvizRepository.create(realm);
        StoreHouse storeHouse = StoreHouseRepository.find(realm, 1001L);
        DocumentDTO document = new DocumentDTO(TransportTypeRepository.getDocumentType((short) 2), storeHouse.getName(),
                TransportTypeRepository.find(realm, (short) 2));
        AvizRepository.setTransportInfo(realm, aviz, storeHouse, document, TransportMeansEnum.AUTO, "bv 12 abc",
                storeHouse.getLocalitate().getJudet(), storeHouse.getLocalitate(), storeHouse.getAddress(), 125000,
                TransporterRepository.find(realm, 301L), null);
        AvizRepository.addTrail(realm, aviz, "BV13ABC");
        AvizRepository.setTransportCategory(realm, aviz, TransportCategoryEnum.INTERN);
        AvizRepository.setBeneficiarData(realm, aviz, company());
        AvizRepository.setDestinatarData(realm, aviz, company());
        AvizCargoService.addCargo(context, realm, aviz, cargo(aviz, 1L, 11L, 1L, 101L, 4F));
        AvizCargoService.addCargo(context, realm, aviz, cargo(aviz, 2L, 21L, 2L, 201L, 2.5F));
        AvizRepository.setDistantaData(realm, aviz, 40, 6);
        Location location = new Location("gps");
        location.setLatitude(45.6205);
        location.setLongitude(25.6942);
        AvizRepository.setAvizLocation(realm, aviz, location);
        Date created = new Date(System.currentTimeMillis() - minutesAgo * 60000L);
        String code = AvizCodeService.generateCode(realm, aviz, CargoRepository.findByAviz(realm, aviz.getUuid()), created);
        AvizRepository.finishAviz(realm, aviz, code, created);
        return aviz;
    }

    private NonFenmerioCompany company() {
        StoreHouse storeHouse = StoreHouseRepository.find(realm, 1003L);
        NonFenmerioCompany company = new NonFenmerioCompany();
        company.setUuid(new SecureRandom().nextLong());
        company.setName("SC Mobila Brasov SRL");
        company.setCui("J08/123/2001");
        company.setAddress("Str. Lunga 5");
        company.setCountry("Romania");
        company.setLocalitate(storeHouse.getLocalitate());
        company.setJudet(storeHouse.getLocalitate().getJudet());
        return company;
    }

    private Cargo cargo(Aviz aviz, long parentSpecies, long species, long sortiment, long subsortiment, float volume) {
        Cargo cargo = new Cargo();
        cargo.setAvizId(aviz.getUuid());
        cargo.setParentSpecies(SpeciesRepository.find(realm, parentSpecies));
        cargo.setSpecies(SpeciesRepository.find(realm, species));
        cargo.setSortiment(SortimentRepository.find(realm, sortiment));
        cargo.setSubsortiment(SubsortimentRepository.find(realm, subsortiment));
        cargo.setLength(4F);
        cargo.setWidth(1F);
        cargo.setHeight(volume / 4F);
        cargo.setCount((short) 1);
        cargo.setFactorType((short) 1);
        cargo.setVolum(volume);
        return cargo;
    }

    /** The card of this code in the list, laid out so that the RecyclerView has bound it. */
    private static View card(AvizListActivity list, String code) {
        RecyclerView recyclerView = list.findViewById(R.id.aviz_rv);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 4000);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View card = recyclerView.getChildAt(i);
            if (code.equals(((AvizAdapter) recyclerView.getAdapter()).getItem(recyclerView.getChildAdapterPosition(card)).getAvizCode())) {
                return card;
            }
        }
        throw new AssertionError("No card for " + code);
    }

    private void runSubmitJob() throws Exception {
        AvizSubmitJob job = Robolectric.buildService(AvizSubmitJob.class).create().get();
        assertTrue(job.onStartJob(jobParameters()));
        await(() -> shadowOf((JobService) job).getIsJobFinished());
    }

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

    /** Background work and Retrofit answers end on the main looper: run it until the condition holds. */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("Not reached within 15 s");
    }
}
