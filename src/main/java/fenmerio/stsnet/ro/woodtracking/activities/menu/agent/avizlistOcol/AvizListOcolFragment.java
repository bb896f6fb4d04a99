/*
 * Shows the user's aviz summaries in a RecyclerView with a search field, and sets the host's
 * action bar title. onCreateView opens the logged user's Realm database before onViewCreated
 * builds the list from it. Typing re-queries the repository and pushes the results into the single
 * adapter. With 1 or 2 characters typed, the list is not refreshed.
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
import fenmerio.stsnet.ro.woodtracking.activities.menu.MainMenuActivity;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.AvizResume;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizResumeRepository;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;

public class AvizListOcolFragment extends Fragment  {
	
	/**
	 * Opened in onCreateView and shared by the initial query and the text watcher.
	 */
	private Realm realm;
	private String username;
	private RecyclerView recyclerView;
	private AvizListOcolAdapter avizAdapter;
	/**
	 * The collection currently shown; it changes only when a query runs.
	 */
	private RealmResults<AvizResume> avizList;
	
	private EditText searchForAvize;
	/**
	 * Searches shorter than this do not query, unless the field is empty.
	 */
	private int NUMBER_OF_CHARACTERS = 3;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
        username = SessionService.getLoggedUser(getContext());
        // Has to run before onViewCreated, which queries this realm.
        realm = DatabaseUtil.getDatabaseForUser(username);
        
        View rootView = inflater.inflate(R.layout.fragment_cubaj_rotund, container, false);
        
        // The host must be a MainMenuActivity; any other host makes this cast throw.
        MainMenuActivity activity = (MainMenuActivity) getActivity();
        activity.setActionBarTitle("Avize ocol");
        
        return rootView;
	}

    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchForAvize = view.findViewById(R.id.scrollable);
        avizList = AvizResumeRepository.list(realm);
        // The full list is the starting content before any search.
        avizAdapter = new AvizListOcolAdapter(username, avizList);
        
        recyclerView = view.findViewById(R.id.back_image);
        recyclerView.setAdapter(avizAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        
        handleSearchForAvize();
    }
    
    /**
     * Search when the length of the text is >= NUMBER_OF_CHARACTERS (3).
     */
    private void handleSearchForAvize() {
		// Trace: "abc" runs filter("abc"). Deleting back to "ab" leaves the "abc" results on
		// screen. Clearing the field reloads list().
		searchForAvize.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// With 1 or 2 characters the previous result stays on screen; clearing the text
				// shows the unfiltered list again.
				if (s.length() >= NUMBER_OF_CHARACTERS) {
					avizList = AvizResumeRepository.filter(realm, s.toString());
					// The results go into the same adapter, so the RecyclerView keeps its setup.
					avizAdapter.updateData(avizList);
				} else if (s.length() == 0) {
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
