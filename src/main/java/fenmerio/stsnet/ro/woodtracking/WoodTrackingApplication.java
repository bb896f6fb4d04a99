/*
 * On process start, initialises Realm for the application context and installs Spongy Castle as
 * the top-priority security provider.
 */
package fenmerio.stsnet.ro.woodtracking;

import android.app.Application;

import io.realm.Realm;

import java.security.Security;

import org.spongycastle.jce.provider.BouncyCastleProvider;

public class WoodTrackingApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        initializeDatabase();

        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    private void initializeDatabase() {
        Realm.init(this);
    }
}
