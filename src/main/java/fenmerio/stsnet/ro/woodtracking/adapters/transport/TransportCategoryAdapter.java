/*
 * ArrayAdapter over TransportCategoryEnum constants. Each row shows the constant's name() in a
 * newly inflated layout whose layout and text view ids are kept from the constructor.
 */
package fenmerio.stsnet.ro.woodtracking.adapters.transport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fenmerio.stsnet.ro.woodtracking.enums.TransportCategoryEnum;

public class TransportCategoryAdapter extends ArrayAdapter<TransportCategoryEnum> {

    private int rowLayoutId;
    private int textViewResourceId;

    public TransportCategoryAdapter(Context context, int rowLayoutId, int textViewResourceId, TransportCategoryEnum[] categories) {
        super(context, rowLayoutId, textViewResourceId, categories);
        this.rowLayoutId = rowLayoutId;
        this.textViewResourceId = textViewResourceId;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        // convertView is ignored, so every call inflates a new row.
        final View rowLayout = layoutInflater.inflate(rowLayoutId, parent, false);

        final TextView rowView = rowLayout.findViewById(textViewResourceId);

        final TransportCategoryEnum transportCategory = getItem(position);

        // name() gives the enum constant's identifier as declared, not a translated label.
        rowView.setText(transportCategory.name());

        return rowView;
    }
}
