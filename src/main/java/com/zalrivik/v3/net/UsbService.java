/*
 * Declares three Retrofit POST calls to cgi endpoints, each parsed into a Gson JsonObject;
 * postList sends its body as the multipart part content, the others as the raw body.
 */
package com.zalrivik.v3.net;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UsbService {
    @Multipart
    @POST("/cgi?PlayList")
    Call<JsonObject> postList(@Part("content") RequestBody requestBody);

    @POST("/cgi?GetList")
    Call<JsonObject> getList(@Body RequestBody requestBody);

    @POST("/cgi?ResetPlayer")
    Call<JsonObject> resetPlayList(@Body RequestBody requestBody);
}
