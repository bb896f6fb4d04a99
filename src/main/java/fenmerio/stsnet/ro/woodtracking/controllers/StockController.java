/*
 * Fetches the current stock list with one blocking Retrofit call. The StockApi proxy is created
 * once in the constructor from the inherited instanceWithRedirect and reused for every call.
 * Failures are logged under LIST_STOCKS and rethrown as a generic Exception.
 */
package fenmerio.stsnet.ro.woodtracking.controllers;

import android.content.Context;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import fenmerio.stsnet.ro.woodtracking.api.StockApi;
import fenmerio.stsnet.ro.woodtracking.dto.ErrorDTO;
import fenmerio.stsnet.ro.woodtracking.dto.stocks.StockDTO;
import fenmerio.stsnet.ro.woodtracking.utils.ErrorUtils;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LogLevelEnum;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingUtils;

public class StockController extends BaseController{

    private final StockApi stockApi;

    public StockController(Context context) {
        super(context);
        stockApi = instanceWithRedirect.create(StockApi.class);
    }

    /**
     * Blocks until the reply arrives, so callers must stay off Android's main thread. On success
     * the deserialized list is returned as Retrofit produced it.
     */
    public List<StockDTO> getStocks() throws Exception {
        try {
            Call<List<StockDTO>> storeHouseCall = stockApi.getStocks();
            Response<List<StockDTO>> response = storeHouseCall.execute();
            if(!response.isSuccessful()) {
                ErrorDTO errorMessage = ErrorUtils.parseError(instanceWithRedirect, response);
                String errorString = errorMessage.getMessage();

                LoggingUtils.nonFatalLog("Failed to download stocks: " + errorString, LoggingTags.LIST_STOCKS.name(),
                        LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-Fatal"));
                // The catch below intercepts this, so a bad status is logged a second time with a
                // stack trace. The caller only receives the generic message.
                throw new Exception("A aparut o eroare la connectarea catre server");
            }
            return response.body();
        } catch (Exception ex) {
            String fullStackTrace = ErrorUtils.getFullStackTrace(ex);
            LoggingUtils.nonFatalLog("Failed to download stocks: " + fullStackTrace, LoggingTags.LIST_STOCKS.name(),
                    LogLevelEnum.ERROR.name(), context, ex);
            throw new Exception("A aparut o eroare la connectarea catre server");
        }

    }
}
