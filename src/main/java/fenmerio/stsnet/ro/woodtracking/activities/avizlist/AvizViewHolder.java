/*
 * Holds one aviz card and wires its four buttons. The constructor reaches the card's inner view by
 * reflection and finds labels and buttons there. setAviz fills the labels and uses the
 * transporter, the hand-over flag and the record's age to decide which buttons show. Transport
 * goes to a hand-over screen, or, when the transporter is the aviz's own employee, straight to
 * storing the aviz and starting transport; export runs a background PDF task.
 */
package fenmerio.stsnet.ro.woodtracking.activities.avizlist;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alespero.expandablecardview.ExpandableCardView;

import es.dmoral.toasty.Toasty;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.avizdetails.AvizDetailsActivity;
import fenmerio.stsnet.ro.woodtracking.activities.info_transport.InfoTransportActivity;
import fenmerio.stsnet.ro.woodtracking.activities.predare_agent.PredareAgentActivity;
import fenmerio.stsnet.ro.woodtracking.activities.transport.StartTransportActivity;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportRepository;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizService;
import fenmerio.stsnet.ro.woodtracking.utils.time.TimeUtils;
import fenmerio.stsnet.ro.woodtracking.config.Constants;

public class AvizViewHolder extends RecyclerView.ViewHolder {

    private TextView dateLabel;

    private TextView volumeLabel;

    private TextView storeHouseLabel;

    /**
     * Passed to ExportTask so the background thread can open this user's database itself.
     */
    private String username;

    private Button editButton;

    private Button transportButton;

    private Button infoButton;

    private Button exportButton;

    private Context context;

    private ExpandableCardView cardView;

    /**
     * Shared Realm from the adapter, used by the same-employee transport path.
     */
    private Realm realm;

    /**
     * Aviz from the last setAviz call; click listeners read this field, so after recycling they
     * act on the currently bound record.
     */
    private Aviz aviz;

    public AvizViewHolder(@NonNull View itemView, Context context, String username, Realm realm) {
        super(itemView);

        this.realm = realm;
        this.context = context;
        this.username = username;

        // If the field lookup fails, the error is only logged and the labels and buttons stay
        // null, so initUi must have run before setAviz is called.
        try {
            cardView = itemView.findViewById(R.id.aviz_card);
            // The card's content view is private in ExpandableCardView, so it is read via reflection
            Field innerViewField = ExpandableCardView.class.getDeclaredField("innerView");
            innerViewField.setAccessible(true);
            final View innerView = (View) innerViewField.get(cardView);
            initUi(innerView);
        } catch (Exception ex) {
            Log.e("reflaction failed", ex.getMessage(), ex);
        }
    }

    private void initUi(View v) {
        this.storeHouseLabel = v.findViewById(R.id.source_tv);
        this.volumeLabel = v.findViewById(R.id.volume_tv);
        this.dateLabel = v.findViewById(R.id.date_tv);
        this.transportButton = v.findViewById(R.id.transport_btn);
        this.infoButton = v.findViewById(R.id.info_btn);
        this.exportButton = v.findViewById(R.id.export_btn);
        this.editButton = v.findViewById(R.id.edit_btn);
    }

    private void handleTransportByNonFenmerioUser() {
        Toasty.info(context, "Transport asigurat de transportator non-FENMERIO").show();
    }

    /**
     * Equal ids mean the transporter's angajatId matches the aviz's idAngajat, so the same
     * employee issued the aviz and carries the load. equals is called on the transporter's id,
     * which therefore has to be non-null.
     */
    private void handleTransportByFenmerioUser() {
        if (aviz.getTransporter().getAngajatId().equals(aviz.getIdAngajat())) {
            handleTransportForSameUser();
        } else {
            handleTransportNotSameUser();
        }
    }

    private void handleTransportNotSameUser() {
        Intent i = new Intent(context, PredareAgentActivity.class);
        i.putExtra("idAviz", aviz.getUuid());
        context.startActivity(i);
    }

