// Stand-in for SortableTableView's de.codecrafters.tableview.TableView, which no registry here serves: a view
// (usable from XML) that lays out a header row from its TableHeaderAdapter and one row per item from its
// TableDataAdapter, each column as wide as its TableColumnModel says.
package de.codecrafters.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.codecrafters.tableview.model.TableColumnModel;

public class TableView<T> extends LinearLayout {

    private TableColumnModel columnModel;
    private TableHeaderAdapter headerAdapter;
    private TableDataAdapter<T> dataAdapter;

    public TableView(Context context, AttributeSet attributes) {
        super(context, attributes);
        setOrientation(VERTICAL);
    }

    public void setColumnModel(TableColumnModel columnModel) {
        this.columnModel = columnModel;
        layoutRows();
    }

    public void setHeaderAdapter(TableHeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
        layoutRows();
    }

    public void setDataAdapter(TableDataAdapter<T> dataAdapter) {
        this.dataAdapter = dataAdapter;
        layoutRows();
    }

    private void layoutRows() {
        removeAllViews();
        TableColumnModel model = columnModel;
        if (model == null && dataAdapter != null) {
            model = dataAdapter.getColumnModel();
        }
        if (model == null && headerAdapter != null) {
            model = headerAdapter.getColumnModel();
        }
        if (model == null) {
            return;
        }
        if (headerAdapter != null) {
            LinearLayout headerRow = newRow();
            for (int column = 0; column < model.getColumnCount(); column++) {
                addCell(headerRow, headerAdapter.getHeaderView(column, headerRow), model, column);
            }
            addView(headerRow);
        }
        // Each setter rebuilds every row at once inside this LinearLayout, with no scrolling and
        // no view recycling. This differs from the library's TableView, which shows its data rows
        // in a scrolling ListView.
        if (dataAdapter != null) {
            for (int row = 0; row < dataAdapter.getCount(); row++) {
                LinearLayout dataRow = newRow();
                for (int column = 0; column < model.getColumnCount(); column++) {
                    addCell(dataRow, dataAdapter.getCellView(row, column, dataRow), model, column);
                }
                addView(dataRow);
            }
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void addCell(LinearLayout row, View cell, TableColumnModel model, int column) {
        int width = model.getColumnWidth(column, getWidth());
        row.addView(cell, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
