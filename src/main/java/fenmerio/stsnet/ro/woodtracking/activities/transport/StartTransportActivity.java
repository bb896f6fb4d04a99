/*
 * Lets the driver start a transport for an aviz. It shows the aviz summary, collects four photos,
 * saves them, and then starts the location-tracking service. onCreate loads the transport by the
 * code in the intent and rebuilds a FinishAvizDTO from the JSON stored on it; that DTO feeds both
 * the labels and the later save and service launch. Pressing start runs a chain: the photo check,
 * TransportRepository.start, the location permission, the GPS check, and then
 * launchTrackingService, which starts LocationService and leaves for the main menu. The
 * awaitingGps flag carries the chain across a trip to the system location settings and resumes it
 * in onResume.
 */
package fenmerio.stsnet.ro.woodtracking.activities.transport;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.asksira.bsimagepicker.BSImagePicker;
import com.asksira.bsimagepicker.Utils;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseActivity;
import fenmerio.stsnet.ro.woodtracking.activities.menu.MainMenuActivity;
import fenmerio.stsnet.ro.woodtracking.database.model.Transport;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportRepository;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;
import fenmerio.stsnet.ro.woodtracking.services.location.LocationService;

/**
 * Serves as its own picker listener and thumbnail loader, so the BSImagePicker sheet reports the
 * chosen image and draws its previews through this activity.
 */
public class StartTransportActivity extends BaseActivity implements BSImagePicker.OnSingleImageSelectedListener, BSImagePicker.ImageLoaderDelegate {

    /**
     * The two codes differ so that onRequestPermissionsResult can tell the location prompt from
     * the storage prompt.
     */
    private final int LOCAIION_PERMISION_CODE = 4660;
    private final int STORAGE_PERMISION_CODE = 4661;

    /**
     * Set once in onCreate. The labels read it, and startTransport and launchTrackingService use
     * its code to reach the same transport again.
     */
    private FinishAvizDTO avizDTO;
    private CircularProgressButton btnStart;
    /**
     * True only between the user choosing "Da" in the GPS dialog and the next onResume.
     */
    private boolean awaitingGps;

    private TextView codeLabel;
    private TextView sourceLabel;
    private TextView destinationLabel;
    private TextView dateLabel;
    private TextView volumeLabel;

    private View frontLayout;
    private FrameLayout frontImageFrame;
    private TextView frontImageTextView;
    private Uri frontImageUri;
    /**
     * Serves as the frame label and as the picker tag that onSingleImageSelected matches with
     * equals, so the four tags must differ.
     */
    private final String frontImageTag = "IMAGINE FATA";

    private View backLayout;
    private FrameLayout backImageFrame;
    private TextView backImageTextView;
    private Uri backImageUri;
    private final String backImageTag = "IMAGINE SPATE";

    private View lateralLayout;
    private FrameLayout lateralImageFrame;
    private TextView lateralImageTextView;
    private Uri lateralImageUri;
    private final String lateralImageTag = "IMAGINE LATERAL";

    private View kmLayout;
    private FrameLayout kmImageFrame;
    private TextView kmImageTextView;
    private Uri kmImageUri;
    private final String kmImageTag = "IMAGINE NUMAR KM";

    /*-----------------------AUXILIARY SECTION ------------------- STARTS --------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The "aviz" extra holds an aviz code that is the lookup key for the transport. The
        // transport must exist and carry serialized JSON, since both are used directly.
        String avizCode = getIntent().getExtras().getString("aviz");
        Transport transport = TransportRepository.find(realm, avizCode);
        String serializedAviz = transport.getSerializedAviz();

        Gson gson = new Gson();

        // Gson fills FinishAvizDTO by matching JSON keys to field names; keys with no matching
        // field are ignored.
        avizDTO = gson.fromJson(serializedAviz, FinishAvizDTO.class);

        // initLayout must run first, because populateUI writes to the views it binds.
        initLayout();
        populateUI(avizDTO);
        requestStoragePermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from location settings resumes the start chain. The flag is cleared first so
        // that later resumes do not relaunch, and startTrackingService checks GPS again, showing
        // the dialog again if GPS is still off.
        if (awaitingGps) {
            awaitingGps = false;
            startTrackingService();
        }
    }

    /*----------------------- INITIALIZATION SECTION --------------- STARTS --------------*/

