// Stand-in for SortableTableView's de.codecrafters.tableview.model.TableColumnDpWidthModel, which no registry
// here serves: columns with fixed widths in dp, a default width for every column unless set per column.
package de.codecrafters.tableview.model;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TableColumnDpWidthModel extends TableColumnModel {

    private final float density;
    private final int defaultColumnWidthInDp;
    private final Map<Integer, Integer> columnWidthsInDp = new HashMap<>();

    public TableColumnDpWidthModel(Context context, int columnCount, int defaultColumnWidthInDp) {
        super(columnCount);
        this.density = context.getResources().getDisplayMetrics().density;
        this.defaultColumnWidthInDp = defaultColumnWidthInDp;
    }

    public void setColumnWidth(int columnIndex, int columnWidthInDp) {
        columnWidthsInDp.put(columnIndex, columnWidthInDp);
    }

    @Override
    public int getColumnWidth(int columnIndex, int tableWidthInPx) {
        Integer widthInDp = columnWidthsInDp.get(columnIndex);
        int dp = widthInDp != null ? widthInDp : defaultColumnWidthInDp;
        return Math.round(dp * density);
    }
}
