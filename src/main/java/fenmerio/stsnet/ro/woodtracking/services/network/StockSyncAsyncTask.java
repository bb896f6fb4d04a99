/*
 * Refreshes the locally stored stock for one user in the background. doInBackground opens that
 * user's Realm, and syncStocks fetches the stock list from the server through StockController,
 * then passes it to StockRepository to store. The Realm is closed afterwards on the same thread.
 * Any exception from either step is logged and makes the result false.
 */
package fenmerio.stsnet.ro.woodtracking.services.network;

import android.content.Context;
import android.os.AsyncTask;

import io.realm.Realm;

import java.util.List;

import fenmerio.stsnet.ro.woodtracking.controllers.StockController;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.repository.StockRepository;
import fenmerio.stsnet.ro.woodtracking.dto.stocks.StockDTO;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LogLevelEnum;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingUtils;

public class StockSyncAsyncTask extends AsyncTask<String, Void, Boolean> {

    private StockController stockController;
    private Context context;

    public StockSyncAsyncTask(Context context) {
        this.stockController = new StockController(context);
        this.context = context;
    }


    @Override
    protected Boolean doInBackground(String... params) {
        // params[0] must be the username, as StockSyncJob passes it.
        String username = params[0];
        Realm realm = DatabaseUtil.getDatabaseForUser(username);
        try {
            syncStocks(realm);
            return true;
        } catch (Exception e) {
            LoggingUtils.nonFatalLog("StockSyncTask error:", LoggingTags.FINALIZARE_AVIZ.name(), LogLevelEnum.ERROR.name(), context, e);
            return false;
        } finally {
            // Runs on success and on failure alike, so the Realm is always released.
            realm.close();
        }
    }

    /**
     * The fetch comes before the store, so a failed fetch throws before anything is written.
     */
    private void syncStocks(Realm realm) throws Exception {
        List<StockDTO> stocksForStoreHouses = stockController.getStocks();
        StockRepository.store(realm,stocksForStoreHouses);
    }

}
