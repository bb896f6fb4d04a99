/*
 * Screen that shows a transport notice (aviz), chosen by the "idAviz" extra, and hands it over to
 * another device over Bluetooth. onCreate loads the record and builds a FinishAvizDTO that every
 * later action uses. When the transporter has no employee id, the screen offers accept/reject
 * navigation. Otherwise it shows a hand-over button. Bluetooth work runs through EventBus handlers
 * in order: BluetoothONEvent starts discovery and a device picker, and DeviceSelectedEvent bonds
 * with the chosen device or connects to it. DevicePairedEvent also connects, and DoneTransferEvent
 * closes the flow. All handlers share mBTDevices, the dialogs and the adapter.
 */
package fenmerio.stsnet.ro.woodtracking.activities.predare;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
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
import fenmerio.stsnet.ro.woodtracking.activities.transport.StartTransportActivity;
import fenmerio.stsnet.ro.woodtracking.controllers.AvizController;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.BluetoothDiscoverableEvent;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.BluetoothONEvent;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.DeviceFoundEvent;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.DevicePairedEvent;
import fenmerio.stsnet.ro.woodtracking.events.predare.DeviceSelectedEvent;
import fenmerio.stsnet.ro.woodtracking.events.predare.DoneTransferEvent;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizService;
import fenmerio.stsnet.ro.woodtracking.utils.bluetooth.ConnectThread;

public class PredareActivity extends BluetoothActivity {

private final int btPermissionCode = 1001;
private TextView codeTv;
private TextView issuerTv;
private TextView transportCategoryTv;
private TextView provenanceTv;
private TextView destinationTv;
private TextView loadingPointTv;
private TextView downloadingPointTv;
private TextView createdAtTv;
private TextView valabilityTv;
/**
 * One list feeds the picker: bonded devices from searchForPairedDevices and results from
 * handleDeviceFound. Only handleDeviceFound checks for duplicates before adding.
 */
private ArrayList<BluetoothDevice> mBTDevices = new ArrayList<>();
private DeviceListAdapter mDeviceListAdapter;
private BluetoothDevice pairedDevice;
private ProgressDialog progressDialog;
private AlertDialog dialog;
private BottomNavigationView bottomNavigationView;
private Button predareButton;
private FinishAvizDTO avizDTO;
private AvizController avizController;
private Aviz aviz;

/**
 * Service UUID passed to every ConnectThread this screen starts, on both the already-bonded and
 * the newly-paired path.
 */
private static final UUID MY_UUID_SECURE = UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66");

private ConnectThread mConnectThread;
private final String TAG = "predare log";

protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marfa);

Toolbar toolbar = findViewById(R.id.source_label);
setSupportActionBar(toolbar);

        avizController = new AvizController(this);

        // getExtras() is dereferenced directly, so the activity must be started with a long
        // "idAviz" extra. The aviz and its DTO are loaded before initLayout because every view
        // setup reads them.
        long idAviz = getIntent().getExtras().getLong("idAviz");
        aviz = AvizRepository.find(realm, idAviz);
        avizDTO = AvizService.createFinishDTO(realm, aviz);

        initLayout();
        }

private void initLayout() {
        handleBottomNavigationView();
        initUi();

        predareButton = findViewById(R.id.logo);
        predareButton.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        // A transporter with an employee id counts as an internal user. For any other transporter,
        // the button only closes the screen.
        boolean isUserFenmerio = false;
        if (aviz.getTransporter().getIdAngajat() != null) {
        isUserFenmerio = true;
        }

        if (isUserFenmerio) {
        // When the transporter is also the aviz's employee, StartTransportActivity opens with the
        // DTO as JSON under "aviz". The Bluetooth hand-over still starts right after, because the
        // next check runs for every internal user.
        boolean isSameUser = aviz.getTransporter().getIdAngajat().equals(aviz.getIdAngajat());
        if (isSameUser) {
        Intent intent = new Intent(getApplicationContext(), StartTransportActivity.class);
        Gson gson = new Gson();
        String aviz = gson.toJson(avizDTO);
        intent.putExtra("aviz", aviz);
        startActivity(intent);
        }
        }

        if(isUserFenmerio) {
        startBTWithPermissionCheck();
        }else {
        finish();
        }
        }
        });

        // Runs after the button and the bottom navigation are bound, because it toggles the
        // visibility of both.
        displayCorrectActions();
        }

