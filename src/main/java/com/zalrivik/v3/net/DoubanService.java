/*
 * Declares the Retrofit calls for Douban FM play lists and channel info. Retrofit turns each
 * method into a GET whose query parameters and Authorization header come from the annotated
 * arguments, and Gson parses the reply into the model type. Nothing is sent until the returned
 * Call is executed or enqueued.
 */
package com.zalrivik.v3.net;

import com.zalrivik.v3.model.DoubanPlayList;
import com.zalrivik.v3.model.DoubanSingleChannelInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Douban FM: songs of a channel and the like/unlike/ban marks, which answer with a new play list.
 * A signed-in user's "Bearer" token goes in the Authorization header; null leaves it out.
 */
public interface DoubanService {

    @GET("v2/fm/playlist")
    Call<DoubanPlayList> getPlayList(@Query("app_name") String appName, @Query("apikey") String apiKey, @Query("version") String version,
                                     @Query("type") String type, @Query("channel") String channel, @Query("kbps") String kbps,
                                     @Query("client") String client, @Header("Authorization") String auth);

    /**
     * Same endpoint and parameters as getPlayList, with the song id added as sid.
     */
    @GET("v2/fm/playlist")
    Call<DoubanPlayList> getNextPlayList(@Query("app_name") String appName, @Query("apikey") String apiKey, @Query("version") String version,
                                         @Query("type") String type, @Query("channel") String channel, @Query("kbps") String kbps,
                                         @Query("client") String client, @Query("sid") String sid, @Header("Authorization") String auth);

    /**
     * The type is fixed in the path's query string, so only sid and the token vary. setUnlike and
     * setBan differ from this only in that letter.
     */
    @GET("v2/fm/playlist?type=r")
    Call<DoubanPlayList> setLike(@Query("sid") String sid, @Header("Authorization") String auth);

    @GET("v2/fm/playlist?type=u")
    Call<DoubanPlayList> setUnlike(@Query("sid") String sid, @Header("Authorization") String auth);

    @GET("v2/fm/playlist?type=b")
    Call<DoubanPlayList> setBan(@Query("sid") String sid, @Header("Authorization") String auth);

    /**
     * Has no Authorization parameter, so this request always goes out without a token.
     */
    @GET("v2/fm/channel_info")
    Call<DoubanSingleChannelInfo> searchDoubanSingleChannelInfo(@Query("id") String channelId);
}
