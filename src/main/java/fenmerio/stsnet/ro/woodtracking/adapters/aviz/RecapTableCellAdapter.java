/*
 * Fills each table cell with the text at that column of its row, inflating a new volume row layout
 * for every cell.
 */
package fenmerio.stsnet.ro.woodtracking.adapters.aviz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.codecrafters.tableview.TableDataAdapter;
import de.codecrafters.tableview.model.TableColumnModel;

import java.util.List;

import fenmerio.stsnet.ro.woodtracking.R;

/**
 * Each row is an array of already formatted texts, one per column.
 */
public class RecapTableCellAdapter extends TableDataAdapter<String[]> {

    public RecapTableCellAdapter(Context context, TableColumnModel columnModel, List<String[]> data) {
        super(context, columnModel, data);
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        // columnIndex must lie within the row array; a row shorter than the column model throws
        // ArrayIndexOutOfBoundsException.
        String[] row = getRowData(rowIndex);
        // attachToRoot is false, so the table itself adds the view; no view is reused between
        // calls.
        View recapRowView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.volume_row_holder, parentView, false);
        TextView recapRowTextView = (TextView) recapRowView.findViewById(R.id.volume_row);

        recapRowTextView.setText(row[columnIndex]);
        return recapRowView;
    }
}
