/*
 * Renders one AvizResume as an expandable card with download, info, accept and reject buttons. The
 * card's inner views are looked up once, when the holder is built, and setAviz refills them and
 * records avizCode on every bind. Download runs on a new thread: it fetches the aviz info through
 * the controller, stores it in the user's Realm through AvizService, updates the row by code and
 * opens the details screen. The info button opens the details screen directly, while accept and
 * reject pass the current code to the controller.
 */
package fenmerio.stsnet.ro.woodtracking.activities.avizlistCurente;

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

    private Button downloadAvizInfoButton;
    private LinearLayout actionButtonsLayout;
    private Button avizInfoButton;
    private Button avizAcceptButton;
    private Button avizRejectButton;

    private AvizResume aviz;
    private AvizController avizController;
    /**
     * This is rewritten on every bind, and all button handlers read it when they are clicked.
     */
    private String avizCode;
    private Context context;
    private String username;

    public AvizListCurenteViewHolder(View itemView, Context context, String username) {
        super(itemView);
        cardView = itemView.findViewById(R.id.aviz_sumar_card);
        // Each holder gets its own controller, built with the parent view's context.
        avizController = new AvizController(context);
        this.context = context;
        this.username = username;
        // If reading the field fails, the labels and buttons are not looked up and no click
        // handlers are attached; the error is only logged.
        try {
            // ExpandableCardView keeps its inner layout private, so it is read via reflection
            Field field = ExpandableCardView.class.getDeclaredField("innerView");
            field.setAccessible(true);
            View innerView = (View) field.get(cardView);
            initUi(innerView);
            handleButtonActions();
        } catch (Exception ex) {
            Log.e("reflection failed", ex.getMessage(), ex);
        }
    }

    private void initUi(View innerView) {
        storeHouseLabel = innerView.findViewById(R.id.source_tv_sumar);
        volumeLabel = innerView.findViewById(R.id.volume_tv_sumar);
        dateLabel = innerView.findViewById(R.id.date_tv_sumar);
        downloadAvizInfoButton = innerView.findViewById(R.id.download_btn);
        avizInfoButton = innerView.findViewById(R.id.info_btn);
        avizAcceptButton = innerView.findViewById(R.id.accept_btn);
        avizRejectButton = innerView.findViewById(R.id.reject_btn);
        actionButtonsLayout = innerView.findViewById(R.id.action_btn_layout);
    }

    private void handleButtonActions() {
        this.downloadAvizInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String code = avizCode;
                Thread task = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The Realm is opened inside the worker thread because Realm instances are
                        // confined to the thread that opened them. The finally block closes it.
                        Realm realm = null;
                        try {
                            // The code is taken at click time, so a holder rebound in the
                            // meantime still acts on the tapped row's code.
                            FinishAvizDTO avizInfo = avizController.getAvizInfo(code);
                            realm = DatabaseUtil.getDatabaseForUser(username);
                            AvizService.receiveAvizeCurente(realm, avizInfo);
                            // The row is updated only after the aviz data has been stored. Any
                            // exception in the chain stops it before the details screen opens and
                            // is only printed.
                            AvizResumeRepository.updateDownload(realm, code);
                            // This runs on the worker thread and starts the activity through the
                            // holder's context.
                            goToDetails(code);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (realm != null) {
                                realm.close();
                            }
                        }
                    }
                });
                task.start();
            }
        });
        this.avizInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setAviz shows this button only for rows that are already downloaded.
                goToDetails(avizCode);
            }
        });
        this.avizAcceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accept and reject act at once on the bound code, with no confirmation step here.
                avizController.acceptByCode(avizCode);
            }
        });
        this.avizRejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                avizController.rejectByCode(avizCode);
            }
        });
    }

    private void goToDetails(String code) {
        Intent intent = new Intent(context, AvizDetailsActivity.class);
        // The details screen receives the code under the "codeAviz" key.
        intent.putExtra("codeAviz", code);
        context.startActivity(intent);
    }

    public void setAviz(AvizResume aviz) {
        this.aviz = aviz;
        this.avizCode = aviz.getCode();
        cardView.setTitle(aviz.getCode());
        StoreHouse storeHouse = aviz.getStoreHouse();
        storeHouseLabel.setText((storeHouse != null) ? storeHouse.getName() : "-");
        // A volume of 7.5 is shown as "7.50". A null volume is shown as "-".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        Float volume = aviz.getVolume();
        volumeLabel.setText((volume != null) ? decimalFormat.format(volume) : "-");
        // The date is formatted as day-month-year followed by 24-hour time, using the device's
        // default time zone.
        String pattern = "dd-MM-yyyy HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        dateLabel.setText(simpleDateFormat.format(aviz.getCreated()));
        // Set on every bind, since a recycled holder may come from a downloaded row.
        if (aviz.getDownloaded()) {
            downloadAvizInfoButton.setVisibility(View.GONE);
            actionButtonsLayout.setVisibility(View.VISIBLE);
        } else {
            downloadAvizInfoButton.setVisibility(View.VISIBLE);
            actionButtonsLayout.setVisibility(View.GONE);
        }
    }
}
