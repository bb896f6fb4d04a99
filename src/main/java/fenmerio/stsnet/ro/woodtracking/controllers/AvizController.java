/*
 * Wraps the aviz endpoints of AvizApi: finishing, accepting and rejecting an aviz, by DTO or by
 * code, and fetching aviz lists and single aviz details. The write operations enqueue their calls
 * and report the outcome by posting events on the default EventBus, with a warning toast when the
 * server answers with an error status. The read operations execute synchronously and either return
 * the body or throw. Every failure path builds an ErrorDTO or a stack trace string and passes it
 * to LoggingUtils.nonFatalLog under a logging tag. All calls go through the Retrofit instances
 * that BaseController builds, and those must exist before avizApi is created.
 */
package fenmerio.stsnet.ro.woodtracking.controllers;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import fenmerio.stsnet.ro.woodtracking.api.AvizApi;
import fenmerio.stsnet.ro.woodtracking.dto.ErrorDTO;
import fenmerio.stsnet.ro.woodtracking.dto.ResponseDTO;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.SumarAvizDTO;
import fenmerio.stsnet.ro.woodtracking.events.ErrorEvent;
import fenmerio.stsnet.ro.woodtracking.events.aviz.FinishAvizByCodeEvent;
import fenmerio.stsnet.ro.woodtracking.events.aviz.FinishAvizEvent;
import fenmerio.stsnet.ro.woodtracking.events.aviz.RejectAvizByCodeEvent;
import fenmerio.stsnet.ro.woodtracking.events.aviz.RejectAvizEvent;
import fenmerio.stsnet.ro.woodtracking.utils.ErrorUtils;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LogLevelEnum;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingUtils;

/**
 * Inherits the two Retrofit instances, the context and the cookie jar from BaseController. The API
 * proxy is bound to the instance that does not follow redirects, so a redirect reaches onResponse
 * as an unsuccessful response rather than being followed.
 */
public class AvizController extends BaseController{

    private AvizApi avizApi;

    public AvizController(Context context) {
        super(context);
        // This works only because super(context) has already filled instanceWithoutRedirect. The
        // proxy is created once here, and every method below reuses it instead of creating one per
        // call.
        avizApi = instanceWithoutRedirect.create(AvizApi.class);
    }

    /**
     * Exposes the non-redirecting Retrofit instance that avizApi was built on, so callers can
     * convert error bodies with the same Jackson converter and client.
     */
    public Retrofit getInstanceWithoutRedirect() {
        return instanceWithoutRedirect;
    }

