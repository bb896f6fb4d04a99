/*
 * Android login screen that checks the entered credentials and then signs the user in either
 * online or offline. Online, each server answer arrives as an EventBus event whose handler stores
 * the data and starts the next request: login result, user details, companies, encrypted password,
 * extra user info, then the company selection screen. Offline, the password is checked against the
 * per-user local Realm database. The realm field is opened partway through either path, and the
 * handlers that follow read the session user through it.
 */
package fenmerio.stsnet.ro.woodtracking.activities.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import es.dmoral.toasty.Toasty;

import io.realm.Realm;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.companie.SelectCompanyActivity;
import fenmerio.stsnet.ro.woodtracking.controllers.LoginController;
import fenmerio.stsnet.ro.woodtracking.controllers.UserController;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.repository.UserCompanyRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.UserRepository;
import fenmerio.stsnet.ro.woodtracking.dto.user.ExtraUserInfoDTO;
import fenmerio.stsnet.ro.woodtracking.dto.user.KeyDetailsDTO;
import fenmerio.stsnet.ro.woodtracking.dto.user.UserDTO;
import fenmerio.stsnet.ro.woodtracking.events.login.LoginEvent;
import fenmerio.stsnet.ro.woodtracking.events.login.UserCompaniesEvent;
import fenmerio.stsnet.ro.woodtracking.events.login.UserDetailsEvent;
import fenmerio.stsnet.ro.woodtracking.events.login.UserPasswordEvent;
import fenmerio.stsnet.ro.woodtracking.events.user.ExtraUserInfoEvent;
import fenmerio.stsnet.ro.woodtracking.services.security.UserPasswordService;
import fenmerio.stsnet.ro.woodtracking.session.CookieJarImplementation;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import fenmerio.stsnet.ro.woodtracking.utils.network.NetworkUtils;

public class LoginActivity extends AppCompatActivity {

    /**
     * Null until storeUserDetails or offlineLogin opens the per-user database; the handlers after
     * UserDetailsEvent depend on it already being open.
     */
    private Realm realm;

    private Button loginButton;
    private EditText usernameET, passwordET;
    private ProgressBar progressBar;
    private TextView versionTV;

    /**
     * Time of the previous back press in milliseconds. It starts at 0, so the first press never
     * exits and only shows the toast.
     */
    private long backPressedTime;

