/*
 * Downloads storehouses and their locations through blocking calls on one StoreHouseApi proxy,
 * which the constructor creates from the inherited instanceWithRedirect. Both methods follow the
 * same path: execute the call, check the HTTP status and return the body. Otherwise they log under
 * LIST_STOREHOUSES and throw a generic Exception.
 */
package fenmerio.stsnet.ro.woodtracking.controllers;

import android.content.Context;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import fenmerio.stsnet.ro.woodtracking.api.StoreHouseApi;
import fenmerio.stsnet.ro.woodtracking.dto.ErrorDTO;
import fenmerio.stsnet.ro.woodtracking.dto.storehouse.StoreHouseDTO;
import fenmerio.stsnet.ro.woodtracking.dto.storehouse.StoreHouseLocationDTO;
import fenmerio.stsnet.ro.woodtracking.utils.ErrorUtils;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LogLevelEnum;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingUtils;

public class StoreHouseController extends BaseController {

    private final StoreHouseApi storeHouseApi;

    public StoreHouseController(Context context) {
        super(context);
        storeHouseApi = instanceWithRedirect.create(StoreHouseApi.class);
    }

    /**
     * lastDate is forwarded untouched, and the server's list is returned as is. The call blocks,
     * so keep it off Android's main thread.
     */
    public List<StoreHouseDTO> getStoreHouses(Long lastDate ) throws Exception {
        try {
            Call<List<StoreHouseDTO>> storeHouseCall = storeHouseApi.getStoreHouses(lastDate);
            Response<List<StoreHouseDTO>> response = storeHouseCall.execute();
            // A non-2xx status arrives as a Response rather than an exception, so it must be
            // checked before body() is used. The parsed server message reaches only the log.
            if(!response.isSuccessful()) {
                ErrorDTO errorMessage = ErrorUtils.parseError(instanceWithRedirect, response);
                String errorString = errorMessage.getMessage();

                LoggingUtils.nonFatalLog("Failed download storehouses:" + errorString, LoggingTags.LIST_STOREHOUSES.name(),
                        LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-Fatal"));
                // Thrown inside the try, so the catch below logs it again with its stack trace and
                // rethrows the same generic message.
                throw new Exception("A aparut o eroare la connectarea catre server");
            }
            return response.body();
        } catch (Exception ex) {
            String fullStackTrace = ErrorUtils.getFullStackTrace(ex);
            LoggingUtils.nonFatalLog("Failed download storehouses:" + fullStackTrace, LoggingTags.LIST_STOREHOUSES.name(),
                    LogLevelEnum.ERROR.name(), context, ex);
            throw new Exception("A aparut o eroare la connectarea catre server");
        }

    }

    /**
     * Sends the whole id list in a single request instead of one call per storehouse, and returns
     * the locations exactly as the server lists them.
     */
    public List<StoreHouseLocationDTO> getStoreHouseLocations(List<Long> ids) throws Exception {
        try {
            Call<List<StoreHouseLocationDTO>> storeHouseCall = storeHouseApi.getStoreHouseLocation(ids);
            Response<List<StoreHouseLocationDTO>> response = storeHouseCall.execute();
            if(!response.isSuccessful()) {
                ErrorDTO errorMessage = ErrorUtils.parseError(instanceWithRedirect, response);
                String errorString = errorMessage.getMessage();

                LoggingUtils.nonFatalLog("Failed download storehouse locations:" + errorString, LoggingTags.LIST_STOREHOUSES.name(),
                        LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-Fatal"));
                throw new Exception("A aparut o eroare la connectarea catre server");
            }
            return response.body();
        } catch (Exception ex) {
            // I/O errors, parse errors and the status failure above all end here alike. Callers
            // cannot distinguish them; only the log can.
            String fullStackTrace = ErrorUtils.getFullStackTrace(ex);
            LoggingUtils.nonFatalLog("Failed download storehouse locations:" + fullStackTrace, LoggingTags.LIST_STOREHOUSES.name(),
                    LogLevelEnum.ERROR.name(), context, ex);
            throw new Exception("A aparut o eroare la connectarea catre server");
        }

    }

}
