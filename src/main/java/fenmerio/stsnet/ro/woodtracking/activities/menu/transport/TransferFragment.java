/*
 * Receives an aviz over Bluetooth on the reload screen and saves it to the logged-in user's Realm.
 * A tap on the button requests Bluetooth with a permission check and starts its spinner. Sticky
 * EventBus events then make the device discoverable once Bluetooth is on, and start one listener
 * thread once it is discoverable. A done event stores the received DTO and swaps in
 * TransferedListFragment on success; after either outcome it handles Bluetooth and resets the
 * button.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.transport;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import es.dmoral.toasty.Toasty;

import io.realm.Realm;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BluetoothFragment;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportRepository;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.BluetoothDiscoverableEvent;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.BluetoothONEvent;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.DeviceFoundEvent;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.DevicePairedEvent;
import fenmerio.stsnet.ro.woodtracking.events.predare.DeviceSelectedEvent;
import fenmerio.stsnet.ro.woodtracking.events.predare.DoneTransferEvent;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import fenmerio.stsnet.ro.woodtracking.utils.bluetooth.AcceptThread;
import fenmerio.stsnet.ro.woodtracking.utils.ui.FragmentUtils;

public class TransferFragment extends BluetoothFragment {

    /**
     * The name handed to AcceptThread together with the adapter and the UUID below.
     */
    private static final String appName = "MYAPP";
    private String username;
    private Realm realm;

    private static final UUID MY_UUID_SECURE =
            UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66");
    /**
     * Created on the first discoverable event and never reassigned afterwards, so repeated events
     * cannot start a second listener in the same fragment.
     */
    private AcceptThread listenerThread;
    private CircularProgressButton btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.username = SessionService.getLoggedUser(getContext());
        // The user's own database, which receives the aviz in handleTransferDone.
        this.realm = DatabaseUtil.getDatabaseForUser(username);

        View view = inflater.inflate(R.layout.fragment_reload, container, false);
        btn = view.findViewById(R.id.species_label);
        btn.setBackground(getResources().getDrawable(R.drawable.mtrl_tabs_default_indicator));

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBTWithPermissionCheck();
                // The animation runs until handleTransferDone calls revertAnimation.
                btn.startAnimation();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sticky events posted before this call are delivered as soon as it runs, so Bluetooth
        // that is already on or discoverable still advances the steps.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // The transfer-done subscription is not sticky, so a result posted while the fragment is
        // stopped is not handled here.
        EventBus.getDefault().unregister(this);
    }

    public void enableDiscoverable() {
        Log.d("Bluetooth fragment", "btnEnableDisable_Discoverable: Making device discoverable for 300 seconds.");

        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        // Requests 300 seconds of discoverability; the system asks the user to confirm.
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
        startActivity(discoverableIntent);

        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        // The receiver is inherited from BluetoothFragment and is registered on the activity for
        // scan mode changes.
        getActivity().registerReceiver(mBroadcastReceiver2, intentFilter);
    }

    public void startListening() {
        if (this.listenerThread == null) {
            listenerThread = new AcceptThread(appName, mBluetoothAdapter, MY_UUID_SECURE);
            listenerThread.start();
        }
    }

    /**
     * Sticky, so an earlier Bluetooth-on event still reaches this fragment once it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public void handleBlueetoothOn(BluetoothONEvent event) {
        enableDiscoverable();
    }

    /**
     * Sticky, so the listener starts even if discoverability was reached before registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public void handleBluetoothDiscoverable(BluetoothDiscoverableEvent event) {
        startListening();
    }

    /**
     * Left empty: this screen listens for a connection and does not use device discovery, pairing
     * or selection.
     */
    @Override
    public void handleDeviceFound(DeviceFoundEvent event) {

    }

    @Override
    public void handleDevicePaired(DevicePairedEvent event) {

    }

    @Override
    public void handleDeviceSelected(DeviceSelectedEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void handleTransferDone(DoneTransferEvent event) {
        // Only a successful transfer is stored; the list fragment placed in the cardView container
        // then reads it from the same database.
        if(event.isSuccess()) {
            showSuccessMessage();

            TransportRepository.storeAviz(realm, event.getDto());

            FragmentUtils.replaceFragment(
                    getFragmentManager(),
                    R.id.cardView,
                    new TransferedListFragment(),
                    "transfered list fragment");
        } else {
            showFailMessage();
        }

        // Reached on both branches, leaving the button idle for another try.
        disableBT();
        btn.revertAnimation();
    }

    private void showFailMessage() {
        Toasty.error(this.getActivity().getApplicationContext(), "Operatiunea a esuat! Va rugam incercati din nou",
                Toast.LENGTH_LONG).show();
    }

    private void showSuccessMessage() {
        Toasty.success(this.getActivity().getApplicationContext(), "Aviz preluat cu success",
                Toast.LENGTH_LONG).show();
    }
}
