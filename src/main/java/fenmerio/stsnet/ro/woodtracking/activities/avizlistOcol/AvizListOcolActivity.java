/*
 * Shows the stored notice summaries from the inherited realm as a vertical list and narrows that
 * list as the user types in the search box. onCreate loads every summary, hands the results to
 * AvizListOcolAdapter with the current username, and only then attaches the text watcher. Each
 * text change swaps the adapter's data for either a filtered query or the full list again.
 */
package fenmerio.stsnet.ro.woodtracking.activities.avizlistOcol;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.RealmResults;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseActivity;
import fenmerio.stsnet.ro.woodtracking.database.model.AvizResume;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizResumeRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.UserRepository;

public class AvizListOcolActivity extends BaseActivity {
    private EditText searchForAvize;
    private RecyclerView recyclerView;
    private AvizListOcolAdapter avizAdapter;
    private RealmResults<AvizResume> avizList;
    /**
     * Minimum query length before filtering starts: typing "AB" keeps the full list, while "ABC"
     * runs the filter.
     */
    private int NUMBER_OF_CHARACTERS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aviz_ocol_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        UserRepository.findByUsername(realm,username);
        searchForAvize = (EditText) findViewById(R.id.searchForAvize);
        avizList = AvizResumeRepository.list(realm);
        // The username is passed down so each card can open this user's database when it downloads
        // a notice.
        avizAdapter = new AvizListOcolAdapter(username,avizList);
        recyclerView= (RecyclerView) findViewById(R.id.aviz_rv);
        recyclerView.setAdapter(avizAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        handleSearchForAvize();
    }

    private void handleSearchForAvize() {
        searchForAvize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Below three characters the full list is shown again.
                if (s.length() >= NUMBER_OF_CHARACTERS) {
                    // The whole current text is sent to the filter on every change, so each
                    // keystroke runs a new query rather than narrowing the previous results.
                    avizList = AvizResumeRepository.filter(realm,s.toString());
                    avizAdapter.updateData(avizList);
                } else {
                    avizList = AvizResumeRepository.list(realm);
                    avizAdapter.updateData(avizList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
}
