/*
 * Receives an aviz from another device over Bluetooth and stores it for the logged-in user. A
 * button tap starts Bluetooth behind a permission check and begins a progress animation, and
 * EventBus events then drive each later step. Once Bluetooth is on the device asks to become
 * discoverable, and once it is discoverable a listener thread waits for a connection. When the
 * transfer ends, a received DTO is saved to the user's Realm and the transport list replaces this
 * screen; either way Bluetooth is handled and the button is reset.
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

public class PreluareTransportFragment extends BluetoothFragment {

    /**
     * Passed with the adapter and the UUID below to AcceptThread when listening starts.
     */
    private static final String appName = "MYAPP";
    private String username;
    private Realm realm;

    private static final UUID MY_UUID_SECURE =
            UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66");
    /**
     * Null until the first discoverable event and assigned only there, so one fragment instance
     * starts at most one listener thread.
     */
    private AcceptThread listenerThread;
    private CircularProgressButton btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.username = SessionService.getLoggedUser(getContext());
        this.realm = DatabaseUtil.getDatabaseForUser(username);

        View view = inflater.inflate(R.layout.fragment_transfer, container, false);
        btn = view.findViewById(R.id.transfer_button);
        btn.setBackground(getResources().getDrawable(R.drawable.sync_button));

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBTWithPermissionCheck();
                // The spinner keeps running until handleTransferDone reverts it.
                btn.startAnimation();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering here at once delivers any sticky Bluetooth-on or discoverable event already
        // posted, so a state reached before this fragment started still moves the flow forward.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // While stopped, transfer-done events do not reach this fragment, because that
        // subscription is not sticky.
        EventBus.getDefault().unregister(this);
    }

    public void enableDiscoverable() {
        Log.d("Bluetooth fragment", "btnEnableDisable_Discoverable: Making device discoverable for 300 seconds.");

        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        // Asks the system to make the device discoverable for 300 seconds, which shows the user a
        // confirmation prompt.
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
        startActivity(discoverableIntent);

        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        // mBroadcastReceiver2 comes from BluetoothFragment and is registered on the hosting
        // activity for scan mode changes.
        getActivity().registerReceiver(mBroadcastReceiver2, intentFilter);
    }

    public void startListening() {
        if (this.listenerThread == null) {
            listenerThread = new AcceptThread(appName, mBluetoothAdapter, MY_UUID_SECURE);
            listenerThread.start();
        }
    }

    /**
     * Sticky, so a Bluetooth-on event posted before registration still triggers the request for
     * discoverability.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public void handleBlueetoothOn(BluetoothONEvent event) {
        enableDiscoverable();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public void handleBluetoothDiscoverable(BluetoothDiscoverableEvent event) {
        startListening();
    }

    /**
     * These three handlers are left empty; this screen only waits for an incoming connection and
     * does not search for or pick devices.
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
        // On success the stored record is what the list shows, and the list replaces this fragment
        // in the main menu container.
        if(event.isSuccess()) {
            showSuccessMessage();

            TransportRepository.storeAviz(realm, event.getDto());

            FragmentUtils.replaceFragment(
                    getFragmentManager(),
                    R.id.content_main_menu,
                    new AvizeTransportFragment(),
                    "transfered list fragment");
        } else {
            showFailMessage();
        }

        // Both run whatever the outcome, so after a failure the button is back to idle and a new
        // attempt can start.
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
