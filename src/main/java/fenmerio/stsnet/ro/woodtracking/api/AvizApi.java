/*
 * Retrofit interface for aviz endpoints: create, fetch one by code, accept or reject either with a
 * full FinishAvizDTO body or by a code in the path, and list summaries.
 */
package fenmerio.stsnet.ro.woodtracking.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import fenmerio.stsnet.ro.woodtracking.dto.ResponseDTO;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.SumarAvizDTO;

public interface AvizApi {

    @POST("/agent/api/aviz/creare")
    Call<ResponseDTO> create(@Body FinishAvizDTO avizDTO);

    @GET("/agent/api/sync/aviz/{code}")
    Call<FinishAvizDTO> getAvizInfo(@Path("code") String code);

    @POST("/agent/api/aviz/acceptare")
    Call<ResponseDTO> accept(@Body FinishAvizDTO avizDTO);

    @POST("/agent/api/aviz/acceptare/{code}")
    Call<ResponseDTO> acceptByCode(@Path("code") String code);

    @POST("/agent/api/aviz/respingere/{code}")
    Call<ResponseDTO> rejectByCode(@Path("code") String code);

    @POST("/agent/api/aviz/respingere")
    Call<ResponseDTO> reject(@Body FinishAvizDTO avizDTO);

    /**
     * The idDepozit path segment is filled from the parameter named companyId.
     */
    @GET("/agent/api/sync/avize-curente/{idDepozit}")
    Call<List<SumarAvizDTO>> getAvizeCurenteList(@Path("idDepozit") Long companyId);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path. The
     * absolute paths above replace that path.
     */
    @GET("agent/api/sync/avize")
    Call<List<SumarAvizDTO>> getAvizeForOcolList();
}
