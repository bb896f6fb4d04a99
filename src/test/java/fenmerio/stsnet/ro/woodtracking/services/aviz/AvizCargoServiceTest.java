/*
 * Tests how AvizCargoService.addCargo moves volume from a storehouse's stock to an aviz. setUp
 * stores one stock row of 10.0 for a single species, sortiment and subsortiment in storehouse
 * 1001, plus an aviz of volume 0 on that storehouse, then reads both back as managed objects.
 * Because they are managed, the assertions see each change made by addCargo without another query.
 * One test covers lines that are refused and leave stock, aviz and cargo unchanged; the other
 * covers a line that is accepted.
 */
package fenmerio.stsnet.ro.woodtracking.services.aviz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
 * A cargo line drawn from a storehouse's stock: above the stock it is refused and nothing changes;
 * within it its volume leaves the stock and joins the aviz.
 */
@RunWith(RobolectricTestRunner.class)
public class AvizCargoServiceTest {

    /**
     * Used both as the aviz uuid and as the avizId on each cargo line, which is how findByAviz
     * finds the lines.
     */
    private static final long AVIZ_ID = 5L;

    private Realm realm;
    private Stock stock;
    private Aviz aviz;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The database is opened for whichever user SessionService reports as logged in, the same
        // database addCargo writes to.
        realm = DatabaseUtil.getDatabaseForUser(SessionService.getLoggedUser(context));
        Species group = Species.builder().id(1L).name("Rasinoase").code("RAS").build();
        Species species = Species.builder().id(11L).name("Molid").code("MO").parentId(1L).build();
        Sortiment sortiment = Sortiment.builder().id(1L).name("Lemn de lucru").code("LL").build();
        Subsortiment subsortiment = Subsortiment.builder().id(101L).name("Bustean gater").code("BG").sortiment(sortiment).build();
        StoreHouse storeHouse = StoreHouse.builder().id(1001L).name("Depozit Sacele").build();
        // The id string is the storehouse, parent species, species, sortiment and subsortiment ids
        // written one after another: 1001, 1, 11, 1, 101.
        Stock newStock = Stock.builder().id("1001111101").storeHouse(storeHouse)
                .parentSpecies(group).species(species).sortiment(sortiment).subsortiment(subsortiment)
                .storeHouseId(1001L).parentSpeciesId(1L).speciesId(11L).sortimentId(1L).subsortimentId(101L)
                .volume(10.0).build();
        Aviz newAviz = Aviz.builder().uuid(AVIZ_ID).storeHouse(storeHouse).volume(0f).transportMeans((short) 1).build();
        // Stock and aviz are stored in a single transaction so that both exist before any test
        // runs.
        realm.executeTransaction(r -> {
            r.insertOrUpdate(newStock);
            r.insertOrUpdate(newAviz);
        });
        // Read back from Realm so the fields hold the stored, managed rows and not the builder
        // objects.
        stock = realm.where(Stock.class).findFirst();
        aviz = AvizRepository.find(realm, AVIZ_ID);
    }

    @After
    public void tearDown() {
        realm.close();
    }

    @Test
    public void aLineAboveTheStockIsRefused() {
        // Asks for 10.5 against a stock of 10.0, so the line exceeds the stock by 0.5.
        Cargo cargo = Cargo.builder().avizId(AVIZ_ID).volum(10.5f).parentSpecies(stock.getParentSpecies())
                .species(stock.getSpecies()).sortiment(stock.getSortiment()).subsortiment(stock.getSubsortiment()).build();

        AvizCargoService.addCargo(RuntimeEnvironment.getApplication(), realm, aviz, cargo);

        assertTrue(CargoRepository.findByAviz(realm, AVIZ_ID).isEmpty());
        assertEquals(0f, aviz.getVolume(), 0f);
        // The refused line took nothing from the stock and added nothing to the aviz.
        assertEquals(10.0, stock.getVolume(), 0.0);

        // a subsortiment with no stock row in the storehouse is refused the same way
        Subsortiment noStock = Subsortiment.builder().id(102L).name("Lemn de mina").code("LM").sortiment(stock.getSortiment()).build();
        Cargo withoutStock = Cargo.builder().avizId(AVIZ_ID).volum(1f).parentSpecies(stock.getParentSpecies())
                .species(stock.getSpecies()).sortiment(stock.getSortiment()).subsortiment(noStock).build();

        AvizCargoService.addCargo(RuntimeEnvironment.getApplication(), realm, aviz, withoutStock);

        assertTrue(CargoRepository.findByAviz(realm, AVIZ_ID).isEmpty());
        assertEquals(0f, aviz.getVolume(), 0f);

        // and so is a line without a subsortiment, which does not draw on a subsortiment's stock
        Cargo noSubsortiment = Cargo.builder().avizId(AVIZ_ID).volum(1f).parentSpecies(stock.getParentSpecies())
                .species(stock.getSpecies()).sortiment(stock.getSortiment()).build();

        // The line sets no subsortiment, so it matches no stock row, even though its species and
        // sortiment match.
        AvizCargoService.addCargo(RuntimeEnvironment.getApplication(), realm, aviz, noSubsortiment);

        assertTrue(CargoRepository.findByAviz(realm, AVIZ_ID).isEmpty());
        assertEquals(10.0, stock.getVolume(), 0.0);
    }

    @Test
    public void aLineWithinTheStockMovesItsVolumeFromTheStockToTheAviz() {
        // Asks for 4 of the 10.0 in stock, which is within it.
        Cargo cargo = Cargo.builder().avizId(AVIZ_ID).volum(4f).parentSpecies(stock.getParentSpecies())
                .species(stock.getSpecies()).sortiment(stock.getSortiment()).subsortiment(stock.getSubsortiment()).build();

        AvizCargoService.addCargo(RuntimeEnvironment.getApplication(), realm, aviz, cargo);

        assertEquals(1, CargoRepository.findByAviz(realm, AVIZ_ID).size());
        // The aviz goes from 0 to 4 and the stock from 10.0 to 10.0 - 4 = 6.0, and exactly one
        // cargo line is stored.
        assertEquals(4f, aviz.getVolume(), 0f);
        assertEquals(6.0, stock.getVolume(), 0.0);
    }
}
