/*
 * Computes signed whole-unit differences between two dates, and checks whether a date lies less
 * than a given number of minutes ahead of now.
 */
package fenmerio.stsnet.ro.woodtracking.utils.time;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeUtils {
    /**
     * The result is date1 minus date2 and is negative when date1 is earlier; conversion truncates
     * toward zero, so 90 minutes gives 1 hour and -90 gives -1.
     */
    public static int hoursDifference(Date date1, Date date2) {

        long millis = date1.getTime() - date2.getTime();
        return (int) TimeUnit.MILLISECONDS.toHours(millis);
    }

    public static int minuteDifference(Date date1, Date date2) {
        long millis = date1.getTime() - date2.getTime();
        return (int) TimeUnit.MILLISECONDS.toMinutes(millis);
    }

    public static int secondsDifference(Date date1, Date date2) {
        long millis = date1.getTime() - date2.getTime();
        return (int) TimeUnit.MILLISECONDS.toSeconds(millis);
    }

    /**
     * Past dates give negative differences and so return true for any positive minutes. A date
     * 14.9 minutes ahead truncates to 14, which is less than 15.
     */
    public static boolean isBeforeMinutes(Date date1, int minutes) {
        return minuteDifference(date1, new Date()) < minutes;
    }
}
