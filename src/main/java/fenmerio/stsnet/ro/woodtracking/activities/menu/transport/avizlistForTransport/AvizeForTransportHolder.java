/*
 * Holds one Aviz card row. The constructor looks up five TextViews and installs a single click
 * listener, and setAviz fills those views and records which Aviz the row shows. Because
 * RecyclerView reuses holders, the listener reads the aviz field at click time. A tap therefore
 * opens AvizTransportDetailsActivity for the record most recently bound, passing its code under
 * the key codeAviz.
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

public class AvizeForTransportHolder extends RecyclerView.ViewHolder {

    private TextView codeLabel, sourceLabel, destinationLabel, volumeLabel, dateLabel;
    /**
     * Last record passed to setAviz; the click listener reads it to build the intent.
     */
    private Aviz aviz;

    public AvizeForTransportHolder(View itemView) {
        super(itemView);

        codeLabel = (TextView) itemView.findViewById(R.id.companyTV);
        sourceLabel = (TextView) itemView.findViewById(R.id.sortiment_tv);
        destinationLabel = (TextView) itemView.findViewById(R.id.dialogLayout);
        volumeLabel = (TextView) itemView.findViewById(R.id.volume_label_sumar);
        dateLabel = (TextView) itemView.findViewById(R.id.decor_content_parent);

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

        // The pattern 0.00 always shows exactly two decimals: 3.5 becomes 3.50 and 12 becomes
        // 12.00.
        final DecimalFormat decimalFormat = new DecimalFormat("0.00");
        Float volume = aviz.getVolume();

        // A missing volume is shown as a dash instead of a number.
        String toDisplay = (volume == null) ? "-" : decimalFormat.format(volume);
        this.volumeLabel.setText(toDisplay);

        final String DATE_FORMAT = "dd-MM-yyyy HH:mm";
        // SimpleDateFormat uses the device's default locale and time zone; the pattern gives
        // day-month-year with a four-digit year, then the time on a 24-hour clock.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
        this.dateLabel.setText(simpleDateFormat.format(aviz.getCreated()));
    }

}
