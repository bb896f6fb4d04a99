/*
 * Shows stored Transport records as a list of cards: for each row the adapter parses the record's
 * serialized aviz JSON with Gson into a FinishAvizDTO. It then hands the DTO to
 * AvizeTransportHolder, which fills the card's text fields and handles taps on it.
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

public class AvizeTransportAdapter extends RealmRecyclerViewAdapter<Transport, AvizeTransportHolder> {

    public AvizeTransportAdapter(OrderedRealmCollection<Transport> data) {
        // The true flag turns on Realm auto-updates, so rows refresh when the underlying results
        // change, for example after a new aviz is stored.
        super(data, true);
    }

    @NonNull
    @Override
    public AvizeTransportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View avizLayout = LayoutInflater.from(context)
                .inflate(R.layout.aviz_transport_card, parent, false);

        return new AvizeTransportHolder(avizLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull AvizeTransportHolder avizeTransportHolder, int i) {
        Transport item = getItem(i);

        String serializedAviz = item.getSerializedAviz();

        Gson gson = new Gson();
        // The JSON is parsed again on every bind and never cached; the stored string has to be the
        // JSON form of FinishAvizDTO.
        FinishAvizDTO avizDTO = gson.fromJson(serializedAviz, FinishAvizDTO.class);

        avizeTransportHolder.setAviz(avizDTO);
    }
}
