/*
 * Shows the cargo lines of one aviz in a RecyclerView and lets the user delete a line after a
 * yes/no confirmation. onCreateViewHolder inflates a row, and onBindViewHolder fills it from the
 * RealmResults at that position and wires the row's delete button to the dialog. On "Da",
 * AvizCargoService.removeCargo receives the Realm, the aviz, the position and the list, and the
 * adapter then redraws every row. The adapter keeps no copy of the data: the row count and each
 * bound item are read from the RealmResults on demand.
 */
package fenmerio.stsnet.ro.woodtracking.activities.marfa.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;
import io.realm.RealmResults;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizCargoService;

public class CargoAdapter extends RecyclerView.Adapter<CargoAdapterViewHolder> {

    /**
     * Source of both the row count and the bound items; the adapter never writes to it directly
     * and leaves removal to the service.
     */
    private RealmResults<Cargo> cargoList;
    private Realm realm;
    private Aviz aviz;

    public CargoAdapter(Aviz aviz, RealmResults<Cargo> cargoList, Realm realm) {
        this.cargoList = cargoList;
        this.realm = realm;
        this.aviz = aviz;
    }

    @Override
    public CargoAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cargo_list_row_holder, parent, false);
        CargoAdapterViewHolder holder = new CargoAdapterViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final CargoAdapterViewHolder holder, final int position) {
        holder.loadMarfaInfo(position, cargoList.get(position));

        Button deleteButton = holder.getDeleteButton();
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was bound, and it is the index
                // the dialog passes on for removal.
                raiseDialog(v.getContext(), position);
            }
        });
    }

    private void raiseDialog(Context context, final int position) {
        new AlertDialog.Builder(context)
                .setTitle("Confirmare")
                .setMessage("Sigur doriti sa stergeti marfa?")
                .setIcon(R.drawable.ic_warning_red_24dp)
                .setPositiveButton("Da", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Removal goes through the service with the same Realm, aviz and list
                        // handed to the constructor.
                        AvizCargoService.removeCargo(realm, aviz, position, cargoList);
                        // Redraws all rows rather than one, so the row numbers the holder shows
                        // (position + 1) are recomputed after the list shrinks.
                        notifyDataSetChanged();
                    }
                })
                .setNegativeButton("Nu", null).show();
    }

    @Override
    public int getItemCount() {
        return cargoList.size();
    }

}
