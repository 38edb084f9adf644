/*
 * Declares the Retrofit calls for the music side of the cloud: configuration, linked-service
 * status, per-service account binding, browsing, search and playables. Every call takes its
 * Authorization header value from the caller, and nothing is sent until the returned Call is
 * executed or enqueued. Binding uses one token path per service: POST stores a token from a code
 * and DELETE removes it.
 */
package com.zalrivik.v3.net;

import com.google.gson.JsonObject;
import com.zalrivik.v3.model.GumBrowse;
import com.zalrivik.v3.model.GumConfig;
import com.zalrivik.v3.model.GumContent;
import com.zalrivik.v3.model.GumContentResult;
import com.zalrivik.v3.model.GumLinkServiceStatus;
import com.zalrivik.v3.model.GumPlayable;
import com.zalrivik.v3.model.GumPlayableDetail;
import com.zalrivik.v3.model.GumPlayableItems;
import com.zalrivik.v3.model.GumServiceAccount;
import com.zalrivik.v3.model.GumServiceLoginUrl;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AudioGumMusicService {
    @GET("/v1/config")
    Call<GumConfig> getConfig(@Header("Authorization") String key);


    @GET("/v1/user/linkedservices")
    Call<Map<String, GumLinkServiceStatus>> checkLinkedServicesStatus(@Header("Authorization") String key);

    /**
     * Reads a playable under the user path, unlike getPlayable, which uses /v1/playables/{id} and
     * returns a GumPlayableDetail.
     */
    @GET("/v1/user/playables/{id}")
    Call<GumPlayable> getPlayableById(@Path("id") String id, @Header("Authorization") String key);


    /**
     * The code travels as a query parameter, and the POST has no body.
     */
    @POST("/v1/user/{service}/token")
    Call<GumServiceAccount> putServiceToken(@Path("service") String service, @Header("Authorization") String key, @Query("code") String code);


    @GET("/v1/user/{service}")
    Call<JsonObject> checkServiceBound(@Path("service") String service, @Header("Authorization") String key);

    @GET("/v1/user/{service}/authorize")
    Call<GumServiceLoginUrl> getServiceLoginUrl(@Path("service") String service, @Header("Authorization") String key);

    @DELETE("/v1/user/{service}/token")
    Call<JsonObject> unbindService(@Path("service") String service, @Header("Authorization") String key);


    /**
     * Paging is by startindex and itemsperpage; both are always sent, since int arguments cannot
     * be null.
     */
    @GET("/v1/browse/{service}")
    Call<GumBrowse> getBrowse(@Path("service") String service, @Header("Authorization") String key, @Query("parent") String parentId, @Query("startindex") int index, @Query("itemsperpage") int count);

    // search with up to three content types at once
    @GET("/v1/content")
    Call<GumContent> getContent(@Query("q") String searchKey, @Query("itemsperpage") int count, @Query("type") String type1, @Query("type") String type2, @Query("type") String type3, @Query("service") String service, @Header("Authorization") String key);

    // search one content type of one service
    @GET("/v1/content/{type}/{service}")
    Call<GumContentResult> getContentByType(@Path("type") String contentType, @Path("service") String service, @Query("q") String searchKey, @Query("itemsperpage") int count, @Query("startindex") int index, @Header("Authorization") String key);

    //list playable
    @GET("/v1/playables/{id}")
    Call<GumPlayableDetail> getPlayable(@Path("id") String id, @Query("startindex") int startIndex, @Query("itemsperpage") int itemsPerPage, @Header("Authorization") String key);


    /**
     * The map goes out as the request body through the Retrofit instance's converter, and the
     * answer is the same GumPlayable type that getPlayableById returns.
     */
    @POST("/v1/user/playables")
    Call<GumPlayable> createPlayable(@Body Map<String, Object> playable, @Header("Authorization") String key);


    @GET("/v1/user/playables/{id}/items")
    Call<GumPlayableItems> getPlayableItems(@Path("id") String id, @Header("Authorization") String key);

    /**
     * Overloads the paged getPlayable on the same path but sends no startindex or itemsperpage
     * query parameters.
     */
    @GET("/v1/playables/{id}")
    Call<GumPlayableDetail> getPlayable(@Path("id") String id, @Header("Authorization") String key);
}
