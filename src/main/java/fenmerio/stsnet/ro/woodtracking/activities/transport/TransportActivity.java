/*
 * Shows the details of the active transport's aviz and hands that aviz to another device over
 * Bluetooth. The aviz is read from the stored transport as JSON and kept in avizDTO, which fills
 * the screen and is later passed to ConnectThread. Pressing the button starts the base class's
 * Bluetooth permission check; the BluetoothONEvent handler then starts discovery and opens a
 * device dialog. Picking a device either connects at once or pairs first and connects on
 * DevicePairedEvent. DoneTransferEvent closes the progress dialog and, on success, finishes the
 * transport, reports a final location, stops LocationService and returns to the main menu.
 */
package fenmerio.stsnet.ro.woodtracking.activities.transport;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BluetoothActivity;
import fenmerio.stsnet.ro.woodtracking.activities.menu.MainMenuActivity;
import fenmerio.stsnet.ro.woodtracking.activities.predare_agent.DeviceListAdapter;
import fenmerio.stsnet.ro.woodtracking.controllers.LocationController;
import fenmerio.stsnet.ro.woodtracking.database.model.Transport;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportRepository;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;
import fenmerio.stsnet.ro.woodtracking.dto.location.TransportLocationDTO;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.BluetoothDiscoverableEvent;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.BluetoothONEvent;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.DeviceFoundEvent;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.DevicePairedEvent;
import fenmerio.stsnet.ro.woodtracking.events.predare.DeviceSelectedEvent;
import fenmerio.stsnet.ro.woodtracking.events.predare.DoneTransferEvent;
import fenmerio.stsnet.ro.woodtracking.services.location.LocationService;
import fenmerio.stsnet.ro.woodtracking.utils.bluetooth.ConnectThread;

/**
 * Relies on the base class for mBluetoothAdapter, realm, mBroadcastReceiver3,
 * startBTWithPermissionCheck and disableBT, and receives Bluetooth progress as EventBus events.
 */
public class TransportActivity extends BluetoothActivity {
    /**
     * Loaded from realm in onCreate; handleTransferDone marks it finished and uses its remote id
     * in the completion report.
     */
    private Transport activeTransport;
    /**
     * The deserialized aviz that both fills the screen and is the payload ConnectThread sends.
     */
    private FinishAvizDTO avizDTO;

    private TextView codeTv;
    private TextView issuerTv;
    private TextView provenanceTv;
    private TextView documentTypeTv;
    private TextView destinationTv;
    private TextView loadingPointTv;
    private TextView downloadingPointTv;
    private TextView cnpTv;
    private TextView identifierTv;
    private TextView kmTv;
    private TextView createdAtTv;
    private TextView valabilityTv;
    private TextView transportTypeTv;
    private CircularProgressButton predareButton;

    private ProgressDialog progressDialog;

    /**
     * Backs mDeviceListAdapter directly, so adding to this list and calling notifyDataSetChanged
     * is enough to update the dialog.
     */
    private ArrayList<BluetoothDevice> mBTDevices = new ArrayList<>();
    private DeviceListAdapter mDeviceListAdapter;
    private BluetoothDevice pairedDevice;
    private LocationController locationController;
    private ConnectThread mConnectThread;

    /**
     * Fixed service UUID used by both connect paths, from a direct selection and after pairing, so
     * the receiving side must listen on the same one.
     */
    private static final UUID MY_UUID_SECURE = UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66");
    private final String TAG = "predare log";

    /**
     * Created by showDeviceDialog and dismissed once the user picks a device.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        locationController = new LocationController(getApplicationContext());

        // Assumes an active transport exists and holds a serialized aviz, since its fields are
        // read right away with no null check.
        activeTransport = TransportRepository.activeTransport(realm);
        String serializedAviz = activeTransport.getSerializedAviz();
        Gson gson = new Gson();
        this.avizDTO = gson.fromJson(serializedAviz, FinishAvizDTO.class);

        loadUI(avizDTO);
    }

    /**
     * The back key does nothing here, so the normal way out is the successful-transfer path in
     * handleTransferDone.
     */
    @Override
    public void onBackPressed() {
        //intentionaly blank
    }

