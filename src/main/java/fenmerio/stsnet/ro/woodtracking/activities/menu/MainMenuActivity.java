/*
 * Hosts the main screen: a toolbar with a navigation drawer whose entries are shown according to
 * the user's roles, and a content area that starts with a landing fragment and is swapped for
 * other fragments. Some drawer entries open separate activities instead. On creation the selected
 * roles are read once and used both to resume an unfinished transport and to decide which drawer
 * entries become visible. An expired transport is closed and its aviz deleted; a valid one gets
 * location tracking started if needed and reopens the transport screen.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import io.realm.Realm;

import java.util.Date;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseActivity;
import fenmerio.stsnet.ro.woodtracking.activities.avizlist.AvizListActivity;
import fenmerio.stsnet.ro.woodtracking.activities.avizlistCurente.AvizListCurenteActivity;
import fenmerio.stsnet.ro.woodtracking.activities.avizlistOcol.AvizListOcolActivity;
import fenmerio.stsnet.ro.woodtracking.activities.info_transport.InfoTransportActivity;
import fenmerio.stsnet.ro.woodtracking.activities.menu.agent.ReceiveAgentFragment;
import fenmerio.stsnet.ro.woodtracking.activities.menu.agent.SyncFragment;
import fenmerio.stsnet.ro.woodtracking.activities.menu.transport.AvizeTransportFragment;
import fenmerio.stsnet.ro.woodtracking.activities.menu.transport.PreluareTransportFragment;
import fenmerio.stsnet.ro.woodtracking.activities.menu.transport.avizlistForTransport.AvizeForTransportFragment;
import fenmerio.stsnet.ro.woodtracking.activities.transport.TransportActivity;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Transport;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportRepository;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;
import fenmerio.stsnet.ro.woodtracking.services.location.LocationService;
import fenmerio.stsnet.ro.woodtracking.services.network.NetworkServicesUtil;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import fenmerio.stsnet.ro.woodtracking.utils.role.ActionEnum;
import fenmerio.stsnet.ro.woodtracking.utils.role.AuthorityUtil;
import fenmerio.stsnet.ro.woodtracking.utils.service.ServiceUtils;
import fenmerio.stsnet.ro.woodtracking.utils.ui.FragmentUtils;

public class MainMenuActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Positions of the drawer entries in the navigation menu, fixed at 0 to 7 by the constructor.
     * populateMenu looks items up by position, not by id, so these values must follow the item
     * order of the menu resource; reordering that resource without changing them reveals the wrong
     * entries.
     */
    private final int indexSync;
    private final int indexAddAviz;
    private final int indexListAviz;
    private final int indextransferAviz;
    private final int indexTransferedList;
    private final int indexReceiveAviz;
    private final int indexListAvizeOcol;
    private final int indexListAvizeCurente;

    private NavigationView navigationView;
    private TextView versionNumberTV;

    public MainMenuActivity() {
        indexSync = 0;
        indexAddAviz = 1;
        indexListAviz = 2;
        indextransferAviz = 3;
        indexTransferedList = 4;
        indexReceiveAviz = 5;
        indexListAvizeOcol = 6;
        indexListAvizeCurente = 7;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout, toolbar and drawer are set up before the session checks, because populateBanner
        // and populateMenu work on the navigationView found here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        versionNumberTV = (TextView) navigationView.findViewById(R.id.version_text);
        versionNumberTV.setText("Versiunea aplicatiei este: 2.10.0");

        // The toggle ties the drawer to the toolbar icon; syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);

        // Roles come from the inherited realm and are shared by the transport check and the menu
        // filter. checkActiveTransport may start another activity, yet this method still fills the
        // banner and menu, so this screen is complete beneath whatever was opened.
        final List<String> roles = SessionService.getSelectedRoles(realm);
        checkActiveTransport(roles, getApplicationContext());

        populateBanner();
        populateMenu(roles);

        //start with a landing page
        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.content_main_menu,
                new LandingFragment(), "sync fragment");


        // Network services receive the application context rather than the activity, together with
        // the inherited user name.
        Context applicationContext = getApplicationContext();
        NetworkServicesUtil.initNetWorkServices(applicationContext, username);
    }

    /**
     * Verifica daca exista un transport activ
     * Daca da sta pornese activitatea de transport
     */


    private void checkActiveTransport(List<String> roles, final Context context) {
        // Only users with the transport role can resume a transport; for anyone else, or when the
        // repository reports no active transport, nothing happens.
        boolean isTransportator = AuthorityUtil.hasTransportatorRole(roles);
        if (!isTransportator) {
            return;
        }
        //check the active transport
        final Transport activeTransport = TransportRepository.activeTransport(realm);
        if (activeTransport == null) {
            return;
        }

        // The transport keeps its aviz as a JSON string, which Gson rebuilds as FinishAvizDTO to
        // read the validity. That value is compared with the current epoch time in milliseconds:
        // validity 1000000 and now 1000001 means expired, while equal values still count as valid.
        String serializedAviz = activeTransport.getSerializedAviz();
        Gson gson = new Gson();
        FinishAvizDTO avizDTO = gson.fromJson(serializedAviz, FinishAvizDTO.class);
        if (new Date().getTime() > avizDTO.getValidity()) {
            // Expired case: in one transaction the Aviz found by the transport's aviz code is
            // deleted if it exists, and the transport is marked finished with the current time as
            // its end. The method then returns without starting tracking or opening the transport
            // screen.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Toasty.warning(context, "Avizul a expirat si se va sterge de pe telefon!", Toast.LENGTH_SHORT, true).show();
                    Aviz aviz = AvizRepository.find(realm, activeTransport.getAvizCode());
                    if (aviz != null) {
                        aviz.deleteFromRealm();
                    }
                    activeTransport.setFinished(true);
                    activeTransport.setEnd(new Date());
                    realm.insertOrUpdate(activeTransport);
                }
            });
            return;
        }

        // A valid transport needs LocationService. It is started only when not already running,
        // and it receives the transport's local id and the user name as extras.
        boolean isLocationServiceRunning = ServiceUtils.isMyServiceRunning(getApplicationContext(), LocationService.class);
        if (!isLocationServiceRunning) {
            Intent i = new Intent(getApplicationContext(), LocationService.class);
            i.putExtra("localTransportId", activeTransport.getLocalId());
            i.putExtra("username", username);
            startService(i);
        }

        // Reached whether or not the service had to be started; the transport screen opens on top
        // of this menu.
        Intent i = new Intent(getApplicationContext(), TransportActivity.class);
        startActivity(i);
    }

    /**
     * Fills the drawer header with the logged-in user name and the name of the company selected in
     * the session; only header view 0 is used.
     */
    private void populateBanner() {
        UserCompany company = SessionService.getSelectedCompany(realm);
        View hView = navigationView.getHeaderView(0);
        TextView nav_user = (TextView)hView.findViewById(R.id.usernameTV);
        nav_user.setText(username);

        TextView nav_company = (TextView) hView.findViewById(R.id.companyTV);
        nav_company.setText(company.getName());
    }

    /**
     * Only ever turns entries on: an entry whose authority is missing keeps the visibility given
     * in the menu resource. Each check ties one ActionEnum authority to one fixed position, for
     * example DRAWER_RECEIVE_AVIZ to position 5.
     */
    private void populateMenu(List<String> roles) {
        Menu menu = navigationView.getMenu();
        if (AuthorityUtil.hasAuthority(roles, ActionEnum.DRAWER_SYNC)){
            menu.getItem(indexSync).setVisible(true);
        }
        if (AuthorityUtil.hasAuthority(roles, ActionEnum.DRAWER_ADD_AVIZ)){
            menu.getItem(indexAddAviz).setVisible(true);
        }
        if (AuthorityUtil.hasAuthority(roles, ActionEnum.DRAWER_LIST_AVIZ)){
            menu.getItem(indexListAviz).setVisible(true);
        }
        if (AuthorityUtil.hasAuthority(roles, ActionEnum.DRAWER_TRANSFER_AVIZ)){
            menu.getItem(indextransferAviz).setVisible(true);
        }
        if (AuthorityUtil.hasAuthority(roles, ActionEnum.DRAWER_TRANSFERED_LIST)){
            menu.getItem(indexTransferedList).setVisible(true);
        }
        if (AuthorityUtil.hasAuthority(roles, ActionEnum.DRAWER_RECEIVE_AVIZ)){
            menu.getItem(indexReceiveAviz).setVisible(true);
        }
        if (AuthorityUtil.hasAuthority(roles, ActionEnum.DRAWER_LIST_AVIZ_OCOL)){
            menu.getItem(indexListAvizeOcol).setVisible(true);
        }
        if (AuthorityUtil.hasAuthority(roles, ActionEnum.DRAWER_LIST_AVIZE_CURENTE)){
            menu.getItem(indexListAvizeCurente).setVisible(true);
        }
    }

    /**
     * Back first closes an open drawer; only when the drawer is already closed does it leave the
     * activity as usual.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Inflates the toolbar options menu; returning true lets it be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Entries take two paths: some start a separate activity, others replace the fragment in the
     * content area under the tag passed here. Every handled case closes the drawer first. An
     * unknown id resets the content to the landing fragment and returns false, so the tapped item
     * is not shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_aviz:
                closeDrawer();
                goToAddAviz();
                return true;
            case R.id.list_avize_curente:
                closeDrawer();
                gToListAvizeCurente();
                return true;
            case R.id.list_avize_ocol:
                closeDrawer();
                goToListAvizOcol();
                return true;
            case R.id.list_aviz:
                closeDrawer();
                goToListAviz();
                return true;
            case R.id.sync:
                closeDrawer();
                FragmentUtils.replaceFragment(getSupportFragmentManager(),
                        R.id.content_main_menu, new SyncFragment(), "sync fragment");
                return  true;
            case R.id.transfer_aviz:
                closeDrawer();
                FragmentUtils.replaceFragment(getSupportFragmentManager(),
                        R.id.content_main_menu, new PreluareTransportFragment(), "transfer fragment");
                return true;
            case R.id.transfered_list:
                closeDrawer();
                FragmentUtils.replaceFragment(getSupportFragmentManager(),
                        R.id.content_main_menu, new AvizeTransportFragment(), "transfered list fragment");
                return true;
            case R.id.receive_aviz:
                closeDrawer();
                FragmentUtils.replaceFragment(getSupportFragmentManager(),
                        R.id.content_main_menu, new ReceiveAgentFragment(), "receive fragment");
                return  true;
            default:
                FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.content_main_menu,
                        new LandingFragment(), "sync fragment");
                return false;

        }
    }

    private void gToListAvizeCurente() {
        Intent i = new Intent(getApplicationContext(), AvizListCurenteActivity.class);
        startActivity(i);
    }

    private void goToListAvizOcol() {
        Intent i = new Intent(getApplicationContext(), AvizListOcolActivity.class);
        startActivity(i);
    }

    private void closeDrawer() {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
    }

    /**
     * A new Aviz is created in the database before the editor opens. Its uuid is passed as idAviz
     * with isEditing false, so the next screen receives the id of a record that already exists.
     */
    private void goToAddAviz() {
        Aviz newAviz = AvizRepository.create(realm);
        Intent i = new Intent(getApplicationContext(), InfoTransportActivity.class);
        i.putExtra("idAviz", newAviz.getUuid());
        i.putExtra("isEditing", false);
        startActivity(i);
    }

    private void goToListAviz() {
        Intent i = new Intent(getApplicationContext(), AvizListActivity.class);
        startActivity(i);
    }

    /**
     * Uses the support action bar set from the toolbar in onCreate; called before that, there is
     * no action bar to set the title on.
     */
    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Shows the avize that can be added to the transport, in the main content area.
     */
    public void goToTransportList() {
        // Replaces whatever fragment is showing in the content area, as the drawer entries do,
        // under the tag "transport list fragment".
        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.content_main_menu,
                new AvizeForTransportFragment(), "transport list fragment");
    }
}
