/*
 * Wraps calls on the user account. Switching the active company and loading extra user info run
 * asynchronously via Retrofit enqueue and report back only through EventBus posts. The carrier
 * list is fetched with a blocking call that either returns or throws. The shared UserApi comes
 * from the inherited instanceWithRedirect; getTransportatori builds its own from
 * instanceWithoutRedirect. Every failure is logged before the event is posted or the exception is
 * thrown.
 */
package fenmerio.stsnet.ro.woodtracking.controllers;

import android.content.Context;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fenmerio.stsnet.ro.woodtracking.api.UserApi;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.dto.ErrorDTO;
import fenmerio.stsnet.ro.woodtracking.dto.ResponseDTO;
import fenmerio.stsnet.ro.woodtracking.dto.user.ExtraUserInfoDTO;
import fenmerio.stsnet.ro.woodtracking.dto.user.TransportatorDTO;
import fenmerio.stsnet.ro.woodtracking.events.login.LoginEvent;
import fenmerio.stsnet.ro.woodtracking.events.user.ChangeCompanyEvent;
import fenmerio.stsnet.ro.woodtracking.events.user.ExtraUserInfoEvent;
import fenmerio.stsnet.ro.woodtracking.utils.ErrorUtils;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LogLevelEnum;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingUtils;

public class UserController extends BaseController {

    private final UserApi userApi;

    public UserController(Context context) {
        super(context);
        userApi = this.instanceWithRedirect.create(UserApi.class);
    }

    /**
     * Returns at once, and model must be non-null because its id is read before queuing.
     * Subscribers get ChangeCompanyEvent(true, model) with the same object on success. They get
     * (false, null) both for a bad status and for a failed call, so they cannot tell those two
     * apart.
     */
    public void changeCompany(final UserCompany model) {
        Call<ResponseDTO> changeUserCompanyCall = userApi.changeUserCompany(model.getId());
        changeUserCompanyCall.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new ChangeCompanyEvent(true, model));
                } else {
                    ErrorDTO errorMessage = ErrorUtils.parseError(instanceWithRedirect, response);
                    String errorString = errorMessage.getMessage();

                    LoggingUtils.nonFatalLog("Failed to change company: " + errorString, LoggingTags.CHANGE_COMPANY.name(),
                            LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-Fatal"));
                    EventBus.getDefault().post(new ChangeCompanyEvent(false, null));
                }
            }

            // Runs when no HTTP response was obtained at all. The throwable logged here is a new
            // marker exception, so the real cause appears only in the message text.
            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                String fullStackTrace = ErrorUtils.getFullStackTrace(t);
                LoggingUtils.nonFatalLog("Failed to change company: " + fullStackTrace, LoggingTags.CHANGE_COMPANY.name(),
                        LogLevelEnum.ERROR.name(), context, new RuntimeException("Fatal"));
                EventBus.getDefault().post(new ChangeCompanyEvent(false, null));
            }
        });
    }

    /**
     * Blocking, so keep it off Android's main thread. This local proxy comes from
     * instanceWithoutRedirect and shadows the field, while the error body is still parsed with
     * instanceWithRedirect.
     */
    public List<TransportatorDTO> getTransportatori(Long lastDate) throws Exception {
        UserApi userApi = instanceWithoutRedirect.create(UserApi.class);
        Call<List<TransportatorDTO>> listCall = userApi.getAllTransportatori(lastDate);
        try {
            Response<List<TransportatorDTO>> response = listCall.execute();
            if (!response.isSuccessful()) {
                ErrorDTO errorMessage = ErrorUtils.parseError(instanceWithRedirect, response);
                String errorString = errorMessage.getMessage();
                LoggingUtils.nonFatalLog("Failed to download transportatori: " + errorString, LoggingTags.TRANSPORT.name(),
                        LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-Fatal"));
                // This exception carries the server message, but it is caught just below and
                // replaced. On any failure, callers therefore receive only the generic message.
                throw new Exception(errorString);
            }
            return response.body();
        } catch (Exception ex) {
            String fullStackTrace = ErrorUtils.getFullStackTrace(ex);
            LoggingUtils.nonFatalLog("Failed to download transportatori: " + fullStackTrace, LoggingTags.TRANSPORT.name(),
                    LogLevelEnum.ERROR.name(), context, ex);
            throw new Exception("A aparut o eroare la connectarea catre server");
        }
    }

    /**
     * A successful reply posts ExtraUserInfoEvent with the response body. Any failure, by status
     * or by a failed call, posts LoginEvent(false) instead, so LoginEvent subscribers learn of it
     * rather than ExtraUserInfoEvent subscribers.
     */
    public void requestExtraInfo() {
        Call<ExtraUserInfoDTO> extraUserInfoCall = userApi.extraUserInfo();
        extraUserInfoCall.enqueue(new Callback<ExtraUserInfoDTO>() {
            @Override
            public void onResponse(Call<ExtraUserInfoDTO> call, Response<ExtraUserInfoDTO> response) {
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new ExtraUserInfoEvent(response.body()));
                } else {
                    ErrorDTO errorMessage = ErrorUtils.parseError(instanceWithRedirect, response);
                    String errorString = errorMessage.getMessage();
                    LoggingUtils.nonFatalLog("Failed to download extra info: " + errorString,
                            LoggingTags.CHANGE_COMPANY.name(), LogLevelEnum.ERROR.name(), context,
                            new RuntimeException("Non-Fatal"));
                    EventBus.getDefault().post(new LoginEvent(false));
                }
            }

            @Override
            public void onFailure(Call<ExtraUserInfoDTO> call, Throwable t) {
                String fullStackTrace = ErrorUtils.getFullStackTrace(t);
                LoggingUtils.nonFatalLog("Failed to download extra info: " + fullStackTrace,
                        LoggingTags.TRANSPORT.name(), LogLevelEnum.ERROR.name(), context, new RuntimeException("Fatal"));
                EventBus.getDefault().post(new LoginEvent(false));
            }
        });
    }
}
