/*
 * Holds one expandable card row of the aviz list and binds an Aviz record to it. The constructor
 * reads the card's inner content view through reflection and looks up the labels and buttons
 * inside it. setAviz fills in the title, storehouse, volume and creation date, then decides which
 * action buttons show and what they do. The transport, edit and info buttons start other
 * activities and pass the aviz code or uuid as extras. The transport button may instead update the
 * record directly through AvizRepository. The export button runs an ExportTask in the background.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.agent.avizlist;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.utils.time.TimeUtils;

public class AvizViewHolder extends RecyclerView.ViewHolder {

    private ExpandableCardView cardView;
    private TextView storeHouseLabel;
    private TextView volumeLabel;
    private TextView dateLabel;
    private Button transportButton;
    private Button infoButton;
    private Context context;
    private Aviz aviz;
    private Button exportButton;
    private Button editButton;
    private String username;
    private Realm realm;

    public AvizViewHolder(View view, Context context, String username, Realm realm) {
        super(view);
        this.realm = realm;
        this.context = context;
        this.username = username;

        try {
            cardView = (ExpandableCardView) view.findViewById(R.id.aviz_number_text);
            // the card's content view is private, so it is read through reflection
            Field f = ExpandableCardView.class.getDeclaredField("innerView");
            f.setAccessible(true);
            View layout = (View) f.get(cardView);
            initUi(layout);
        } catch (Exception ex) {
            Log.e("reflaction failed", ex.getMessage(), ex);
        }
    }

    private void initUi(View layout) {
        storeHouseLabel = (TextView) layout.findViewById(R.id.sortiment_tv);
        volumeLabel = (TextView) layout.findViewById(R.id.volume_label_sumar);
        dateLabel = (TextView) layout.findViewById(R.id.decor_content_parent);
        transportButton = (Button) layout.findViewById(R.id.transition_current_scene);
        infoButton = (Button) layout.findViewById(R.id.info_container);
        exportButton = (Button) layout.findViewById(R.id.factor_cubaj_text);
        editButton = (Button) layout.findViewById(R.id.end);
    }

    private void handleTransportByNonFenmerioUser() {
        Toasty.info(context, "Transport asigurat de transportator non-FENMERIO").show();
    }

    private void handleTransportByFenmerioUser() {
        // The aviz is moved directly when the transporter's employee id equals the aviz's own
        // employee id. Otherwise it is handed to another agent through PredareAgentActivity.
        if (aviz.getTransporter().getAngajatId().equals(aviz.getIdAngajat()))
            handleTransportForSameUser();
        else
            handleTransportNotSameUser();
    }

    private void handleTransportNotSameUser() {
        Intent i = new Intent(context, PredareAgentActivity.class);
        i.putExtra("codeAviz", aviz.getAvizCode());
        context.startActivity(i);
    }

    private void handleTransportForSameUser() {
        // Writes through the shared Realm, so any change to the record reaches this row through
        // the auto-updating adapter.
        AvizRepository.transportSameUser(realm, aviz);
        Toasty.success(context, R.string.aviz_transfer, Toast.LENGTH_SHORT, true).show();
    }

    /**
     * Called on every bind, possibly on a recycled holder. It stores the record that each click
     * listener below reads when it is clicked.
     */
    public void setAviz(Aviz aviz) {
        this.aviz = aviz;
        cardView.setTitle(aviz.getAvizCode());
        StoreHouse storeHouse = aviz.getStoreHouse();
        storeHouseLabel.setText(storeHouse != null ? storeHouse.getName() : "-");
        String pattern = "0.00";
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        Float volume = aviz.getVolume();
        // Volume is a nullable Float. With the "0.00" pattern, 12.3456 shows as 12.35 and null
        // shows as a dash.
        volumeLabel.setText(volume != null ? decimalFormat.format(volume) : "-");
        pattern = "dd-MM-yyyy HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        // The creation date is shown as day-month-year with 24-hour time, in the device's default
        // locale and time zone.
        dateLabel.setText(simpleDateFormat.format(aviz.getCreated()));
        handleEditButton();
        handlerPredareButton();
        handleInfoButton();
        handleExportButton();
    }

    private void handlerPredareButton() {
        // The transport button is hidden when there is no transporter or the aviz is already
        // handed over. Otherwise it is shown, and it is relabelled for a direct transport when the
        // transporter and the aviz share an employee id.
        if (aviz.getTransporter() == null)
            transportButton.setVisibility(View.GONE);
        else if (aviz.getIsHandedOver())
            transportButton.setVisibility(View.GONE);
        else {
            transportButton.setVisibility(View.VISIBLE);
            if (aviz.getTransporter().getAngajatId().equals(aviz.getIdAngajat()))
                transportButton.setText("Transporta");
            transportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The transporter is read again when the button is clicked, not at bind time.
                    if (aviz.getTransporter() != null)
                        handleTransportByFenmerioUser();
                    else
                        handleTransportByNonFenmerioUser();
                }
            });
        }

    }

    private void handleEditButton() {
        Date now = new Date();
        // Editing is offered only while minuteDifference is at most 1. It is also withheld once
        // the aviz has a transporter and is handed over.
        long difference = TimeUtils.minuteDifference(now, aviz.getCreated());

        if (difference > 1) {
            editButton.setVisibility(View.GONE);
        } else if (aviz.getTransporter() != null && aviz.getIsHandedOver()){
            editButton.setVisibility(View.GONE);
        }
        else {
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, InfoTransportActivity.class);
                    // The edit screen receives the record's uuid together with an isEditing flag.
                    intent.putExtra("idAviz", aviz.getUuid());
                    intent.putExtra("isEditing", true);
                    context.startActivity(intent);
                }
            });
        }
    }

    private void handleExportButton() {
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExportTask exportTask = new ExportTask(context, username);
                // The uuid is passed as the task's first argument, which doInBackground reads as
                // longs[0].
                exportTask.execute(aviz.getUuid());
            }
        });
    }

    private void handleInfoButton() {
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AvizDetailsActivity.class);
                intent.putExtra("codeAviz", aviz.getAvizCode());
                context.startActivity(intent);
            }
        });
    }
}