private void initUi() {
        codeTv = findViewById(R.id.bottom_navigation_location);
        codeTv.setText(aviz.getAvizCode());

        issuerTv = findViewById(R.id.front_image);
        issuerTv.setText(aviz.getCompany().getCui());

        transportCategoryTv = findViewById(R.id.storehouse_address_tv);
        transportCategoryTv.setText(aviz.getTransportCategory().getName());

        provenanceTv = findViewById(R.id.message);
        provenanceTv.setText("Depozit");

        destinationTv = findViewById(R.id.company_name_tv);
        destinationTv.setText(aviz.getDestinatar());

        loadingPointTv = findViewById(R.id.info_btn);
        loadingPointTv.setText(aviz.getStoreHouse().getName());

        downloadingPointTv = findViewById(R.id.cui_container);
        downloadingPointTv.setText(aviz.getDestinatar());

        createdAtTv = findViewById(R.id.center_horizontal);
        String pattern = "dd/MM/yyyy HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        createdAtTv.setText(simpleDateFormat.format(aviz.getCreated()));

        // calculate valability

        valabilityTv = findViewById(R.id.tabs);
        // Validity end is the creation time plus the aviz hours in milliseconds. For example, 5
        // hours adds 5*1000*60*60 = 18,000,000 ms, so a creation time of 08:00 shows 13:00 in the
        // same pattern.
        Long valability = aviz.getCreated().getTime();
        valability += aviz.getHours().intValue()*1000*60*60;
        valabilityTv.setText(simpleDateFormat.format(new Date(valability)));

        predareButton = findViewById(R.id.logo);
        }

private void displayCorrectActions() {
        boolean isFromPrivate = false;

        // aviz.idAngajat = unde a ajuns
        // aviz.getTransporter.getIdAngajat() = id-ul celui care a creeat avizu

        if(aviz.getTransporter().getIdAngajat() == null) {
        isFromPrivate = true;
        }

        if (isFromPrivate) {
        predareButton.setVisibility(View.GONE);
        bottomNavigationView.setVisibility(View.VISIBLE);
        }else{
        predareButton.setVisibility(View.VISIBLE);
        bottomNavigationView.setVisibility(View.GONE);
        }
        }

private void handleBottomNavigationView() {
        bottomNavigationView = findViewById(R.id.activity_chooser_view_content);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
@Override
public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
        case R.id.accessibility_custom_action_30:
        // Both items pass the same DTO to AvizController. Returning true marks the tapped item as
        // selected, including for ids no case handles.
        avizController.reject(avizDTO);
        break;

        case R.id.accessibility_custom_action_10:
        avizController.accept(avizDTO);
        break;

default:

        }
        return true;
        }
        });
        }

public void discoverDevices() {
        // A running scan is cancelled before startDiscovery so the scan starts again. The
        // inherited ACTION_FOUND receiver is registered on each call. Bonded devices are added and
        // the picker opens at once, so devices found later appear while it is open.
        if (mBluetoothAdapter.isDiscovering()) {
        mBluetoothAdapter.cancelDiscovery();
        }

        mBluetoothAdapter.startDiscovery();
        IntentFilter discoverDevicesIntent = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mBroadcastReceiver3, discoverDevicesIntent);
        searchForPairedDevices();
        showDeviceDialog();
        }

private void searchForPairedDevices() {
        /*
         * Adds the devices we are already paired with to the device list.
         */
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        // Bonded devices are appended to the list that the picker shows.
        if (pairedDevices.size() > 0) {
        mBTDevices.addAll(pairedDevices);
        }
        }

private void showDeviceDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View convertView = getLayoutInflater().inflate(R.layout.design_navigation_item_separator, null);

        alertDialog.setView(convertView);
        alertDialog.setTitle("Lista dispozitive");

        dialog = alertDialog.create();
        // Each call builds a new adapter over the shared list, and handleDeviceFound notifies
        // whichever adapter was built last.
        mDeviceListAdapter = new DeviceListAdapter(mBTDevices);
        RecyclerView deviceListView = convertView.findViewById(R.id.confirm_location);

        deviceListView.setAdapter(mDeviceListAdapter);
        deviceListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        dialog.show();
        }

