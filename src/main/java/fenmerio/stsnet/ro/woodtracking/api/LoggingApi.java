/*
 * Retrofit call that posts log lines as a JSON array to a path resolved relative to the base URL.
 */
package fenmerio.stsnet.ro.woodtracking.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import fenmerio.stsnet.ro.woodtracking.dto.ResponseDTO;

public interface LoggingApi {

    @POST("devicelogs/upload")
    Call<ResponseDTO> uploadLogs(@Body List<String> logs);

}
