/*
 * Retrofit interface for transport location reporting and for the county and locality lists. Calls
 * that post return the raw ResponseBody, so callers read or discard the reply themselves.
 */
package fenmerio.stsnet.ro.woodtracking.api;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import fenmerio.stsnet.ro.woodtracking.dto.location.JudetDTO;
import fenmerio.stsnet.ro.woodtracking.dto.location.LocalitateDTO;
import fenmerio.stsnet.ro.woodtracking.dto.location.TransportLocationDTO;

public interface LocationApi {

    @POST("/agent/api/transport/completion")
    Call<ResponseBody> complete(@Body TransportLocationDTO transportLocationDTO);

    @GET("/agent/api/judete")
    Call<List<JudetDTO>> getJudete();

    @GET("/agent/api/localitati")
    Call<List<LocalitateDTO>> getLocalitati();

    /**
     * Sends a batch of locations in one JSON array body.
     */
    @POST("/agent/api/transport/location")
    Call<ResponseBody> submitTransportLocation(@Body List<TransportLocationDTO> locationDTO);
}