    private LoginController loginController;
    private UserController userController;
    private UserPasswordService userPasswordService;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);


        usernameET = (EditText) findViewById(R.id.input_name);
        passwordET = (EditText) findViewById(R.id.input_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        versionTV = (TextView) findViewById(R.id.version_text);

        progressBar.setVisibility(View.GONE);

        versionTV.setText("Versiune: 2.10.0");

        // If either exception is thrown, its stack trace is printed and any assignment after the
        // throwing constructor is not made.
        try {
            Context applicationContext = getApplicationContext();
            loginController = new LoginController(applicationContext);
            userController = new UserController(applicationContext);
            userPasswordService = new UserPasswordService();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }


        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleLogin();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means the subscriber methods only receive
        // events while the screen is in the foreground.
        EventBus.getDefault().register(this);

        Context applicationContext = getApplicationContext();
        // With a session that is still valid, the form is skipped and the user goes straight to
        // company selection.
        boolean valid = SessionService.hasValid(applicationContext);
        if (valid) {
            goToSelectCompany();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // realm is only opened after user details arrive or after an offline login, so it can
        // still be null here.
        boolean realmOpen = realm != null;
        if(realmOpen) {
            realm.close();
        }
    }

    // Exit only when back is pressed a second time within two seconds
    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms stores 10000. A second press at 11500 gives 12000 > 11500,
        // so the activity exits. A press at 12500 instead shows the toast again and resets the
        // time.
        if (backPressedTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        }

        Toast.makeText(getBaseContext(), "Apasati din nou pentru a iesi", Toast.LENGTH_SHORT).show();
        backPressedTime = System.currentTimeMillis();
    }






    /**
     * Only empty strings are rejected, so whitespace passes. The username is checked first, so at
     * most one field shows an error and takes focus.
     */
    private boolean validateLogin(String username, String password) {
        if (username.isEmpty()) {
            usernameET.requestFocus();
            usernameET.setError(getResources().getString(R.string.utilizator_invalid));
            return false;
        }

        if (password.isEmpty()) {
            passwordET.requestFocus();
            passwordET.setError(getResources().getString(R.string.parola_invalid));
            return false;
        }

        return true;
    }


    @Subscribe
    public void handleLoginEvent(LoginEvent event) {
        boolean validLogin = event.isValid();
        // On failure the progress bar is hidden and stored cookies are cleared before the user
        // tries again.
        if (!validLogin) {
            Snackbar.make(findViewById(R.id.login_layout), getResources().getString(R.string.invalid_credentials), Snackbar.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);

            CookieJarImplementation.getInstance(getApplicationContext()).clearCookieJar();

            return;
        }

        // A successful login continues the chain, and the details come back as a UserDetailsEvent.
        loginController.getUserDetails();
    }

    @Subscribe
    public void handleReceivedUserDetails(UserDetailsEvent event) {


        // Details must be stored before companies are requested, because the companies handler
        // gets the username from the session that storeUserDetails sets up.
        storeUserDetails(event);
        loginController.getUserCompanies();


    }


    private void storeUserDetails(UserDetailsEvent event) {
        UserDTO userDTO = event.getUserDTO();
        String username = userDTO.getUsername();

        // Opens the database for this username and keeps it in the field for the rest of the
        // chain.
        realm = DatabaseUtil.getDatabaseForUser(username);

        UserRepository.updateUserInfo(realm, userDTO);

        Context context = getApplicationContext();
        SessionService.init(context, realm, username);
    }


    @Subscribe
    public void handleReceivedUserCompanies(UserCompaniesEvent event) {
        String username = SessionService.getUser(realm).getUsername();

        UserRepository.storeUserCompanies(realm, username, event.getCompanies());

        // The event that answers this request carries the same key details, and
        // handleReceivedUserPassword uses them to decrypt the response.
        KeyDetailsDTO keyDetailsDTO = userPasswordService.generateKeyDetails();
        loginController.getEncryptedUserPassword(keyDetailsDTO);
    }


    @Subscribe
    public void handleReceivedUserPassword(UserPasswordEvent event) {
        // The decrypted password is stored locally so that a later offlineLogin can verify it with
        // checkPassword.
        try {
            String username = SessionService.getUser(realm).getUsername();

            String password = userPasswordService.decryptPassword(event.getKeyDetailsDTO(), username, event.getEncryptedResponse());
            userPasswordService.storePassword(realm, username, password);

        } catch (Exception e) {
            e.printStackTrace();
        }


        userController.requestExtraInfo();
    }

    @Subscribe
    public void handleExtraUserInfo(ExtraUserInfoEvent event) {
        ExtraUserInfoDTO userDTO = event.getUserDTO();

        // The username inside the extra-info DTO picks which person record is updated. Roles are
        // then attached to the companies stored earlier.
        UserRepository.updatePersonForUser(realm, userDTO.getPersonDTO(), userDTO.getExtraUserInfoDTO().getUserName());

        UserCompanyRepository.updateRolesForCompanies(realm, userDTO.getRolesByCompany());

        goToSelectCompany();
    }


    private void goToSelectCompany() {
        Context appContext = getApplicationContext();
        Intent i = new Intent(appContext, SelectCompanyActivity.class);
        startActivity(i);

        // Finishing removes the login screen from the back stack, so back from company selection
        // does not return here.
        finish();
    }


    private void handleLogin() {
        String username = usernameET.getText().toString();
        String password = passwordET.getText().toString();

        boolean validLogin = validateLogin(username, password);
        if (!validLogin) {
            return;
        }

        // Network availability alone picks the path; the offline path makes no server calls.
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(this);
        if (networkAvailable) {
            onlineLogin(username, password);
        } else {
            offlineLogin(username, password);
        }
    }


    private void onlineLogin(String username, String password) {
        loginController.login(username, password);
        // The bar stays visible until a failed LoginEvent hides it or the chain leaves this
        // screen.
        progressBar.setVisibility(View.VISIBLE);
    }

    private void offlineLogin(String username, String password) {
        // An offline login only works for a username whose database was created by an earlier
        // online login on this device.
        Boolean databaseExists = DatabaseUtil.databaseExistsForUser(username);


        Context applicationContext = getApplicationContext();
        if (!databaseExists) {
            Toasty.error(applicationContext,
                    getResources().getString(R.string.invalid_database), Toast.LENGTH_LONG).show();
            return;
        }

        this.realm = DatabaseUtil.getDatabaseForUser(username);
        Boolean validPassword = userPasswordService.checkPassword(realm, username, password);
        if (!validPassword) {
            Toasty.error(applicationContext,
                    getResources().getString(R.string.invalid_credentials), Toast.LENGTH_LONG).show();
            return;
        }


        // The session is set up the same way as online, but companies and roles come only from
        // what the database already holds.
        SessionService.init(applicationContext, this.realm, username);

        goToSelectCompany();
    }
}
