/*
 * Retrofit calls that fetch the species, sortiment and subsortiment lists. Each sends sinceDay as
 * the data query parameter, which Retrofit omits when it is null.
 */
package fenmerio.stsnet.ro.woodtracking.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import fenmerio.stsnet.ro.woodtracking.dto.species.SortimentDTO;
import fenmerio.stsnet.ro.woodtracking.dto.species.SpeciesDTO;
import fenmerio.stsnet.ro.woodtracking.dto.species.SubsortimentDTO;

public interface NomenclatorApi {

    @GET("/agent/api/sync/specii")
    Call<List<SpeciesDTO>> getSpecies(@Query("data") Long sinceDay);

    @GET("/agent/api/sync/sortimente")
    Call<List<SortimentDTO>> getSortiments(@Query("data") Long sinceDay);

    @GET("/agent/api/sync/subsortimente")
    Call<List<SubsortimentDTO>> getSubsortiments(@Query("data") Long sinceDay);
}
