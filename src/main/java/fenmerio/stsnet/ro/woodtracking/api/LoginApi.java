/*
 * Retrofit interface for login, logout, the user's details and companies, and an encrypted
 * password request keyed by KeyDetailsDTO.
 */
package fenmerio.stsnet.ro.woodtracking.api;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import fenmerio.stsnet.ro.woodtracking.dto.user.KeyDetailsDTO;
import fenmerio.stsnet.ro.woodtracking.dto.user.UserCompanyDTO;
import fenmerio.stsnet.ro.woodtracking.dto.user.UserDTO;

public interface LoginApi {

    @GET("/api/getUserCompanies")
    Call<List<UserCompanyDTO>> userCompanies();

    @GET
    Call<ResponseBody> atemptLogin(@Url String url);

    @GET("/auth/user")
    Call<UserDTO> userDetails();

    @GET("/logout")
    Call<ResponseBody> logout();

    /**
     * Sends username and password as form-encoded fields to a path relative to the base URL.
     */
    @FormUrlEncoded
    @POST("auth/login")
    Call<ResponseBody> validateLogin(@Field("username") String username, @Field("password") String password);

    @POST("/auth/user/pass/details")
    Call<ResponseBody> getEncryptedPassword(@Body KeyDetailsDTO keyDetailsDTO);
}
