/*
 * Walks one aviz through the cargo, distance, summary, location and finish screens, and checks
 * what each screen writes to the Realm. setUp logs agent1 in, selects company 10 under
 * ROLE_ADMIN_AGENT and requires a successful sync. It then creates the aviz and fills its
 * transport part directly through AvizRepository. Each screen is opened by start, either with a
 * built intent or with the one the previous screen started through next, which also asserts that
 * the move was allowed. Assertions read the aviz created in setUp and the stock rows through the
 * Realm held in the field.
 */
package fenmerio.stsnet.ro.woodtracking.activities.marfa;

import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.logIn;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.selectCompany;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.startServer;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.stopServer;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.distanta.DistantaActivity;
import fenmerio.stsnet.ro.woodtracking.activities.finalizare.FinalizareActivity;
import fenmerio.stsnet.ro.woodtracking.activities.location.LocationActivity;
import fenmerio.stsnet.ro.woodtracking.activities.sumar.SumarActivity;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Judet;
import fenmerio.stsnet.ro.woodtracking.database.model.Localitate;
import fenmerio.stsnet.ro.woodtracking.database.model.Stock;
import fenmerio.stsnet.ro.woodtracking.database.model.Transporter;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.CargoRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.StoreHouseRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportTypeRepository;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.DocumentDTO;
import fenmerio.stsnet.ro.woodtracking.enums.TransportMeansEnum;
import io.realm.Realm;
import woodtracking.stub.StubServer;

/**
 * The wizard's second half from the app's screens: an agent's aviz from "Depozit Sacele" (after a sync against the
 * stand-in back end) gets its cargo from the storehouse's stock, a distance, a summary, a location and
 * its code.
 */
@RunWith(RobolectricTestRunner.class)
public class MarfaToFinalizareTest {

    private StubServer server;
    private Context context;
    private Realm realm;
    /**
     * Created in setUp; every screen gets its UUID, and the assertions read it after each step.
     */
    private Aviz aviz;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        context = RuntimeEnvironment.getApplication();
        logIn(context, "agent1");
        // The Realm returned here is the one every repository call below uses and tearDown closes.
        realm = selectCompany(context, "agent1", UserCompany.builder().id(10L).name("SC Padurea Verde SRL").idAngajat(101L).build(),
                "ROLE_ADMIN_AGENT");
        // The test stops here unless the sync reports success. The lookups below read storehouse
        // 1001, Sacele, county BV and the transporter with employee 102, and these rows must be in
        // the Realm by now.
        assertTrue(sync(context, "agent1").get());

