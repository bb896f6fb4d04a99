/*
 * Lets the user choose to work either as agent or as ocol for the company currently selected in
 * the session. The choice narrows that company's roles to the matching group, stores them as the
 * session's selected roles, and then opens the main menu. Each card's click handler calls
 * handleSelectedCard with exactly one flag set.
 */
package fenmerio.stsnet.ro.woodtracking.activities.rol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import io.realm.RealmList;

import java.util.List;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseActivity;
import fenmerio.stsnet.ro.woodtracking.activities.menu.MainMenuActivity;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import fenmerio.stsnet.ro.woodtracking.utils.role.AuthorityUtil;

public class SelectRoleActivity extends BaseActivity {

    private CardView agentCard;

    private CardView ocolCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_role);

        agentCard = findViewById(R.id.agent_cardview);
        ocolCard = findViewById(R.id.ocol_cardview);

        agentCard.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleSelectedCard(true, false);
                }
            }
        );

        ocolCard.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleSelectedCard(false, true);
                }
            }
        );
    }

    /**
     * Reads the roles of the company marked as selected in the session and keeps only those
     * AuthorityUtil assigns to the chosen group. That list then replaces the selected roles in the
     * session. The two flags are checked separately, and the click handlers always set exactly one
     * of them, so only one update runs per click.
     */
    private void handleSelectedCard(boolean isAgent, boolean isOcol) {
        UserCompany selectedCompany = SessionService.getSelectedCompany(realm);
        RealmList<String> companyRoles = selectedCompany.getRoles();

        if (isAgent) {
            List<String> agentRoles = AuthorityUtil.filterAgentRoles(companyRoles);
            SessionService.updateSelectedRoles(realm, agentRoles);
        }

        if (isOcol) {
            List<String> ocolRoles = AuthorityUtil.filterOcolRoles(companyRoles);
            SessionService.updateSelectedRoles(realm, ocolRoles);
        }

        goToMainMenu();
    }

    /**
     * This activity is not finished here, so Back from the main menu returns to this screen and
     * the user can choose again.
     */
    private void goToMainMenu() {
        Intent i = new Intent(getApplicationContext(), MainMenuActivity.class);
        startActivity(i);
    }
}
