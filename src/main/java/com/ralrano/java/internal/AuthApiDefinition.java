/*
 * Declares the auth service's HTTP endpoints as a Retrofit interface, and each method returns an
 * unexecuted Call that RalranoAuth either runs synchronously or enqueues. Paths are relative, so
 * they resolve against the base URL of the Retrofit instance that creates the implementation.
 * Endpoints that need a signed-in user take the whole Authorization header value as a parameter.
 * Login and token refresh instead send the client key in a custom header.
 */
package com.ralrano.java.internal;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface AuthApiDefinition {
    @POST("users")
    @Headers("Content-Type: application/json")
    public Call<RalranoUser> registerUser(@Body Map<String, Object> info);

    @DELETE("logout")
    public Call<Void> logout(@Query("refresh-token") String refreshToken);

    /**
     * Sent as a multipart form, so RalranoAuth wraps the username and password in RequestBody
     * parts.
     */
    @Multipart
    @POST("login")
    public Call<LoginResponse> login(@Header("X-Ralrano-Authentication-Key") String authKey, @Part("username") RequestBody username, @Part("password") RequestBody password);

    /**
     * Uses the same path as login, but the fixed refresh header and a refresh_token part take the
     * place of the credentials.
     */
    @Multipart
    @Headers("X-Ralrano-Authentication-Refresh: 1")
    @POST("login")
    public Call<LoginResponse> newAccessToken(@Header("X-Ralrano-Authentication-Key") String authKey, @Part("refresh_token") RequestBody refreshToken);

    @POST("guest-users")
    public Call<RalranoUser> guestRegister();

    @POST("guest-users/complete-registration")
    public Call<RalranoUser> completeGuestRegistration(@Header("Authorization") String authorization, @Body GuestRegistrationParam guestRegistrationParam);

    @POST("change-password")

    public Call<Void> changePassword(@Header("Authorization") String authorization, @Body Map<String, String> bodyMap);

    /**
     * Needs no Authorization header; the instance id and username travel as query parameters.
     */
    @POST("forgot-password")
    public Call<Void> forgotPassword(@Query("instance-id") String instanceId, @Query("username") String username);

    @GET("users/{userId}")
    Call<RalranoUser> getUserByIdCall(@Header("Authorization") String accessToken, @Path("userId") String userId);

    @GET("users/me")
    Call<RalranoUser> getCurrentUser(@Header("Authorization") String accessToken);

    @GET("users/by-username/{username}")
    Call<RalranoUser> getUserByUsernameCall(@Header("Authorization") String accessToken, @Path("username") String userName);

    /**
     * The body map carries only the fields the caller puts in it.
     */
    @PUT("users/{user_id}")
    Call<RalranoUser> updateUser(@Header("Authorization") String accessToken, @Path("user_id") String userId, @Body Map<String, Object> ralranoUser);
}
