/*
 * Retrofit call that fetches the full stock list from a path resolved relative to the base URL.
 */
package fenmerio.stsnet.ro.woodtracking.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

import fenmerio.stsnet.ro.woodtracking.dto.stocks.StockDTO;

public interface StockApi {

    @GET("agent/api/sync/stocuri")
    Call<List<StockDTO>> getStocks();
}
