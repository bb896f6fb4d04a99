/*
 * Binds AvizResume items from a Realm collection to aviz card holders. It creates one
 * AvizListOcolViewHolder per card layout and passes the username along, so each holder can open
 * that user's database.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.agent.avizlistOcol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.database.model.AvizResume;

public class AvizListOcolAdapter extends RealmRecyclerViewAdapter<AvizResume, AvizListOcolViewHolder> {
	
	private String username;

	public AvizListOcolAdapter(String username, OrderedRealmCollection<AvizResume> avizs){
		// The second argument turns on auto-update, so the adapter refreshes its rows when the
		// underlying Realm collection changes.
		super(avizs, true);
		this.username = username;
		// Rows are not identified by stable IDs, so changes are tracked by position only.
		setHasStableIds(false);
	}

	@Override
	public AvizListOcolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		final Context context = parent.getContext();
		View avizOcolLayout = LayoutInflater.from(context).inflate(R.layout.aviz_sumar_card, parent, false);
		final AvizListOcolViewHolder avizViewHolder = new AvizListOcolViewHolder(avizOcolLayout, context, username);
		
		return avizViewHolder;
	}

	@Override
	public void onBindViewHolder(final AvizListOcolViewHolder avizListOcolViewHolder, int position) {
		// Reads from whichever collection was last set, including one swapped in through
		// updateData.
		final AvizResume aviz = getItem(position);
		avizListOcolViewHolder.setAviz(aviz);	
	}
}
