/*
 * Fills a read-only details screen for one aviz, showing its code, issuer, transport type,
 * provenance and document type, destination, loading and unloading points, transport data, and its
 * creation and validity times. onCreateView resolves the aviz from the arguments like the other
 * summary tabs: by a non-zero id first, otherwise by code. loadUI then runs one loader per
 * section. Each loader finds its own TextView in the inflated root and writes a value read from
 * the shared aviz field. The Realm opened for the session user is closed again in onDestroyView.
 */
package fenmerio.stsnet.ro.woodtracking.activities.sumar.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioTransporter;
import fenmerio.stsnet.ro.woodtracking.database.model.Transporter;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportTypeRepository;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;

public class InfoFragment extends Fragment {



    /**
     * Opened in onCreateView and closed and cleared in onDestroyView, so it lives only as long as
     * the view.
     */
    private Realm realm;
    private String username;
    /**
     * 0 means no id was passed; after a lookup by code it holds the found aviz's uuid.
     */
    private long idAviz;
    private String codeAviz;
    /**
     * Read by every loader, so it has to be set before loadUI runs.
     */
    private Aviz aviz;

    /**
     * Each view field is assigned and used only inside its own loader.
     */
    private TextView codeTv;
    private TextView issuerTv;
    private TextView transportTypeTv;
    private TextView destinationTv;
    private TextView provenanceTv;
    private TextView downloadingPointTv;
    private TextView loadingPointTv;
    private TextView cnpTv;
    private TextView identifierTv;
    private TextView kmTv;
    private TextView createdAtTv;
    private TextView valabilityTv;
    private TextView documentTypeTv;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_info, container, false);
        username=SessionService.getLoggedUser(getContext());
        realm= DatabaseUtil.getDatabaseForUser(username);
        Bundle bundle=getArguments();
        idAviz=bundle.getLong("idAviz");
        codeAviz=bundle.getString("codeAviz");
        // Same lookup order as the other tabs: a non-zero id first, then the code, with the id
        // copied back from the found aviz.
        if(idAviz!=0) {
            aviz= AvizRepository.find(realm, idAviz);
        }else if(codeAviz!=null){
            aviz=AvizRepository.find(realm, codeAviz);
            idAviz=aviz.getUuid();
        }
        loadUI(root);
        return root;
    }

    /**
     * The loaders share no state other than aviz and each writes different views, so their order
     * only sets the sequence of lookups.
     */
    private void loadUI(View root) {
        loadAvizCode(root);
        loadIssuer(root);
        loadTransportType(root);
        loadProvenance(root);
        loadDestination(root);
        loadLoadingPoint(root);
        loadDownloadPoint(root);
        loadTransportInfo(root);
        loadValability(root);

    }

    /**
     * Formats times as day/month/year hours:minutes, and shows "-" for a missing creation time.
     * The validity view first gets the stored validity date. When both hours and creation time
     * exist, it is overwritten by creation time plus that many hours, so the computed value wins.
     * With neither source, the view keeps its layout text.
     */
    private void loadValability(View root) {
        createdAtTv=root.findViewById(R.id.created_tv);
        valabilityTv=root.findViewById(R.id.validity_tv);
        String pattern="dd/MM/yyyy HH:mm";
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat(pattern);
        if(aviz.getCreated()!=null){
            createdAtTv.setText(simpleDateFormat.format(aviz.getCreated()));
        }else createdAtTv.setText("-");
        if(aviz.getValidity()!=null){

            valabilityTv.setText(simpleDateFormat.format(aviz.getValidity()));
        }
        if(aviz.getHours()!=null && aviz.getCreated()!=null){
            // Creation instant in milliseconds; each hour adds 1000*60*60 = 3,600,000 ms, so 2
            // hours adds 7,200,000.
            Long valability=aviz.getCreated().getTime();
            valability+=aviz.getHours().intValue()*1000*60*60;
            valabilityTv.setText(simpleDateFormat.format(new Date(valability)));
        }

    }

    /**
     * The identification view shows "-" when a Transporter is set. It is then replaced by the
     * second transporter record's identification when that record exists, so that record takes
     * precedence. With neither record, the view keeps its layout text.
     */
    private void loadTransportInfo(View root) {
        cnpTv=root.findViewById(R.id.cnp_tv);
        Transporter transporter=aviz.getTransporter();
        if(transporter!=null){
            cnpTv.setText("-");
        }

        if(aviz.getNonFenmerioTransporter()!=null){
            NonFenmerioTransporter nonFenmerioTransporter = aviz.getNonFenmerioTransporter();
            cnpTv.setText(nonFenmerioTransporter.getIdentification());
        }
        identifierTv=root.findViewById(R.id.identifier_tv);
        identifierTv.setText(aviz.getTransportId());
        kmTv=root.findViewById(R.id.km_tv);
        // intValue drops any fraction, so 12.7 shows as 12; a missing value shows "-".
        kmTv.setText(aviz.getVehicleKm()!=null ? String.valueOf(aviz.getVehicleKm().intValue()) : "-");

    }

    private void loadDownloadPoint(View root) {
        downloadingPointTv=root.findViewById(R.id.download_point_tv);
        downloadingPointTv.setText(aviz.getDownloadPoint());
    }

    private void loadLoadingPoint(View root) {
        loadingPointTv=root.findViewById(R.id.load_point_tv);
        loadingPointTv.setText(aviz.getLoadingPoint());
    }

    private void loadDestination(View root) {
        destinationTv=root.findViewById(R.id.destination_tv);
        destinationTv.setText(aviz.getBeneficiar());
    }

    /**
     * Provenance reads as the document type and number joined by a space. The separate
     * document-type row is filled only when TransportTypeRepository.isAltele accepts the transport
     * type's code. For any other type the whole row layout is set to GONE, so it takes no space.
     */
    private void loadProvenance(View root) {
        provenanceTv=root.findViewById(R.id.provenance_tv);
        provenanceTv.setText(String.format("%s %s", aviz.getDocumentType(), aviz.getDocumentNumber()));
        boolean altele= TransportTypeRepository.isAltele(aviz.getTransportType().getCode());
        if(altele){
            documentTypeTv=root.findViewById(R.id.document_type_text);
            documentTypeTv.setText(aviz.getDocumentType());
        }
        else{
            ConstraintLayout documentTypeLayout=root.findViewById(R.id.document_type_layout);
            documentTypeLayout.setVisibility(View.GONE);
        }
    }

    private void loadTransportType(View root) {
        transportTypeTv=root.findViewById(R.id.transport_type_tv);
        transportTypeTv.setText(aviz.getTransportType().getName());
    }

    private void loadIssuer(View root) {
        issuerTv = root.findViewById(R.id.issuer_tv);
        issuerTv.setText(aviz.getCompany().getName());
    }

    /**
     * Falls back to "-" when the aviz has no code.
     */
    private void loadAvizCode(View root) {
        codeTv=root.findViewById(R.id.code_tv);
        codeTv.setText(aviz.getAvizCode()!=null ? aviz.getAvizCode() : "-");
    }

    /**
     * Pairs with the open in onCreateView; nulling the field makes a repeated call skip the close.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(realm != null) {
            realm.close();
            realm=null;
        }
    }
}
