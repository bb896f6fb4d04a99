/*
 * Holds the views of one cargo list row and fills them from a Cargo. The constructor looks up each
 * text view and the delete button once, so binding only sets text. loadMarfaInfo writes the
 * 1-based row number and the species and sortiment names, then each optional value, putting "-"
 * where the cargo has none. getDeleteButton exposes the button so the adapter can attach its own
 * click handling.
 */
package fenmerio.stsnet.ro.woodtracking.adapters.cargo;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;
import fenmerio.stsnet.ro.woodtracking.enums.FactorTypeEnum;

public class CargoAdapterViewHolder extends RecyclerView.ViewHolder {

    private TextView nrCrtView;
    private TextView parentSpeciesView;
    private TextView speciesView;
    private TextView sortimentView;
    private TextView subsortimentView;
    private TextView lengthView;
    private TextView widthView;
    private TextView heightView;
    private TextView diameterView;
    private TextView countView;
    private TextView factorView;
    private TextView factorTypeView;
    private TextView volumeView;

    private Button deleteButton;

    public CargoAdapterViewHolder(View itemView) {
        super(itemView);
        nrCrtView = (TextView) itemView.findViewById(R.id.code_tv);
        parentSpeciesView = (TextView) itemView.findViewById(R.id.parent_species_tv);
        speciesView = (TextView) itemView.findViewById(R.id.species_tv);
        sortimentView = (TextView) itemView.findViewById(R.id.sortiment_tv);
        subsortimentView = (TextView) itemView.findViewById(R.id.subsortiment_tv);
        lengthView = (TextView) itemView.findViewById(R.id.length_tv);
        widthView = (TextView) itemView.findViewById(R.id.width_tv);
        heightView = (TextView) itemView.findViewById(R.id.height_tv);
        diameterView = (TextView) itemView.findViewById(R.id.diameter_tv);
        countView = (TextView) itemView.findViewById(R.id.count_tv);
        factorView = (TextView) itemView.findViewById(R.id.factor_tv);
        factorTypeView = (TextView) itemView.findViewById(R.id.factor_type_tv);
        volumeView = (TextView) itemView.findViewById(R.id.volume_tv);
        deleteButton = (Button) itemView.findViewById(R.id.delete_button);
    }


    /**
     * Species and sortiment must be present, since their names are read without a null check;
     * every later field has a "-" fallback. Decimal values use the pattern "0.00", so a length of
     * 4f shows "4.00" and a volume of 1.236f shows "1.24".
     */
    public void loadMarfaInfo(int position, Cargo cargo) {

        String toDisplay;
        final DecimalFormat decimalFormat = new DecimalFormat("0.00");

        // The position is 0-based, so the first row shows "1".
        nrCrtView.setText(String.valueOf(position + 1));
        speciesView.setText(cargo.getSpecies().getName());
        sortimentView.setText(cargo.getSortiment().getName());

        Subsortiment subsortiment = cargo.getSubsortiment();
        // Each optional field resets toDisplay to "-" first, so a value from the previous field
        // never carries over.
        toDisplay = "-";
        if (subsortiment != null) {
            toDisplay = subsortiment.getName();
        }
        subsortimentView.setText(toDisplay);

        Float lungime = cargo.getLength();
        toDisplay = "-";
        if (lungime != null) {
            toDisplay = decimalFormat.format(lungime);
        }
        lengthView.setText(toDisplay);

        Float latime = cargo.getWidth();
        toDisplay = "-";
        if (latime != null) {
            toDisplay = decimalFormat.format(latime);
        }
        widthView.setText(toDisplay);

        Float inaltime = cargo.getHeight();
        toDisplay = "-";
        if (inaltime != null) {
            toDisplay = decimalFormat.format(inaltime);
        }
        heightView.setText(toDisplay);

        Float diametru = cargo.getDiameter();
        toDisplay = "-";
        if (diametru != null) {
            toDisplay = decimalFormat.format(diametru);
        }
        diameterView.setText(toDisplay);

        // The count is printed as a plain integer, not with the decimal pattern.
        Short nrBucati = cargo.getCount();
        toDisplay = "-";
        if (nrBucati != null) {
            toDisplay = nrBucati.toString();
        }
        countView.setText(toDisplay);

        Float factorCubaj = cargo.getFactor();
        toDisplay = "-";
        if (factorCubaj != null) {
            toDisplay = decimalFormat.format(factorCubaj);
        }
        factorView.setText(toDisplay);

        // The stored factor type is a short code; FactorTypeEnum.get turns it into an enum
        // constant whose name is shown, and a missing code shows "-".
        Short tipCubaj = cargo.getFactorType();
        if (tipCubaj != null) {
            FactorTypeEnum factorTypeEnum = FactorTypeEnum.get(tipCubaj);
            factorTypeView.setText(factorTypeEnum.name());
        } else {
            factorTypeView.setText("-");
        }

        Float volum = cargo.getVolum();
        toDisplay = "-";
        if (volum != null) {
            toDisplay = decimalFormat.format(volum);
        }
        volumeView.setText(toDisplay);

    }

    public Button getDeleteButton() {
        return deleteButton;
    }

}
