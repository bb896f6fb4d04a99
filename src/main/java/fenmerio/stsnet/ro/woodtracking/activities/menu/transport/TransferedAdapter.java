/*
 * Renders stored Transport records as rows using the storehouse_list_row_holder layout. On each
 * bind the adapter parses the record's aviz JSON with Gson into a FinishAvizDTO and passes it to
 * TransferedHolder for display and tap handling.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.transport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.database.model.Transport;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;

public class TransferedAdapter extends RealmRecyclerViewAdapter<Transport, TransferedHolder> {

    public TransferedAdapter(OrderedRealmCollection<Transport> data) {
        // With auto-update on, Realm changes to the results refresh the rows without a manual
        // notify.
        super(data, true);
    }

    @NonNull
    @Override
    public TransferedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View avizLayout = LayoutInflater.from(context)
                .inflate(R.layout.storehouse_list_row_holder, parent, false);

        return new TransferedHolder(avizLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull TransferedHolder avizeTransportHolder, int i) {
        Transport item = getItem(i);

        String serializedAviz = item.getSerializedAviz();

        Gson gson = new Gson();
        // Parsed again on each bind; the stored value has to be FinishAvizDTO JSON.
        FinishAvizDTO avizDTO = gson.fromJson(serializedAviz, FinishAvizDTO.class);

        avizeTransportHolder.setAviz(avizDTO);
    }
}
