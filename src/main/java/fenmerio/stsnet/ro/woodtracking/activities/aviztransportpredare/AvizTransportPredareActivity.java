/*
 * Shows a notice's tabs plus actions chosen by who the recipient is. Accept, reject and NIR
 * creation each queue a submission record, finish the transport linked to the notice and close the
 * screen. Handover sends the notice over Bluetooth, driven by EventBus events delivered on the
 * main thread. The Bluetooth start leads to handleBlueetoothOn, which starts discovery and opens a
 * device dialog. A device picked there is either paired first, continuing in handleDevicePaired,
 * or connected at once through startClient. startClient builds the notice's data and sends it on a
 * ConnectThread. handleTransferDone then closes the progress dialog, turns Bluetooth off and, on
 * success, finishes the transport and closes the screen.
 */
package fenmerio.stsnet.ro.woodtracking.activities.aviztransportpredare;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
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
import fenmerio.stsnet.ro.woodtracking.activities.predare_agent.DeviceListAdapter;
import fenmerio.stsnet.ro.woodtracking.activities.sumar.fragments.SectionsPagerAdapter;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Company;
import fenmerio.stsnet.ro.woodtracking.database.model.FenmerioUser;
import fenmerio.stsnet.ro.woodtracking.database.model.Transport;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizToSubmitRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportRepository;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.BluetoothDiscoverableEvent;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.BluetoothONEvent;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.DeviceFoundEvent;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.DevicePairedEvent;
import fenmerio.stsnet.ro.woodtracking.events.predare.DeviceSelectedEvent;
import fenmerio.stsnet.ro.woodtracking.events.predare.DoneTransferEvent;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizService;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import fenmerio.stsnet.ro.woodtracking.utils.bluetooth.ConnectThread;

