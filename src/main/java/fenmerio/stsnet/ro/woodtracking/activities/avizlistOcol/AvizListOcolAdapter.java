/*
 * Binds notice summaries to expandable cards in the list. The adapter passes the username to every
 * view holder it creates and, on each bind, gives the holder the record at that position.
 */
package fenmerio.stsnet.ro.woodtracking.activities.avizlistOcol;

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

  public AvizListOcolAdapter(String username,OrderedRealmCollection<AvizResume> data) {
    // Passing true makes the Realm adapter listen to the collection. Committed changes, such as a
    // downloaded flag written by another thread, then re-bind the rows without a manual notify.
    super(data, true);
    this.username = username;

    // Rows are tracked only by position, not by item id.
    setHasStableIds(false);
  }

  @Override
  public AvizListOcolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    View avizOcolLayout = LayoutInflater.from(context).inflate(R.layout.aviz_sumar_card, parent, false);
    AvizListOcolViewHolder avizViewHolder = new AvizListOcolViewHolder(avizOcolLayout,context,username);
    return avizViewHolder;
  }

  @Override
  public void onBindViewHolder(AvizListOcolViewHolder avizListOcolViewHolder, int position) {
    AvizResume item = getItem(position);
    avizListOcolViewHolder.setAviz(item);
  }
}
