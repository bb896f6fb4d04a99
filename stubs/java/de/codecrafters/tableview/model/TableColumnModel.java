// Stand-in for SortableTableView's de.codecrafters.tableview.model.TableColumnModel, which no registry here
// serves: the number of columns of a TableView and the width of each one.
package de.codecrafters.tableview.model;

public abstract class TableColumnModel {

    private final int columnCount;

    protected TableColumnModel(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * The width of one column in pixels, given the width of the whole table in pixels.
     */
    public abstract int getColumnWidth(int columnIndex, int tableWidthInPx);
}
