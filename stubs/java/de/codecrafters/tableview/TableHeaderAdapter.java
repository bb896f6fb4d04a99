// Stand-in for SortableTableView's de.codecrafters.tableview.TableHeaderAdapter, which no registry here
// serves: gives the TableView one header view per column.
package de.codecrafters.tableview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import de.codecrafters.tableview.model.TableColumnModel;

public abstract class TableHeaderAdapter {

    private final Context context;
    private final TableColumnModel columnModel;

    public TableHeaderAdapter(Context context, TableColumnModel columnModel) {
        this.context = context;
        this.columnModel = columnModel;
    }

    public abstract View getHeaderView(int columnIndex, ViewGroup parentView);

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
