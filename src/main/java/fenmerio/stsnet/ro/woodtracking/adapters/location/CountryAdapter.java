/*
 * Backs an autocomplete or spinner with a fixed array of country names that narrows as the user
 * types. The full list in countries is never changed. nameFilter matches against it on a worker
 * thread, and publishResults swaps the suggestions list, which getCount, getItem and both row
 * views read. Because matching always starts from the full list, widening the typed text brings
 * back names that an earlier, narrower text removed.
 */
package fenmerio.stsnet.ro.woodtracking.adapters.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CountryAdapter extends BaseAdapter implements Filterable {

    /**
     * Fixed-size view over the constructor's array, used only as the source for matching.
     */
    private List<String> countries;
    /**
     * Rows currently shown. It starts as every country and is replaced wholesale by
     * publishResults.
     */
    private List<String> suggestions;
    private int rowLayoutId;
    private int textViewResourceId;

    public CountryAdapter(Context context, int rowLayoutId, int textViewResourceId, String[] countries) {
        super();
        this.rowLayoutId = rowLayoutId;
        this.textViewResourceId = textViewResourceId;

        this.countries = Arrays.asList(countries);
        // mutable copy, the filter clears and refills it
        this.suggestions = new ArrayList<>(Arrays.asList(countries));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View rowLayout = layoutInflater.inflate(rowLayoutId, parent, false);

        TextView rowView = rowLayout.findViewById(textViewResourceId);

        // getItem reads from suggestions, so positions index the filtered list, not the original
        // array.
        String country = getItem(position);
        rowView.setText(country);
        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View rowLayout = layoutInflater.inflate(rowLayoutId, parent, false);

        TextView rowView = rowLayout.findViewById(textViewResourceId);
        String country = getItem(position);
        rowView.setText(country);
        return rowView;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public String getItem(int i) {
        return suggestions.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * One Filter instance is kept for the adapter's lifetime and returned by every getFilter call.
     */
    Filter nameFilter = new Filter() {
        // Lets the text field show the chosen suggestion as plain text, since each result is
        // already a country name.
        public String convertResultToString(Object resultValue) {
            return (String) resultValue;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // A new list is filled here, on the filter's worker thread; publishResults installs
                // it as suggestions on the UI thread.
                List<String> filtered = new ArrayList<>();
                for (String country : countries) {
                    // Matching is a case-insensitive substring test. With countries Romania and
                    // Moldova, the text OV becomes ov and keeps only Moldova, giving a count of 1.
                    if (country.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filtered.add(country);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                filterResults.count = filtered.size();
                return filterResults;
            } else {
                // A null constraint yields results with no values and a count of zero, so
                // publishResults leaves suggestions as they were and only invalidates.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With zero matches the list is invalidated rather than refreshed, and suggestions
            // becomes the empty list.
            if (results != null && results.count > 0) {
                List<?> filterList = (ArrayList<?>) results.values;
                // The results are the list the filter filled, so this points suggestions
                // at it.
                suggestions = (List<String>) filterList;
                notifyDataSetChanged();
            } else {
                if (results != null && results.values != null) {
                    suggestions = (List<String>) results.values;
                }
                notifyDataSetInvalidated();
            }
        }
    };

    @Override
    public Filter getFilter() {
        return  nameFilter;
    }
}
