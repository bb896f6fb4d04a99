/*
 * Feeds a RecyclerView with the cargo entries of one aviz and lets the user delete them.
 * CargoAdapterViewHolder fills each bound row, and the row's delete button opens a confirmation
 * dialog. Confirming passes the Realm, aviz, row position, cargo results and cargo type to
 * AvizCargoService.removeCargo and then redraws the list.
 */
package fenmerio.stsnet.ro.woodtracking.adapters.cargo;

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
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizCargoService.CargoType;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizCargoService;

public class CargoAdapter extends RecyclerView.Adapter<CargoAdapterViewHolder> {

    private RealmResults<Cargo> cargoList;
    private Realm realm;
    private Aviz aviz;
    private CargoType cargoType;

    public CargoAdapter(Aviz aviz, RealmResults<Cargo> cargoList, Realm realm, CargoType cargoType) {
        this.cargoList = cargoList;
        this.realm = realm;
        this.aviz = aviz;
        this.cargoType = cargoType;
    }

    @Override
    public CargoAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cargoRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.cargo_list_row_holder, parent, false);
        return new CargoAdapterViewHolder(cargoRow);
    }

    @Override
    public void onBindViewHolder(CargoAdapterViewHolder holder, int position) {
        holder.loadMarfaInfo(position, cargoList.get(position));
        Button deleteButton = holder.getDeleteButton();
        // A new listener replaces the one from any earlier binding of this recycled holder, so the
        // button targets the position bound last.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                raiseDialog(v.getContext(), position);
            }
        });
    }

    /**
     * The dialog asks in Romanian to confirm removing the cargo, with "Da" as yes and "Nu" as no;
     * the null negative listener just closes the dialog.
     */
    private void raiseDialog(Context context, int position){
        new AlertDialog.Builder(context)
                .setTitle("Confirmare")
                .setMessage("Sigur doriti sa stergeti marfa?")
                .setIcon(R.drawable.ic_warning_red_24dp)
                .setPositiveButton("Da",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        AvizCargoService.removeCargo(realm, aviz, position, cargoList, cargoType);
                        // Redraws every row, since a removal shifts later positions and their
                        // 1-based numbers.
                        notifyDataSetChanged();
                    }})
                .setNegativeButton("Nu", null).show();
    }

    @Override
    public int getItemCount() {
        // The size is read from the results on each call rather than cached.
        return cargoList.size();
    }


}