    private void loadUI(FinishAvizDTO aviz) {
        this.codeTv = findViewById(R.id.code_tv);
        this.codeTv.setText(aviz.getCode());

        this.issuerTv = findViewById(R.id.issuer_tv);
        this.issuerTv.setText(aviz.getSource());

        this.provenanceTv = findViewById(R.id.provenance_tv);
        this.provenanceTv.setText(aviz.getProvenienta());

        this.documentTypeTv = findViewById(R.id.document_type_text);
        // The document type is not read from the aviz; it is always shown as "-".
        this.documentTypeTv.setText("-");

        this.destinationTv = findViewById(R.id.destination_tv);
        this.destinationTv.setText(aviz.getDestination());

        this.loadingPointTv = findViewById(R.id.load_point_tv);
        this.loadingPointTv.setText(aviz.getSource());

        this.downloadingPointTv = findViewById(R.id.download_point_tv);
        this.downloadingPointTv.setText(aviz.getDestination());

        this.cnpTv = findViewById(R.id.cnp_tv);
        // Shows the carrier's identifier, or "-" when the aviz has no carrier.
        this.cnpTv.setText(aviz.getTransportator() != null ? aviz.getTransportator().getIdentificator() : "-");

        this.identifierTv = findViewById(R.id.identifier_tv);
        this.identifierTv.setText(aviz.getTransportId());

        this.kmTv = findViewById(R.id.km_tv);
        // intValue drops any fractional part, so a reading of 123.7 is shown as 123; a missing
        // value is shown as "-".
        this.kmTv.setText(aviz.getNrKmBord() != null ? String.valueOf(aviz.getNrKmBord().intValue()) : "-");

        this.createdAtTv = findViewById(R.id.created_tv);
        this.valabilityTv = findViewById(R.id.validity_tv);

        // created and validity are epoch milliseconds formatted in the device's default time zone;
        // when either is null, that field keeps whatever the layout sets.
        String pattern = "dd/MM/yyyy HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        if(aviz.getCreated() != null) {
            Date createdDate = new Date(aviz.getCreated());
            this.createdAtTv.setText(simpleDateFormat.format(createdDate));
        }
        if(aviz.getValidity() != null) {
            Date validityDate = new Date(aviz.getValidity());
            this.valabilityTv.setText(simpleDateFormat.format(validityDate));
        }

