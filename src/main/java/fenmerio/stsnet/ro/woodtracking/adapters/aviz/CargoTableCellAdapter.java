/*
 * Builds each cell of a cargo table. Every call inflates a cargo_row_holder layout and fills its
 * cargo_row text with the requested column's value from the Cargo at that row. Column 0 holds a
 * 1-based row number. Columns 1 to 3 hold the parent species code, species code and sortiment
 * name. Columns 4 to 11 hold optional values (subsortiment, length, width, height, diameter,
 * count, factor, volume) that show "-" when absent. The column order here must line up with the
 * header labels the table uses.
 */
package fenmerio.stsnet.ro.woodtracking.adapters.aviz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.codecrafters.tableview.TableDataAdapter;
import de.codecrafters.tableview.model.TableColumnModel;

import java.text.DecimalFormat;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;

public class CargoTableCellAdapter extends TableDataAdapter<Cargo> {

    public CargoTableCellAdapter(Context context, TableColumnModel columnModel, List<Cargo> data) {
        super(context, columnModel, data);
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        Cargo cargo = getRowData(rowIndex);
        View cargoRowView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.cargo_row_holder, parentView, false);
        TextView cargoRowTextView = (TextView) cargoRowView.findViewById(R.id.cargo_row);

        String toDisplay;
        // The pattern "0.00" always gives two decimals, using the default locale's separator: 2.5f
        // prints as "2.50" and 0.456f as "0.46".
        final DecimalFormat decimalFormat = new DecimalFormat("0.00");

        // An index outside 0 to 11 matches no case, so the row is returned with its text as the
        // layout gives it.
        switch (columnIndex) {
            case 0:
                // Numbering is 1-based from the row index, so row index 0 shows "1".
                Integer nr = rowIndex + 1;
                cargoRowTextView.setText(nr.toString());
                break;
            case 1:
                // Columns 1 to 3 read the parent species, species and sortiment without a null
                // check, so these must be set; unlike the later columns, they have no "-"
                // fallback.
                toDisplay = cargo.getParentSpecies().getCode();
                cargoRowTextView.setText(toDisplay);
                break;
            case 2:
                toDisplay = cargo.getSpecies().getCode();
                cargoRowTextView.setText(toDisplay);
                break;
            case 3:
                toDisplay = cargo.getSortiment().getName();
                cargoRowTextView.setText(toDisplay);
                break;
            case 4:
                // Each optional value starts as "-" and is replaced only when the cargo has that
                // value.
                toDisplay = "-";
                Subsortiment subsortiment = cargo.getSubsortiment();
                if (subsortiment != null) {
                    toDisplay = subsortiment.getName();
                }
                cargoRowTextView.setText(toDisplay);
                break;
            case 5:
                toDisplay = "-";
                Float lungime = cargo.getLength();
                if (lungime != null) {
                    toDisplay = decimalFormat.format(lungime);
                }
                cargoRowTextView.setText(toDisplay);
                break;
            case 6:
                toDisplay = "-";
                Float latime = cargo.getWidth();
                if (latime != null) {
                    toDisplay = decimalFormat.format(latime);
                }
                cargoRowTextView.setText(toDisplay);
                break;
            case 7:
                toDisplay = "-";
                Float inaltime = cargo.getHeight();
                if (inaltime != null) {
                    toDisplay = decimalFormat.format(inaltime);
                }
                cargoRowTextView.setText(toDisplay);
                break;
            case 8:
                toDisplay = "-";
                Float diametru = cargo.getDiameter();
                if (diametru != null) {
                    toDisplay = decimalFormat.format(diametru);
                }
                cargoRowTextView.setText(toDisplay);
                break;
            case 9:
                toDisplay = "-";
                // The count is a whole number, so it is printed with toString rather than the
                // two-decimal pattern; 12 shows as "12".
                Short nrBucati = cargo.getCount();
                if (nrBucati != null) {
                    toDisplay = nrBucati.toString();
                }
                cargoRowTextView.setText(toDisplay);
                break;
            case 10:
                toDisplay = "-";
                Float factorCubaj = cargo.getFactor();
                if (factorCubaj != null) {
                    toDisplay = decimalFormat.format(factorCubaj);
                }
                cargoRowTextView.setText(toDisplay);
                break;
            case 11:
                toDisplay = "-";
                Float volum = cargo.getVolum();
                if (volum != null) {
                    toDisplay = decimalFormat.format(volum);
                }
                cargoRowTextView.setText(toDisplay);
                break;
        }
        return cargoRowView;
    }
}
