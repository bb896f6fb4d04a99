/*
 * Lets the user attach an aviz to the currently active transport by taking four photos and
 * confirming. onCreate looks up the aviz by the code in the intent. initLayout binds the views and
 * wires each photo frame to the picker, and populateUI fills the labels and arms the add button.
 * Each photo slot is keyed by its tag string: the same string labels the frame, travels through
 * the picker, and comes back in onSingleImageSelected to choose which URI field to set. The add
 * button reads those four URIs, so nothing is saved until each slot has been filled.
 */
package fenmerio.stsnet.ro.woodtracking.activities.transport;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.asksira.bsimagepicker.BSImagePicker;
import com.asksira.bsimagepicker.Utils;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseActivity;
import fenmerio.stsnet.ro.woodtracking.activities.menu.MainMenuActivity;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportMaster;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportMasterRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportRepository;

/**
 * Acts as its own picker listener and thumbnail loader, so the BSImagePicker sheet calls back into
 * this activity both for the chosen image and for drawing grid previews.
 */
public class AddAvizToTransportActivity extends BaseActivity implements BSImagePicker.OnSingleImageSelectedListener, BSImagePicker.ImageLoaderDelegate {

    /**
     * Request code that routes the storage prompt's answer to its case in
     * onRequestPermissionsResult.
     */
    private final int STORAGE_PERMISION_CODE = 4661;

    private TextView codeLabel;
    private TextView sourceLabel;
    private TextView destinationLabel;
    private TextView dateLabel;
    private TextView volumeLabel;
    private Button addButton;

    private View frontLayout;
    private FrameLayout frontImageFrame;
    private TextView frontImageTextView;
    /**
     * Null until the user picks a front photo; only onSingleImageSelected sets it.
     */
    private Uri frontImageUri;
    /**
     * Shown as the frame label and sent as the picker tag. onSingleImageSelected matches it with
     * equals, so the four tag strings must stay distinct.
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
        // The caller must supply the "codeAviz" extra, and it must match a stored aviz, since both
        // results are used directly.
        String avizCode = getIntent().getExtras().getString("codeAviz");
        Aviz aviz = AvizRepository.find(realm, avizCode);

        // initLayout must run before populateUI, which writes to the labels and the button that
        // initLayout looks up.
        initLayout();
        populateUI(aviz);
        // Asked up front, before any photo can be picked.
        requestStoragePermissions();
    }

    /*----------------------- INITIALIZATION SECTION --------------- STARTS --------------*/

    private void initLayout(){
        setContentView(R.layout.activity_add_aviz_to_transport);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.titleDividerNoCustom);
        setSupportActionBar(toolbar);

        codeLabel = (TextView) findViewById(R.id.companyTV);
        sourceLabel = (TextView) findViewById(R.id.sortiment_tv);
        destinationLabel = (TextView) findViewById(R.id.dialogLayout);
        volumeLabel  = (TextView) findViewById(R.id.volume_label_sumar);
        dateLabel  = (TextView) findViewById(R.id.decor_content_parent);
        addButton = (Button) findViewById(R.id.address_container);