        // part 1 of the wizard (InfoTransport, Beneficiar), as its screens store it
        aviz = AvizRepository.create(realm);
        Localitate sacele = realm.where(Localitate.class).equalTo("name", "Sacele").findFirst();
        // Storehouse 1001 is the one whose stock the cargo test later draws down.
        AvizRepository.setTransportInfo(realm, aviz, StoreHouseRepository.find(realm, 1001L),
                new DocumentDTO("Depozit", "Depozit Sacele", TransportTypeRepository.find(realm, (short) 2)),
                TransportMeansEnum.AUTO, "bv 01 abc", realm.where(Judet.class).equalTo("codeAuto", "BV").findFirst(), sacele,
                "Str. Fabricii 12", 125000, realm.where(Transporter.class).equalTo("angajatId", 102L).findFirst(), null);
    }

    @After
    public void tearDown() {
        // The Realm is closed before the server stops.
        realm.close();
        stopServer(server);
    }

    @Test
    public void agentAddsCargoFromStockAndFinishesTheAviz() {
        // A null intent makes start build one for this aviz in create mode.
        MarfaActivity marfa = start(MarfaActivity.class, null);
        pick(marfa, R.id.select_parent_species_dropdown, "Rasinoase");
        pick(marfa, R.id.select_species_dropdown, "Molid");
        pick(marfa, R.id.select_sortiment_dropdown, "Lemn de lucru");
        pick(marfa, R.id.select_subsortiment_dropdown, "Bustean gater");
        // technical cubage: L x l x H x pieces x factor = 4 x 0.5 x 0.5 x 10 x 0.9 = 9
        type(marfa, R.id.lungime_text, "4");
        type(marfa, R.id.latime_text, "0.5");
        type(marfa, R.id.inaltime_text, "0.5");
        type(marfa, R.id.nr_bucati_text, "10");
        type(marfa, R.id.factor_cubaj_text, "0.9");
        // Adds the technical-cubage line, 9 m3.
        click(marfa, R.id.add_button);
        // round cubage: pieces x L x D^2 x 0.7854 / 10000 = 10 x 4 x 30^2 x 0.7854 / 10000 = 2.82744
        click(marfa, R.id.cubaj_rotund_option);
        type(marfa, R.id.lungime_text, "4");
        type(marfa, R.id.diametru_text, "30");
        type(marfa, R.id.nr_bucati_text, "10");
        click(marfa, R.id.add_button);

        // Lines come back in the order they were added, so the technical line comes first.
        assertEquals(9f, CargoRepository.findByAviz(realm, aviz.getUuid()).get(0).getVolum(), 1e-5f);
        assertEquals(2.82744f, CargoRepository.findByAviz(realm, aviz.getUuid()).get(1).getVolum(), 1e-5f);
        // The aviz volume is the sum of its lines: 9 + 2.82744 = 11.82744.
        assertEquals(11.82744f, aviz.getVolume(), 1e-4f);
        Stock stock = realm.where(Stock.class).equalTo("storeHouseId", 1001L).equalTo("subsortimentId", 101L).findFirst();
        // Each added line is taken off the storehouse's stock: 120.5 - 11.82744 leaves 108.67256
        // for sub-assortment 101.
        assertEquals(120.5 - 11.82744, stock.getVolume(), 1e-4);

        // next asserts that the cargo screen let the wizard move on, and start then opens the
        // distance screen from that intent.
        DistantaActivity distanta = start(DistantaActivity.class, next(marfa, R.id.bottom_navigation_marfa));
        type(distanta, R.id.nr_km_input, "120");
        SumarActivity sumar = start(SumarActivity.class, next(distanta, R.id.bottom_navigation_distanta));
        // The km typed on the distance screen are on the aviz once the wizard has moved on.
        assertEquals(Integer.valueOf(120), aviz.getKm());
        // The plate typed as "bv 01 abc" shows on the summary in upper case without spaces.
        assertTrue(texts(sumar.findViewById(R.id.view_pager)).contains("BV01ABC"));
        List<String> cargoTab = texts(sumar.findViewById(R.id.cargo_table));
        // Volumes show with two decimals, so 2.82744 reads as 2.83.
        assertTrue(cargoTab.toString(), cargoTab.contains("Bustean gater") && cargoTab.contains("9.00") && cargoTab.contains("2.83"));
        ((ViewPager) sumar.findViewById(R.id.view_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> recapTab = texts(sumar.findViewById(R.id.recap_table));
        assertTrue(recapTab.toString(), recapTab.contains("Rasinoase") && recapTab.contains("11.83"));
        // The total 11.82744 rounded to two decimals.
        assertEquals("11.83", ((TextView) sumar.findViewById(R.id.volum_total_aviz)).getText().toString());

        // the agent stands 50 m from the storehouse's ramp (45.6205, 25.6942)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // 45.62095 lies 0.00045 degrees north of the ramp's 45.6205. At about 111 km per degree,
        // that is the 50 m the comment above gives.
        here.setLatitude(45.62095);
        here.setLongitude(25.6942);
        here.setAccuracy(5f);
        here.setTime(System.currentTimeMillis());
        // The provider is on, but no location has been simulated yet, so the first confirm has
        // nothing to take.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // with no fix yet the map shows a fallback point, which is not taken as the aviz's position
        LocationActivity location = start(LocationActivity.class, next(sumar, R.id.bottom_navigation_marfa));
        click(location, R.id.confirm_location);
        // Confirming with no position gives the null-location toast and leaves the aviz without a
        // latitude.
        assertEquals(context.getString(R.string.error_null_location), ShadowToast.getTextOfLatestToast());
        assertNull(aviz.getLatitude());
        shadowOf(locationManager).simulateLocation(here);
        // After the simulated location, refresh puts it in the field with six decimals.
        click(location, R.id.refresh_location);
        assertEquals("45.620950", ((TextView) location.findViewById(R.id.input_latitude)).getText().toString());
        click(location, R.id.confirm_location);
        // The confirm is what writes the position to the aviz, where it is stored as a float.
        assertEquals(45.62095f, aviz.getLatitude(), 1e-5f);
        assertEquals(context.getString(R.string.location_confirm), ShadowToast.getTextOfLatestToast());

        FinalizareActivity finalizare = start(FinalizareActivity.class, next(location, R.id.bottom_navigation_location));
        // Finishing builds the code, marks the aviz finished but not yet transmitted, and shows
        // the code in a dialog.
        click(finalizare, R.id.finalizare_button);
        // DP, A (no cherestea), year, company 10, 11 whole m3, employee 101, month, day, hour, minute
        String expected = "DPA" + String.format("%02d", Calendar.getInstance().get(Calendar.YEAR) % 100)
                + "00010" + "0011" + "000101" + new SimpleDateFormat("MMddHHmm").format(aviz.getCreated());
        assertEquals(expected, aviz.getAvizCode());
        assertTrue(aviz.getFinished());
        assertFalse(aviz.getTransmitted());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains(expected));
    }

    @Test
    public void aLineAboveTheStockAndNextWithoutCargoAreRefused() {
        MarfaActivity marfa = start(MarfaActivity.class, null);
        pick(marfa, R.id.select_parent_species_dropdown, "Rasinoase");
        pick(marfa, R.id.select_species_dropdown, "Molid");
        pick(marfa, R.id.select_sortiment_dropdown, "Lemn de lucru");
        pick(marfa, R.id.select_subsortiment_dropdown, "Bustean gater");
        // 10 x 2 x 2 x 100 x 1 = 4000 m3 against a stock of 120.5
        type(marfa, R.id.lungime_text, "10");
        type(marfa, R.id.latime_text, "2");
        type(marfa, R.id.inaltime_text, "2");
        type(marfa, R.id.nr_bucati_text, "100");
        type(marfa, R.id.factor_cubaj_text, "1");
        // 4000 m3 is above the 120.5 m3 in stock, so the line is refused with a toast and no cargo
        // is written.
        click(marfa, R.id.add_button);

        assertEquals("Volumul solicitat depaseste cel de pe stoc.", ShadowToast.getTextOfLatestToast());
        assertTrue(CargoRepository.findByAviz(realm, aviz.getUuid()).isEmpty());
        // The aviz volume stays exactly 0 after the refused line.
        assertEquals(0f, aviz.getVolume(), 0f);

        // a piece count past what the cargo holds is a field error, not a crash
        type(marfa, R.id.nr_bucati_text, "40000");
        click(marfa, R.id.add_button);
        // The count fails the field's check, which sets validate_count as the field's error and
        // adds no line.
        assertEquals(context.getString(R.string.validate_count), String.valueOf(((TextView) marfa.findViewById(R.id.nr_bucati_text)).getError()));
        assertTrue(CargoRepository.findByAviz(realm, aviz.getUuid()).isEmpty());

        ((BottomNavigationView) marfa.findViewById(R.id.bottom_navigation_marfa)).setSelectedItemId(R.id.action_next);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(marfa).getNextStartedActivity());
        assertEquals("Nu ati adaugat marfa", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the create-mode intent when none is given. Otherwise it checks that the intent
     * targets this screen, then runs the screen through create, start and resume and idles the
     * looper.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, type).putExtra("idAviz", aviz.getUuid()).putExtra("isEditing", false);
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Taps next on the bottom bar and returns the intent the screen started. When the screen
     * starts nothing, the latest toast becomes the failure message, showing why the screen
     * refused.
     */
    private Intent next(Activity activity, int bottomNavigation) {
        ((BottomNavigationView) activity.findViewById(bottomNavigation)).setSelectedItemId(R.id.action_next);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), started);
        return started;
    }

    /**
     * Opens the dropdown and scans the popup's adapter rows for one whose text contains the name,
     * then clicks it. If no row matches, it fails with the dropdown's resource name.
     */
    private static void pick(Activity activity, int dropdown, String name) {
        click(activity, dropdown);
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        ListView list = popup.getListView();
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            // Each row view is built fresh from the adapter, with no recycled view, so its texts
            // can be searched.
            if (texts(list.getAdapter().getView(position, null, list)).contains(name)) {
                popup.performItemClick(position);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " not in " + activity.getResources().getResourceEntryName(dropdown));
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private static void click(Activity activity, int view) {
        activity.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the text of every TextView in the tree, depth-first in child order; EditText is a
     * TextView too, so typed values appear.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
