/*
 * Retrofit interface that fetches transport types and submits a transport as a multipart request.
 */
package fenmerio.stsnet.ro.woodtracking.api;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import fenmerio.stsnet.ro.woodtracking.dto.transport.TransportTypeDTO;

public interface TransportApi {

    @GET("/agent/api/sync/transport-tip")
    Call<List<TransportTypeDTO>> getTransportType();

    /**
     * The DTO goes as the "dto" part, followed by four file parts for the CMR, store, chantier and
     * other images. The response body is parsed as a Long.
     */
    @Multipart
    @POST("/agent/api/aviz/transporta")
    Call<Long> transport(@Part("dto") RequestBody avizDTO,
                         @Part MultipartBody.Part cmr,
                         @Part MultipartBody.Part storeImages,
                         @Part MultipartBody.Part chantierImages,
                         @Part MultipartBody.Part otherImages);
}
