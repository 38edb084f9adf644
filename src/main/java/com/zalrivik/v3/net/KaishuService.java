/*
 * Retrofit interface for two GET endpoints, relative to the base URL, that fetch an album list and
 * an album item list. For each call the caller builds both the query parameters and the request
 * headers as maps.
 */
package com.zalrivik.v3.net;

import com.zalrivik.v3.model.kaishu.KaishuAlbumInfoFull;
import com.zalrivik.v3.model.kaishu.KaishuAlbumItemInfoFull;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

public interface KaishuService {

    @GET("resources/items")
    Call<KaishuAlbumInfoFull> getKaishuAlbumList(@QueryMap Map<String, String> paramsMap, @HeaderMap Map<String, String> headers);

    @GET("resources/items/list")
    Call<KaishuAlbumItemInfoFull> getKaishuAlbumItemsList(@QueryMap Map<String, String> paramsMap, @HeaderMap Map<String, String> stringStringMap);

}
