/*
 * Computes the great-circle distance in meters between two latitude/longitude points given in
 * degrees, using the haversine formula on a sphere of radius 6,371,000 m.
 */
package fenmerio.stsnet.ro.woodtracking.utils.location;

public class LocationUtils {

    public static Double getDistanceBetweenTwoPointsInMeters(Double oldLatitude ,  Double oldLongitude,
                                                             Double newLatitude , Double newLongitude){

        final Integer EARTH_RADIUS = 6371000; // Earth radius in meters
        Double latDistance = Math.toRadians(newLatitude - oldLatitude);
        Double longDistance = Math.toRadians(newLongitude - oldLongitude);
        Double  variableInJurulUnghiului= Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.cos(Math.toRadians(oldLatitude))* Math.cos(Math.toRadians(newLatitude))
                * Math.sin(longDistance/2)* Math.sin(longDistance/2);
        // Example: two points one degree of latitude apart on the equator give a central angle of
        // about 0.017453 rad, so the distance is about 111,195 m.
        Double unghiulCentral = 2 * Math.atan2(Math.sqrt(variableInJurulUnghiului), Math.sqrt(1 - variableInJurulUnghiului));
        Double distance = (EARTH_RADIUS) * unghiulCentral;

        return distance;
    }

}