/**
 * Bluetooth turning on starts discovery and opens the picker. Because the subscription is sticky,
 * an event posted before this screen registered is still delivered.
 */
@Override
@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
public void handleBlueetoothOn(BluetoothONEvent event) {
        discoverDevices();
        }

@Override
@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
public void handleDeviceFound(DeviceFoundEvent event) {
        BluetoothDevice device = event.getDevice();
        if (device != null) {
        Log.d(TAG, "onReceive: " + device.getName() + ": " + device.getAddress());
// add the device to the list
        if (!mBTDevices.contains(device)) {
        mBTDevices.add(device);
        mDeviceListAdapter.notifyDataSetChanged();
        }
        }
        }

@Override
@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
public void handleDevicePaired(DevicePairedEvent event) {
        // A device reported as paired is connected to at once, the same way handleDeviceSelected
        // connects to a device that is already bonded.
        pairedDevice = event.getDevice();
        startClient(pairedDevice, MY_UUID_SECURE);
        }

@Override
@Subscribe(threadMode = ThreadMode.MAIN)
public void handleDeviceSelected(DeviceSelectedEvent event) {
        BluetoothDevice device = event.getDevice();
        // Discovery stops before bonding or connecting.
        mBluetoothAdapter.cancelDiscovery();

        Log.d(TAG, "onItemClick: You Clicked on a device.");
        String deviceName = device.getName();
        String deviceAddress = device.getAddress();

        Log.d(TAG, "onItemClick: deviceName = " + deviceName);
        Log.d(TAG, "onItemClick: deviceAddress = " + deviceAddress);

// create the bond.
        Log.d(TAG, "Trying to pair with " + deviceName);
        // A device that is not yet bonded only gets createBond here, and the connection waits for
        // handleDevicePaired. An already-bonded device connects immediately.
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
        boolean bonded = device.createBond();
        if (bonded) {
        Log.d(TAG, "Pairing with " + deviceName);
        } else {
        Log.d(TAG, "Pairing failed");
        }
        } else {
        pairedDevice = device;
        startClient(pairedDevice, MY_UUID_SECURE);
        }
        // The picker closes whether pairing started, pairing failed or a connection began.
        dialog.dismiss();
        }


@Override
@Subscribe(threadMode = ThreadMode.MAIN)
public void handleTransferDone(DoneTransferEvent event) {
        // Bluetooth is turned off on both outcomes. On success the aviz is flagged as handed over
        // in the database, this screen finishes and the main menu opens. On failure the screen
        // stays open so the user can try the hand-over again.
        progressDialog.cancel();
        disableBT();
        if (event.isSuccess()) {
        showSuccessMessage();
        AvizRepository.setIsHandedOver(realm, aviz);
        finish();
        Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
        startActivity(intent);
        } else {
        showFailMessage();
        }
        }

/**
 * Being discoverable needs no action on this screen.
 */
@Override
public void handleBluetoothDiscoverable(BluetoothDiscoverableEvent event) {

        }


private void showFailMessage() {
        Toasty.error(getApplicationContext(), "Operatiunea a esuat! Va rugam incercati din nou", Toast.LENGTH_LONG).show();
        }

private void showSuccessMessage() {
        Toasty.success(getApplicationContext(), "Aviz predat cu success", Toast.LENGTH_LONG).show();
        }

public void startClient(BluetoothDevice device, UUID uuid) {
        Log.d(TAG, "startClient: Started.");

//initprogress dialog
        progressDialog = ProgressDialog.show(PredareActivity.this, "Predare aviz",
        "Va rugam asteptati", true);
        progressDialog.show();

        // The thread gets the adapter, the target device, the UUID and the finish DTO. The
        // reference is kept in mConnectThread.
        mConnectThread = new ConnectThread(mBluetoothAdapter, device, uuid, avizDTO);
        mConnectThread.start();
        }

}
