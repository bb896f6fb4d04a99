/*
 * Represents one summary card row for an Aviz. The constructor finds five TextViews and sets one
 * click listener, and setAviz writes the code, company name, beneficiary, volume and creation
 * time. It also stores the record. Since holders are recycled, the listener reads the stored aviz
 * when tapped and opens AvizTransportDetailsActivity with that record's code under codeAviz.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.transport.avizlistForTransport;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.aviztransportdetails.AvizTransportDetailsActivity;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;

public class AvizeTransportHolder extends RecyclerView.ViewHolder {

    private TextView codeLabel, sourceLabel, destinationLabel, volumeLabel, dateLabel;
    /**
     * Record currently bound to this row; replaced on every setAviz call and read by the click
     * listener.
     */
    private Aviz aviz;

    public AvizeTransportHolder(View itemView) {
        super(itemView);

        codeLabel = (TextView) itemView.findViewById(R.id.collapseActionView);
        sourceLabel = (TextView) itemView.findViewById(R.id.snackbar_action);
        destinationLabel = (TextView) itemView.findViewById(R.id.destination_tv);
        volumeLabel = (TextView) itemView.findViewById(R.id.view_pager);
        dateLabel = (TextView) itemView.findViewById(R.id.date_tv);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                Intent i = new Intent(context, AvizTransportDetailsActivity.class);
                i.putExtra("codeAviz", aviz.getAvizCode());
                context.startActivity(i);
            }
        });
    }

    public void setAviz(Aviz aviz) {
        this.aviz = aviz;

        this.codeLabel.setText(aviz.getAvizCode());
        this.sourceLabel.setText(aviz.getCompany().getName());
        this.destinationLabel.setText(aviz.getBeneficiar());

        // Always two decimals: a volume of 7 shows as 7.00 and 3.5 as 3.50.
        final DecimalFormat decimalFormat = new DecimalFormat("0.00");
        Float volume = aviz.getVolume();

        // When the Aviz has no volume, a dash is shown.
        String toDisplay = (volume == null) ? "-" : decimalFormat.format(volume);
        this.volumeLabel.setText(toDisplay);

        final String DATE_FORMAT = "dd-MM-yyyy HH:mm";
        // Formatting uses the device's default locale and time zone; the pattern is day-month-year
        // followed by hours on a 24-hour clock and minutes.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
        this.dateLabel.setText(simpleDateFormat.format(aviz.getCreated()));
    }

}
