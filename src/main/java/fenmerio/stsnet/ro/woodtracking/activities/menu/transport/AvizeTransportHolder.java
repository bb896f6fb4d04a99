/*
 * Holds one aviz card view. setAviz copies a parsed FinishAvizDTO into five text fields, showing
 * the volume with two decimals and the creation time as day-month-year with hours and minutes. It
 * also keeps the DTO, so a tap on the card opens StartTransportActivity for that aviz's code.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.transport;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.transport.StartTransportActivity;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;

public class AvizeTransportHolder extends RecyclerView.ViewHolder {
    private TextView codeLabel;
    private TextView sourceLabel;
    private TextView destinationLabel;
    private TextView volumeLabel;
    private TextView dateLabel;
    /**
     * The DTO from the last bind; the click listener reads it at tap time, so a recycled holder
     * sends the code of the aviz it currently shows.
     */
    private FinishAvizDTO avizDTO;


    public AvizeTransportHolder(@NonNull View itemView) {
        super(itemView);

        this.codeLabel = itemView.findViewById(R.id.code_tv);
        this.sourceLabel = itemView.findViewById(R.id.source_tv);
        this.destinationLabel = itemView.findViewById(R.id.destination_tv);
        this.volumeLabel = itemView.findViewById(R.id.volume_tv);
        this.dateLabel = itemView.findViewById(R.id.date_tv);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), StartTransportActivity.class);
                // Only the code goes into the extra under the key "aviz", not the whole DTO.
                i.putExtra("aviz", avizDTO.getCode());

                v.getContext().startActivity(i);
            }
        });
    }

    public void setAviz(FinishAvizDTO dto) {
        this.avizDTO = dto;

        this.codeLabel.setText(dto.getCode().toString());
        this.sourceLabel.setText(dto.getSource());
        this.destinationLabel.setText(dto.getDestination());

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        Float volume = dto.getVolume();
        String toDisplay;

        // A missing volume shows as a dash; otherwise it is formatted to two places, so 12.5
        // becomes "12.50" and 3.456 becomes "3.46".
        if (volume != null) {
            toDisplay = decimalFormat.format(volume);
        } else {
            toDisplay = "-";
        }

        this.volumeLabel.setText(toDisplay);

        String pattern = "dd-MM-yyyy HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        // SimpleDateFormat uses the device's default locale and time zone, so the same instant can
        // read differently on different devices.
        dateLabel.setText(simpleDateFormat.format(dto.getCreated()));
    }


}
