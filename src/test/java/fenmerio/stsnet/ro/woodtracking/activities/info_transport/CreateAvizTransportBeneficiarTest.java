/*
 * Drives the create-aviz flow as a user would, from the main menu drawer through the transport
 * info, beneficiary and destination screens, then checks what the flow wrote to the user's Realm.
 * Each test starts from the same state: a server started by startServer, a logged-in agent with a
 * selected company, and a completed sync. The private helpers stand in for taps: each change to
 * the screen is followed by idling the main looper, so listeners and posted work have run before
 * the next step or assertion. When a step is refused, a test checks three things: the toast text,
 * that no activity was started, and that the aviz row in Realm stayed unchanged.
 */
package fenmerio.stsnet.ro.woodtracking.activities.info_transport;

import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.logIn;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.selectCompany;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.startServer;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.stopServer;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.Predicate;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.beneficiar.BeneficiarActivity;
import fenmerio.stsnet.ro.woodtracking.activities.destinatar.DestinatarActivity;
import fenmerio.stsnet.ro.woodtracking.activities.marfa.MarfaActivity;
import fenmerio.stsnet.ro.woodtracking.activities.menu.MainMenuActivity;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Company;
import fenmerio.stsnet.ro.woodtracking.database.model.Judet;
import fenmerio.stsnet.ro.woodtracking.database.model.Localitate;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportType;
import fenmerio.stsnet.ro.woodtracking.database.model.Transporter;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.SyncRepository;
import fenmerio.stsnet.ro.woodtracking.enums.TransportCategoryEnum;
import fenmerio.stsnet.ro.woodtracking.enums.TransportMeansEnum;
import io.realm.Realm;
import woodtracking.stub.StubServer;

