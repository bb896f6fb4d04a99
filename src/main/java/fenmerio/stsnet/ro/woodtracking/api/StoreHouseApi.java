/*
 * Retrofit interface for store houses: fetch them with an optional data date parameter, or post a
 * list of company ids to get store house locations.
 */
package fenmerio.stsnet.ro.woodtracking.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import fenmerio.stsnet.ro.woodtracking.dto.storehouse.StoreHouseDTO;
import fenmerio.stsnet.ro.woodtracking.dto.storehouse.StoreHouseLocationDTO;

public interface StoreHouseApi {

    @GET("/agent/api/sync/depozite")
    Call<List<StoreHouseDTO>> getStoreHouses(@Query("data") Long sinceDay);

    /**
     * The company ids travel as a JSON array in the POST body, not as query parameters.
     */
    @POST("/agent/api/sync/depozite/locatii")
    Call<List<StoreHouseLocationDTO>> getStoreHouseLocation(@Body List<Long> companyIds);
}
