package fenmerio.stsnet.ro.woodtracking.activities.distanta;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The hours seek bar's bounds follow the distance band that holds the km typed.
 */
public class DistanceEnumTest {

    @Test
    public void boundsChangeAtTheBandLimit() {
        // 50 km still gets the 1 to 6 hour range and 51 km already gets 2 to 12, so the band
        // changes between them.
        assertEquals(Integer.valueOf(1), DistanceEnum.getMinHoursForKm(50));
        assertEquals(Integer.valueOf(6), DistanceEnum.getMaxHoursForKm(50));
        assertEquals(Integer.valueOf(2), DistanceEnum.getMinHoursForKm(51));
        assertEquals(Integer.valueOf(12), DistanceEnum.getMaxHoursForKm(51));
        // A distance far past the others still gets a maximum, 72.
        assertEquals(Integer.valueOf(72), DistanceEnum.getMaxHoursForKm(5000));
    }
}
