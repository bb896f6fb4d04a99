/*
 * Contract through which a filter passes query text to an adapter.
 */
package fenmerio.stsnet.ro.woodtracking.adapters;

public interface IAdapter {
    void filterResults(CharSequence text);
}
