/*
 * Shows the cargo lines of one aviz as a twelve-column table and, under it, a single-row table of
 * volume per species. onCreateView resolves the aviz from the fragment arguments, by its numeric
 * id or, when that id is 0, by its code. It then uses the id to query the cargo rows from the
 * logged-in user's Realm database. Those rows feed the cargo table directly and, through
 * AvizCargoService, the per-species volume map that feeds the second table.
 */
package fenmerio.stsnet.ro.woodtracking.activities.sumar.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.adapters.aviz.CargoTableCellAdapter;
import fenmerio.stsnet.ro.woodtracking.adapters.aviz.HeaderCellAdapter;
import fenmerio.stsnet.ro.woodtracking.adapters.aviz.VolumeTableCellAdapter;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.CargoRepository;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizCargoService;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;

public class CargoFragment extends Fragment {

    /**
     * There are twelve captions, matching the 12 columns the column model declares in
     * buildCargoTable, so adding or removing one means changing both.
     */
    private static final String[] TABLE_HEADERS = {
            "Nr crt", "Grupa", "Specie", "Sortiment", "Subsortiment", "L", "l", "H", "D", "Buc", "F.C.", "Vol"
    };

    /**
     * Opened for the session user in onCreateView; the cargo results given to the table are
     * queried from it.
     */
    private Realm realm;
    private String username;
    /**
     * Numeric aviz id from the arguments, where 0 means none was given; in that case it is
     * replaced by the uuid of the aviz found by code.
     */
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
        View root = inflater.inflate(R.layout.fragment_cargo, container, false);

        // The database is chosen by the logged-in user name, so the session lookup has to come
        // before any query.
        username=SessionService.getLoggedUser(getContext());
        realm= DatabaseUtil.getDatabaseForUser(username);
        Bundle bundle=getArguments();
        idAviz=bundle.getLong("idAviz");
        codeAviz=bundle.getString("codeAviz");
        // A non-zero id wins, and the code is used only when the id is 0. The id is then taken
        // from the found aviz so the cargo query below can always run by id. Example: idAviz 0
        // with codeAviz set finds the aviz by code, and idAviz becomes its uuid.
        if(idAviz!=0) {
            aviz= AvizRepository.find(realm, idAviz);
        }else if(codeAviz!=null){
            aviz=AvizRepository.find(realm, codeAviz);
            idAviz=aviz.getUuid();
        }

        RealmResults<Cargo> cargos = CargoRepository.findByAviz(realm, idAviz);
        // Volumes are summed per species key; the keys become the column headers of the second
        // table and the sums its single row.
        HashMap<String, Float> volume = AvizCargoService.volumeBySpecies(cargos);

        buildCargoTable(root, cargos);
        buildVolumeTable(root, volume);

        return root;
    }

    /**
     * Gives one 200 dp column to each map entry, with headers from the key set and data from the
     * values. Both views come from the same unmodified HashMap, so they iterate in the same order
     * and each volume lands under its own species.
     */
    private void buildVolumeTable(View root, HashMap<String, Float> volume) {


        TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getActivity().getApplicationContext(), volume.size(), 200);
        HeaderCellAdapter headerAdapter= new HeaderCellAdapter(getActivity().getApplicationContext(), columnModel, volume.keySet(), R.layout.cargo_header_holder, R.id.cargo_row);
        TableView<Collection<Float>> volumeTable = root.findViewById(R.id.volume_table);

        Collection<Float> volumes=volume.values();
        // Wrapping all values in a singleton list makes the table show exactly one row.
        VolumeTableCellAdapter cellAdapter = new VolumeTableCellAdapter(getActivity().getApplicationContext(), columnModel, Collections.singletonList(volumes));

        volumeTable.setColumnModel(columnModel);
        volumeTable.setDataAdapter(cellAdapter);
        volumeTable.setHeaderAdapter(headerAdapter);
    }

    /**
     * Builds the main table with one row per cargo entry and twelve columns whose dp widths are
     * set one by one.
     */
    private void buildCargoTable(View root, RealmResults<Cargo> cargos) {
        TableView<Cargo> tableView = root.findViewById(R.id.cargo_table);
        // All 12 columns start at 100 dp. The calls below narrow column 0 ("Nr crt") to 50 and
        // widen columns 3 and 4 (Sortiment, Subsortiment) to 150; the other calls restate 100.
        TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getActivity().getApplicationContext(), 12, 100);
        columnModel.setColumnWidth(0, 50);
        columnModel.setColumnWidth(1, 100);
        columnModel.setColumnWidth(2, 100);
        columnModel.setColumnWidth(3, 150);
        columnModel.setColumnWidth(4, 150);
        columnModel.setColumnWidth(5, 100);
        columnModel.setColumnWidth(6, 100);
        columnModel.setColumnWidth(7, 100);
        columnModel.setColumnWidth(8, 100);
        columnModel.setColumnWidth(9, 100);
        columnModel.setColumnWidth(10, 100);
        columnModel.setColumnWidth(11, 100);
        tableView.setColumnModel(columnModel);
        HeaderCellAdapter headerAdapter=new HeaderCellAdapter(getActivity().getApplicationContext(), columnModel, TABLE_HEADERS, R.layout.cargo_header_holder, R.id.cargo_row);
        tableView.setHeaderAdapter(headerAdapter);
        CargoTableCellAdapter cargoTableCellAdapter = new CargoTableCellAdapter(getActivity().getApplicationContext(), columnModel, cargos);

        tableView.setDataAdapter(cargoTableCellAdapter);
    }
}
