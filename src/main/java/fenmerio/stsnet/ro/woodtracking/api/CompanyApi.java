/*
 * Retrofit call for the company list, sending sinceDay as the data query parameter. Retrofit
 * leaves the parameter out when it is null.
 */
package fenmerio.stsnet.ro.woodtracking.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import fenmerio.stsnet.ro.woodtracking.dto.company.CompanyDTO;

public interface CompanyApi {

    @GET("/agent/api/sync/companii")
    Call<List<CompanyDTO>> getCompanyList(@Query("data") Long sinceDay);
}
