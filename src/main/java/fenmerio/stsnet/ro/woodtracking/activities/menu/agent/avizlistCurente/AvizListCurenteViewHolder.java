/*
 * Fills one expandable card with an aviz summary and wires its buttons. The constructor reaches
 * the card's inner layout through reflection, looks up the labels and buttons, and attaches
 * listeners once. setAviz runs on every bind and updates avizCode, which the listeners read when
 * they are clicked. Download fetches the full aviz on a worker thread, stores it, updates the
 * summary and opens the details screen. Info opens details directly, and accept and reject pass
 * the current code to AvizController.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.agent.avizlistCurente;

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

public class AvizListCurenteViewHolder extends RecyclerView.ViewHolder {

    private ExpandableCardView cardView;

    private TextView storeHouseLabel;
    private TextView volumeLabel;
    private TextView dateLabel;

    /**
     * The bound summary; setAviz replaces it on every bind.
     */
    private AvizResume aviz;
    private Context context;
    private String username;

    private Button downloadAvizInfoButton;
    private Button avizInfoButton;
    private Button avizAcceptButton;
    private Button avizRejectButton;

    private LinearLayout actionButtonsLayout;

    /**
     * The code of the currently bound summary. Listeners read it at click time, so after recycling
     * they act on the new item.
     */
    private String avizCode;
    private AvizController avizController;

    public AvizListCurenteViewHolder(View itemView, Context context, String username) {
        super(itemView);

        cardView = (ExpandableCardView) itemView.findViewById(R.id.barrier);
        // Each holder creates its own controller from the parent's context, and the download,
        // accept and reject buttons use it.
        avizController = new AvizController(context);
        this.context = context;
        this.username = username;


        try {
            // The card keeps its content view in a private field named innerView, so reflection is
            // used to reach the labels and buttons inside it. If reflection fails, the error is
            // logged and the views and listeners stay unset.
            final Field field = ExpandableCardView.class.getDeclaredField("innerView");
            field.setAccessible(true);

            final View innerView = (View) field.get(cardView);
            initUi(innerView);
            handleButtonActions();

        } catch (Exception ex) {
            Log.e("reflection failed", ex.getMessage(), ex);
        }
    }

    private void initUi(View innerView) {
        storeHouseLabel = innerView.findViewById(R.id.source_label);
        volumeLabel = innerView.findViewById(R.id.volume_row);
        dateLabel = innerView.findViewById(R.id.default_activity_button);

        downloadAvizInfoButton = innerView.findViewById(R.id.download_point_tv);
        avizInfoButton = innerView.findViewById(R.id.info_container);
        avizAcceptButton = innerView.findViewById(R.id.accept_btn);
        avizRejectButton = innerView.findViewById(R.id.receive_aviz);

        actionButtonsLayout = innerView.findViewById(R.id.action_change_company);
    }

    private void handleButtonActions() {
        downloadAvizInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is copied before the thread starts, so a rebind during the background
                // work cannot change which aviz is downloaded.
                final String code = avizCode;
                // The network and database work runs off the main thread. The thread opens its own
                // Realm because a Realm instance may only be used on the thread that opened it.
                // The finally block closes that Realm even when a step throws.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Realm realm = null;
                        try {

                            // The steps run in order: fetch, store the received data, update the
                            // summary for this code, then open details. An exception at any step
                            // skips the remaining steps and is only printed.
                            FinishAvizDTO result = avizController.getAvizInfo(code);
                            realm = DatabaseUtil.getDatabaseForUser(username);
                            AvizService.receiveAvizeCurente(realm, result);
                            AvizResumeRepository.updateDownload(realm, code);
                            goToDetails(code);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            if (realm != null)
                                realm.close();
                        }
                    }
                });
                t.start();
            }
        });

        // Opens details without downloading first.
        avizInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToDetails(avizCode);
            }
        });

        avizAcceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                avizController.acceptByCode(avizCode);
            }
        });

        avizRejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                avizController.rejectByCode(avizCode);
            }
        });
    }

    /**
     * The code is passed in the codeAviz extra. The info button and the end of a download both use
     * this method.
     */
    private void goToDetails(String code) {
        Intent i = new Intent(context, AvizDetailsActivity.class);
        i.putExtra("codeAviz", code);
        context.startActivity(i);
    }

    /**
     * A null warehouse or a null volume shows "-". A volume of 7.5 is shown as 7.50 by the
     * two-decimal format.
     */
    public void setAviz(AvizResume aviz) {
        this.aviz = aviz;
        this.avizCode = aviz.getCode();

        cardView.setTitle(aviz.getCode());
        final StoreHouse storeHouse = aviz.getStoreHouse();
        this.storeHouseLabel.setText(storeHouse != null? storeHouse.getName(): "-");

        DecimalFormat df = new DecimalFormat("0.00");
        final Float volume = aviz.getVolume();
        this.volumeLabel.setText(volume != null? df.format(volume): "-");

        // Day-month-year with 24-hour time to the minute.
        final String dateFormat = "dd-MM-yyyy HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        this.dateLabel.setText(sdf.format(aviz.getCreated()));

        // A summary that is not yet downloaded shows only the download button. Once downloaded,
        // the card shows the accept/reject row instead.
        boolean downloaded = aviz.getDownloaded();

        // Visibility is set for both states, so a recycled holder shows the right buttons for
        // the next item.
        if(downloaded){
            //hide download button
            downloadAvizInfoButton.setVisibility(View.GONE);
            //show accept/reject
            actionButtonsLayout.setVisibility(View.VISIBLE);
        } else {
            downloadAvizInfoButton.setVisibility(View.VISIBLE);
            actionButtonsLayout.setVisibility(View.GONE);
        }
    }
}
