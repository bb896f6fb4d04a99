/*
 * Lets the user capture the device position for an aviz record loaded from Realm, show it on a
 * Google map beside its storehouse coordinates, then save it or move on to the finishing screen.
 * Start-up wires the views and buttons, and the asynchronous map-ready callback starts the
 * location flow: the permission is checked or requested, the last known fix is fetched, and that
 * fix is shown as text and as a map marker. The shared location field holds the real fix or null,
 * and it gates both the save button and the next step. validateRange measures that fix against
 * every storehouse point, using a 1000 m limit. Each resume also checks the device location
 * settings and may open a system dialog, whose answer comes back through onActivityResult.
 */
package fenmerio.stsnet.ro.woodtracking.activities.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import es.dmoral.toasty.Toasty;

import io.realm.RealmResults;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseActivity;
import fenmerio.stsnet.ro.woodtracking.activities.finalizare.FinalizareActivity;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Coordinates;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.CoordinatesRepository;
import fenmerio.stsnet.ro.woodtracking.utils.location.LocationUtils;
import fenmerio.stsnet.ro.woodtracking.utils.ui.ValidatorFacade;

public class LocationActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Request code for the fine-location permission prompt; onRequestPermissionsResult acts only
     * on results carrying this code.
     */
    private final static int INITIAL_REQUEST = 1337;
    private GoogleMap googleMap;
    /**
     * Last real fix, or null when none has arrived yet; read by the confirm button, validateData,
     * validateRange and addUserMarker.
     */
    private Location location;
    /**
     * Shared by validateRange as the pass threshold and by addStoreHouseLocation as the drawn
     * circle radius, so the map shows the same zone that is checked.
     */
    public static final Double DISTANCE_LIMIT_IN_METERS = 1000d;
    private Button confirmLocationButton;
    private Button refreshLocationButton;
    private ValidatorFacade validator;
    private BottomNavigationView bottomNavigationView;
    /**
     * Read from the intent extras with a default of false and forwarded unchanged to
     * FinalizareActivity.
     */
    private Boolean isEditing;
    private Aviz aviz;
    private TextView inputLatitude;
    private TextView inputLongitude;
    private TextView inputAccuracy;
    /**
     * Float copies of the coordinates last written by updateCoordinates, including the fallback
     * point when no fix was found.
     */
    float currentLatitude = 0f;
    float currentLongitude = 0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        long idAviz = extras.getLong("idAviz");
        isEditing = extras.getBoolean("isEditing", false);

        aviz = AvizRepository.find(realm, idAviz);
        validator = new ValidatorFacade(this);

        // The layout must be set before initUIFields, and the listener setup after it needs the
        // buttons initUIFields assigned, so this order cannot be shuffled.
        setContentView(R.layout.activity_location);
        setCustomToolbar();
        initUIFields();
        configureActionButtons();
        handleConfirmLocation();
        handleRefreshMap();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Map loading is asynchronous; onMapReady receives the map and only then starts permission
        // handling, so googleMap stays null until that callback.
        mapFragment.getMapAsync(this);
    }

    protected void onResume() {
        super.onResume();

        // The request is used only to ask the settings client whether the device can deliver
        // high-accuracy fixes; positions themselves come from getLastLocation. Per the library,
        // the intervals are in milliseconds and the displacement is in metres.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10);
        mLocationRequest.setSmallestDisplacement(10);
        mLocationRequest.setFastestInterval(10);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);

        Task<LocationSettingsResponse> result =
                LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());

        result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                // A successful result needs no action; getResult rethrows a failure as
                // ApiException, which is handled below.
                try {
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                } catch (ApiException exception) {
                    switch (exception.getStatusCode()) {
                        // Only a resolvable failure gets a response, by opening the system dialog
                        // that asks to turn location on. Request code 101 ties that dialog's
                        // outcome to the matching case in onActivityResult. Because this runs on
                        // every resume, the check repeats after the dialog closes.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                            try {
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                resolvable.startResolutionForResult(LocationActivity.this, 101);
                            } catch (IntentSender.SendIntentException e) {
                            } catch (ClassCastException e) {
                            }
                            break;
                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        LocationSettingsStates states = LocationSettingsStates.fromIntent(data);
        // Only the settings dialog started from onResume is handled here; any other request code
        // is left to the superclass call above.
        switch (requestCode) {
            case 101:

                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Toast.makeText(this, "Locatia a fost pornita", Toast.LENGTH_SHORT).show();
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(this, "Locatia nu a fost pornita", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;

        }
    }

    private void setCustomToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Shared entry point for onMapReady and the refresh button. Without permission it only asks,
     * and the fetch then continues from onRequestPermissionsResult once the user answers.
     */
    private void handleLocationAccess() {
        if (!canAccessLocation()) {
            requestPermission();
        } else {
            updateCurrentLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == INITIAL_REQUEST) {
            // The permission is checked again, not read from grantResults, so the outcome depends
            // on the state actually granted.
            if (canAccessLocation()) {
                updateCurrentLocation();
            } else {
                Toasty.warning(getApplicationContext(),
                        "Nu exista permisiunea pentru preluarea locatiei",
                        Toasty.LENGTH_SHORT, true).show();
            }
        }
    }

    private void handleRefreshMap() {
        refreshLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Old markers and circles are removed first because addCurrentLocation adds a new
                // set on each fetch. The success toast appears as soon as the request starts,
                // before the asynchronous fix arrives.
                googleMap.clear();
                handleLocationAccess();
                Toasty.success(getApplicationContext(), R.string.location_updated,
                        Toasty.LENGTH_SHORT, true).show();
            }
        });
    }

    private void handleConfirmLocation() {
        confirmLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (location == null) {
                    Toasty.error(getApplicationContext(), R.string.error_null_location,
                            Toasty.LENGTH_SHORT, true).show();
                    return;
                }
                if (!validateRange()) {
                    Toasty.warning(getApplicationContext(),
                            "Atentie va aflati in afara zonei de proximitate a depozitului!",
                            Toasty.LENGTH_SHORT, true).show();
                } else {
                    Toasty.success(getApplicationContext(), R.string.location_confirm,
                            Toasty.LENGTH_SHORT, true).show();
                }
                AvizRepository.setAvizLocation(realm, aviz, location);
            }
        });
    }

    /**
     * Fetches the last known location and shows it on the map.
     */
    private void updateCurrentLocation() {
        FusedLocationProviderClient fusedLocationClient = LocationServices
                .getFusedLocationProviderClient(this);
        Task<Location> task = fusedLocationClient.getLastLocation();
        task.addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // Per the library, the success callback can pass null when no last position is
                // known; addCurrentLocation handles that case.
                addCurrentLocation(location);
            }
        });
    }

    /**
     * Returns true when the aviz has no storehouse, or as soon as any storehouse point lies within
     * DISTANCE_LIMIT_IN_METERS of the current fix. For example, points at 1400 m and 850 m return
     * true on the second point. A storehouse with no coordinates returns false. It expects
     * location to be non-null, which the confirm handler checks beforehand.
     */
    private boolean validateRange() {
        StoreHouse storeHouse = aviz.getStoreHouse();

        if (storeHouse == null) {
            return true;
        }

        RealmResults<Coordinates> coordinatesList =
                CoordinatesRepository.find(realm, storeHouse.getId());

        for (Coordinates coordinates : coordinatesList) {
            Double distanceToStoreHouse =
                    LocationUtils.getDistanceBetweenTwoPointsInMeters(coordinates.getLatitude(),
                            coordinates.getLongitude(), location.getLatitude(),
                            location.getLongitude());

            // compareTo at or below zero means a distance of exactly 1000.0 m still counts as
            // inside the zone.
            if (distanceToStoreHouse.compareTo(DISTANCE_LIMIT_IN_METERS) <= 0) {
                return true;
            }
        }

        return false;
    }

    private void initUIFields() {
        confirmLocationButton = findViewById(R.id.confirm_location);
        refreshLocationButton = findViewById(R.id.refresh_location);
        inputLatitude = findViewById(R.id.input_latitude);
        inputLongitude = findViewById(R.id.input_longitude);
        inputAccuracy = findViewById(R.id.input_accuracy);
    }

    /**
     * Determines whether the app can access the user's location.
     *
     * @return {@code true} if the app can access location fine.
     */
    private boolean canAccessLocation() {
        return (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    /**
     * Determines whether the fine location permission was granted.
     *
     * @param perm The permission in question.
     * @return {@code true} if the app has the permission.
     */
    private boolean hasPermission(String perm) {
        return (PackageManager.PERMISSION_GRANTED ==
                ActivityCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION));
    }

    /**
     * Requests location permission from the user. Calls onRequestPermissionsResult() after the
     * request completes
     */
    public void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                INITIAL_REQUEST);
    }

    private void configureActionButtons() {

        bottomNavigationView = findViewById(R.id.bottom_navigation_location);
        // Next goes through validateData, while back leaves this screen. Returning true marks the
        // tapped item as selected, even for unknown items.
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_next:
                                validateData();
                                break;
                            case R.id.action_back:
                                goBack();
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
    }

    private void validateData() {
        // location stays null until a last-location callback delivers a real fix, for example while
        // permission is still pending.
        if (location == null) {
            Toasty.error(getApplicationContext(), R.string.error_null_location,
                    Toasty.LENGTH_SHORT, true).show();
        } else {
            goToFinishAviz();
        }
    }

    /**
     * Passes the aviz uuid under the key "idAviz" together with the editing flag, so the next
     * screen reloads the same record.
     */
    private void goToFinishAviz() {
        Intent intent = new Intent(getApplicationContext(), FinalizareActivity.class);
        intent.putExtra("idAviz", aviz.getUuid());
        intent.putExtra("isEditing", isEditing);
        startActivity(intent);
    }

    private void goBack() {
        // Calls the superclass back handling directly, so it behaves like the system back button
        // for this activity.
        super.onBackPressed();
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        this.googleMap = googleMap;
        handleLocationAccess();
    }

    /**
     * For each storehouse point, draws one icon marker plus a circle whose radius is the proximity
     * limit. The icon bitmap is built once and reused for every marker.
     */
    private void addStoreHouseLocation(@NonNull RealmResults<Coordinates> coordinates) {
        BitmapDescriptor storeHouseMarker = bitmapDescriptorFromVector(getApplicationContext(),
                R.drawable.ic_storehouse_24);

        for (Coordinates coordinate : coordinates) {
            LatLng coordinatesLatLng =
                    new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(coordinatesLatLng).icon(storeHouseMarker);
            googleMap.addMarker(markerOptions);

            CircleOptions circleOptions = new CircleOptions()
                    .center(coordinatesLatLng)
                    .radius(DISTANCE_LIMIT_IN_METERS)
                    .strokeColor(0x44FF0000);
            googleMap.addCircle(circleOptions);
        }
    }

    private void addCurrentLocation(@Nullable Location inputLocation) {
        // The field is assigned before the null check, so it is never left holding a stale earlier
        // fix. If the fix is null, a fixed fallback point is shown on the map only, and the field is
        // reset to null afterwards, so validateData still rejects an unknown position.
        location = inputLocation;
        if (inputLocation == null) {
            Toasty.warning(getApplicationContext(), "Locatia nu a putut fi determinata",
                    Toasty.LENGTH_LONG).show();

            Location defaultLocation = new Location("default");
            defaultLocation.setLatitude(44.44316);
            defaultLocation.setLongitude(26.038405);

            location = defaultLocation;
        }

        // At this point location holds either the real fix or the fallback, so the text fields and
        // the marker always have a point to show. addUserMarker reads the field, so it must run
        // before the reset on the next line.
        updateCoordinates(location);
        addUserMarker();
        location = inputLocation;

        // Storehouse markers are drawn after the user marker, and only when the aviz has a
        // storehouse.
        StoreHouse storeHouse = aviz.getStoreHouse();
        if (storeHouse == null) {
            return;
        }

        RealmResults<Coordinates> coordinates =
                CoordinatesRepository.find(realm, storeHouse.getId());
        addStoreHouseLocation(coordinates);
    }

    private void addUserMarker() {
        LatLng currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
        // Zoom level 11 is applied with an animated camera move centred on the shown point.
        CameraUpdate yourLocation = CameraUpdateFactory.newLatLngZoom(currentLocation, 11f);
        googleMap.animateCamera(yourLocation);

        BitmapDescriptor userMarker = bitmapDescriptorFromVector(getApplicationContext(),
                R.drawable.ic_person_24);

        // The marker is draggable, but no drag listener is set here, so dragging does not change
        // the location field.
        MarkerOptions markerOptions = new MarkerOptions()
                .position(currentLocation).draggable(true)
                .icon(userMarker)
                .title("Pozitie curenta");
        googleMap.addMarker(markerOptions);
    }

    private void updateCoordinates(@NonNull Location location) {
        currentLatitude = (float) location.getLatitude();
        currentLongitude = (float) location.getLongitude();

        // Six decimal places, for example 45.1234567 becomes "45.123457"; String.format uses the
        // default locale, so the decimal separator follows the device.
        inputLatitude.setText(String.format("%.6f", location.getLatitude()));
        inputLongitude.setText(String.format("%.6f", location.getLongitude()));

        // Accuracy is shown only when the fix carries one, for example 12.5 becomes "12.5m". The
        // fallback point has none, so it shows the placeholder text.
        if (location.hasAccuracy()) {
            inputAccuracy.setText(location.getAccuracy() + "m");
        } else {
            inputAccuracy.setText("No accuracy");
        }

    }

    /**
     * Map markers take a BitmapDescriptor, so the drawable is painted at its intrinsic size onto
     * an ARGB_8888 bitmap. This is what lets vector resources serve as marker icons.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(@NonNull Context context,
                                                        @DrawableRes int vectorResId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);

        // The bounds must match the bitmap size before drawing, otherwise the drawable would not
        // fill the canvas.
        vectorDrawable.setBounds(0,
                0,
                vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight());

        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
