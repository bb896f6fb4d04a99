/*
 * Renders a table whose rows are collections of floats. The cell at a given column shows the
 * element at that position in the row's iteration order, formatted with two decimals.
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
import java.util.Collection;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.R;

public class VolumeTableCellAdapter extends TableDataAdapter<Collection<Float>> {

    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public VolumeTableCellAdapter(Context context, TableColumnModel columnModel, List<Collection<Float>> data) {
        super(context, columnModel, data);
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        Collection<Float> row  = getRowData(rowIndex);
        View volumeRowView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.volume_row_holder, parentView, false);
        TextView volumeRowTextView = (TextView) volumeRowView.findViewById(R.id.volume_row);

        // Converting the row to an array gives each element an index; for a row [1.2f, 3.456f],
        // column 1 shows "3.46". Each row needs more elements than the highest column index, and a
        // null element makes DecimalFormat.format throw IllegalArgumentException.
        Object[] columnCollection = row.toArray();
        Float value = (Float) columnCollection[columnIndex];
        volumeRowTextView.setText(decimalFormat.format(value));
        return volumeRowView;
    }
}
