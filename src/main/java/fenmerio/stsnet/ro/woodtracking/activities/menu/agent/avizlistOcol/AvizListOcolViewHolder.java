/*
 * A card for one aviz summary, reused across rows by the RecyclerView. The constructor reaches the
 * card's inner views through reflection and records their starting visibilities. It also wires the
 * download and details buttons. Every bind calls setAviz, which refreshes the labels and the
 * current code, and resets button visibility. The download button fetches the aviz info on a
 * background thread, stores it in the user's Realm database, marks the summary as downloaded and
 * opens the details screen.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.agent.avizlistOcol;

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
	/**
	 * Rewritten on every setAviz call. The click listeners read it when clicked, so they act on
	 * the row currently bound, not the row the holder was first created for.
	 */
	private String avizCode;
	private AvizResume aviz;
	
	private ExpandableCardView cardView;
	private TextView storeHouseLabel;
	private TextView volumeLabel;
	private TextView dateLabel;	
	private Button avizAcceptButton;
	private Button avizRejectButton;
	private Button downloadAvizInfoButton;
	private LinearLayout actionButtonsLayout;
	private Button avizInfoButton;
	/**
	 * These four values hold the layout's own visibilities, read before any bind. They let setAviz
	 * restore a recycled holder for a row that is not downloaded.
	 */
	private int initialDownloadVisibility;
	private int initialActionButtonsVisibility;
	private int initialAcceptVisibility;
	private int initialRejectVisibility;
	
	public AvizListOcolViewHolder(View itemView, Context context, String username) {
		super(itemView);
		this.context = context;
		cardView = (ExpandableCardView) itemView.findViewById(R.id.barrier);
		
		try {
			// the card's inner view is not exposed by the library, so it is read via reflection
			Field innerView = ExpandableCardView.class.getDeclaredField("innerView");
			innerView.setAccessible(true);
			View view = (View) innerView.get(cardView);
			
			storeHouseLabel = (TextView) view.findViewById(R.id.source_label);
			volumeLabel = (TextView) view.findViewById(R.id.volume_row);
			dateLabel = (TextView) view.findViewById(R.id.default_activity_button);
			avizInfoButton = (Button) view.findViewById(R.id.info_container);
			avizAcceptButton = (Button) view.findViewById(R.id.accept_btn);
			avizRejectButton = (Button) view.findViewById(R.id.receive_aviz);
			actionButtonsLayout = (LinearLayout) view.findViewById(R.id.action_change_company);
			downloadAvizInfoButton = (Button) view.findViewById(R.id.download_point_tv);
			// Captured before setAviz changes anything, so they reflect the inflated layout.
			initialDownloadVisibility = downloadAvizInfoButton.getVisibility();
			initialActionButtonsVisibility = actionButtonsLayout.getVisibility();
			initialAcceptVisibility = avizAcceptButton.getVisibility();
			initialRejectVisibility = avizRejectButton.getVisibility();
			
			// The handlers need the buttons found above. If the reflection or a lookup throws, the
			// error is logged and no handlers are attached.
			handleDownloadButton(username);
			handleDetailsButton();
			
		} catch (Exception ex) {
			Log.e("reflection failed", ex.getMessage(), ex);
		}
	}
	
	private void handleDownloadButton(final String username) {
		downloadAvizInfoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Captured when clicked, so a rebind during the download does not change which
				// aviz is processed.
				final String code = avizCode;
				final Thread downloadAviz = new Thread(new Runnable() {
					public void run() {
						Realm realm = null;
						try {
							AvizController avizController = new AvizController(context);
							FinishAvizDTO avizSummary = avizController.getAvizInfo(code);
							
							// The background thread opens its own Realm instance, because Realm
							// instances are tied to the thread that opened them. The finally block
							// closes it.
							realm = DatabaseUtil.getDatabaseForUser(username);
							// The received data is stored first, and only then is the summary
							// marked as downloaded.
							AvizService.receiveAvizForOcol(realm, avizSummary);
		        			AvizResumeRepository.updateDownload(realm, code);
		        			
		        			// Reached only if fetching, storing and marking all succeed. Any
		        			// exception is printed and the details screen is not opened.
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
				
				downloadAviz.start();
			}
		});
	}
	
	private void handleDetailsButton() {
		avizInfoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToDetails(avizCode);
			}
		});
	}
	
	public void setAviz(AvizResume aviz) {
		this.aviz = aviz;
		this.avizCode = aviz.getCode();
		cardView.setTitle(aviz.getCode());
		
		StoreHouse storeHouse = aviz.getStoreHouse();
		// A missing store house shows "-".
		storeHouseLabel.setText(storeHouse != null ? storeHouse.getName() : "-");
		
		// Two fixed decimals: 12.5 shows as "12.50" and 3.456 as "3.46". A null volume shows "-".
		DecimalFormat df = new DecimalFormat("0.00");
		Float value = aviz.getVolume();
		volumeLabel.setText(value != null ? df.format(value) : "-");
		
		// Day-month-year with 24-hour time.
		String pattern = "dd-MM-yyyy HH:mm";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);	
		dateLabel.setText(simpleDateFormat.format(aviz.getCreated()));
				
		// Hides the buttons for downloaded items and restores the initial state for the others,
		// so a recycled holder does not keep the state of a previous row.
		if (aviz.getDownloaded()) {
			downloadAvizInfoButton.setVisibility(View.GONE);
			actionButtonsLayout.setVisibility(View.VISIBLE);
			avizAcceptButton.setVisibility(View.GONE);
			avizRejectButton.setVisibility(View.GONE);
		} else {
			downloadAvizInfoButton.setVisibility(initialDownloadVisibility);
			actionButtonsLayout.setVisibility(initialActionButtonsVisibility);
			avizAcceptButton.setVisibility(initialAcceptVisibility);
			avizRejectButton.setVisibility(initialRejectVisibility);
		}
	}
	
	private void goToDetails(String code) {
		Intent intent = new Intent(context, AvizDetailsActivity.class);
		// The aviz code is passed under the extra key "codeAviz".
		intent.putExtra("codeAviz", code);
		context.startActivity(intent);
	}
}