        predareButton = findViewById(R.id.predare_button);
        predareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bluetooth permission and enabling are handled in the base class; the flow
                // continues here when BluetoothONEvent arrives.
                startBTWithPermissionCheck();
            }
        });


    }
    /**
     * Restarts discovery from scratch, registers the base class receiver for found-device
     * broadcasts, preloads already-bonded devices, and then opens the dialog that creates
     * mDeviceListAdapter.
     */
    public void discoverDevices(){
        if(mBluetoothAdapter.isDiscovering()){
            mBluetoothAdapter.cancelDiscovery();
        }
        mBluetoothAdapter.startDiscovery();

        IntentFilter discoverDevicesIntent = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mBroadcastReceiver3, discoverDevicesIntent);

        searchForPairedDevices();

        showDeviceDialog();
    }
    private void searchForPairedDevices() {
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        // Bonded devices appear in the list even when they are out of range, because they come
        // from the adapter's bond list and not from discovery.
        if (pairedDevices.size() > 0) {
            mBTDevices.addAll(pairedDevices);
        }
    }

    private void showDeviceDialog(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View convertView = getLayoutInflater().inflate(R.layout.device_list_dialog, null);
        alertDialog.setView(convertView);
        alertDialog.setTitle("Lista dispozitive");
        dialog = alertDialog.create();
        // The adapter is built on mBTDevices itself, not a copy, so devices found later appear
        // after notifyDataSetChanged.
        mDeviceListAdapter = new DeviceListAdapter(mBTDevices);
        RecyclerView deviceListView = (RecyclerView) convertView.findViewById(R.id.device_list);
        deviceListView.setAdapter(mDeviceListAdapter);
        deviceListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        dialog.show();
    }

    /**
     * Sticky, so a BluetoothONEvent posted before this activity registered is still delivered and
     * starts discovery.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleBlueetoothOn(BluetoothONEvent event){
        discoverDevices();
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleDeviceFound(DeviceFoundEvent event) {
        BluetoothDevice device = event.getDevice();
        if (device != null) {
            Log.d(TAG, "onReceive: " + device.getName() + ": " + device.getAddress());
            // BluetoothDevice equality compares hardware addresses, so a device reported several
            // times during discovery is listed once.
            if (!mBTDevices.contains(device)) {
                mBTDevices.add(device);
                // Needs mDeviceListAdapter, which exists only after discoverDevices has run
                // showDeviceDialog.
                mDeviceListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleDevicePaired(DevicePairedEvent event){
        // Second half of the pairing path: once bonding started in handleDeviceSelected completes,
        // the connection starts here.
        pairedDevice = event.getDevice();
        startClient(pairedDevice, MY_UUID_SECURE);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDeviceSelected(DeviceSelectedEvent event){
        BluetoothDevice device = event.getDevice();
        // Discovery is stopped before connecting because an ongoing scan slows down connection
        // attempts.
        mBluetoothAdapter.cancelDiscovery();

        Log.d(TAG, "onItemClick: You Clicked on a device.");
        String deviceName = device.getName();
        String deviceAddress = device.getAddress();

        Log.d(TAG, "onItemClick: deviceName = " + deviceName);
        Log.d(TAG, "onItemClick: deviceAddress = " + deviceAddress);

        Log.d(TAG, "Trying to pair with " + deviceName);
        // An unbonded device only starts asynchronous pairing here, and the transfer waits for
        // DevicePairedEvent; a bonded device connects immediately.
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            if (device.createBond()) {
                Log.d(TAG, "Pairing with " + deviceName);
            } else {
                Log.d(TAG, "Pairing failed");
            }
        } else {
            pairedDevice = device;
            startClient(device, MY_UUID_SECURE);
        }
        // The dialog closes whichever branch ran, even if createBond returned false.
        dialog.dismiss();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTransferDone(DoneTransferEvent event) {
        // progressDialog was created in startClient; Bluetooth is turned off whether the transfer
        // succeeded or failed.
        progressDialog.cancel();
        disableBT();
        if(event.isSuccess()){
            showSuccessMessage();

            TransportRepository.finish(realm, activeTransport);

            // getCurrentLocation falls back to a fixed location when no fix is known, so
            // lastLocation is not null here.
            Location lastLocation = getCurrentLocation(getApplicationContext(), this);
            Double latitude = lastLocation != null ? lastLocation.getLatitude() : null;
            Double longitude = lastLocation != null ? lastLocation.getLongitude() : null;
            // The completion report carries the transport's remote id, the coordinates and the
            // current time in milliseconds; the last two fields are left null.
            TransportLocationDTO transportLocationDTO = new TransportLocationDTO(activeTransport.getRemoteId(), latitude, longitude,
                    System.currentTimeMillis(), null, null);
            this.locationController.completeTransport(transportLocationDTO);
            Intent locationServiceStop = new Intent(getApplicationContext(), LocationService.class);
            stopService(locationServiceStop);

            // The activity finishes before the menu starts, so this screen is not left on the back
            // stack.
            finish();

            Intent i = new Intent(getApplicationContext(), MainMenuActivity.class);
            startActivity(i);
        } else {
            // On failure the screen stays open and the user can press the button again, which
            // repeats the whole Bluetooth flow.
            showFailMessage();
        }
    }

    @Override
    public void handleBluetoothDiscoverable(BluetoothDiscoverableEvent event) {
        //intentionatly left blank
    }

    private void showFailMessage() {
        Toasty.error(getApplicationContext(), "Operatiunea a esuat! Va rugam incercati din nou", Toast.LENGTH_LONG).show();
    }

    private void showSuccessMessage() {
        Toasty.success(getApplicationContext(), "Aviz predat cu success", Toast.LENGTH_LONG).show();
    }

    /**
     * Shows an indeterminate progress dialog that stays up until handleTransferDone cancels it,
     * then starts ConnectThread with the adapter, target device, UUID and aviz, so the transfer
     * runs off the main thread.
     */
    public void startClient(BluetoothDevice device, UUID uuid){
        Log.d(TAG, "startClient: Started.");

        //initprogress dialog
        progressDialog = ProgressDialog.show(this, "Predare aviz", "Va rugam asteptati", true);
        progressDialog.show();
        mConnectThread = new ConnectThread(mBluetoothAdapter, device, uuid, this.avizDTO);
        mConnectThread.start();
    }

    /**
     * Returns the last known fix from the best enabled provider under default criteria, without
     * requesting a new fix; with no fix it returns a Location with provider "default" at fixed
     * coordinates.
     */
    private Location getCurrentLocation (Context context, Activity activity) {
        Location currentLocation = null;

        LocationManager locMag = (LocationManager)context.getSystemService(context.LOCATION_SERVICE);
        Criteria c = new Criteria();
        String bestProvider = String.valueOf(locMag.getBestProvider(c, true));
        Location loc = locMag.getLastKnownLocation(bestProvider);
        currentLocation = loc;
        if (loc == null) {
            Location location = new Location("default");
            location.setLatitude(44.443160);  // default latitude
            location.setLongitude(26.038405);
            return location;
        }

        return currentLocation;
    }
}