/**
 * Creating an aviz, part 1, from the drawer through the app's screens against the stand-in back
 * end after a sync: transport info, beneficiary and destination, and the rules that refuse a step.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAvizTransportBeneficiarTest {

    /**
     * Server started before each test and stopped after it, so no state carries over between tests
     * through it.
     */
    private StubServer server;
    private Context context;
    /**
     * Database handle returned by selectCompany; a test that logs in as another user closes it and
     * replaces it, and tearDown closes whichever one is current.
     */
    private Realm realm;

    @Before
    public void setUp() throws Exception {
        // The server must be running before logIn, selectCompany and sync, which all run against
        // it.
        server = startServer();
        context = RuntimeEnvironment.getApplication();
        logIn(context, "agent1");
        // Selects company 10 with employee 101 and the two agent roles, and returns the Realm the
        // app uses for that user.
        realm = selectCompany(context, "agent1", UserCompany.builder().id(10L).name("SC Padurea Verde SRL").idAngajat(101L).build(),
                "ROLE_ADMIN_AGENT", "ROLE_GESTIONAR_AGENT");
        sync(context, "agent1");
        // A non-null last-sync record shows that sync finished and stored its data, which the
        // spinners and dropdowns below read from.
        assertNotNull(SyncRepository.getLastSync(realm));
    }

    @After
    public void tearDown() {
        // The Realm is closed before the server stops, the reverse of the order they were opened
        // in.
        realm.close();
        stopServer(server);
    }

    @Test
    public void agentFillsThenEditsTransportInfoBeneficiaryAndDestination() {
        // Builds the aviz across three screens, checks each stored field, then walks the same
        // screens in edit mode to check that every value survives a second save.
        InfoTransportActivity info = openInfoTransportFromDrawer();
        // The vehicle number is typed in lower case with spaces; the assertion further down
        // expects "BV10ABC", so it is stored in upper case with the spaces removed.
        fillDepozitAuto(info, "bv 10 abc");
        type(info, R.id.vehicle_trail_id_text, "BV 11 ABC");
        info.findViewById(R.id.add_trail_button).performClick();
        check(info, R.id.transporter_radio_group, R.id.yes_fenmerio_transporter_option);
        // Transporter company 30 and employee 302 must come from the synced data, or the position
        // helper fails with "no such item".
        pick(info.findViewById(R.id.select_company), item -> ((Company) item).getId() == 30L);
        pick(info.findViewById(R.id.select_name), item -> ((Transporter) item).getAngajatId() == 302L);

        // Moving to the next screen saves this screen's values to the aviz; the assertions after
        // the destination screen rely on that.
        BeneficiarActivity beneficiar = next(info, R.id.bottom_navigation_transport, BeneficiarActivity.class);
        select(beneficiar.findViewById(R.id.select_transport_category_spinner), TransportCategoryEnum.INTERN::equals);
        check(beneficiar, R.id.fenmerio_user_radio_group, R.id.no_fenmerio_user_option);
        check(beneficiar, R.id.person_type_radio_group, R.id.fizica_option);
        type(beneficiar, R.id.nume_text, "Georgescu");
        type(beneficiar, R.id.prenume_text, "Ana");
        type(beneficiar, R.id.cnp_text, "2900101080044");
        type(beneficiar, R.id.address_text, "Str. Lunga 5");
        pick(beneficiar.findViewById(R.id.select_judet_dropdown), item -> "Brasov".equals(((Judet) item).getName()));
        pick(beneficiar.findViewById(R.id.select_localitate_dropdown), item -> "Brasov".equals(((Localitate) item).getName()));
        // With the unloading-point option set to yes, the stored beneficiary person keeps its own
        // typed address and locality.
        check(beneficiar, R.id.punct_descarcare_radio_group, R.id.punct_descarcare_yes_option);

        DestinatarActivity destinatar = next(beneficiar, R.id.bottom_navigation_beneficiar, DestinatarActivity.class);
        check(destinatar, R.id.fenmerio_user_radio_group, R.id.no_fenmerio_user_option);
        check(destinatar, R.id.person_type_radio_group, R.id.juridica_option);
        type(destinatar, R.id.cui_text, "RO7654321");
        type(destinatar, R.id.name_text, "SC Mobila Buna SRL");
        type(destinatar, R.id.address_text, "Str. Morii 1");
        pick(destinatar.findViewById(R.id.select_judet_dropdown), item -> "Suceava".equals(((Judet) item).getName()));
        pick(destinatar.findViewById(R.id.select_localitate_dropdown), item -> "Vama".equals(((Localitate) item).getName()));
        // Reaching MarfaActivity means the destination screen accepted its input; the aviz is read
        // from Realm only after this step.
        next(destinatar, R.id.bottom_navigation_destinatar, MarfaActivity.class);

        // findFirst works because each test begins with no aviz, so the flow's aviz is the only
        // row.
        Aviz aviz = realm.where(Aviz.class).findFirst();
        assertEquals(1001L, (long) aviz.getStoreHouse().getId());
        // Transport type code 2 and storehouse 1001 come from fillDepozitAuto; document type and
        // number follow from them, with the number taken from the storehouse name.
        assertEquals((short) 2, (short) aviz.getTransportType().getCode());
        assertEquals("Depozit", aviz.getDocumentType());
        assertEquals("Depozit Sacele", aviz.getDocumentNumber());
        assertEquals(TransportMeansEnum.AUTO.getValue(), aviz.getTransportMeans());
        // Shows the normalisation: "bv 10 abc" was typed and "BV10ABC" is stored, while the trail
        // "BV 11 ABC" is kept exactly as typed.
        assertEquals("BV10ABC", aviz.getTransportId());
        assertEquals(Arrays.asList("BV 11 ABC"), aviz.getTrails());
        assertEquals(125400, (int) aviz.getVehicleKm());
        assertEquals(302L, (long) aviz.getTransporter().getAngajatId());
        // The loading locality, county and address were never typed on the screen; they come from
        // storehouse 1001 in the synced data.
        assertEquals("Sacele", aviz.getLocalitate().getName());
        assertEquals("Brasov", aviz.getJudet().getName());
        assertEquals("Str. Fabricii 12, Sacele", aviz.getAddress());
        assertEquals(TransportCategoryEnum.INTERN.getValue(), aviz.getTransportCategory());
        assertEquals("2900101080044", aviz.getBeneficiarPerson().getIdentificator());
        assertEquals("Ana", aviz.getBeneficiarPerson().getFirstName());
        assertEquals("Brasov", aviz.getBeneficiarPerson().getLocalitate().getName());
        // The country was never entered, so "Romania" is the value the beneficiary screen fills in
        // by itself.
        assertEquals("Romania", aviz.getBeneficiarPerson().getCountry());
        assertEquals("SC Mobila Buna SRL", aviz.getDestinatarCompany().getName());
        assertEquals("Vama", aviz.getDestinatarCompany().getLocalitate().getName());
        // The destination was entered as a legal person, so only the company side is set and the
        // person side stays null.
        assertNull(aviz.getDestinatarPerson());

        // editing goes through the same screens, filled from the aviz (no crash on the
        // transporter or a judet past the first; the saved person and company forms come back),
        // and keeps each value
        Intent edit = new Intent(context, InfoTransportActivity.class).putExtra("idAviz", aviz.getUuid()).putExtra("isEditing", true);
        // The edit intent carries the aviz uuid and the editing flag; both screens are passed
        // straight through with the values they loaded from the aviz.
        beneficiar = next(start(edit, InfoTransportActivity.class), R.id.bottom_navigation_transport, BeneficiarActivity.class);
        // The beneficiary's family name shows up in the field, which proves the saved person form
        // was loaded back into the screen.
        assertEquals("Georgescu", ((TextView) beneficiar.findViewById(R.id.nume_text)).getText().toString());
        destinatar = next(beneficiar, R.id.bottom_navigation_beneficiar, DestinatarActivity.class);
        next(destinatar, R.id.bottom_navigation_destinatar, MarfaActivity.class);

        // The aviz is queried again after the edit pass, so these checks see what the second save
        // wrote.
        aviz = realm.where(Aviz.class).findFirst();
        assertEquals(302L, (long) aviz.getTransporter().getAngajatId());
        assertEquals("Sacele", aviz.getLocalitate().getName());
        assertEquals("Brasov", aviz.getBeneficiarPerson().getJudet().getName());
        assertEquals("SC Mobila Buna SRL", aviz.getDestinatarCompany().getName());
        assertEquals("Vama", aviz.getDestinatarCompany().getLocalitate().getName());
    }

    @Test
    public void autoWithoutVehicleNumberIsRefused() {
        // Makes two attempts from one screen: first with no transport means chosen, then with an
        // empty vehicle number.
        InfoTransportActivity info = openInfoTransportFromDrawer();
        // a transport type without a means is refused as well
        select(info.findViewById(R.id.select_transport_type_spinner), item -> ((TransportType) item).getCode() == 2);
        ((BottomNavigationView) info.findViewById(R.id.bottom_navigation_transport)).setSelectedItemId(R.id.action_next);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the latest toast is compared, so each refusal is checked right after its own
        // attempt.
        assertEquals(info.getString(R.string.validate_transport_means), ShadowToast.getTextOfLatestToast());

        // An empty string leaves the vehicle number blank; every other Depozit/AUTO field is
        // filled in, so only that rule can be the one refusing.
        fillDepozitAuto(info, "");
        check(info, R.id.transporter_radio_group, R.id.yes_fenmerio_transporter_option);

        ((BottomNavigationView) info.findViewById(R.id.bottom_navigation_transport)).setSelectedItemId(R.id.action_next);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(info.getString(R.string.validate_vehicle_id), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());
        // The aviz row already exists after the screen opens (otherwise findFirst would return
        // null and this line would throw), and its transport means was not saved.
        assertNull(realm.where(Aviz.class).findFirst().getTransportMeans());
    }

    @Test
    public void returRefuzWithTheAvizOptionIsRefusedUntilAnAvizIsPicked() throws Exception {
        // Closes the first user's Realm before logging in as another user; the assignment below
        // replaces the handle that tearDown will close.
        realm.close();
        logIn(context, "ocol1");
        realm = selectCompany(context, "ocol1", UserCompany.builder().id(20L).name("Ocolul Silvic Valea Mare").idAngajat(201L).build(),
                "ROLE_OPERATOR_AGENT", "ROLE_SEF-OCOL_OCOL");
        sync(context, "ocol1");
        InfoTransportActivity info = openInfoTransportFromDrawer();
        // Transport type 8 with subtype 9 and document type "Aviz", but no aviz is ever picked;
        // every other field is valid.
        select(info.findViewById(R.id.select_transport_type_spinner), item -> ((TransportType) item).getCode() == 8);
        select(info.findViewById(R.id.transport_type_spinner), item -> ((TransportType) item).getCode() == 9);
        select(info.findViewById(R.id.document_type_spinner), "Aviz"::equals);
        select(info.findViewById(R.id.select_vehicle_spinner), TransportMeansEnum.AUTO::equals);
        type(info, R.id.vehicle_id_text, "SV12ABC");
        type(info, R.id.input_km_text, "125400");
        pick(info.findViewById(R.id.select_judet_dropdown), item -> "Suceava".equals(((Judet) item).getName()));
        pick(info.findViewById(R.id.select_localitate_dropdown), item -> "Vama".equals(((Localitate) item).getName()));
        type(info, R.id.input_address, "Str. Principala 3");
        check(info, R.id.transporter_radio_group, R.id.yes_fenmerio_transporter_option);
        pick(info.findViewById(R.id.select_company), item -> ((Company) item).getId() == 30L);
        pick(info.findViewById(R.id.select_name), item -> ((Transporter) item).getAngajatId() == 302L);

        ((BottomNavigationView) info.findViewById(R.id.bottom_navigation_transport)).setSelectedItemId(R.id.action_next);
        shadowOf(Looper.getMainLooper()).idle();

        // The step is refused on the missing aviz, and the aviz's transport type stays unsaved.
        assertEquals(info.getString(R.string.validate_aviz), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());
        assertNull(realm.where(Aviz.class).findFirst().getTransportType());
    }

    @Test
    public void fenmerioBeneficiaryAtTheSourceStorehouseIsRefused() {
        InfoTransportActivity info = openInfoTransportFromDrawer();
        // Loads from storehouse 1001, the same storehouse picked below as the beneficiary's
        // storehouse.
        fillDepozitAuto(info, "BV10ABC");
        check(info, R.id.transporter_radio_group, R.id.yes_fenmerio_transporter_option);
        pick(info.findViewById(R.id.select_company), item -> ((Company) item).getId() == 30L);
        pick(info.findViewById(R.id.select_name), item -> ((Transporter) item).getAngajatId() == 302L);

        BeneficiarActivity beneficiar = next(info, R.id.bottom_navigation_transport, BeneficiarActivity.class);
        select(beneficiar.findViewById(R.id.select_transport_category_spinner), TransportCategoryEnum.INTERN::equals);
        check(beneficiar, R.id.fenmerio_user_radio_group, R.id.yes_fenmerio_user_option);
        // Company 10 is the company selected in setUp, so the beneficiary is the user's own
        // company.
        pick(beneficiar.findViewById(R.id.select_company_spinner), item -> ((Company) item).getId() == 10L);
        select(beneficiar.findViewById(R.id.select_storehouse_spinner), item -> ((StoreHouse) item).getId() == 1001L);
        check(beneficiar, R.id.punct_descarcare_radio_group, R.id.punct_descarcare_no_option);

        ((BottomNavigationView) beneficiar.findViewById(R.id.bottom_navigation_beneficiar)).setSelectedItemId(R.id.action_next);
        shadowOf(Looper.getMainLooper()).idle();

        // This refusal is compared with a literal string rather than a string resource.
        assertEquals("Nu se poate emite aviz catre acelasi depozit", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(beneficiar).getNextStartedActivity());
        // No beneficiary user is stored on the aviz because the step was refused.
        assertNull(realm.where(Aviz.class).findFirst().getBeneficiarFenmerioUser());
    }

    @Test
    public void editingAnAtelajAvizKeepsItsNonFenmerioTransporter() {
        // With ATELAJ as the means and a transporter that is not an app user, the aviz has no km
        // value and no linked transporter; editing has to cope with both being missing.
        InfoTransportActivity info = openInfoTransportFromDrawer();
        fillDepozitAuto(info, "");
        // fillDepozitAuto has already typed a km value, but once the means is switched to ATELAJ
        // the assertion below expects the km on the aviz to be null.
        select(info.findViewById(R.id.select_vehicle_spinner), TransportMeansEnum.ATELAJ::equals);
        check(info, R.id.transporter_radio_group, R.id.no_fenmerio_transporter_option);
        type(info, R.id.name_text, "Ion Caruta");
        type(info, R.id.cnp_text, "1700101080055");
        next(info, R.id.bottom_navigation_transport, BeneficiarActivity.class);
        Aviz aviz = realm.where(Aviz.class).findFirst();
        assertNull(aviz.getVehicleKm());

        // no km and no FENMERIO transporter on the aviz: the edit form fills from what it has
        Intent edit = new Intent(context, InfoTransportActivity.class).putExtra("idAviz", aviz.getUuid()).putExtra("isEditing", true);
        // Reopens the info screen in edit mode; it must fill the manual transporter fields from
        // the aviz.
        info = start(edit, InfoTransportActivity.class);
        assertEquals("Ion Caruta", ((TextView) info.findViewById(R.id.name_text)).getText().toString());
        ((BottomNavigationView) info.findViewById(R.id.bottom_navigation_transport)).setSelectedItemId(R.id.action_next);
        // Here the started activity is checked without idling the looper first, unlike the next
        // helper does.
        assertEquals(BeneficiarActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // The identification typed before is still stored after the edit save, and no linked
        // transporter was set by it.
        assertEquals("1700101080055", realm.where(Aviz.class).findFirst().getNonFenmerioTransporter().getIdentification());
        assertNull(realm.where(Aviz.class).findFirst().getTransporter());
    }

    /** Drawer "add_aviz" on the main menu, then the screen that it starts. */
    private InfoTransportActivity openInfoTransportFromDrawer() {
        // setup runs the activity through create, start and resume, and visible attaches its
        // window, so the drawer menu can be queried.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().visible().get();
        NavigationView drawer = menu.findViewById(R.id.nav_view);
        // The add-aviz item has to be visible for the user's roles; the test fails here if it is
        // hidden.
        assertTrue(drawer.getMenu().findItem(R.id.add_aviz).isVisible());
        menu.onNavigationItemSelected(drawer.getMenu().findItem(R.id.add_aviz));
        // Menu selection only records the intent; start launches the recorded intent as the
        // expected activity.
        return start(shadowOf(menu).getNextStartedActivity(), InfoTransportActivity.class);
    }

    /** Type Depozit from the storehouse "Depozit Sacele", means AUTO with the given vehicle number. */
    private void fillDepozitAuto(InfoTransportActivity info, String vehicle) {
        // Transport type code 2, storehouse 1001, AUTO and 125400 km are shared by most tests;
        // only the vehicle number changes between them.
        select(info.findViewById(R.id.select_transport_type_spinner), item -> ((TransportType) item).getCode() == 2);
        select(info.findViewById(R.id.select_storehouse_spinner), item -> ((StoreHouse) item).getId() == 1001L);
        select(info.findViewById(R.id.select_vehicle_spinner), TransportMeansEnum.AUTO::equals);
        type(info, R.id.vehicle_id_text, vehicle);
        type(info, R.id.input_km_text, "125400");
    }

    private <T extends Activity> T next(Activity from, int bottomNavigation, Class<T> type) {
        ((BottomNavigationView) from.findViewById(bottomNavigation)).setSelectedItemId(R.id.action_next);
        // Idling lets queued work finish before the started intent is read; if the step was
        // refused, that intent is null and start throws on it.
        shadowOf(Looper.getMainLooper()).idle();
        return start(shadowOf(from).getNextStartedActivity(), type);
    }

    private <T extends Activity> T start(Intent intent, Class<T> type) {
        // Fails early if the flow opened a different screen than the caller expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        // Runs whatever the activity posted while it was being created, such as adapters filled
        // from Realm.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void check(Activity activity, int group, int option) {
        ((RadioGroup) activity.findViewById(group)).check(option);
        ((FragmentActivity) activity).getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses the spinner item that matches, as a tap in its list does. */
    private static void select(Spinner spinner, Predicate<Object> match) {
        // position throws if nothing matches, so a missing synced item fails the test instead of
        // leaving the spinner on its current choice.
        spinner.setSelection(position(spinner.getAdapter(), match));
        // Spinner selection callbacks are delivered during layout, so measure and layout are run
        // to make onItemSelected fire as it would after a tap.
        spinner.measure(0, 0);
        spinner.layout(0, 0, 100, 100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the suggestion of an autocomplete field that matches. */
    private static void pick(AutoCompleteTextView field, Predicate<Object> match) {
        int position = position(field.getAdapter(), match);
        Object item = field.getAdapter().getItem(position);
        // Passing false sets the text without filtering, so no dropdown opens and the adapter
        // keeps its full list.
        field.setText(((Filterable) field.getAdapter()).getFilter().convertResultToString(item), false);
        // The listener receives null for both parent and view and the position as the id, so it
        // has to find the item through the adapter or the position.
        field.getOnItemClickListener().onItemClick(null, null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scans the adapter linearly and returns the first item that matches; with no match it throws
     * AssertionError "no such item".
     */
    private static int position(Adapter adapter, Predicate<Object> match) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (match.test(adapter.getItem(i))) {
                return i;
            }
        }
        throw new AssertionError("no such item");
    }
}
