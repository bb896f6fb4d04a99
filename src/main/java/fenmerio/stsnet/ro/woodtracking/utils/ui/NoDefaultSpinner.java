package fenmerio.stsnet.ro.woodtracking.utils.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import java.lang.reflect.Method;

/**
 * A spinner that starts with nothing selected (position -1) and shows its prompt as a hint until
 * an item is chosen; a plain spinner selects its first item as soon as it gets an adapter.
 */
public class NoDefaultSpinner extends AppCompatSpinner {

    /**
     * Set when the data changes while nothing is chosen, so the next layout keeps nothing selected
     * instead of the first item that the spinner falls back to.
     */
    private boolean keepNothingSelected = false;

    public NoDefaultSpinner(Context context) {
        super(context);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        if (adapter != null && !(adapter instanceof PromptAdapter)) {
            // An adapter that is already wrapped is passed as it is, so wrappers are never nested.
            adapter = new PromptAdapter(adapter);
        }
        super.setAdapter(adapter);
        // Undoes the first item that super.setAdapter selects.
        clearSelection();
    }

    @Override
    public void setSelection(int position) {
        // An explicit choice cancels any reset still pending from a data change.
        keepNothingSelected = false;
        super.setSelection(position);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        keepNothingSelected = false;
        super.setSelection(position, animate);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Layout is where the spinner falls back to an item after a data change, so the reset has
        // to come after super.
        super.onLayout(changed, left, top, right, bottom);
        if (keepNothingSelected) {
            keepNothingSelected = false;
            if (getSelectedItemPosition() != INVALID_POSITION) {
                clearSelection();
                // Laid out again so the closed view shows the prompt and not the item that was
                // just cleared.
                super.onLayout(changed, left, top, right, bottom);
            }
        }
    }

    /**
     * AdapterView keeps its selection setters to itself; they are the only way to go back to no
     * selection once the spinner has picked an item.
     */
    private void clearSelection() {
        try {
            // Looked up on AdapterView, which declares them; getDeclaredMethod on a subclass would
            // not find them.
            Method setSelectedPositionInt = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", int.class);
            Method setNextSelectedPositionInt = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", int.class);
            setSelectedPositionInt.setAccessible(true);
            setNextSelectedPositionInt.setAccessible(true);
            // Both the current and the next position are cleared; if the next one stayed set,
            // layout would pick that item again.
            setSelectedPositionInt.invoke(this, INVALID_POSITION);
            setNextSelectedPositionInt.invoke(this, INVALID_POSITION);
        } catch (Exception e) {
            // If reflection is refused, the spinner keeps the item it selected.
            e.printStackTrace();
        }
    }

    /**
     * Passes everything to the caller's adapter, except the closed view at position -1, which
     * shows the prompt.
     */
    private class PromptAdapter implements SpinnerAdapter {

        private final SpinnerAdapter adapter;

        PromptAdapter(SpinnerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Position -1 comes while nothing is selected, and the caller's adapter has no such
            // item.
            if (position < 0) {
                TextView promptView = (TextView) LayoutInflater.from(getContext())
                        .inflate(android.R.layout.simple_spinner_item, parent, false);
                // Shown as a hint, so it is not taken for a chosen value.
                promptView.setHint(getPrompt());
                return promptView;
            }
            return adapter.getView(position, convertView, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The drop-down lists only the caller's items; the prompt has no row there.
            return adapter.getDropDownView(position, convertView, parent);
        }

        @Override
        public void registerDataSetObserver(final DataSetObserver observer) {
            // Wrapped so that this spinner sees a data change before its own observer does.
            adapter.registerDataSetObserver(new DataSetObserverWrapper(observer));
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // A new wrapper that equals the registered one through equals below, so the adapter's
            // observer list can find and remove it.
            adapter.unregisterDataSetObserver(new DataSetObserverWrapper(observer));
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            // -1 has no row in the caller's adapter, so it gets INVALID_ROW_ID.
            return position < 0 ? INVALID_ROW_ID : adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // IGNORE_ITEM_VIEW_TYPE keeps the prompt view out of view recycling.
            return position < 0 ? IGNORE_ITEM_VIEW_TYPE : adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    /**
     * Notes a data change that comes while nothing is chosen; equal for the same spinner observer,
     * so unregistering finds what was registered.
     */
    private class DataSetObserverWrapper extends DataSetObserver {

        private final DataSetObserver observer;

        DataSetObserverWrapper(DataSetObserver observer) {
            this.observer = observer;
        }

        @Override
        public void onChanged() {
            // Only while nothing is chosen; a change after a choice keeps the spinner's usual
            // handling.
            if (getSelectedItemPosition() == INVALID_POSITION) {
                keepNothingSelected = true;
            }
            observer.onChanged();
        }

        @Override
        public void onInvalidated() {
            observer.onInvalidated();
        }

        @Override
        public boolean equals(Object other) {
            // Compares the identity of the wrapped observer, not of the wrapper.
            return other instanceof DataSetObserverWrapper
                    && ((DataSetObserverWrapper) other).observer == observer;
        }

        @Override
        public int hashCode() {
            // Agrees with equals, which looks only at the wrapped observer.
            return observer.hashCode();
        }
    }
}