    private void initLayout(){
        setContentView(R.layout.activity_start_transport);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        codeLabel = (TextView) findViewById(R.id.code_tv);
        sourceLabel = (TextView) findViewById(R.id.source_tv);
        destinationLabel = (TextView) findViewById(R.id.destination_tv);
        volumeLabel  = (TextView) findViewById(R.id.volume_tv);
        dateLabel  = (TextView) findViewById(R.id.date_tv);
        btnStart = (CircularProgressButton) findViewById(R.id.start_button);
        btnStart.setBackground(getResources().getDrawable(R.drawable.sync_button));

        // The four slots share one inner layout, so each frame and label is looked up inside its
        // own container by the same inner IDs.
        frontLayout = findViewById(R.id.front_image);
        frontImageFrame = frontLayout.findViewById(R.id.image_frame);
        frontImageTextView = frontLayout.findViewById(R.id.label);
        frontImageTextView.setText(frontImageTag);
        frontImageFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addImage(frontImageTag);
            }
        });

        backLayout = findViewById(R.id.back_image);
        backImageFrame = backLayout.findViewById(R.id.image_frame);
        backImageTextView = backLayout.findViewById(R.id.label);
        backImageTextView.setText(backImageTag);
        backImageFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addImage(backImageTag);
            }
        });

        lateralLayout = findViewById(R.id.lateral_image);
        lateralImageFrame =lateralLayout.findViewById(R.id.image_frame);
        lateralImageTextView = lateralLayout.findViewById(R.id.label);
        lateralImageTextView.setText(lateralImageTag);
        lateralImageFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addImage(lateralImageTag);
            }
        });

        kmLayout = findViewById(R.id.km_image);
        kmImageFrame = kmLayout.findViewById(R.id.image_frame);
        kmImageTextView = kmLayout.findViewById(R.id.label);
        kmImageTextView.setText(kmImageTag);
        kmImageFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addImage(kmImageTag);
            }
        });
    }

    /*---------------------- INITIALIZATION SECTION -------------- ENDS--------------------*/

    private void addImage(String tag){
        // Opens a one-image picker sheet without the gallery tile; the slot's tag is handed back
        // with the chosen URI in onSingleImageSelected.
        BSImagePicker singleSelectionPicker = new BSImagePicker.Builder("fenmerio.stsnet.ro.woodtracking.fileprovider")
                .setMaximumDisplayingImages(1)
                .setSpanCount(1) //Number of columns
                .setGridSpacing(Utils.dp2px(2)) //Value in pixels
                .setPeekHeight(Utils.dp2px(360)) //Initial height of the dialog, in pixels
                .hideGalleryTile()
                .setTag(tag)
                .build();

        singleSelectionPicker.show(getSupportFragmentManager(), "picker");
    }

    /**
     * The parameter is the deserialized DTO; the start handler reads the photo fields rather than
     * this argument.
     */
    public void populateUI(final FinishAvizDTO transport) {
        codeLabel.setText(transport.getCode());
        sourceLabel.setText(transport.getSource());
        destinationLabel.setText(transport.getDestination());

        DecimalFormat df = new DecimalFormat("0.00");
        Float volume = transport.getVolume();
        // Two fixed decimals: 12.5 becomes "12.50"; a missing volume becomes "-".
        String formattedVolume = (volume != null) ? df.format(volume) : "-";
        volumeLabel.setText(formattedVolume);

        String dateFormat = "dd-MM-yyyy HH:mm";
        // Day-month-year then 24-hour time, using the device's default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        dateLabel.setText(formatter.format(transport.getCreated()));

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frontImageUri == null || backImageUri == null || lateralImageUri == null || kmImageUri == null) {
                    Toasty.warning(getApplicationContext(), "Adaugati toate cele patru imagini.").show();
                    return;
                }
                // The spinner keeps running until the service launches or the location prompt is
                // finally refused, which reverts it.
                btnStart.startAnimation();
                startTransport();
            }
        });
    }

    private void startTransport() {
        // Saves the four photo URIs against the aviz code; every slot must hold a URI by now, or
        // toString() throws on null.
        TransportRepository.start(realm, avizDTO.getCode(), frontImageUri.toString(), backImageUri.toString(),
                                            lateralImageUri.toString(), kmImageUri.toString());
        // Saving comes before the permission and GPS checks, so the start is stored whatever those
        // checks later decide.
        requestStartTracking();
    }

    private void requestStartTracking() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both fine and coarse location must be granted. Otherwise both are requested
            // together, and the chain continues in onRequestPermissionsResult.
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startTrackingService();
            } else {
                String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                requestPermissions(permissions, LOCAIION_PERMISION_CODE);
            }
        } else {
            // Below API 23 location permission comes with the install, so tracking starts
            // directly.
            startTrackingService();
        }
    }

    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If either storage permission is missing, both are requested together.
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                requestPermissions(permissions, STORAGE_PERMISION_CODE);
            }
        }
    }

    private void startTrackingService() {
        // With GPS off the dialog is shown first; tracking starts once the user answers it.
        if (statusCheck()) {
            launchTrackingService();
        }
    }

    private void launchTrackingService() {
        Intent i = new Intent(getApplicationContext(), LocationService.class);
        // The transport is looked up again after the start so that the service receives its local
        // id. The username passed along is the field inherited from BaseActivity.
        Transport transport = TransportRepository.find(realm, avizDTO.getCode());
        i.putExtra("localTransportId", transport.getLocalId());
        i.putExtra("username", username);
        startService(i);
        // This screen finishes before the main menu opens with CLEAR_TASK, so it does not stay on
        // the back stack.
        finish();
        goToMainMenu();
    }

    private void goToMainMenu() {
        Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /*---------------------- AUXILIARY SECTION ------------------- ENDS --------------*/

    @Override
    public void onSingleImageSelected(Uri uri, String tag) {
        try {
            Log.d("image", tag);
            ContentResolver resolver = getContentResolver();
            InputStream stream = resolver.openInputStream(uri);
            Drawable image = Drawable.createFromStream(stream, uri.toString());

            // Since the tags differ, at most one branch runs, and an unknown tag stores nothing.
            // If opening or decoding throws, every slot stays as it was.
            if (tag.equals(frontImageTag)) {
                frontImageUri = uri;
                frontImageFrame.setBackground(image);
            }

            if (tag.equals(backImageTag)) {
                backImageUri = uri;
                backImageFrame.setBackground(image);
            }

            if (tag.equals(lateralImageTag)) {
                lateralImageUri = uri;
                lateralImageFrame.setBackground(image);
            }

            if (tag.equals(kmImageTag)) {
                kmImageUri = uri;
                kmImageFrame.setBackground(image);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Draws picker thumbnails by treating the URI's path as a file on disk; when no such file
     * exists, the view is left unchanged.
     */
    @Override
    public void loadImage(Uri imageUri, ImageView ivImage) {
        try {
            File file = new File(imageUri.getPath());
            if (file.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                ivImage.setImageBitmap(myBitmap);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case LOCAIION_PERMISION_CODE:
                // Only grantResults[0], the fine-location answer, is checked. A grant continues
                // the chain at the GPS check.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startTrackingService();
                } else {
                    Toasty.warning(getApplicationContext(), "Aplicatia are nevoie de permisiunea de locatie").show();
                    // On denial the flow asks again unless the user chose not to be asked, and
                    // tracking waits until the permission is granted.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        requestStartTracking();
                    } else {
                        // Stops the spinner so that the user can press start again later.
                        btnStart.revertAnimation();
                    }
                }
                break;
            case STORAGE_PERMISION_CODE:
                // Only the write-storage answer, the first one requested, is checked; a grant
                // needs no further action.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toasty.warning(getApplicationContext(), "Aplicatia are nevoie de permisiunea de a citi imaginile.").show();
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestStoragePermissions();
                    }
                }
        }
    }

    /**
     * Looks only at the GPS provider; with network location on and GPS off, the dialog is still
     * shown. Returns whether GPS is on.
     */
    public boolean statusCheck() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A false result only means the dialog is now showing. Its buttons continue the chain
        // themselves, so callers just stop.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
            return false;
        }
        return true;
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. "Da" sets awaitingGps and opens the
     * location settings; "Nu" launches tracking with GPS still off.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("GPS este oprit. Porniti localizarea GPS?")
                .setCancelable(false)
                .setPositiveButton("Da", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Set before leaving, so onResume knows to retry when the user comes back.
                        awaitingGps = true;
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Nu", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        // Starts the service without checking GPS again.
                        launchTrackingService();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }
}
