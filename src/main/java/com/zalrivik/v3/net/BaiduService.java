/*
 * Declares Retrofit GET endpoints for a music REST API. Retrofit builds the implementation, and
 * each method returns a Call that the caller must execute or enqueue. Six of the eight endpoints
 * take a timestamp, a sign and a session_key as query parameters alongside id or paging values, so
 * the caller has to compute these for every request. Two methods take a full URL instead of a
 * fixed path, and three return a raw Gson JsonObject rather than a typed model.
 */
package com.zalrivik.v3.net;

import com.google.gson.JsonObject;
import com.zalrivik.v3.model.baidu.BaiduArtistList;
import com.zalrivik.v3.model.baidu.BaiduBillCatalogListContainer;
import com.zalrivik.v3.model.baidu.BaiduGedanList;
import com.zalrivik.v3.model.baidu.BaiduRadioList;
import com.zalrivik.v3.model.baidu.BaiduSongSum;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface BaiduService {

    /**
     * Every query value is a String, so numbers such as page_size or page_no must already be
     * formatted. Retrofit leaves out a parameter whose value is null.
     */
    @GET("/rest/2.0/music/billboard/catalog")
    Call<BaiduBillCatalogListContainer> getBillCatalogInfo(@Query("timestamp") String timestamp, @Query("sign") String sign, @Query("session_key") String session_key);
    @GET("/rest/2.0/music/artist/songlist")
    Call<BaiduArtistList> getArtistList(@Query("timestamp") String timestamp, @Query("artistid") String artistid, @Query("sign") String sign, @Query("session_key") String session_key, @Query("page_size") String page_size, @Query("page_no") String page_no);
    @GET("/rest/2.0/music/officialdiy/getGeDanInfo")
    Call<BaiduGedanList> getGerdanList(@Query("timestamp") String timestamp, @Query("listid") String listid, @Query("sign") String sign, @Query("session_key") String session_key, @Query("page_size") String page_size, @Query("page_no") String page_no);
    @GET("/rest/2.0/music/radio/songlist")
    Call<BaiduRadioList> getRaidioList(@Query("timestamp") String timestamp, @Query("channelid") String channelid, @Query("sign") String sign, @Query("session_key") String session_key, @Query("page_size") String page_size, @Query("page_no") String page_no);
    @GET("/rest/2.0/music/song/getInfos")
    Call<BaiduSongSum> getSongInfo(@Query("timestamp") String timestamp, @Query("songid") String songid, @Query("sign") String sign, @Query("session_key") String session_key, @Query("bit") String bit);
    @GET("/rest/2.0/music/billboard/billlist")
    Call<JsonObject> getBillList(@Query("timestamp") String timestamp, @Query("type") String type, @Query("sign") String sign, @Query("session_key") String session_key, @Query("page_size") String page_size, @Query("page_no") String page_no);

    @GET
    Call<JsonObject> getMp3(@Url String url);

    @GET
    Call<JsonObject> getRadioSongList(@Url String url);

}
