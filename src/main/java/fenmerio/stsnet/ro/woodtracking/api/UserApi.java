/*
 * Retrofit interface for switching the user's company, listing transporters since a date, and
 * fetching extra user info.
 */
package fenmerio.stsnet.ro.woodtracking.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import fenmerio.stsnet.ro.woodtracking.dto.ResponseDTO;
import fenmerio.stsnet.ro.woodtracking.dto.user.ExtraUserInfoDTO;
import fenmerio.stsnet.ro.woodtracking.dto.user.TransportatorDTO;

public interface UserApi {

    /**
     * The company id is serialized as a bare JSON value in the request body.
     */
    @POST("/api/changeCompany")
    Call<ResponseDTO> changeUserCompany(@Body Long companyId);

    @GET("/agent/api/sync/transportatori")
    Call<List<TransportatorDTO>> getAllTransportatori(@Query("data") Long sinceDay);

    /**
     * This path has no leading slash, so it resolves relative to the base URL's path.
     */
    @GET("api/informatiiSuplimentareUtilizator")
    Call<ExtraUserInfoDTO> extraUserInfo();
}