        frontLayout = findViewById(R.id.getlibrary);
        // All four slots reuse one inner layout, so each frame and label is found inside its own
        // container under the same inner IDs.
        frontImageFrame = frontLayout.findViewById(R.id.imageTile_selected_darken);
        frontImageTextView = frontLayout.findViewById(R.id.label_hours);
        frontImageTextView.setText(frontImageTag);
        // The click passes only the slot's tag; which URI field gets filled is decided later from
        // that tag.
        frontImageFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addImage(frontImageTag);
            }
        });

        backLayout = findViewById(R.id.beginning);
        backImageFrame = backLayout.findViewById(R.id.imageTile_selected_darken);
        backImageTextView = backLayout.findViewById(R.id.label_hours);
        backImageTextView.setText(backImageTag);
        backImageFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addImage(backImageTag);
            }
        });

        lateralLayout = findViewById(R.id.latime_container);
        lateralImageFrame = lateralLayout.findViewById(R.id.imageTile_selected_darken);
        lateralImageTextView = lateralLayout.findViewById(R.id.label_hours);
        lateralImageTextView.setText(lateralImageTag);
        lateralImageFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addImage(lateralImageTag);
            }
        });

        kmLayout = findViewById(R.id.km_label);
        kmImageFrame = kmLayout.findViewById(R.id.imageTile_selected_darken);
        kmImageTextView = kmLayout.findViewById(R.id.label_hours);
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
        // Builds a one-image picker sheet in a single column with the gallery tile hidden. The tag
        // rides along and is handed back to onSingleImageSelected with the chosen URI.
        BSImagePicker singleSelectionPicker = new BSImagePicker.Builder("fenmerio.stsnet.ro.woodtracking.fileprovider")
                .setMaximumDisplayingImages(1)
                .setSpanCount(1) //Number of columns
                .setGridSpacing(Utils.dp2px(2)) //Value in pixels
                .setPeekHeight(Utils.dp2px(360)) //Initial height of the dialog, in pixels
                .hideGalleryTile()
                .setTag(tag)
                .build();

        // The picker is shown as a fragment under the tag "picker"; the result arrives later
        // through the listener, not as a return value.
        singleSelectionPicker.show(getSupportFragmentManager(), "picker");
    }

    /**
     * Fills the summary labels from the aviz and installs the add handler, which captures this
     * aviz for the save.
     */
    public void populateUI(final Aviz aviz) {
        codeLabel.setText(aviz.getAvizCode());
        // The aviz must have a company, since getCompany() is read directly.
        sourceLabel.setText(aviz.getCompany().getName());
        destinationLabel.setText(aviz.getBeneficiar());

        // Two fixed decimals: a volume of 12.5 shows as "12.50" and 3 as "3.00"; a missing volume
        // shows "-".
        DecimalFormat df = new DecimalFormat("0.00");
        Float volume = aviz.getVolume();
        String formattedVolume = (volume != null) ? df.format(volume) : "-";
        volumeLabel.setText(formattedVolume);

        // Day-month-year then 24-hour time, formatted in the device's default locale and time
        // zone.
        String dateFormat = "dd-MM-yyyy HH:mm";
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        dateLabel.setText(formatter.format(aviz.getCreated()));

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A transport must already be open; the aviz is attached to the active master's
                // UUID.
                TransportMaster activeMaster = TransportMasterRepository.activeMaster(realm);
                if (activeMaster == null) {
                    Toasty.warning(getApplicationContext(), "Nu aveti niciun transport creat").show();
                    return;
                }

                // All four photo URIs are dereferenced here, so a slot the user never picked stops
                // the save with a warning.
                if (frontImageUri == null || backImageUri == null || lateralImageUri == null || kmImageUri == null) {
                    Toasty.warning(getApplicationContext(), "Adaugati toate cele patru imagini").show();
                    return;
                }
                // Stores each photo as the path part of its URI, together with the master UUID and
                // the aviz code.
                TransportRepository.create(realm, activeMaster.getUUID(), aviz.getAvizCode(),
                        frontImageUri.getPath(), backImageUri.getPath(), lateralImageUri.getPath(),
                        kmImageUri.getPath());

                // The aviz is marked loaded only after the transport row has been created.
                AvizRepository.confirmLoaded(realm, aviz);
                Toasty.success(getApplicationContext(), "Aviz adaugat la transport").show();
                Intent i = new Intent(getApplicationContext(), MainMenuActivity.class);
                // NEW_TASK with CLEAR_TASK drops this activity and everything under it, so Back
                // from the main menu does not return here. The "fragment" extra is passed on to
                // MainMenuActivity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("fragment", 4);
                startActivity(i);
            }
        });
    }

    /**
     * Below API 23 these permissions are granted at install, so the runtime request is skipped
     * there.
     */
    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If either permission is missing, both are requested together.
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                requestPermissions(permissions, STORAGE_PERMISION_CODE);
            }
        }
    }

    /*---------------------- AUXILIARY SECTION ------------------- ENDS --------------*/

    @Override
    public void onSingleImageSelected(Uri uri, String tag) {
        // The image is opened and decoded before the tag is matched; if opening or decoding
        // throws, the catch below leaves every slot unchanged.
        try {
            Log.d("image", tag);
            ContentResolver resolver = getContentResolver();
            InputStream stream = resolver.openInputStream(uri);
            Drawable image = Drawable.createFromStream(stream, uri.toString());

            // Because the tags are distinct, at most one of these four branches runs, and an
            // unknown tag stores nothing. The frame background doubles as the preview of the
            // chosen photo.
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
     * Called by the picker to draw its thumbnails. It treats the URI's path as a file on disk and
     * leaves the view untouched when no such file exists.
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

    /**
     * Each request in this activity uses the storage code, so only that case is handled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case STORAGE_PERMISION_CODE:
                // Only the first result is checked; it belongs to WRITE_EXTERNAL_STORAGE, the
                // first permission requested. A grant needs no further action.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toasty.warning(getApplicationContext(), "Aplicatia are nevoie de permisiunea de a citi imaginile.").show();
                    // On denial the prompt is raised again, but only while the system will still
                    // show it to the user.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestStoragePermissions();
                    }
                }
        }
    }
}
