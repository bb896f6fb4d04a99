package fenmerio.stsnet.ro.woodtracking.activities.distanta;

/**
 * Distance bands and the hours an aviz may be valid for each: the bounds of the hours seek bar.
 * A band holds every distance up to its maxKm that an earlier band does not hold.
 */
public enum DistanceEnum {
    KM_50(50, 1, 6),
    KM_150(150, 2, 12),
    KM_300(300, 4, 24),
    KM_500(500, 8, 48),
    /**
     * Integer.MAX_VALUE lets this band hold every km above 500.
     */
    KM_OVER_500(Integer.MAX_VALUE, 12, 72);

    private final int maxKm;
    private final Integer minHours;
    private final Integer maxHours;

    DistanceEnum(int maxKm, Integer minHours, Integer maxHours) {
        this.maxKm = maxKm;
        this.minHours = minHours;
        this.maxHours = maxHours;
    }

    private static DistanceEnum forKm(Integer km) {
        for (DistanceEnum distance : values()) {
            // values() follow declaration order, so the bands must stay in ascending maxKm and the
            // first that fits wins. For example, 120 km gives KM_150, with hours 2 to 12.
            if (km <= distance.maxKm) {
                return distance;
            }
        }
        return KM_OVER_500;
    }

    public static Integer getMinHoursForKm(Integer km) {
        return forKm(km).minHours;
    }

    public static Integer getMaxHoursForKm(Integer km) {
        return forKm(km).maxHours;
    }
}
