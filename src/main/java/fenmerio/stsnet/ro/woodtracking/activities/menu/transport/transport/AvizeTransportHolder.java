/*
 * Holds one Aviz row in the active-transport list. The constructor finds five TextViews and
 * installs a click listener that opens AvizTransportPredareActivity for the currently bound
 * record, passing its code under codeAviz. setAviz fills code, company name, beneficiary and
 * volume. It also shows the remaining validity, computed by TimeUtils.minuteDifference between the
 * Aviz validity and the current time.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.transport.transport;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.Date;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.aviztransportpredare.AvizTransportPredareActivity;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.utils.time.TimeUtils;

public class AvizeTransportHolder extends RecyclerView.ViewHolder {

    private TextView codeLabel, sourceLabel, destinationLabel, volumeLabel, timeLabel;
    /**
     * Record last bound by setAviz; the listener reads it at click time, so recycled rows open the
     * right Aviz.
     */
    private Aviz aviz;

    public AvizeTransportHolder(View itemView) {
        super(itemView);

        codeLabel = (TextView) itemView.findViewById(R.id.companyTV);
        sourceLabel = (TextView) itemView.findViewById(R.id.sortiment_tv);
        destinationLabel = (TextView) itemView.findViewById(R.id.dialogLayout);
        volumeLabel = (TextView) itemView.findViewById(R.id.volume_label_sumar);
        timeLabel = (TextView) itemView.findViewById(R.id.textSpacerNoButtons);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                Intent i = new Intent(context, AvizTransportPredareActivity.class);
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

        // The volume always gets two decimals, so 3.5 shows as 3.50; a null volume becomes a dash
        // below.
        final DecimalFormat decimalFormat = new DecimalFormat("0.00");
        Float volume = aviz.getVolume();

        String toDisplay = (volume == null) ? "-" : decimalFormat.format(volume);
        this.volumeLabel.setText(toDisplay);

        Date validity = aviz.getValidity();
        // The remaining time is recomputed on each bind, so it only changes on screen when the row
        // is bound again.
        Date now = new Date();

        // minuteDifference gets validity first and now second; its result is split into whole
        // hours and leftover minutes, so 135 shows as 2 ore 15 minute. Java integer division
        // truncates toward zero, so -75 gives -1 and -15.
        int minutesRemaining = TimeUtils.minuteDifference(validity, now);
        int hours = minutesRemaining / 60;
        int minutes = minutesRemaining % 60;
        this.timeLabel.setText(String.format(" Valid inca %d ore %d minute", hours, minutes));
    }

}
