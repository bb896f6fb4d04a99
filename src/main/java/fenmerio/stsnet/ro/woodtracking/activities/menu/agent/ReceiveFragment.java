/*
 * Receives an aviz from another device over Bluetooth and opens PreluareActivity for it, using the
 * reload layout with its species_label view as the start button. Tapping the button calls the
 * inherited permission-checked Bluetooth start and begins the button animation. EventBus then
 * drives the flow while the fragment is started: Bluetooth on leads to a discoverability request,
 * discoverable leads to one listening AcceptThread, and a transfer result saves the received aviz
 * or shows an error. After the result, disableBT is called, the listener reference is cleared and
 * the button animation is reverted.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.agent;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import es.dmoral.toasty.Toasty;

import io.realm.Realm;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BluetoothFragment;
import fenmerio.stsnet.ro.woodtracking.activities.preluare.PreluareActivity;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.BluetoothDiscoverableEvent;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.BluetoothONEvent;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.DeviceFoundEvent;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.DevicePairedEvent;
import fenmerio.stsnet.ro.woodtracking.events.predare.DeviceSelectedEvent;
import fenmerio.stsnet.ro.woodtracking.events.predare.DoneTransferEvent;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizService;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import fenmerio.stsnet.ro.woodtracking.utils.bluetooth.AcceptThread;

public class ReceiveFragment extends BluetoothFragment {

    private String username;
    private CircularProgressButton btn;
    private Realm realm;


    /**
     * This name and UUID match those in ReceiveAgentFragment, so a sender using this UUID can
     * reach either screen.
     */
    private static final String appName = "MYAPP";
    private static final UUID MY_UUID_SECURE =
            UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66");
    /**
     * Holds the single listener of the current transfer; null means no listener has been started
     * since the last result.
     */
    private AcceptThread listenerThread;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The realm belongs to the logged-in user and is opened when the view is created;
        // handleTransferDone writes the received aviz into it.
        this.username = SessionService.getLoggedUser(getContext());
        this.realm = DatabaseUtil.getDatabaseForUser(username);

        View view = inflater.inflate(R.layout.fragment_reload, container, false);
        btn = (CircularProgressButton) view.findViewById(R.id.species_label);
        btn.setBackground(getResources().getDrawable(R.drawable.mtrl_tabs_default_indicator));
        // Each tap requests Bluetooth and starts the spinner; the spinner is stopped only when a
        // transfer result event arrives.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBTWithPermissionCheck();
                btn.startAnimation();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // While registered, sticky Bluetooth events posted before onStart are still delivered;
        // after onStop no event reaches this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void enableDiscoverable(){
        Log.d("Bluetooth fragment", "btnEnableDisable_Discoverable: Making device discoverable for 300 seconds.");

        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        // The system shows the discoverable request to the user for a 300 second window. Scan-mode
        // changes are then reported to the inherited receiver, registered on the hosting activity.
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
        startActivity(discoverableIntent);

        IntentFilter intentFilter = new IntentFilter(mBluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        getActivity().registerReceiver(mBroadcastReceiver2, intentFilter);

    }

    public void startListening() {
        // Only one listener thread is created per transfer, even if the
        // discoverable event arrives more than once.
        if (listenerThread == null) {
            listenerThread = new AcceptThread(appName, mBluetoothAdapter, MY_UUID_SECURE);
            listenerThread.start();
        }
    }

    /**
     * Sticky delivery lets a Bluetooth-on event posted before registration still trigger
     * discoverability.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleBlueetoothOn(BluetoothONEvent bluetoothONEvent) {
        enableDiscoverable();
    }


    /**
     * Repeated discoverable events are harmless because startListening creates a thread only while
     * none exists.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleBluetoothDiscoverable(BluetoothDiscoverableEvent bluetoothDiscoverableEvent){
        startListening();
    }

    /**
     * The receiving side does not search for, pair with or choose devices, so these events are
     * left unhandled.
     */
    @Override
    public void handleDeviceFound(DeviceFoundEvent deviceFoundEvent) {

    }

    @Override
    public void handleDevicePaired(DevicePairedEvent devicePairedEvent) {

    }

    @Override
    public void handleDeviceSelected(DeviceSelectedEvent deviceSelectedEvent) {

    }

    /**
     * Delivered on the main thread and not sticky, so a result posted while stopped is not
     * received.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTransferDone(DoneTransferEvent tranferDone) {
        if (tranferDone.isSuccess()) {
            showSuccessMessage();
            System.out.println(tranferDone.getDto());
            // The DTO becomes an Aviz in the user's realm, and its uuid is sent to
            // PreluareActivity as idAviz.
            Aviz aviz = AvizService.receiveAviz(realm, tranferDone.getDto());
            Intent i = new Intent(getActivity().getApplicationContext(), PreluareActivity.class);
            i.putExtra("idAviz", aviz.getUuid());
            startActivity(i);
        } else {
            showFailMessage();
        }
        // Runs for success and failure alike, returning the screen to idle for another attempt.
        disableBT();
        listenerThread = null;
        this.btn.revertAnimation();
    }

    private void showFailMessage() {
        Toasty.error(getActivity().getApplicationContext(), "Operatiunea a esuat! Va rugam incercati din nou", Toast.LENGTH_LONG).show();
    }

    private void showSuccessMessage() {
        Toasty.success(getActivity().getApplicationContext(), "Aviz preluat cu success", Toast.LENGTH_LONG).show();
    }
}
