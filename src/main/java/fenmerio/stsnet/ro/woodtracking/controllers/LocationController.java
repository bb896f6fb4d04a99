/*
 * Wraps the location endpoints of a Retrofit interface created from the inherited
 * instanceWithRedirect. The judete and localitati fetches run synchronously and turn any failure
 * into an Exception with a generic connection-error message. Transport submission hands the
 * unexecuted Call back to the caller. Transport completion runs asynchronously and reports
 * failures only as ErrorEvent posts on the default EventBus. Each failure is logged through
 * LoggingUtils under a tag specific to its endpoint.
 */
package fenmerio.stsnet.ro.woodtracking.controllers;

import android.content.Context;

import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fenmerio.stsnet.ro.woodtracking.api.LocationApi;
import fenmerio.stsnet.ro.woodtracking.dto.ErrorDTO;
import fenmerio.stsnet.ro.woodtracking.dto.location.JudetDTO;
import fenmerio.stsnet.ro.woodtracking.dto.location.LocalitateDTO;
import fenmerio.stsnet.ro.woodtracking.dto.location.TransportLocationDTO;
import fenmerio.stsnet.ro.woodtracking.events.ErrorEvent;
import fenmerio.stsnet.ro.woodtracking.utils.ErrorUtils;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LogLevelEnum;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingUtils;

public class LocationController extends BaseController {

    /**
     * Created once in the constructor and shared by every method of this controller.
     */
    private LocationApi locationApi;

    public LocationController(Context context) {
        super(context);
        locationApi = instanceWithRedirect.create(LocationApi.class);
    }

    /**
     * Blocks on execute(), so callers must run it off the main thread. A 2xx response returns the
     * body unchanged. Anything else, including the Exception thrown for a non-2xx status, ends in
     * the catch below. The caller therefore only sees the generic message, while the server's own
     * message survives only in the log.
     */
    public List<JudetDTO> getJudeteSync() throws Exception {
        try {
            Call<List<JudetDTO>> allJudeteCall = locationApi.getJudete();

            Response<List<JudetDTO>> response = allJudeteCall.execute();

            if (response.isSuccessful()) {
                return response.body();
            }
            else {
                final ErrorDTO errorMessage = ErrorUtils.parseError(instanceWithRedirect, response);
                final String errorString = errorMessage.getMessage();

                LoggingUtils.nonFatalLog("Failed download judete:" + errorString, LoggingTags.LIST_JUDET.name(),
                        LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-Fatal"));

                throw new Exception(errorString);
            }
        }
        catch (Exception ex) {
            final String fullStackTrace = ErrorUtils.getFullStackTrace(ex);

            LoggingUtils.nonFatalLog("Failed download judete :" + fullStackTrace, LoggingTags.LIST_JUDET.name(),
                    LogLevelEnum.ERROR.name(), context, ex);

            throw new Exception("A aparut o eroare la connectarea catre server");
        }
    }

    /**
     * Follows the same synchronous pattern as getJudeteSync, with its own logging tag; the API
     * method takes no argument.
     */
    public List<LocalitateDTO> getLocalitateSync() throws Exception {
        try {
            Call<List<LocalitateDTO>> localitatiForJudetCall = locationApi.getLocalitati();

            Response<List<LocalitateDTO>> response = localitatiForJudetCall.execute();

            if (response.isSuccessful()) {
                return response.body();
            }
            else {
                final ErrorDTO errorMessage = ErrorUtils.parseError(instanceWithRedirect, response);
                final String errorString = errorMessage.getMessage();

                LoggingUtils.nonFatalLog("Failed download localitati:" + errorString,
                        LoggingTags.LIST_LOCALITATE.name(), LogLevelEnum.ERROR.name(), context,
                        new RuntimeException("Non-Fatal"));

                throw new Exception(errorString);
            }
        }
        catch (Exception ex) {
            final String fullStackTrace = ErrorUtils.getFullStackTrace(ex);

            LoggingUtils.nonFatalLog("Failed download localitati:" + fullStackTrace,
                    LoggingTags.LIST_LOCALITATE.name(), LogLevelEnum.ERROR.name(), context, ex);

            throw new Exception("A aparut o eroare la connectarea catre server");
        }
    }

    /**
     * Only builds the Call. Nothing is sent until the caller invokes execute() or enqueue() on it,
     * and the caller then owns all status and error handling.
     */
    public Call<ResponseBody> submitTransportLocation(List<TransportLocationDTO> locationDTO) {
        Call<ResponseBody> locationCall = locationApi.submitTransportLocation(locationDTO);

        return locationCall;
    }

    /**
     * Returns at once, and a 2xx response posts no event, so subscribers hear back only about
     * failures.
     */
    public void completeTransport(TransportLocationDTO locationDTO) {
        Call<ResponseBody> completeCall = locationApi.complete(locationDTO);

        completeCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    final ErrorDTO errorMessage = ErrorUtils.parseError(instanceWithRedirect, response);
                    final String errorString = errorMessage.getMessage();

                    LoggingUtils.nonFatalLog("Failed to complete transport:" + errorString,
                            LoggingTags.TRANSPORT.name(), LogLevelEnum.ERROR.name(), context,
                            new RuntimeException("Non-Fatal"));

                    // The HTTP status code travels with the server message, so subscribers can
                    // tell an HTTP error from a network failure.
                    EventBus.getDefault().post(new ErrorEvent(new ErrorDTO(errorString, response.code())));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                final String fullStackTrace = ErrorUtils.getFullStackTrace(t);
                // The stack trace of t is embedded in the message text; the throwable argument is
                // a new RuntimeException, not t.
                LoggingUtils.nonFatalLog("Failed to complete transport:" + fullStackTrace,
                        LoggingTags.TRANSPORT.name(), LogLevelEnum.ERROR.name(), context,
                        new RuntimeException("Fatal"));

                // A null code marks a failure that produced no HTTP response at all.
                EventBus.getDefault().post(new ErrorEvent(new ErrorDTO(
                        "A aparut o eroare la connectarea catre server", null)));
            }
        });
    }
}
