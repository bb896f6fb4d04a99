/*
 * Tells whether a service of the given class is running by scanning the running services the
 * ActivityManager reports.
 */
package fenmerio.stsnet.ro.woodtracking.utils.service;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtils {

    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Matched by the full class name of the service component.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
