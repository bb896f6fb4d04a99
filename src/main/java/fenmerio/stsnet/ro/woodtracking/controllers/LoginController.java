/*
 * Drives the login sequence and the account requests that follow it, all as asynchronous Retrofit
 * calls whose outcome is posted on the default EventBus instead of returned. login posts the
 * credentials through instanceWithoutRedirect and expects a 302. atemptLogin then requests that
 * response's Location through instanceWithRedirect, and LoginEvent(true) is posted only when this
 * second call succeeds. getUserCompanies and getUserDetails post their DTOs on success and
 * LoginEvent(false) on failure. logout and the encrypted-password request report failures as
 * LogoutEvent(false). Each method builds a fresh LoginApi from one of the inherited Retrofit
 * instances.
 */
package fenmerio.stsnet.ro.woodtracking.controllers;

import android.content.Context;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fenmerio.stsnet.ro.woodtracking.api.LoginApi;
import fenmerio.stsnet.ro.woodtracking.dto.ErrorDTO;
import fenmerio.stsnet.ro.woodtracking.dto.user.KeyDetailsDTO;
import fenmerio.stsnet.ro.woodtracking.dto.user.UserCompanyDTO;
import fenmerio.stsnet.ro.woodtracking.dto.user.UserDTO;
import fenmerio.stsnet.ro.woodtracking.events.login.LoginEvent;
import fenmerio.stsnet.ro.woodtracking.events.login.LogoutEvent;
import fenmerio.stsnet.ro.woodtracking.events.login.UserCompaniesEvent;
import fenmerio.stsnet.ro.woodtracking.events.login.UserDetailsEvent;
import fenmerio.stsnet.ro.woodtracking.events.login.UserPasswordEvent;
import fenmerio.stsnet.ro.woodtracking.utils.ErrorUtils;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LogLevelEnum;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingUtils;

public class LoginController extends BaseController {

    /**
     * Adds no state of its own; every method below creates its LoginApi on demand.
     */
    public LoginController(Context context) throws NoSuchAlgorithmException, KeyManagementException {
        super(context);
    }

