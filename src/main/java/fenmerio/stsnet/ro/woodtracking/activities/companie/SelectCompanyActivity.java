/*
 * Shows the companies the logged-in user belongs to. When a ChangeCompanyEvent arrives, it stores
 * the chosen company in the session and moves on. The list is read through UserCompanyRepository
 * from the inherited realm and shown by CompanyAdapter in a RecyclerView. On success, a user with
 * both the agent and ocol roles is sent to role selection; any other user has their roles saved
 * and goes straight to the main menu. A failed event only shows an error toast.
 */
package fenmerio.stsnet.ro.woodtracking.activities.companie;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.dmoral.toasty.Toasty;

import io.realm.OrderedRealmCollection;
import io.realm.RealmList;

import org.greenrobot.eventbus.Subscribe;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseActivity;
import fenmerio.stsnet.ro.woodtracking.activities.menu.MainMenuActivity;
import fenmerio.stsnet.ro.woodtracking.activities.rol.SelectRoleActivity;
import fenmerio.stsnet.ro.woodtracking.adapters.company.CompanyAdapter;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.UserCompanyRepository;
import fenmerio.stsnet.ro.woodtracking.events.user.ChangeCompanyEvent;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import fenmerio.stsnet.ro.woodtracking.utils.role.AuthorityUtil;

public class SelectCompanyActivity extends BaseActivity {

    private RecyclerView companyRecyclerView;

    /**
     * Live results from the realm; they stay usable only while that realm is open, which is why
     * onDestroy closes it last.
     */
    private OrderedRealmCollection<UserCompany> userCompanies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_companie);

        // Uses the realm field inherited from BaseActivity, which must be open by the time this
        // runs.
        userCompanies = UserCompanyRepository.list(realm);
        companyRecyclerView = (RecyclerView) findViewById(R.id.company_list_rv);

        CompanyAdapter companyAdapter = new CompanyAdapter(userCompanies);

        companyRecyclerView.setAdapter(companyAdapter);
        companyRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the realm after super.onDestroy so the adapter's live results are no longer read
        // afterwards.
        if(realm != null) {
            realm.close();
        }
    }

    /**
     * Called by EventBus when a ChangeCompanyEvent is posted. The company is stored in the session
     * before any navigation, so the next screen sees it.
     */
    @Subscribe
    public void handleChangeCompanyEvent(ChangeCompanyEvent event) {
        boolean successfulEvent = event.isSuccess();
        if (successfulEvent) {
            UserCompany userCompany = event.getModel();
            SessionService.updateSelectedCompany(realm, userCompany);
            handleNavigation(userCompany);
        } else {
            Toasty.error(getApplicationContext(), getResources().getString(R.string.failed_change_company), Toast.LENGTH_LONG).show();
        }
    }

    private void handleNavigation(UserCompany updatedUserCompany) {
        RealmList<String> userRoles = updatedUserCompany.getRoles();
        boolean isAgent = AuthorityUtil.hasAgentRole(userRoles);
        boolean isOcol = AuthorityUtil.hasOcolRole(userRoles);
        // With both roles the choice is left to the role screen, so the selected roles are not
        // saved here.
        if(isAgent && isOcol) {
            goToSelectRole();
        } else {
            // With one of the two roles, or neither, the company's full role list becomes the
            // selected roles unchanged.
            SessionService.updateSelectedRoles(realm, userRoles);
            goToMainMenu();
        }
    }

    private void goToMainMenu() {
        Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
        // This activity is not finished, so pressing Back from the next screen returns to the
        // company list.
        startActivity(intent);
    }

    private void goToSelectRole() {
        Intent intent = new Intent(getApplicationContext(), SelectRoleActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.top_menu_select_companie, menu);
        return true;
    }

}
