/*
 * Hands over one aviz, found through the idAviz extra, and shows its details in tabs. If the aviz
 * has no transporter, pressing the button completes the handover at once. Otherwise Bluetooth is
 * started and EventBus events drive each step. Bluetooth turning on starts discovery and opens the
 * device dialog, and found devices grow the list. Choosing a device either connects to it or
 * starts bonding, and a finished bond then connects. A ConnectThread sends the FinishAvizDTO, and
 * DoneTransferEvent closes the progress dialog, turns Bluetooth off and either records the
 * handover or shows an error.
 */
package fenmerio.stsnet.ro.woodtracking.activities.predare_agent;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BluetoothActivity;
import fenmerio.stsnet.ro.woodtracking.activities.menu.MainMenuActivity;
import fenmerio.stsnet.ro.woodtracking.activities.sumar.fragments.SectionsPagerAdapter;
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

public class PredareAgentActivity extends BluetoothActivity {

    /**
     * The dialog's adapter wraps this same list, and both searchForPairedDevices and
     * handleDeviceFound add to it.
     */
    private ArrayList<BluetoothDevice> mBTDevices=new ArrayList<>();
    private Button predareButton;
    private AlertDialog dialog;
    private DeviceListAdapter mDeviceListAdapter;
    private ProgressDialog progressDialog;
    /**
     * Service UUID that startClient passes to every ConnectThread.
     */
    private static final UUID MY_UUID_SECURE = UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66");
    private BluetoothDevice pairedDevice;
    private ConnectThread mConnectThread;
    private Aviz aviz;
    private final String TAG = "predare log";
    private FinishAvizDTO avizDTO;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_predare_agent);
        // getExtras() is used directly, so the starting Intent must carry extras, and a missing
        // idAviz key reads as 0.
        long idAviz = getIntent().getExtras().getLong("idAviz");
        aviz = AvizRepository.find(realm, idAviz);
        // The DTO is built once and used both for the Bluetooth transfer and by getAviz.
        avizDTO = AvizService.createFinishDTO(realm, aviz);
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), idAviz, null);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        handlePredare();

    }

    private void handlePredare() {
        predareButton = findViewById(R.id.predare_btn);
        predareButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only an aviz with a transporter goes through Bluetooth, and any other
                        // aviz is marked handed over without a transfer.
                        boolean isFenmerioTransporter = aviz.getTransporter() != null;
                        if (isFenmerioTransporter) startBTWithPermissionCheck();
                        else markAvizAsPredat();
                    }
                }
        );
    }

    public void discoverDevices() {
        // discovering a device
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        mBluetoothAdapter.startDiscovery();
        IntentFilter discoverDevicesIntent = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mBroadcastReceiver3, discoverDevicesIntent);
        searchForPairedDevices();
        // Bonded devices are added to the list before the dialog opens, so they appear at once
        // while the scan adds others.
        showDeviceDialog();
    }

    private void searchForPairedDevices(){
        // if there are any paired devices
        // adding them to the device list
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            mBTDevices.addAll(pairedDevices);
        }
    }

    private void showDeviceDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View convertView = getLayoutInflater().inflate(R.layout.device_list_dialog, null);
        alertDialog.setView(convertView);
        alertDialog.setTitle("Lista dispozitive");
        // The dialog is kept in a field so that handleDeviceSelected can dismiss it.
        dialog = alertDialog.create();

        mDeviceListAdapter = new DeviceListAdapter(mBTDevices);
        RecyclerView deviceListView = convertView.findViewById(R.id.device_list);
        deviceListView.setAdapter(mDeviceListAdapter);
        deviceListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        dialog.show();
    }


    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleBlueetoothOn(BluetoothONEvent event){
        discoverDevices();
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public  void handleDeviceFound(DeviceFoundEvent event){
        BluetoothDevice device = event.getDevice();
        if (device != null) {
            Log.d(TAG, "onReceive: " + device.getName() + ": " + device.getAddress());
            // BluetoothDevice equality compares addresses, so a device reported more than once
            // gets a single row.
            if (!mBTDevices.contains(device)) {
                mBTDevices.add(device);
                mDeviceListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleDevicePaired(DevicePairedEvent event){
        // The device whose bond has completed becomes pairedDevice, and the transfer client starts
        // right away.
        pairedDevice  = event.getDevice();
        startClient(pairedDevice, MY_UUID_SECURE);
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDeviceSelected(DeviceSelectedEvent event){
        BluetoothDevice device  = event.getDevice();
        // Discovery is stopped before connecting or bonding, because an active scan slows
        // Bluetooth connections.
        mBluetoothAdapter.cancelDiscovery();
        Log.d(TAG, "onItemClick: You Clicked on a device.");
        String deviceName = device.getName();
        String deviceAddress = device.getAddress();
        Log.d(TAG, "onItemClick: deviceName = " + deviceName);
        Log.d(TAG, "onItemClick: deviceAddress = " + deviceAddress);
        Log.d(TAG, "Trying to pair with " + deviceName);
        // A device that is already bonded connects at once. Otherwise createBond only starts
        // pairing, and the connection waits for a DevicePairedEvent.
        if(device.getBondState() == BluetoothDevice.BOND_BONDED){
            pairedDevice = device;
            startClient(device, MY_UUID_SECURE);

        }
        else{
            //create the bond.
            boolean bonded = device.createBond();
            if (bonded) Log.d(TAG, "Pairing with " + deviceName);
            else Log.d(TAG, "Pairing failed");
        }
        // The dialog closes in both branches, including when bonding could not start.
        dialog.dismiss();


    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTransferDone(DoneTransferEvent event) {
        // progressDialog is created in startClient, so this handler expects a transfer to have
        // been started from this screen.
        progressDialog.cancel();
        disableBT();
        // On success the handover is recorded and the app moves to the main menu. On failure the
        // user stays on this screen and can press the button again.
        if (event.isSuccess()) {
            markAvizAsPredat();
        } else showFailMessage();

    }

    private void markAvizAsPredat() {
        showSuccessMessage();
        AvizRepository.setIsHandedOver(realm, aviz);
        // finish runs before MainMenuActivity starts, so Back does not return to this screen.
        finish();
        Intent i = new Intent(getApplicationContext(), MainMenuActivity.class);
        startActivity(i);
    }

    @Override
    public void handleBluetoothDiscoverable(BluetoothDiscoverableEvent event) {

    }

    private void showFailMessage() {
        Toasty.error(getApplicationContext(), "Operatiunea a esuat! Va rugam incercati din nou", Toast.LENGTH_LONG).show();
    }

    private void showSuccessMessage() {
        Toasty.success(getApplicationContext(), "Aviz predat cu success", Toast.LENGTH_LONG).show();
    }

    public void startClient(BluetoothDevice device, UUID uuid){
        Log.d(TAG, "startClient: Started.");

        //initprogress dialog
        progressDialog = ProgressDialog.show(this,"Predare aviz"
                ,"Va rugam asteptati",true);
        progressDialog.show();
        mConnectThread = new ConnectThread(mBluetoothAdapter, device, uuid, avizDTO);
        // Starts the transfer on the ConnectThread's own thread with the adapter, the device, the
        // UUID and avizDTO.
        mConnectThread.start();
    }

    /**
     * Accepts or rejects the aviz on the server (NavigationItemListener).
     */
    public AvizController getAvizHandler() {
        // Each call returns a new controller bound to this activity.
        return new AvizController(this);
    }

    /**
     * Returns the FinishAvizDTO built in onCreate, not the Aviz entity.
     */
    public FinishAvizDTO getAviz() {
        return avizDTO;
    }

}
