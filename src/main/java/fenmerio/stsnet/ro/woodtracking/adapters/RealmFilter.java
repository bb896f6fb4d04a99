/*
 * Bridges Android's Filter to an IAdapter. The background filtering step does no work and returns
 * empty results. On publish, the raw query text goes to the adapter, which reloads its own data.
 */
package fenmerio.stsnet.ro.woodtracking.adapters;

import android.widget.Filter;

public class RealmFilter extends Filter {

    private final IAdapter adapter;

    public RealmFilter(IAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence text) {
        return new FilterResults();
    }

    @Override
    protected void publishResults(CharSequence text, Filter.FilterResults results) {
        adapter.filterResults(text);
    }
}
