/*
 * Shows a two-column recap for one aviz: volume summed per parent species group, with the aviz's
 * total volume underneath. After resolving the aviz by id or by code like the other summary tabs,
 * it loads the cargo rows by id. It groups their volumes through
 * AvizCargoService.volumeByParentSpecies and turns each group into one table row. The total text
 * comes from the aviz's own volume field, not from summing the rows.
 */
package fenmerio.stsnet.ro.woodtracking.activities.sumar.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.adapters.aviz.HeaderCellAdapter;
import fenmerio.stsnet.ro.woodtracking.adapters.aviz.RecapTableCellAdapter;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.CargoRepository;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizCargoService;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;

public class RecapFragment extends Fragment {

    /**
     * Two captions, matching the 2 columns declared in buildVolumeTable.
     */
    private static final String[] TABLE_HEADERS = {
           "Grupa specie", "Volum"
    };

    private Realm realm;
    private String username;
    private long idAviz;
    private String codeAviz;
    private Aviz aviz;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_recap, container, false);
        username=SessionService.getLoggedUser(getContext());
        realm= DatabaseUtil.getDatabaseForUser(username);
        Bundle bundle=getArguments();
        idAviz=bundle.getLong("idAviz");
        codeAviz=bundle.getString("codeAviz");
        // A non-zero id wins; otherwise the aviz is found by code and its uuid becomes the id for
        // the cargo query.
        if(idAviz!=0) {
            aviz= AvizRepository.find(realm, idAviz);
        }else if(codeAviz!=null){
            aviz=AvizRepository.find(realm, codeAviz);
            idAviz=aviz.getUuid();
        }
        RealmResults<Cargo> cargos = CargoRepository.findByAviz(realm, idAviz);
        HashMap<String, Float> volume = AvizCargoService.volumeByParentSpecies(cargos);
        buildVolumeTable(root,volume);
        TextView volumTotalAvizTv=root.findViewById(R.id.volum_total_aviz);
        // The "0.00" pattern always prints two decimals, for example 3.456 as 3.46 and 2 as 2.00.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String formatVolume = decimalFormat.format(aviz.getVolume());
        volumTotalAvizTv.setText(formatVolume);
        return root;
    }

    /**
     * Each map entry becomes one row of two strings, the group name and its formatted volume. Rows
     * follow HashMap iteration order, since nothing sorts them.
     */
    private void buildVolumeTable(View root, HashMap<String, Float> volume) {

        // Two columns of 200 dp each, one per header caption.
        TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getActivity().getApplicationContext(), 2, 200);
        HeaderCellAdapter headerAdapter= new HeaderCellAdapter(getActivity().getApplicationContext(), columnModel, TABLE_HEADERS, R.layout.cargo_header_holder, R.id.cargo_row);
        TableView<String[]> volumeTable = root.findViewById(R.id.recap_table);

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        List<String[]> dataToShow=new ArrayList<>();
        for (Map.Entry<String,Float> entry: volume.entrySet()) {
            dataToShow.add(new String[]{entry.getKey(),decimalFormat.format(entry.getValue())});
        }

        RecapTableCellAdapter cellAdapter = new RecapTableCellAdapter(getActivity().getApplicationContext(), columnModel, dataToShow);

        volumeTable.setColumnModel(columnModel);
        volumeTable.setDataAdapter(cellAdapter);
        volumeTable.setHeaderAdapter(headerAdapter);
    }
}
