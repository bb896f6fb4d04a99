package fenmerio.stsnet.ro.woodtracking.activities.marfa;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.Species;
import fenmerio.stsnet.ro.woodtracking.database.model.Stock;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.CargoRepository;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import io.realm.Realm;

/**
 * The cargo step of the wizard: two lines picked from a storehouse's stock, by tehnic and by rotund
 * cubage, and the stock and aviz volumes that follow.
 */
@RunWith(RobolectricTestRunner.class)
public class MarfaActivityTest {

    private static final long AVIZ_ID = 5L;

    private Realm realm;
    private Stock stock;
    private Aviz aviz;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        realm = DatabaseUtil.getDatabaseForUser(SessionService.getLoggedUser(context));
        Species group = Species.builder().id(1L).name("Rasinoase").code("RAS").build();
        Species species = Species.builder().id(11L).name("Molid").code("MO").parentId(1L).build();
        Sortiment sortiment = Sortiment.builder().id(1L).name("Lemn de lucru").code("LL").build();
        Subsortiment subsortiment = Subsortiment.builder().id(101L).name("Bustean gater").code("BG").sortiment(sortiment).build();
        StoreHouse storeHouse = StoreHouse.builder().id(1001L).name("Depozit Sacele").build();
        Stock newStock = Stock.builder().id("1001111101").storeHouse(storeHouse)
                .parentSpecies(group).species(species).sortiment(sortiment).subsortiment(subsortiment)
                .storeHouseId(1001L).parentSpeciesId(1L).speciesId(11L).sortimentId(1L).subsortimentId(101L)
                .volume(10.0).build();
        Aviz newAviz = Aviz.builder().uuid(AVIZ_ID).storeHouse(storeHouse).volume(0f).transportMeans((short) 1).build();
        realm.executeTransaction(r -> {
            r.insertOrUpdate(newStock);
            r.insertOrUpdate(newAviz);
        });
        stock = realm.where(Stock.class).findFirst();
        aviz = AvizRepository.find(realm, AVIZ_ID);
    }

    @After
    public void tearDown() {
        realm.close();
    }

    @Test
    public void agentAddsTehnicAndRotundLinesFromTheStock() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarfaActivity.class)
                .putExtra("idAviz", AVIZ_ID).putExtra("isEditing", false);
        ActivityController<MarfaActivity> controller = Robolectric.buildActivity(MarfaActivity.class, intent).setup();
        MarfaActivity activity = controller.get();

        pick(activity, R.id.select_parent_species_dropdown);
        pick(activity, R.id.select_species_dropdown);
        pick(activity, R.id.select_sortiment_dropdown);
        pick(activity, R.id.select_subsortiment_dropdown);

        // tehnic: length x width x height x pieces x factor = 4 x 0.5 x 0.2 x 10 x 1 = 4
        fill(activity, R.id.lungime_text, "4");
        fill(activity, R.id.latime_text, "0.5");
        fill(activity, R.id.inaltime_text, "0.2");
        fill(activity, R.id.nr_bucati_text, "10");
        fill(activity, R.id.factor_cubaj_text, "1");
        activity.findViewById(R.id.add_button).performClick();

        // rotund: pieces x length x diameter^2 x 0.7854 / 10000 = 10 x 4 x 900 x 0.7854 / 10000
        ((RadioGroup) activity.findViewById(R.id.cubaj_radio_group)).check(R.id.cubaj_rotund_option);
        ShadowLooper.idleMainLooper();
        fill(activity, R.id.lungime_text, "4");
        fill(activity, R.id.nr_bucati_text, "10");
        fill(activity, R.id.diametru_text, "30");
        activity.findViewById(R.id.add_button).performClick();

        float rotund = 10 * 4 * 30 * 30 * 0.7854f / 10000f;
        assertEquals(2, CargoRepository.findByAviz(realm, AVIZ_ID).size());
        assertEquals(4f + rotund, aviz.getVolume(), 0.001f);
        assertEquals(10.0 - 4 - rotund, stock.getVolume(), 0.001);
        Cargo tehnic = CargoRepository.findByAviz(realm, AVIZ_ID).where().equalTo("factorType", (short) 1).findFirst();
        assertEquals(4f, tehnic.getVolum(), 0.001f);
        assertEquals("Bustean gater", tehnic.getSubsortiment().getName());
        controller.destroy();
    }

    private static void pick(MarfaActivity activity, int dropdownId) {
        activity.findViewById(dropdownId).performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        ShadowLooper.idleMainLooper();
    }

    private static void fill(MarfaActivity activity, int inputId, String text) {
        View input = activity.findViewById(R.id.marfa_container).findViewById(inputId);
        ((EditText) input).setText(text);
    }
}
