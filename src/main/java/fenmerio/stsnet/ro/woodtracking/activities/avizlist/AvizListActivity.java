/*
 * Lists the finished avize of the session's selected company. It reads that company through the
 * Realm inherited from BaseActivity, queries the repository, and passes the live results to an
 * AvizAdapter in a vertical RecyclerView.
 */
package fenmerio.stsnet.ro.woodtracking.activities.avizlist;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.RealmResults;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseActivity;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LogLevelEnum;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingUtils;

public class AvizListActivity extends BaseActivity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything, including super.onCreate, runs inside the try, so any failure, such as a
        // missing selected company, is logged as a non-fatal error under the FINALIZARE_AVIZ tag
        // and the activity is left without a list adapter.
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_aviz_list);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            UserCompany selectedCompany = SessionService.getSelectedCompany(realm);

            this.recyclerView = (RecyclerView) findViewById(R.id.aviz_rv);

            RealmResults<Aviz> avizList = AvizRepository.listOWnFinished(realm, selectedCompany.getId());

            // username and realm come from BaseActivity; the adapter keeps the same Realm, so the
            // results stay tied to it.
            AvizAdapter avizAdapter = new AvizAdapter(this.username, avizList, realm);
            recyclerView.setAdapter(avizAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        }catch (Exception ex){
            LoggingUtils.nonFatalLog("Error list avize: ", LoggingTags.FINALIZARE_AVIZ.name(), LogLevelEnum.ERROR.name(), getApplicationContext(), ex);
        }

    }
}
