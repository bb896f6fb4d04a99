// Stand-in for SortableTableView's de.codecrafters.tableview.TableDataAdapter, which no registry here serves:
// holds the rows of a TableView and gives it one cell view per row and column.
package de.codecrafters.tableview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import de.codecrafters.tableview.model.TableColumnModel;

public abstract class TableDataAdapter<T> {

    private final Context context;
    private final TableColumnModel columnModel;
    private final List<T> data;

    public TableDataAdapter(Context context, TableColumnModel columnModel, List<T> data) {
        this.context = context;
        this.columnModel = columnModel;
        this.data = data;
    }

    public abstract View getCellView(int rowIndex, int columnIndex, ViewGroup parentView);

    public T getRowData(int rowIndex) {
        return data.get(rowIndex);
    }

    public List<T> getData() {
        return data;
    }

    public int getCount() {
        return data.size();
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    TableColumnModel getColumnModel() {
        return columnModel;
    }
}
