/*
 * Downloads three reference lists from the server with blocking Retrofit calls: species,
 * sortiments and subsortiments. Each method builds a NomenclatorApi from the inherited
 * instanceWithRedirect, runs one request and returns the parsed list. Any failure is logged under
 * the NOMENCLATOR tag and reaches the caller as a plain Exception with the same generic
 * connection-error message. The methods share no state and can be called in any order.
 */
package fenmerio.stsnet.ro.woodtracking.controllers;

import android.content.Context;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import fenmerio.stsnet.ro.woodtracking.api.NomenclatorApi;
import fenmerio.stsnet.ro.woodtracking.dto.ErrorDTO;
import fenmerio.stsnet.ro.woodtracking.dto.species.SortimentDTO;
import fenmerio.stsnet.ro.woodtracking.dto.species.SpeciesDTO;
import fenmerio.stsnet.ro.woodtracking.dto.species.SubsortimentDTO;
import fenmerio.stsnet.ro.woodtracking.utils.ErrorUtils;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LogLevelEnum;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingUtils;

public class NomenclatorController extends BaseController {

    public NomenclatorController(Context context) {
        super(context);
    }

    /**
     * lastDate is passed to the API unchanged. execute() blocks until the reply arrives, so this
     * must run off Android's main thread, where network access throws. A fresh API proxy is built
     * on every call.
     */
    public List<SpeciesDTO> getSpecies(Long lastDate) throws Exception {
        try {
            NomenclatorApi nomenclatorApi = instanceWithRedirect.create(NomenclatorApi.class);
            Call<List<SpeciesDTO>> speciesCall = nomenclatorApi.getSpecies(lastDate);
            Response<List<SpeciesDTO>> response = speciesCall.execute();
            // Retrofit reports a non-2xx status through the Response, not through an exception, so
            // it is checked here. The error body is parsed only for its message, and that message
            // goes to the log, not to the caller.
            if(!response.isSuccessful()) {
                ErrorDTO errorMessage = ErrorUtils.parseError(instanceWithRedirect, response);
                String errorString = errorMessage.getMessage();

                LoggingUtils.nonFatalLog("Failed to download specii:" + errorString, LoggingTags.NOMENCLATOR.name(),
                        LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-Fatal"));
                // This is thrown inside the try, so the catch below intercepts it as well. A bad
                // status is therefore logged twice, first with the server message and then with
                // the stack trace, before the generic message is rethrown.
                throw new Exception("A aparut o eroare la connectarea catre server");
            }
            return response.body();
        } catch (Exception ex) {
            // Network errors, parse errors and the status failure above all end up here. The
            // caller cannot tell them apart; only the log keeps the real cause.
            String fullStackTrace = ErrorUtils.getFullStackTrace(ex);
            LoggingUtils.nonFatalLog("Failed to download specii:" + fullStackTrace, LoggingTags.NOMENCLATOR.name(),
                    LogLevelEnum.ERROR.name(), context, ex);
            throw new Exception("A aparut o eroare la connectarea catre server");
        }
    }

    /**
     * Uses the same request, status check and double-logging path as getSpecies, but fetches the
     * sortiment list.
     */
    public List<SortimentDTO> getSortiments(Long lastDate) throws Exception {
        try {
            NomenclatorApi nomenclatorApi = instanceWithRedirect.create(NomenclatorApi.class);
            Call<List<SortimentDTO>> speciesCall = nomenclatorApi.getSortiments(lastDate);
            Response<List<SortimentDTO>> response = speciesCall.execute();
            if(!response.isSuccessful()) {
                ErrorDTO errorMessage = ErrorUtils.parseError(instanceWithRedirect, response);
                String errorString = errorMessage.getMessage();

                LoggingUtils.nonFatalLog("Failed to download sortimente:" + errorString, LoggingTags.NOMENCLATOR.name(),
                        LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-Fatal"));
                throw new Exception("A aparut o eroare la connectarea catre server");
            }
            return response.body();
        } catch (Exception ex) {
            String fullStackTrace = ErrorUtils.getFullStackTrace(ex);
            LoggingUtils.nonFatalLog("Failed to download specii:" + fullStackTrace, LoggingTags.NOMENCLATOR.name(),
                    LogLevelEnum.ERROR.name(), context, ex);
            throw new Exception("A aparut o eroare la connectarea catre server");
        }
    }

    /**
     * Uses the same flow again for the subsortiment list, with its own log text on both failure
     * paths.
     */
    public List<SubsortimentDTO> getSubsortiments(Long lastDate) throws Exception {
        try {
            NomenclatorApi nomenclatorApi = instanceWithRedirect.create(NomenclatorApi.class);
            Call<List<SubsortimentDTO>> speciesCall = nomenclatorApi.getSubsortiments(lastDate);
            Response<List<SubsortimentDTO>> response = speciesCall.execute();
            if(!response.isSuccessful()) {
                ErrorDTO errorMessage = ErrorUtils.parseError(instanceWithRedirect, response);
                String errorString = errorMessage.getMessage();

                LoggingUtils.nonFatalLog("Failed to download subsortimente:" + errorString, LoggingTags.NOMENCLATOR.name(),
                        LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-Fatal"));
                throw new Exception("A aparut o eroare la connectarea catre server");
            }
            return response.body();
        } catch (Exception ex) {
            String fullStackTrace = ErrorUtils.getFullStackTrace(ex);
            LoggingUtils.nonFatalLog("Failed to download subsortimente:" + fullStackTrace, LoggingTags.NOMENCLATOR.name(),
                    LogLevelEnum.ERROR.name(), context, ex);
            throw new Exception("A aparut o eroare la connectarea catre server");
        }
    }
}
