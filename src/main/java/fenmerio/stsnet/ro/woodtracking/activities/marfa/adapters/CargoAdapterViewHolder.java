/*
 * Holds one cargo row's views and fills them from a Cargo. The constructor looks up every TextView
 * and the delete button once; loadMarfaInfo then writes the row number and each field, and
 * getDeleteButton hands the button to the adapter, which attaches the delete action on each bind.
 * Optional values show "-" when missing, so cargo built by any of the entry forms, each of which
 * sets a different subset of fields, fits the same row layout.
 */
package fenmerio.stsnet.ro.woodtracking.activities.marfa.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.TipCubaj;

public class CargoAdapterViewHolder extends RecyclerView.ViewHolder {


    private TextView nrCrtView;
    private TextView specieView;
    private TextView sortimentView;
    private TextView subsortimentView;
    private TextView lungimeView;
    private TextView latimeView;
    private TextView inaltimeView;
    private TextView diametruView;
    private TextView nrBucatiView;
    private TextView factorCubajView;
    private TextView tipCubajView;
    private TextView volumView;

    private Button deleteButton;


    /**
     * Lookups happen once per holder, so rebinding a recycled row only changes text and never
     * searches the view tree again.
     */
    public CargoAdapterViewHolder(View rowView) {
        super(rowView);

        nrCrtView = (TextView) rowView.findViewById(R.id.code_tv);
        specieView = (TextView) rowView.findViewById(R.id.input_longitude);
        sortimentView = (TextView) rowView.findViewById(R.id.transfered_info);
        subsortimentView = (TextView) rowView.findViewById(R.id.person_type_radio_group);
        lungimeView = (TextView) rowView.findViewById(R.id.destinatar_container);
        latimeView = (TextView) rowView.findViewById(R.id.line3);
        inaltimeView = (TextView) rowView.findViewById(R.id.imageTile_selected);
        diametruView = (TextView) rowView.findViewById(R.id.diameter_tv);
        nrBucatiView = (TextView) rowView.findViewById(R.id.transport_type_tv);
        factorCubajView = (TextView) rowView.findViewById(R.id.expand_activities_button);
        tipCubajView = (TextView) rowView.findViewById(R.id.tag_accessibility_heading);
        volumView = (TextView) rowView.findViewById(R.id.vehicle_id_text);


        // The button gets no listener here; the adapter sets its click behaviour every time the
        // row is bound.
        deleteButton = (Button) rowView.findViewById(R.id.decor_content_parent);
    }

    public void loadMarfaInfo(int position, Cargo cargo) {
        // Row numbers start at 1: position 0 shows "1", position 4 shows "5".
        nrCrtView.setText(String.valueOf(position + 1));
        // Species and sortiment are read without a null check, so each cargo shown here is
        // expected to carry both.
        specieView.setText(cargo.getSpecies().getName());
        sortimentView.setText(cargo.getSortiment().getName());

        Subsortiment subsortiment = cargo.getSubsortiment();
        String subsortimentText = subsortiment != null ? cargo.getSubsortiment().getName() : "-";
        subsortimentView.setText(subsortimentText);

        // Each optional number appears as its toString() form, or as "-" when the getter returns
        // null.
        String lungime = cargo.getLungime() != null ? cargo.getLungime().toString() : "-";
        lungimeView.setText(lungime);

        String latime = cargo.getLatime() != null ? cargo.getLatime().toString() : "-";
        latimeView.setText(latime);

        String inaltime = cargo.getInaltime() != null ? cargo.getInaltime().toString() : "-";
        inaltimeView.setText(inaltime);

        String diametru = cargo.getDiametru() != null ? cargo.getDiametru().toString() : "-";
        diametruView.setText(diametru);

        String nrBucati = cargo.getNrBucati() != null ? cargo.getNrBucati().toString() : "-";
        nrBucatiView.setText(nrBucati);

        String factorCubaj = cargo.getFactorCubaj() != null ? cargo.getFactorCubaj().toString() : "-";
        factorCubajView.setText(factorCubaj);

        TipCubaj tipCubaj = cargo.getTipCubaj();
        // "-" covers both a missing cubage type and a type whose name is null.
        String tip = tipCubaj != null && tipCubaj.getName() != null ? tipCubaj.getName() : "-";
        tipCubajView.setText(tip);


        // Volume is shown without a fallback; each of the entry fragments sets it when building a
        // Cargo.
        volumView.setText(cargo.getVolum().toString());

    }

    public Button getDeleteButton() {
        return deleteButton;
    }
}
