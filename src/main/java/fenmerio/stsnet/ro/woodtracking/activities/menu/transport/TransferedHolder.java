/*
 * Holds one list row for a received aviz. setAviz writes the DTO's code, source, destination,
 * volume and creation time into five text views and keeps the DTO. A tap serializes that DTO back
 * to JSON and opens StartTransportActivity with it.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.transport;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.transport.StartTransportActivity;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;

public class TransferedHolder extends RecyclerView.ViewHolder {
    private TextView codeLabel;
    private TextView sourceLabel;
    private TextView destinationLabel;
    private TextView volumeLabel;
    private TextView dateLabel;
    /**
     * The DTO from the last bind, read when the row is tapped, so the intent carries the aviz the
     * row currently shows.
     */
    private FinishAvizDTO avizDTO;


    public TransferedHolder(@NonNull View itemView) {
        super(itemView);

        this.codeLabel = itemView.findViewById(R.id.bottom_navigation_location);
        this.sourceLabel = itemView.findViewById(R.id.role_select);
        this.destinationLabel = itemView.findViewById(R.id.company_name_tv);
        this.volumeLabel = itemView.findViewById(R.id.toast_icon);
        this.dateLabel = itemView.findViewById(R.id.cnp_text);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), StartTransportActivity.class);

                Gson gson = new Gson();
                String aviz = gson.toJson(avizDTO);
                // The whole DTO goes in as a JSON string under the key "aviz", not just its code.
                i.putExtra("aviz", aviz);

                v.getContext().startActivity(i);
            }
        });
    }

    public void setAviz(FinishAvizDTO dto) {
        this.avizDTO = dto;

        this.codeLabel.setText(dto.getCode().toString());
        this.sourceLabel.setText(dto.getSource());
        this.destinationLabel.setText(dto.getDestination());
        // Shown through toString with no rounding, so 12.5 appears as "12.5".
        this.volumeLabel.setText(dto.getVolume().toString());

        String pattern = "dd-MM-yyyy HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        // The day-month-year pattern with a 24-hour time uses the device's default locale and time
        // zone.
        dateLabel.setText(simpleDateFormat.format(dto.getCreated()));
    }


}
