/*
 * Retrofit callback for a ResponseBody request concerning one TransportLocationDTO. It reads the
 * LocationController's instanceWithRedirect and context directly from that controller's fields,
 * for error parsing and logging. It turns the outcome into EventBus posts: a
 * TransportFinishedEvent carrying the DTO's transport UUIDs on success, or an ErrorEvent
 * otherwise.
 */
package fenmerio.stsnet.ro.woodtracking.controllers;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fenmerio.stsnet.ro.woodtracking.dto.ErrorDTO;
import fenmerio.stsnet.ro.woodtracking.dto.location.TransportLocationDTO;
import fenmerio.stsnet.ro.woodtracking.events.ErrorEvent;
import fenmerio.stsnet.ro.woodtracking.events.transport.TransportFinishedEvent;
import fenmerio.stsnet.ro.woodtracking.utils.ErrorUtils;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LogLevelEnum;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingUtils;

class TransportCallback implements Callback<ResponseBody> {

    /**
     * Kept only for its Retrofit instance, which parses error bodies, and its context, which the
     * logging calls need.
     */
    final LocationController locationController;
    final TransportLocationDTO locationDTO;

    TransportCallback(LocationController locationController, TransportLocationDTO dto) {
        this.locationController = locationController;
        locationDTO = dto;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // The UUIDs come from the DTO given at construction, not from the response body, which
            // is never read.
            EventBus.getDefault().post(new TransportFinishedEvent(true, locationDTO.getTransportUUIDs()));
        } else {
            final ErrorDTO errorMessage = ErrorUtils.parseError(locationController.instanceWithRedirect, response);
            final String errorString = errorMessage.getMessage();

            LoggingUtils.nonFatalLog("Failed to complete transport:" + errorString,
                    LoggingTags.TRANSPORT.name(), LogLevelEnum.ERROR.name(), locationController.context,
                    new RuntimeException("Non-Fatal"));

            // The status code accompanies the message, while onFailure below uses a null code, so
            // subscribers can tell an HTTP error from a network failure.
            EventBus.getDefault().post(new ErrorEvent(new ErrorDTO(errorString, response.code())));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        final String fullStackTrace = ErrorUtils.getFullStackTrace(t);
        // The stack trace of t goes into the message text; the throwable argument is a new
        // RuntimeException, not t.
        LoggingUtils.nonFatalLog("Failed to complete transport:" + fullStackTrace,
                LoggingTags.TRANSPORT.name(), LogLevelEnum.ERROR.name(), locationController.context,
                new RuntimeException("Fatal"));

        EventBus.getDefault().post(new ErrorEvent(new ErrorDTO(
                "A aparut o eroare la connectarea catre server", null)));
    }
}