    /**
     * The finish DTO is built and stored before the aviz is flagged handed over. The flag hides
     * the transport and edit buttons once the live list rebinds the card, and only after that does
     * the transport screen open.
     */
    private void handleTransportForSameUser() {
        FinishAvizDTO finishAvizDTO = AvizService.createFinishDTO(this.realm, this.aviz);
        TransportRepository.storeAviz(realm, finishAvizDTO);
        AvizRepository.setIsHandedOver(realm, aviz);
        Toasty.success(context, R.string.aviz_ready_for_transport, Toast.LENGTH_SHORT, true).show();
        gotToTransportActivity();
    }

    private void gotToTransportActivity() {
        Intent intent = new Intent(context, StartTransportActivity.class);
        intent.putExtra("aviz", aviz.getAvizCode());
        context.startActivity(intent);
    }

    public void setAviz(final Aviz aviz) {
        this.aviz = aviz;
        this.cardView.setTitle(aviz.getAvizCode());

        StoreHouse storeHouse = aviz.getStoreHouse();
        this.storeHouseLabel.setText(storeHouse != null ? storeHouse.getName() : "-");

        // Two fixed decimals, e.g. a volume of 12.5 shows as 12.50; a null volume shows a dash.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        Float volume = aviz.getVolume();

        this.volumeLabel.setText(volume != null ? decimalFormat.format(volume) : "-");
        String pattern = "dd-MM-yyyy HH:mm";
        // Day-month-year with 24-hour time; getCreated is formatted without a null check, so every
        // bound aviz needs a creation date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        this.dateLabel.setText(simpleDateFormat.format(aviz.getCreated()));

        // All four button handlers run on every bind, because recycled holders keep the visibility
        // and listeners of the previous aviz.
        handleEditButton();
        handlerPredareButton();
        handleInfoButton();
        handleExportButton();
    }

    /**
     * The button is hidden when there is no transporter or the aviz is already handed over.
     * Otherwise it shows, and is labelled Transporta when the transporter is the aviz's own
     * employee.
     */
    private void handlerPredareButton() {
        if (aviz.getTransporter() == null) {
            this.transportButton.setVisibility(View.GONE);
            return;
        }
        if (aviz.getIsHandedOver()) {
            this.transportButton.setVisibility(View.GONE);
            return;
        }

        this.transportButton.setVisibility(View.VISIBLE);
        if (aviz.getTransporter().getAngajatId().equals(aviz.getIdAngajat())) {
            this.transportButton.setText("Transporta");
        }

        this.transportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (aviz.getTransporter() != null) {
                    handleTransportByFenmerioUser();
                } else {
                    handleTransportByNonFenmerioUser();
                }
            }
        });
    }

    private void handleEditButton() {
        // Edit is allowed only while the minute difference from creation is at most
        // AVIZ_EDIT_MINUTES; the comparison is strict, so a difference exactly equal to the limit
        // still shows the button.
        if (TimeUtils.minuteDifference(new Date(), aviz.getCreated()) > Constants.AVIZ_EDIT_MINUTES) {
            this.editButton.setVisibility(View.GONE);
            return;
        }
        // Without a transporter the hand-over flag is ignored, so such an aviz stays editable
        // within the time window.
        if (aviz.getTransporter() != null && aviz.getIsHandedOver()) {
            this.editButton.setVisibility(View.GONE);
            return;
        }

        this.editButton.setVisibility(View.VISIBLE);
        this.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, InfoTransportActivity.class);
                i.putExtra("idAviz", aviz.getUuid());
                i.putExtra("isEditing", true);
                context.startActivity(i);
            }
        });
    }

    private void handleExportButton() {
        this.exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new task is built on each click, since an AsyncTask instance can be executed
                // only once.
                ExportTask exportTask = new ExportTask(context, username);
                exportTask.execute(aviz.getUuid());
            }
        });
    }

    private void handleInfoButton() {
        this.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, AvizDetailsActivity.class);
                i.putExtra("idAviz", aviz.getUuid());
                context.startActivity(i);
            }
        });
    }

}
