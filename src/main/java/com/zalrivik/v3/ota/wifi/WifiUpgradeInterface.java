/*
 * Retrofit endpoints for Wi-Fi upgrades: fetch a file by path, upload an image as a multipart
 * part, and post an update-control body that answers with JSON.
 */
package com.zalrivik.v3.ota.wifi;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface WifiUpgradeInterface {
    @GET("{filePath}")
    Call<ResponseBody> retrofitDownload(@Path(value = "filePath", encoded = true) String path);

    /**
     * The leading slash resolves against the host root, not the base URL path.
     */
    @Multipart
    @POST("/cgi?UploadFile")
    Call<ResponseBody> postOtaFile(@Part("multipleFileUpload") WifiOtaPart.Part part);

    @POST("/cgi?Update")
    Call<JsonObject>  controlWifiOtaStatus(@Body RequestBody body);


}