    /**
     * Posts FinishAvizEvent(true) on a 2xx response and FinishAvizEvent(false) on any other
     * status. A transport failure posts only an ErrorEvent, so listeners waiting for
     * FinishAvizEvent receive nothing in that case. The method returns at once, and its callbacks
     * run on the main thread through the executor set in BaseController.
     */
    public void finish(FinishAvizDTO finishAvizDTO) {
        Call<ResponseDTO> finalizareAvizCall = avizApi.create(finishAvizDTO);

        // enqueue does not block; exactly one of onResponse or onFailure runs later.
        finalizareAvizCall.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {

                // isSuccessful is true only for codes 200 to 299. With redirects disabled, a 302
                // also falls into the else branch.
                if(response.isSuccessful()) {
                    Log.i(LoggingTags.FINALIZARE_AVIZ.name(), "added aviz");
                    EventBus.getDefault().post(new FinishAvizEvent(true));
                } else {
                    // A toast can be shown directly here because callbacks are delivered on the
                    // main looper.
                    Toasty.warning(
                            context,
                            "A aparut o eroare, va rugam reincercati!",
                            Toast.LENGTH_SHORT,
                            true).show();

                    // The failure event is posted before the error body is parsed, so subscribers
                    // are already notified if parsing or logging below throws.
                    EventBus.getDefault().post(new FinishAvizEvent(false));
                    // The error body is converted through the same non-redirecting instance that
                    // produced this response.
                    ErrorDTO errorDTO = ErrorUtils.parseError(instanceWithoutRedirect, response);
                    String errorString = errorDTO.getMessage();
                    String errorMessage = "Failed to finish aviz: " + errorString;
                    // The RuntimeException only serves as a marker passed to the logger; it is
                    // never thrown.
                    LoggingUtils.nonFatalLog(errorMessage, LoggingTags.FINALIZARE_AVIZ.name(), LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-fatal"));
                }
            }

            // Retrofit calls this for I/O errors and for failures while building the request or
            // converting the response. The full stack trace goes only into the log, and the
            // user-facing ErrorDTO carries a generic connection message with null as its second
            // argument.
            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                String errorString = ErrorUtils.getFullStackTrace(t);
                String errorMessage = "Failed to finish aviz: " + errorString;
                LoggingUtils.nonFatalLog(errorMessage, LoggingTags.FINALIZARE_AVIZ.name(), LogLevelEnum.ERROR.name(), context, new RuntimeException("Fatal"));
                EventBus.getDefault().post(new ErrorEvent(new ErrorDTO("A aparut o eroare la conectarea catre server", null)));
            }
        });
    }

    /**
     * Returns the call without executing it, and without logging or posting events; the caller
     * chooses execute or enqueue and handles the response. A Retrofit Call can be executed only
     * once.
     */
    public Call<ResponseDTO> finishSync(FinishAvizDTO finishAvizDTO) {
        return avizApi.create(finishAvizDTO);
    }

    /**
     * Follows the same flow as finish against the accept endpoint. Success and failure are both
     * posted as FinishAvizEvent, so a subscriber cannot tell from the event type whether a finish
     * or an accept completed.
     */
    public void accept(FinishAvizDTO finishAvizDTO) {
        Call<ResponseDTO> finalizareAvizCall = avizApi.accept(finishAvizDTO);

        finalizareAvizCall.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {

                if(response.isSuccessful()) {
                    Log.i(LoggingTags.FINALIZARE_AVIZ.name(), "accepted aviz");
                    EventBus.getDefault().post(new FinishAvizEvent(true));
                } else {
                    Toasty.warning(
                            context,
                            "A aparut o eroare, va rugam reincercati!",
                            Toast.LENGTH_SHORT,
                            true).show();

                    EventBus.getDefault().post(new FinishAvizEvent(false));
                    ErrorDTO errorDTO = ErrorUtils.parseError(instanceWithoutRedirect, response);
                    String errorString = errorDTO.getMessage();
                    String errorMessage = "Failed to accept aviz: " + errorString;
                    LoggingUtils.nonFatalLog(errorMessage, LoggingTags.FINALIZARE_AVIZ.name(), LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-fatal"));
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                String errorString = ErrorUtils.getFullStackTrace(t);
                String errorMessage = "Failed to accept aviz: " + errorString;
                LoggingUtils.nonFatalLog(errorMessage, LoggingTags.FINALIZARE_AVIZ.name(), LogLevelEnum.ERROR.name(), context, new RuntimeException("Fatal"));
                EventBus.getDefault().post(new ErrorEvent(new ErrorDTO("A aparut o eroare la conectarea catre server", null)));
            }
        });
    }

    /**
     * Mirrors accept for the reject endpoint but posts RejectAvizEvent. Its onFailure passes a
     * Non-fatal marker, where finish and accept pass Fatal.
     */
    public void reject(FinishAvizDTO finishAvizDTO) {
        Call<ResponseDTO> finalizareAvizCall = avizApi.reject(finishAvizDTO);

        finalizareAvizCall.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {

                if(response.isSuccessful()) {
                    Log.i(LoggingTags.FINALIZARE_AVIZ.name(), "rejected aviz");
                    EventBus.getDefault().post(new RejectAvizEvent(true));
                } else {
                    Toasty.warning(
                            context,
                            "A aparut o eroare, va rugam reincercati!",
                            Toast.LENGTH_SHORT,
                            true).show();

                    EventBus.getDefault().post(new RejectAvizEvent(false));
                    ErrorDTO errorDTO = ErrorUtils.parseError(instanceWithoutRedirect, response);
                    String errorString = errorDTO.getMessage();
                    String errorMessage = "Failed to reject aviz: " + errorString;
                    LoggingUtils.nonFatalLog(errorMessage, LoggingTags.FINALIZARE_AVIZ.name(), LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-fatal"));
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                String errorString = ErrorUtils.getFullStackTrace(t);
                String errorMessage = "Failed to reject aviz: " + errorString;
                LoggingUtils.nonFatalLog(errorMessage, LoggingTags.FINALIZARE_AVIZ.name(), LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-fatal"));
                EventBus.getDefault().post(new ErrorEvent(new ErrorDTO("A aparut o eroare la conectarea catre server", null)));
            }
        });
    }

    /**
     * Blocks while execute runs the HTTP call on the calling thread, so it must be called off the
     * Android main thread. On 2xx it returns the body, which can be null for a 204 or 205
     * response.
     */
    public List<SumarAvizDTO> getAvizeForOcolList() throws Exception {
        Call<List<SumarAvizDTO>> listCall = this.avizApi.getAvizeForOcolList();
        try {
            // Any I/O exception from execute goes straight to the catch block below.
            Response<List<SumarAvizDTO>> response = listCall.execute();
            if (!response.isSuccessful()) {
                // The synchronous reads parse errors through the redirect-following instance,
                // while the async methods use the non-redirecting one.
                ErrorDTO errorMessage = ErrorUtils.parseError(instanceWithRedirect, response);
                String errorString = errorMessage.getMessage();
                String errorMessage2 = "Failed to download avize for ocol: " + errorString;
                LoggingUtils.nonFatalLog(errorMessage2, LoggingTags.LIST_AVIZE_OCOL.name(), LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-fatal"));
                // This exception is thrown inside the try, so the catch below intercepts it. The
                // server message is then logged a second time with a stack trace and replaced by
                // the generic connection message.
                Exception exception = new Exception(errorString);
                throw exception;
            } else {
                return response.body();
            }
        } catch (Exception ex) {
            // Reached both for network failures and for the unsuccessful-response exception above.
            // Either way the caller gets the same generic message and cannot tell a server
            // rejection from a connection error.
            String errorString = ErrorUtils.getFullStackTrace(ex);
            String errorMessage = "Failed to download avize for ocol: " + errorString;
            LoggingUtils.nonFatalLog(errorMessage, LoggingTags.LIST_AVIZE_OCOL.name(), LogLevelEnum.ERROR.name(), context, ex);
            Exception exception = new Exception("A aparut o eroare la connectarea catre server");
            throw exception;
        }
    }

    /**
     * Same blocking pattern as getAvizeForOcolList, for the list requested with idDepozit. Errors
     * are logged under the LIST_AVIZE_CURENTE tag.
     */
    public List<SumarAvizDTO> getAvizeCurenteList(Long idDepozit) throws Exception {
        Call<List<SumarAvizDTO>> listCall = this.avizApi.getAvizeCurenteList(idDepozit);
        try {
            Response<List<SumarAvizDTO>> response = listCall.execute();
            if (!response.isSuccessful()) {
                ErrorDTO errorMessage = ErrorUtils.parseError(instanceWithRedirect, response);
                String errorString = errorMessage.getMessage();
                String errorMessage2 = "Failed to download avize curente: " + errorString;
                LoggingUtils.nonFatalLog(errorMessage2, LoggingTags.LIST_AVIZE_CURENTE.name(), LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-fatal"));
                Exception exception = new Exception(errorString);
                throw exception;
            } else {
                return response.body();
            }
        } catch (Exception ex) {
            String errorString = ErrorUtils.getFullStackTrace(ex);
            String errorMessage = "Failed to download avize for ocol: " + errorString;
            LoggingUtils.nonFatalLog(errorMessage, LoggingTags.LIST_AVIZE_CURENTE.name(), LogLevelEnum.ERROR.name(), context, ex);
            Exception exception = new Exception("A aparut o eroare la connectarea catre server");
            throw exception;
        }
    }

    /**
     * Fetches one aviz by its code as a FinishAvizDTO, blocking the calling thread. The returned
     * type is the one finish, accept and reject take. Errors are logged under the
     * LIST_AVIZE_CURENTE tag, and callers again receive only the generic message.
     */
    public FinishAvizDTO getAvizInfo(String code) throws Exception {
        Call<FinishAvizDTO> listCall = this.avizApi.getAvizInfo(code);
        try {
            Response<FinishAvizDTO> response = listCall.execute();
            if (!response.isSuccessful()) {
                ErrorDTO errorMessage = ErrorUtils.parseError(instanceWithRedirect, response);
                String errorString = errorMessage.getMessage();
                String errorMessage2 = "Failed to download avize curente: " + errorString;
                LoggingUtils.nonFatalLog(errorMessage2, LoggingTags.LIST_AVIZE_CURENTE.name(), LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-fatal"));
                Exception exception = new Exception(errorString);
                throw exception;
            } else {
                return response.body();
            }
        } catch (Exception ex) {
            String errorString = ErrorUtils.getFullStackTrace(ex);
            String errorMessage = "Failed to download avize for ocol: " + errorString;
            LoggingUtils.nonFatalLog(errorMessage, LoggingTags.LIST_AVIZE_CURENTE.name(), LogLevelEnum.ERROR.name(), context, ex);
            Exception exception = new Exception("A aparut o eroare la connectarea catre server");
            throw exception;
        }
    }

    /**
     * Accepts an aviz by its code alone and echoes code in FinishAvizByCodeEvent, so a subscriber
     * handling several codes can match each result to its request. A network failure posts only
     * the generic ErrorEvent, which carries no code.
     */
    public void acceptByCode(String code) {
        Call<ResponseDTO> finalizareAvizCall = avizApi.acceptByCode(code);

        finalizareAvizCall.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {

                if(response.isSuccessful()) {
                    Log.i(LoggingTags.FINALIZARE_AVIZ.name(), "accepted aviz");
                    EventBus.getDefault().post(new FinishAvizByCodeEvent(true, code));
                } else {
                    Toasty.warning(
                            context,
                            "A aparut o eroare, va rugam reincercati!",
                            Toast.LENGTH_SHORT,
                            true).show();

                    EventBus.getDefault().post(new FinishAvizByCodeEvent(false, code));
                    ErrorDTO errorDTO = ErrorUtils.parseError(instanceWithoutRedirect, response);
                    String errorString = errorDTO.getMessage();
                    String errorMessage = "Failed to accept aviz: " + errorString;
                    LoggingUtils.nonFatalLog(errorMessage, LoggingTags.FINALIZARE_AVIZ.name(), LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-fatal"));
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                String errorString = ErrorUtils.getFullStackTrace(t);
                String errorMessage = "Failed to accept aviz: " + errorString;
                LoggingUtils.nonFatalLog(errorMessage, LoggingTags.FINALIZARE_AVIZ.name(), LogLevelEnum.ERROR.name(), context, new RuntimeException("Fatal"));
                EventBus.getDefault().post(new ErrorEvent(new ErrorDTO("A aparut o eroare la conectarea catre server", null)));
            }
        });
    }

    /**
     * Counterpart of acceptByCode that posts RejectAvizByCodeEvent with the same code on success
     * and on error status.
     */
    public void rejectByCode(String code) {
        Call<ResponseDTO> finalizareAvizCall = avizApi.rejectByCode(code);

        finalizareAvizCall.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {

                if(response.isSuccessful()) {
                    Log.i(LoggingTags.FINALIZARE_AVIZ.name(), "rejected aviz");
                    EventBus.getDefault().post(new RejectAvizByCodeEvent(true, code));
                } else {
                    Toasty.warning(
                            context,
                            "A aparut o eroare, va rugam reincercati!",
                            Toast.LENGTH_SHORT,
                            true).show();

                    EventBus.getDefault().post(new RejectAvizByCodeEvent(false, code));
                    ErrorDTO errorDTO = ErrorUtils.parseError(instanceWithoutRedirect, response);
                    String errorString = errorDTO.getMessage();
                    String errorMessage = "Failed to reject aviz: " + errorString;
                    LoggingUtils.nonFatalLog(errorMessage, LoggingTags.FINALIZARE_AVIZ.name(), LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-fatal"));
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                String errorString = ErrorUtils.getFullStackTrace(t);
                String errorMessage = "Failed to reject aviz: " + errorString;
                LoggingUtils.nonFatalLog(errorMessage, LoggingTags.FINALIZARE_AVIZ.name(), LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-fatal"));
                EventBus.getDefault().post(new ErrorEvent(new ErrorDTO("A aparut o eroare la conectarea catre server", null)));
            }
        });
    }
}
