/*
 * Drives the active transport screen for the logged-in user. onCreateView opens the user's Realm
 * and reads the active TransportMaster, and onViewCreated then picks one of three states. With no
 * master, only the create button shows. With a master that has no start time, add and start show
 * and the loaded Aviz list is displayed. With a started master, add and finish show. The create,
 * start and finish buttons change the database through the repositories and then detach and
 * reattach the fragment. That rebuilds the view, so both methods run again and the state is chosen
 * from fresh data.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.transport.transport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.dmoral.toasty.Toasty;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.menu.MainMenuActivity;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Transport;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportMaster;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportMasterRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportRepository;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;

public class TransportFragment extends Fragment {

    //DATABASE
    private Realm realm;
    /**
     * Logged-in username, used to pick which user's Realm to open.
     */
    private String username;

    //COMPONENTS
    private Button addAvizButton, createButton, startButton, finishButton;
    private TextView messageTextView;
    private RecyclerView recyclerView;
    /**
     * Reference to this fragment, used by the anonymous listeners to detach and reattach it.
     */
    private TransportFragment instance;

    /**
     * Active master read in onCreateView; null when there is no active transport. The start and
     * finish handlers read it, and those buttons are GONE when it is null, so those handlers run
     * only when a master exists.
     */
    private TransportMaster transportMaster;

    public TransportFragment() {
        //Empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_picker_camera_tile, container, false);
        ((MainMenuActivity) getActivity()).setActionBarTitle("Transport");

        //DATABASE
        username = SessionService.getLoggedUser(getContext());
        realm = DatabaseUtil.getDatabaseForUser(username);

        //CHECK
        transportMaster = TransportMasterRepository.activeMaster(realm);

        instance = this;

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //COMPONENTS
        addAvizButton = (Button) view.findViewById(R.id.add_trail_button);
        createButton = (Button) view.findViewById(R.id.created_tv);
        startButton = (Button) view.findViewById(R.id.src_atop);
        finishButton = (Button) view.findViewById(R.id.fixed);
        messageTextView = (TextView) view.findViewById(R.id.message);
        recyclerView = (RecyclerView) view.findViewById(R.id.back_image);

        //START LAYOUT
        if (transportMaster == null) {
            addAvizButton.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);
            finishButton.setVisibility(View.GONE);
            createButton.setVisibility(View.VISIBLE);
            messageTextView.setText("Nu exista niciun transport activ");
        } else {
            //LIST
            RealmResults<Aviz> avizList = AvizRepository.listForTransportLoaded(realm, transportMaster);
            AvizeTransportAdapter avizAdapter = new AvizeTransportAdapter(avizList);
            recyclerView.setAdapter(avizAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

            //BUTTONS
            addAvizButton.setVisibility(View.VISIBLE);
            createButton.setVisibility(View.GONE);

            Date start = transportMaster.getStart();
            // A master without a start time has been created but not started, so start is offered;
            // once it has a start time, finish replaces it.
            if (start == null) {
                startButton.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.GONE);
                messageTextView.setText("Exista un transport creat");
            } else {
                startButton.setVisibility(View.GONE);
                finishButton.setVisibility(View.VISIBLE);
                // The pattern gives day/month/year and a 24-hour time with seconds, in the
                // device's default time zone.
                DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                messageTextView.setText("Transport inceput la data " + formatter.format(start));
            }
        }

        //LISTENERS
        addAvizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainMenuActivity mainMenuActivity = (MainMenuActivity) getActivity();
                // The host activity switches to the list of Aviz records that can be added to the
                // transport.
                mainMenuActivity.goToTransportList();
            }
        });


        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the new master is written, detaching and reattaching the fragment destroys
                // and rebuilds its view, so onCreateView reads the new active master and the
                // layout switches to the created state.
                TransportMasterRepository.create(realm);
                getFragmentManager().beginTransaction().detach(instance).attach(instance).commit();
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A transport cannot start empty: at least one Transport row must belong to this
                // master's UUID, otherwise a warning is shown and nothing changes.
                RealmResults<Transport> byMaster = TransportRepository.findByMaster(realm, transportMaster.getUUID());
                if (byMaster == null || byMaster.isEmpty()) {
                    Toasty.warning(getContext(), "Nu ati adaugat niciun aviz pe transport").show();
                    return;
                }

                // The master and each of its transports are started, and the fragment is then
                // rebuilt so the finish button and the start time appear.
                TransportMasterRepository.start(realm, transportMaster);
                TransportRepository.start(realm, byMaster);

                getFragmentManager().beginTransaction().detach(instance).attach(instance).commit();
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RealmResults<Transport> all = TransportRepository.findActiveByMaster(realm, transportMaster.getUUID());
                // Narrows the active transports of this master to those whose end field is still
                // null, meaning not yet handed over.
                RealmResults<Transport> notEnded = all.where().isNull("end").findAll();

                // The master can be finished only when no transport is left without an end;
                // otherwise a warning is shown and the state stays as it is.
                if (notEnded == null || notEnded.isEmpty()) {    //stop transport
                    TransportMasterRepository.finish(realm, transportMaster);
                    getFragmentManager().beginTransaction().detach(instance).attach(instance).commit();
                } else {
                    Toasty.warning(getContext(), "Aveti avize ce nu au fost predate").show();
                }
            }
        });

    }
}
