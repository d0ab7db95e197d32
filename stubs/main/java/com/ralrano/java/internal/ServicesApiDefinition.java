// Stands in for the backend SDK's game-service endpoints (cloud code, events, leaderboards, file
// storage), relative to the SDK's base URL; the user's token is added by RalranoClient.
package com.ralrano.java.internal;

import com.google.gson.JsonElement;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface ServicesApiDefinition {
    @POST("cloud-code/{cloudCodeId}/functions/{name}")
    Call<JsonElement> runCloudCode(@Path("cloudCodeId") String cloudCodeId, @Path("name") String name, @Body Object body);

    @POST("games/{gameId}/events/{name}")
    Call<Void> sendEvent(@Path("gameId") String gameId, @Path("name") String name, @Body Map<String, Object> fields);

    @GET("games/{gameId}/leaderboards/{id}/rank")
    Call<RalranoLeaderBoard.LeaderBoardRank> getPlayerRank(@Path("gameId") String gameId, @Path("id") String leaderBoardId);

    @GET("games/{gameId}/leaderboards/{id}/around-me")
    Call<RalranoLeaderBoard.LeaderBoardResponse> getPlayersAroundMe(@Path("gameId") String gameId, @Path("id") String leaderBoardId, @Query("count") int count);

    @GET("games/{gameId}/leaderboards/{id}/top")
    Call<RalranoLeaderBoard.LeaderBoardResponse> getTopPlayers(@Path("gameId") String gameId, @Path("id") String leaderBoardId, @Query("count") int count);

    @Multipart
    @POST("storage/{storageId}/files")
    Call<String> upload(@Path("storageId") String storageId, @Part("path") RequestBody serverPath, @Part("overwrite") RequestBody overwrite, @Part MultipartBody.Part file);
}
