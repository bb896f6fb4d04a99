/*
 * Supplies header cells for a table. Each column index picks the matching label from a stored
 * string array and puts it into a text view inside a freshly inflated header layout. Both the
 * layout and the text view id are passed in, so the same adapter can serve differently styled
 * tables.
 */
package fenmerio.stsnet.ro.woodtracking.adapters.aviz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.codecrafters.tableview.TableHeaderAdapter;
import de.codecrafters.tableview.model.TableColumnModel;

import java.util.Collection;

public class HeaderCellAdapter extends TableHeaderAdapter {

    private String[] headers;
    private final int headerLayout;
    private final int headerTextView;


    public HeaderCellAdapter(Context context, TableColumnModel columnModel, Collection headers, int headerLayout, int headerTextView) {
        super(context, columnModel);
        // The raw collection is copied into a String array in iteration order; an element that is
        // not a String makes toArray throw ArrayStoreException.
        this.headers = (String[]) headers.toArray(new String[0]);
        this.headerLayout = headerLayout;
        this.headerTextView = headerTextView;
    }

    public HeaderCellAdapter(Context context, TableColumnModel columnModel, String[] headers, int headerLayout, int headerTextView) {
        super(context, columnModel);
        this.headers = headers;
        this.headerLayout = headerLayout;
        this.headerTextView = headerTextView;
    }

    @Override
    public View getHeaderView(int columnIndex, ViewGroup parentView) {
        View cargoHeader = LayoutInflater.from(parentView.getContext()).inflate(this.headerLayout, parentView, false);
        TextView columnHeaderView = (TextView) cargoHeader.findViewById(this.headerTextView);
        // Labels are indexed by column, so the array needs at least as many entries as the table
        // has columns.
        columnHeaderView.setText(this.headers[columnIndex]);
        return cargoHeader;
    }
}
