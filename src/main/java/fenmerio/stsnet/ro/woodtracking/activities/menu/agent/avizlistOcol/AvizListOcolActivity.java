/*
 * Shows a scrollable list of aviz summaries for the logged-in user and lets the user narrow it by
 * typing in a search field. onCreateView opens the user's Realm database before onViewCreated
 * queries it, so this order must hold. The repository results go into one AvizListOcolAdapter.
 * Each text change runs a new query and swaps the results into that same adapter.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.agent.avizlistOcol;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;
import io.realm.RealmResults;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.AvizResume;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizResumeRepository;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;

public class AvizListOcolActivity extends Fragment  {
	
	/**
	 * Opened per logged user in onCreateView. It backs the initial list and every query the text
	 * watcher runs.
	 */
	private Realm realm;
	private String username;
	private RecyclerView recyclerView;
	private AvizListOcolAdapter avizAdapter;
	/**
	 * The collection currently on screen. It is replaced on every text change and then handed to
	 * the adapter.
	 */
	private RealmResults<AvizResume> avizList;
	
	private EditText searchForAvize;
	/**
	 * Minimum search length before a filtered query runs.
	 */
	private int NUMBER_OF_CHARACTERS = 3;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
        username = SessionService.getLoggedUser(getContext());
        // Must be set here, because onViewCreated runs afterwards and uses realm for its first
        // list() query.
        realm = DatabaseUtil.getDatabaseForUser(username);
        
        View rootView = inflater.inflate(R.layout.activity_aviz_list, container, false);
        return rootView;
	}

    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchForAvize = view.findViewById(R.id.satellite);
        // The unfiltered list is the starting content, before anything is typed.
        avizList = AvizResumeRepository.list(realm);
        avizAdapter = new AvizListOcolAdapter(username, avizList);
        
        recyclerView = view.findViewById(R.id.aviz_rv);
        recyclerView.setAdapter(avizAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        
        handleSearchForAvize();
    }
    
    /**
     * Search when the length of the text is >= NUMBER_OF_CHARACTERS (3).
     */
    private void handleSearchForAvize() {
		// Each keystroke re-queries from scratch with the whole text. Typing "abcd" therefore
		// filters on "abc" and then again on "abcd".
		searchForAvize.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Below 3 characters the full list is shown again.
				if (s.length() >= NUMBER_OF_CHARACTERS) {
					avizList = AvizResumeRepository.filter(realm, s.toString());
					// The new results go into the existing adapter rather than a new one, so the
					// RecyclerView keeps its adapter and layout manager.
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