    /**
     * Returns immediately, and every path through this callback and atemptLogin ends in exactly
     * one LoginEvent.
     */
    public void login(String username, String password) {
        LoginApi loginApi = instanceWithoutRedirect.create(LoginApi.class);
        Call<ResponseBody> loginCall = loginApi.validateLogin(username, password);

        loginCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only 302 is tested, so even a 200 OK or another redirect status such as 303
                // takes the failure branch.
                if (response.code() != 302) {
                    //anything other than a redirect means the login failed
                    LoggingUtils.nonFatalLog("Invalid login response code: " + response.code()
                            + " Invalid login response message:" + response.message(),
                            LoggingTags.LOGIN.name(), LogLevelEnum.ERROR.name(), context,
                            new RuntimeException("Non-fatal"));

                    EventBus.getDefault().post(new LoginEvent(false));
                } else {
                    //follow the redirect location to complete the login
                    List<String> locationList = response.headers().toMultimap().get("Location");
                    // The header may be missing (null from the map) or have no values; when
                    // several values are present, only the first is used.
                    if (locationList != null && !locationList.isEmpty()) {
                        String location = locationList.get(0);

                        // This is a plain substring test: a Location containing "error" anywhere,
                        // in the path or the query, is treated as a rejected login.
                        if (location.contains("error")) {
                            LoggingUtils.nonFatalLog("Error present in response",
                                    LoggingTags.LOGIN.name(), LogLevelEnum.ERROR.name(), context,
                                    new RuntimeException("Non-fatal"));

                            EventBus.getDefault().post(new LoginEvent(false));

                        } else {
                            atemptLogin(location);
                        }
                    } else {
                        LoggingUtils.nonFatalLog("No location header present in response",
                                LoggingTags.LOGIN.name(), LogLevelEnum.ERROR.name(), context,
                                new RuntimeException("Non-fatal"));

                        EventBus.getDefault().post(new LoginEvent(false));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                final String fullStackTrace = ErrorUtils.getFullStackTrace(t);
                // The throwable passed to the log is a new RuntimeException; t survives only as
                // stack trace text in the message. The other failure handlers in this class do the
                // same.
                LoggingUtils.nonFatalLog("Error login:" + fullStackTrace, LoggingTags.LOGIN.name(),
                        LogLevelEnum.ERROR.name(), context, new RuntimeException("Fatal"));

                EventBus.getDefault().post(new LoginEvent(false));
            }
        });
    }

    /**
     * Second step of login: requests the redirect target through instanceWithRedirect and posts
     * LoginEvent(true) for any 2xx response, without reading the body.
     */
    private void atemptLogin(String location) {
        LoginApi loginApi = instanceWithRedirect.create(LoginApi.class);
        Call<ResponseBody> loginCall = loginApi.atemptLogin(location);

        loginCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new LoginEvent(true));
                } else {
                    LoggingUtils.nonFatalLog("Login failed",
                            LoggingTags.LOGIN.name(), LogLevelEnum.ERROR.name(), context,
                            new RuntimeException("Non-fatal"));

                    EventBus.getDefault().post(new LoginEvent(false));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                final String fullStackTrace = ErrorUtils.getFullStackTrace(t);
                LoggingUtils.nonFatalLog("Login failed:" + fullStackTrace, LoggingTags.LOGIN.name(),
                        LogLevelEnum.ERROR.name(), context, new RuntimeException("Fatal"));

                EventBus.getDefault().post(new LoginEvent(false));
            }
        });
    }

    /**
     * On success, posts the body, possibly null, in a UserCompaniesEvent. HTTP errors and network
     * failures both post LoginEvent(false), so login subscribers also receive this request's
     * errors.
     */
    public void getUserCompanies() {
        LoginApi loginApi = instanceWithRedirect.create(LoginApi.class);
        Call<List<UserCompanyDTO>> loginCall = loginApi.userCompanies();

        loginCall.enqueue(new Callback<List<UserCompanyDTO>>() {
            @Override
            public void onResponse(Call<List<UserCompanyDTO>> call, Response<List<UserCompanyDTO>> response) {
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new UserCompaniesEvent(response.body()));
                } else {
                    final ErrorDTO errorMessage = ErrorUtils.parseError(instanceWithRedirect, response);
                    final String errorString = errorMessage.getMessage();

                    LoggingUtils.nonFatalLog("Failed to get user companies:" + errorString,
                            LoggingTags.LOGIN.name(), LogLevelEnum.ERROR.name(), context,
                            new RuntimeException("Non-fatal"));

                    EventBus.getDefault().post(new LoginEvent(false));
                }
            }

            @Override
            public void onFailure(Call<List<UserCompanyDTO>> call, Throwable t) {
                final String fullStackTrace = ErrorUtils.getFullStackTrace(t);
                LoggingUtils.nonFatalLog("Failed to get user companies:" + fullStackTrace,
                        LoggingTags.LOGIN.name(), LogLevelEnum.ERROR.name(), context,
                        new RuntimeException("Fatal"));

                EventBus.getDefault().post(new LoginEvent(false));
            }
        });
    }

    /**
     * Mirrors getUserCompanies: a 2xx posts UserDetailsEvent with the body, and any failure posts
     * LoginEvent(false), but logging uses the USER tag.
     */
    public void getUserDetails() {
        LoginApi loginApi = instanceWithRedirect.create(LoginApi.class);
        Call<UserDTO> userDetailsCall = loginApi.userDetails();

        userDetailsCall.enqueue(new Callback<UserDTO>() {
            @Override
            public void onResponse(Call<UserDTO> call, Response<UserDTO> response) {
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new UserDetailsEvent(response.body()));
                } else {
                    final ErrorDTO errorMessage = ErrorUtils.parseError(instanceWithRedirect, response);
                    final String errorString = errorMessage.getMessage();

                    LoggingUtils.nonFatalLog("Failed to get user details:" + errorString,
                            LoggingTags.USER.name(), LogLevelEnum.ERROR.name(), context,
                            new RuntimeException("Non-fatal"));

                    EventBus.getDefault().post(new LoginEvent(false));
                }
            }

            @Override
            public void onFailure(Call<UserDTO> call, Throwable t) {
                final String fullStackTrace = ErrorUtils.getFullStackTrace(t);
                LoggingUtils.nonFatalLog("Failed to get user details:" + fullStackTrace,
                        LoggingTags.USER.name(), LogLevelEnum.ERROR.name(), context,
                        new RuntimeException("Fatal"));

                EventBus.getDefault().post(new LoginEvent(false));
            }
        });
    }

    /**
     * Goes through instanceWithoutRedirect and counts only a 302 as success, so for example a 200
     * response is reported as LogoutEvent(false).
     */
    public void logout() {
        LoginApi loginApi = instanceWithoutRedirect.create(LoginApi.class);
        Call<ResponseBody> logoutCall = loginApi.logout();

        logoutCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 302) {
                    EventBus.getDefault().post(new LogoutEvent(true));
                } else {
                    final ErrorDTO errorMessage = ErrorUtils.parseError(instanceWithRedirect, response);
                    final String errorString = errorMessage.getMessage();

                    LoggingUtils.nonFatalLog("Failed to logout:" + errorString,
                            LoggingTags.LOGOUT.name(), LogLevelEnum.ERROR.name(), context,
                            new RuntimeException("Non-fatal"));

                    EventBus.getDefault().post(new LogoutEvent(false));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                final String fullStackTrace = ErrorUtils.getFullStackTrace(t);
                LoggingUtils.nonFatalLog("Failed to logout:" + fullStackTrace,
                        LoggingTags.LOGOUT.name(), LogLevelEnum.ERROR.name(), context,
                        new RuntimeException("Fatal"));

                EventBus.getDefault().post(new LogoutEvent(false));
            }
        });
    }

    /**
     * Sends the key details and, on a 2xx response, reads the whole body as raw bytes. It posts
     * those bytes together with the same detailsDTO in a UserPasswordEvent, so subscribers can
     * match the bytes to the request that produced them. Failures post LogoutEvent(false) under
     * the LOGOUT tag.
     */
    public void getEncryptedUserPassword(final KeyDetailsDTO detailsDTO) {
        LoginApi loginApi = instanceWithoutRedirect.create(LoginApi.class);
        Call<ResponseBody> encryptedPasswordCall = loginApi.getEncryptedPassword(detailsDTO);

        encryptedPasswordCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // bytes() reads the body fully and closes it. If it throws IOException, the
                    // stack trace is printed and no event of any kind is posted on this path.
                    byte[] message = null;
                    try {
                        message = response.body().bytes();

                        EventBus.getDefault().post(new UserPasswordEvent(detailsDTO, message));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    final ErrorDTO errorMessage = ErrorUtils.parseError(instanceWithRedirect, response);
                    final String errorString = errorMessage.getMessage();

                    LoggingUtils.nonFatalLog("Failed to get encrypted user password:" + errorString,
                            LoggingTags.LOGOUT.name(), LogLevelEnum.ERROR.name(), context,
                            new RuntimeException("Non-fatal"));

                    EventBus.getDefault().post(new LogoutEvent(false));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                final String fullStackTrace = ErrorUtils.getFullStackTrace(t);
                LoggingUtils.nonFatalLog("Failed to get encrypted user password:" + fullStackTrace,
                        LoggingTags.LOGOUT.name(), LogLevelEnum.ERROR.name(), context,
                        new RuntimeException("Fatal"));

                EventBus.getDefault().post(new LogoutEvent(false));
            }
        });
    }
}
