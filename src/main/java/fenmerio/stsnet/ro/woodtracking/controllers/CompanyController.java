/*
 * Downloads the company list from the server through a Retrofit interface built on the inherited
 * instanceWithRedirect. The call blocks the calling thread until the response arrives. Every error
 * is logged through LoggingUtils and turned into a checked Exception for the caller.
 */
package fenmerio.stsnet.ro.woodtracking.controllers;

import android.content.Context;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import fenmerio.stsnet.ro.woodtracking.api.CompanyApi;
import fenmerio.stsnet.ro.woodtracking.dto.ErrorDTO;
import fenmerio.stsnet.ro.woodtracking.dto.company.CompanyDTO;
import fenmerio.stsnet.ro.woodtracking.utils.ErrorUtils;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LogLevelEnum;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingUtils;

public class CompanyController extends BaseController {

    private final CompanyApi companyApi;

    public CompanyController(Context context) {
        super(context);
        companyApi = instanceWithRedirect.create(CompanyApi.class);
    }

    /**
     * Runs synchronously via execute(), so it must be called off Android's main thread. A 2xx
     * response returns its body as is, which Retrofit can give as null when there is no content.
     */
    public List<CompanyDTO> getCompanyList(Long lastDate) throws Exception{
        Call<List<CompanyDTO>> listCall = companyApi.getCompanyList(lastDate);

        try {
            Response<List<CompanyDTO>> response = listCall.execute();
            if (response.isSuccessful()){
                return response.body();
            }
            else {
                final ErrorDTO errorMessage = ErrorUtils.parseError(instanceWithRedirect, response);
                final String errorString = errorMessage.getMessage();

                LoggingUtils.nonFatalLog(
                        "Failed to download company list: " + errorString,
                        LoggingTags.LIST_COMPANY.name(), LogLevelEnum.ERROR.name(), context,
                        new RuntimeException("Non-fatal"));

                throw new Exception(errorString);
            }
        }
        catch (Exception ex) {
            final String fullStackTrace = ErrorUtils.getFullStackTrace(ex);

            LoggingUtils.nonFatalLog("Failed to download company list: " + fullStackTrace,
                    LoggingTags.LIST_COMPANY.name(), LogLevelEnum.ERROR.name(), context, ex);

            throw new Exception("A aparut o eroare la connectarea catre server");
        }
    }
}
