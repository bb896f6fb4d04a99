/*
 * Calls LocationService.isBetterLocation directly, comparing hand-made fixes that differ only in
 * provider, time and accuracy.
 */
package fenmerio.stsnet.ro.woodtracking.services.location;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Which location fixes the service keeps (isBetterLocation).
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    /**
     * buildService(...).get() returns the instance without running onCreate; only the comparison
     * method is exercised.
     */
    private final LocationService service = Robolectric.buildService(LocationService.class).get();

    /**
     * Only provider, time and accuracy are set; every other field keeps its Location default.
     */
    private static Location fix(String provider, long time, float accuracy) {
        Location location = new Location(provider);
        location.setTime(time);
        location.setAccuracy(accuracy);
        return location;
    }

    @Test
    public void olderFixLosesAndNewerOneWinsAfterTwoMinutes() {
        Location best = fix(LocationManager.GPS_PROVIDER, 1_000_000, 10);
        // Any fix beats having none.
        assertTrue(service.isBetterLocation(best, null));
        // 121 000 ms is just over two minutes. An older fix loses even at 1 m accuracy, while a
        // newer one wins even at 900 m and from another provider.
        assertFalse(service.isBetterLocation(fix(LocationManager.GPS_PROVIDER, 1_000_000 - 121_000, 1), best));
        assertTrue(service.isBetterLocation(fix(LocationManager.NETWORK_PROVIDER, 1_000_000 + 121_000, 900), best));
    }

    @Test
    public void lessAccurateNewerFixWinsOnlyFromTheSameProviderWithin200Metres() {
        Location best = fix(LocationManager.GPS_PROVIDER, 1_000_000, 30);
        // Ten seconds newer and 120 m less accurate wins from the same provider. It loses from
        // another provider, and loses at 210 m worse, which passes 200.
        assertTrue(service.isBetterLocation(fix(LocationManager.GPS_PROVIDER, 1_010_000, 150), best));
        assertFalse(service.isBetterLocation(fix(LocationManager.NETWORK_PROVIDER, 1_010_000, 150), best));
        assertFalse(service.isBetterLocation(fix(LocationManager.GPS_PROVIDER, 1_010_000, 240), best));
    }
}