public class AvizTransportPredareActivity extends BluetoothActivity {
  private Button predareButton;
  private Button acceptButton;
  private ProgressDialog progressDialog;
  private ConnectThread mConnectThread;
  private BluetoothDevice pairedDevice;
  private Button rejectButton;
  private Button creareNirButton;
  private Aviz aviz;
  private String codeAviz;
  private AlertDialog dialog;
  private DeviceListAdapter mDeviceListAdapter;
  /**
   * Backs the device dialog's adapter. Bonded devices are added when discovery starts, and
   * discovered ones are added only if not already in the list.
   */
  private ArrayList<BluetoothDevice> mBTDevices = new  ArrayList<BluetoothDevice>();
  /**
   * ConnectThread connects to this service UUID, so the receiving device must listen on the same
   * value.
   */
  private static final UUID MY_UUID_SECURE =
          UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66");

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_aviz_transport_predare);
    codeAviz = getIntent().getExtras().getString("codeAviz");
    // The loaded notice decides which buttons are shown below and is the source of the data sent
    // in startClient.
    aviz = AvizRepository.find(realm,codeAviz);
    SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), codeAviz);
    ViewPager viewPager = (ViewPager) findViewById(R.id.vehicle_trail_id_text);
    viewPager.setAdapter(sectionsPagerAdapter);
    TabLayout tabs = (TabLayout) findViewById(R.id.subsortiment_tv);
    tabs.setupWithViewPager(viewPager);
    predareButton = (Button) findViewById(R.id.picker_recyclerview);
    acceptButton = (Button) findViewById(R.id.accessibility_action_clickable_span);
    rejectButton = (Button) findViewById(R.id.refresh_location);
    creareNirButton = (Button) findViewById(R.id.created_label);
    FenmerioUser beneficiarFenmerioUser = aviz.getBeneficiarFenmerioUser();
    // With no app user as recipient, only accept and reject are offered.
    if(beneficiarFenmerioUser == null){
      predareButton.setVisibility(View.GONE);
      creareNirButton.setVisibility(View.GONE);
      acceptButton.setVisibility(View.VISIBLE);
      rejectButton.setVisibility(View.VISIBLE);
    }else{
      acceptButton.setVisibility(View.GONE);
      rejectButton.setVisibility(View.GONE);
      Company company = beneficiarFenmerioUser.getCompany();
      UserCompany userCompany = SessionService.getSelectedCompany(realm);
      // When the recipient's company is the company selected in this session, NIR creation
      // replaces the handover.
      if(userCompany.getId().equals(company.getId())){
        creareNirButton.setVisibility(View.VISIBLE);
        predareButton.setVisibility(View.GONE);
      }else{
        creareNirButton.setVisibility(View.GONE);
        // The handover button is shown so the notice can be sent to the recipient's device.
        predareButton.setVisibility(View.VISIBLE);
      }
    }
    // Accept and NIR creation store the same flags (true, false) and reject stores the reverse.
    // Each then finishes the transport found for this notice and closes the screen.
    acceptButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AvizToSubmitRepository.store(realm,codeAviz,true,false);
        Transport transport = TransportRepository.findByAviz(realm,codeAviz);
        TransportRepository.finish(realm,transport);
        finish();
      }
    });
    rejectButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AvizToSubmitRepository.store(realm,codeAviz,false,true);
        Transport transport = TransportRepository.findByAviz(realm,codeAviz);
        TransportRepository.finish(realm,transport);
        finish();
      }
    });
    creareNirButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AvizToSubmitRepository.store(realm,codeAviz,true,false);
        Transport transport = TransportRepository.findByAviz(realm,codeAviz);
        TransportRepository.finish(realm,transport);
        finish();
      }
    });
    predareButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
              // The rest of the handover continues in handleBlueetoothOn once Bluetooth reports it
              // is on.
              startBTWithPermissionCheck();
      }
    });
  }
  public void discoverDevices() {
    // A discovery that is already running is cancelled so a fresh scan starts.
    if (mBluetoothAdapter.isDiscovering()) {
      mBluetoothAdapter.cancelDiscovery();
    }
    mBluetoothAdapter.startDiscovery();
    IntentFilter discoverDevicesIntent = new IntentFilter(BluetoothDevice.ACTION_FOUND);
    // Registers the inherited receiver for ACTION_FOUND broadcasts while the scan runs.
    registerReceiver(mBroadcastReceiver3, discoverDevicesIntent);
    // Bonded devices are listed before the dialog opens so they appear at once. showDeviceDialog
    // also creates mDeviceListAdapter, which handleDeviceFound notifies.
    searchForPairedDevices();
    showDeviceDialog();
  }
  private void searchForPairedDevices(){
    Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
    if (pairedDevices.size() > 0) {
      // There are paired devices. Add them to the list.
      mBTDevices.addAll(pairedDevices);
    }
  }
  private void showDeviceDialog() {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
    // Setting Dialog View
    View convertView = getLayoutInflater().inflate(R.layout.device_list_dialog, null);
    alertDialog.setView(convertView);
    alertDialog.setTitle("Lista dispozitive");
    dialog = alertDialog.create();
    // The adapter shares mBTDevices, so devices added later appear after notifyDataSetChanged.
    mDeviceListAdapter = new DeviceListAdapter(mBTDevices);
    RecyclerView deviceListView = (RecyclerView) convertView.findViewById(R.id.dialog_button);
    deviceListView.setAdapter(mDeviceListAdapter);
    deviceListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    // Showing Alert Dialog
    dialog.show();
  }
  /**
   * As a sticky subscriber, this method also receives the most recent posted event of this type
   * when the activity registers, not only events posted afterwards.
   */
  @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
  @Override
  public void handleBlueetoothOn(BluetoothONEvent event) {
    //bluetooth is on
    discoverDevices();
  }

  @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
  @Override
  public void handleDeviceFound(DeviceFoundEvent event) {
    BluetoothDevice device = event.getDevice();
    if(device != null) {
      Log.d("Bluetooth activity", "onReceive: " + device.getName() + ": " + device.getAddress());
      // BluetoothDevice equality compares hardware addresses, so a device reported again by the
      // scan is not listed twice.
      if(!mBTDevices.contains(device)) {
        mBTDevices.add(device);
        mDeviceListAdapter.notifyDataSetChanged();
      }
    }
  }
  @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
  @Override
  public void handleDevicePaired(DevicePairedEvent event) {
    // Pairing started in handleDeviceSelected has completed, so the connection and transfer can
    // begin.
    pairedDevice = event.getDevice();
    BluetoothDevice mBTDevice = pairedDevice;
    startClient(mBTDevice, MY_UUID_SECURE);
  }

  @Override
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleDeviceSelected(DeviceSelectedEvent event) {
    BluetoothDevice device = event.getDevice();
    // Discovery is stopped first, because an ongoing scan slows down a Bluetooth connection.
    mBluetoothAdapter.cancelDiscovery();
    Log.d("Bluetooth activity", "onItemClick: You Clicked on a device.");
    String deviceName = device.getName();
    String deviceAddress = device.getAddress();
    Log.d("Bluetooth activity", "onItemClick: deviceName = " + deviceName);
    Log.d("Bluetooth activity", "onItemClick: deviceAddress = " + deviceAddress);
    //create the bond.
        Log.d("Bluetooth activity", "Trying to pair with " + deviceName);
        // An unbonded device only starts pairing here, and the transfer waits for
        // DevicePairedEvent. An already bonded device is connected at once.
        if(device.getBondState() != BluetoothDevice.BOND_BONDED) {
          boolean bond = device.createBond();
          if(bond){
            Log.d("Bluetooth activity", "Pairing with " + deviceName);
          }else{
            Log.d("Bluetooth activity", "Pairing failed");
          }
      }else {
            pairedDevice = device;
            BluetoothDevice mBTDevice = pairedDevice;
            startClient(mBTDevice, MY_UUID_SECURE);
          }
        // The dialog closes whichever branch ran.
        dialog.dismiss();
  }
  @Subscribe(threadMode = ThreadMode.MAIN)
  @Override
  public void handleTransferDone(DoneTransferEvent event) {
    // progressDialog is created in startClient, so this handler relies on a transfer having been
    // started.
    progressDialog.cancel();
    disableBT();

    // Only a successful transfer finishes the transport and closes the screen. On failure the
    // screen stays open so the handover can be tried again.
    if(event.isSuccess()){
      showSuccessMessage();
      Transport transport = TransportRepository.findByAviz(realm,codeAviz);
      TransportRepository.finish(realm,transport);
      finish();
    }else{
      showFailMessage();
    }
  }

  /**
   * Discoverability events need no handling here, because this screen only connects out as a
   * client.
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

  public void startClient(BluetoothDevice device, UUID uuid){
    Log.d("Bluetooth activity", "startClient: Started.");
    //initprogress dialog
    progressDialog = ProgressDialog.show(this,"Predare aviz", "Va rugam asteptati", true);
    progressDialog.show();
    // The data to send is built here from the main thread's realm before the new thread starts,
    // since Realm objects cannot cross threads.
    FinishAvizDTO finishDTO = AvizService.createFinishDTO(realm,aviz);
    mConnectThread = new ConnectThread(mBluetoothAdapter,device, uuid,finishDTO);
    // start() runs the connection and the send on the ConnectThread's own thread, and the outcome
    // comes back as a DoneTransferEvent.
    mConnectThread.start();

  }
}
