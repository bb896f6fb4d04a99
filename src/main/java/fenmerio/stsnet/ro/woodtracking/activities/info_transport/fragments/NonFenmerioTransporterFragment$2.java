/*
 * A click listener for a transporter list. onItemClick takes the clicked item from the adapter and
 * passes it with the fragment to NonFenmerioTransporterFragment.access$002. It then reads it back
 * through access$000 and writes its id and full name with setText on the objects returned by
 * access$100 and access$200.
 */
package fenmerio.stsnet.ro.woodtracking.activities.info_transport.fragments;

import android.view.View;
import android.widget.AdapterView;

import fenmerio.stsnet.ro.woodtracking.activities.info_transport.TransporterAdapter;
import fenmerio.stsnet.ro.woodtracking.database.model.Transporter;

class NonFenmerioTransporterFragment$2 implements AdapterView.OnItemClickListener {
    final NonFenmerioTransporterFragment fragment;
    final TransporterAdapter transporterAdapter;

    NonFenmerioTransporterFragment$2(NonFenmerioTransporterFragment nonFenmerioTransporterFragment, TransporterAdapter transporterAdapter) {
        fragment = nonFenmerioTransporterFragment;
        this.transporterAdapter = transporterAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast requires that the adapter item at the clicked position is a Transporter.
        NonFenmerioTransporterFragment.access$002(fragment, (Transporter) transporterAdapter.getItem(position));
        NonFenmerioTransporterFragment.access$100(fragment).setText(NonFenmerioTransporterFragment.access$000(fragment).getId());
        NonFenmerioTransporterFragment.access$200(fragment).setText(NonFenmerioTransporterFragment.access$000(fragment).getFullName());
    }
}
