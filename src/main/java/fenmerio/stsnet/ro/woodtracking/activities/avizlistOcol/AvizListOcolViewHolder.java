/*
 * Holds one notice card. The constructor reaches the card's inner layout through reflection, looks
 * up its labels and buttons, and wires their clicks once. setAviz fills the labels on every bind
 * and stores the code in avizCode, which both click listeners read at click time. A download click
 * runs on a new thread: it fetches the notice's details, stores them in the user's realm, marks
 * the summary downloaded and opens the details screen.
 */
package fenmerio.stsnet.ro.woodtracking.activities.avizlistOcol;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alespero.expandablecardview.ExpandableCardView;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.avizdetails.AvizDetailsActivity;
import fenmerio.stsnet.ro.woodtracking.controllers.AvizController;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.AvizResume;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizResumeRepository;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizService;

public class AvizListOcolViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private AvizResume aviz;
    private ExpandableCardView cardView;
    private TextView storeHouseLabel;
    private TextView volumeLabel;
    private TextView dateLabel;
    private Button avizInfoButton;
    private Button avizAcceptButton;
    private Button avizRejectButton;
    private LinearLayout actionButtonsLayout;
    private Button downloadAvizInfoButton;
    /**
     * Rewritten on every bind, so a listener attached once in the constructor always acts on the
     * notice the card shows at the moment of the click.
     */
    private String avizCode;
    public AvizListOcolViewHolder(final View itemView, Context context,String username) {
        super(itemView);
        this.context = context;
        cardView = (ExpandableCardView) itemView.findViewById(R.id.aviz_sumar_card);
        try {
            // The labels sit inside the card's inner view, which is read from the library's
            // private field innerView. If that field is absent, getDeclaredField throws and the
            // catch at the end of the constructor logs the error.
            Field field = ExpandableCardView.class.getDeclaredField("innerView");    // here write the name of inner layout variable
            field.setAccessible(true);
            View view = (View) field.get(cardView);                 // here pass the object of CardView
            storeHouseLabel =   ( TextView) view.findViewById(R.id.source_tv_sumar);
            volumeLabel = ( TextView) view.findViewById(R.id.volume_tv_sumar);
            dateLabel = ( TextView) view.findViewById(R.id.date_tv_sumar);
            avizInfoButton = (Button) view.findViewById(R.id.info_btn);
            avizAcceptButton = (Button) view.findViewById(R.id.accept_btn);
            avizRejectButton = (Button) view.findViewById(R.id.reject_btn);
            actionButtonsLayout = (LinearLayout) view.findViewById(R.id.action_btn_layout);
            downloadAvizInfoButton = (Button) view.findViewById(R.id.download_btn);

            downloadAvizInfoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // Copying the code into a final local pins it to the notice shown when
                    // clicked, even if the card is re-bound before the thread runs.
                    final String code = avizCode;
                    // The network fetch and the database writes run off the main thread.
                    Thread thread = new Thread(new Runnable(){
                        @Override
                        public void run(){
                            Realm realm = null;
                            try{
                                AvizController controller = new AvizController(context);
                                FinishAvizDTO finishAvizDTO = controller.getAvizInfo(code);
                                // A Realm instance belongs to the thread that opened it, so this
                                // thread opens its own and closes it in finally on every path.
                                realm = DatabaseUtil.getDatabaseForUser(username);
                                AvizService.receiveAvizForOcol(realm,finishAvizDTO);
                                // The summary is marked downloaded only after the full notice is
                                // stored. A failure in the fetch or the store therefore leaves the
                                // flag unset and the download button visible.
                                AvizResumeRepository.updateDownload(realm,code);
                                goToDetails(code);
                            }catch(Exception exception){
                                // Any failure ends this attempt without navigating, and the card
                                // keeps its current state.
                                exception.printStackTrace();
                            }finally{
                                if(realm != null){
                                    realm.close();
                                }
                            }
                        }
                    });
                    thread.start();

                }
            });
            avizInfoButton.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    goToDetails(avizCode);
                }

            });

        } catch (Exception e) {
            Log.e("reflection failed", e.getMessage(), e);
        }

    }

    /**
     * The info button passes the code from the most recent bind, so a recycled card always opens
     * the notice it currently shows.
     */
    private void goToDetails(String code) {
        // The details screen reads the notice from the "codeAviz" extra.
        Intent i = new Intent(context, AvizDetailsActivity.class);
        i.putExtra("codeAviz",code);
        context.startActivity(i);
    }

    /**
     * Missing values show as "-". A volume of 3.1 is formatted as "3.10", and the creation time is
     * shown as day-month-year followed by 24-hour hours and minutes.
     */
    public void setAviz(AvizResume aviz) {
        this.aviz = aviz;
        avizCode = aviz.getCode();
        cardView.setTitle(aviz.getCode());
        StoreHouse storeHouse = aviz.getStoreHouse();
        storeHouseLabel.setText(storeHouse != null ? storeHouse.getName() :  "-");
        DecimalFormat decim = new DecimalFormat("0.00");
        Float volume = aviz.getVolume();
        volumeLabel.setText(volume != null ? decim.format(volume) : "-");
        String pattern = "dd-MM-yyyy HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

        dateLabel.setText(simpleDateFormat.format(aviz.getCreated()));
        // Set on every bind, since a recycled card may come from a downloaded notice.
        if(aviz.getDownloaded()){
            // A downloaded notice hides the download button and shows the action row, but hides
            // the accept and reject buttons inside it. Only the row's other children stay visible.
            downloadAvizInfoButton.setVisibility(View.GONE);
            actionButtonsLayout.setVisibility(View.VISIBLE);
            avizAcceptButton.setVisibility(View.GONE);
            avizRejectButton.setVisibility(View.GONE);
        } else {
            // A notice that is not yet downloaded shows only the download button and hides the
            // whole action row.
            downloadAvizInfoButton.setVisibility(View.VISIBLE);
            actionButtonsLayout.setVisibility(View.GONE);
        }
    }

}
