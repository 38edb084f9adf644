/*
 * Declares the Retrofit calls for the account and device side of the cloud: phone and email
 * checks, sign-up and sign-in tokens, password resets, SMS codes, user profile and config, login
 * providers, device ownership and logs, plus support and firmware lookups. The constants hold HTTP
 * status codes and config-key strings, and several codes share a value, so a status alone cannot
 * tell those cases apart. Most calls take the Authorization header value from the caller, while
 * some login-provider calls take none. Nothing is sent until a returned Call is executed or
 * enqueued.
 */
package com.zalrivik.v3.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.GumAppFirmware;
import com.zalrivik.v3.model.GumDeviceConfigV2;
import com.zalrivik.v3.model.GumDeviceInfo;
import com.zalrivik.v3.model.GumDeviceInfoByPhone;
import com.zalrivik.v3.model.GumEvent;
import com.zalrivik.v3.model.GumImage;
import com.zalrivik.v3.model.GumIpmap;
import com.zalrivik.v3.model.GumPhoneInfo;
import com.zalrivik.v3.model.GumReqBody;
import com.zalrivik.v3.model.GumSignin;
import com.zalrivik.v3.model.GumSupport;
import com.zalrivik.v3.model.GumToken;
import com.zalrivik.v3.model.GumUser;
import com.zalrivik.v3.model.GumUserDeviceList;
import com.zalrivik.v3.model.GumUserOwnerDevice;
import com.zalrivik.v3.model.GumVerify;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface AudioGumService {
    //gum cloud 接口返回的错误类型细节
    public static final int DEVICE_TOKEN_INVALID_AUTHORIZATION_DETAIL = 401;
    /**
     * MUSIC_SERVICE_NOT_BINDED through GUM_FAIL_DEVICE_OWNER_PUT_FREE, plus
     * USER_CONFIG_HAS_NOT_INIT and GUM_NO_UPDATE_AVAILABLE, all equal 404, so a check against any
     * one of them matches every 404 response.
     */
    public static final int MUSIC_SERVICE_NOT_BINDED = 404;
    public static final int GUM_MUSIC_LINK_ACCOUNT_NOFOUND = 404;
    public static final int GUM_FAIL_DEVICE_INFO_GET_DEVICENOFOUND = 404;
    public static final int GUM_FAIL_DEVICE_OWNER_PUT_FREE = 404;
    /**
     * Retrofit gives a null body for a 204 response, so any typed Call answered with this code
     * returns no object.
     */
    public static final int GUM_SUCC_DEVICE_OWNER_PUT_REGISTERDONE = 204;
    public static final int GUM_FAIL_DEVICE_OWNER_PUT_ANOTHERUSER = 409;
    public static final int REFRESH_TOKEN_FAIL = 400;
    /**
     * Equal to DEVICE_TOKEN_INVALID_AUTHORIZATION_DETAIL; both are 401.
     */
    public static final int TOKEN_TIMEOUT = 401;
    public static final int USER_CONFIG_HAS_NOT_INIT = 404;
    //gum cloud 服务器错误类型
    public static final int GUM_API_FAIL_CODE = -1;
    /**
     * -1 in GUM_API_FAIL_CODE lies outside the HTTP status range, so it never equals a real
     * response code, unlike 429 and 500 here.
     */
    public static final int GUM_SERVER_API_ACCESS_LIMITATION = 429;
    public static final int GUM_SERVER_ACCESS_FAIL = 500;
    public static final int GUM_NO_UPDATE_AVAILABLE = 404;
    public static final String GUM_KEY_USER_COLLECTION = "collection";
    public static final String GUM_KEY_NO_CHINA = "presetchannel_nochina";
    public static final String GUM_KEY_INVALIE_CHANNEL_LIST = "presetchannel_invalidlist";
    public static final String GUM_KEY_CHINA = "cn";
    /**
     * Ends in a colon, matching the colon-separated form of the default favourite keys below.
     */
    public static final String GUM_KEY_USER_FAVORITE_CHANNEL = "customchannel:";
    /**
     * Evaluates to "defaultchannel:zalrivik:cn:favoritev1", and the next constant to
     * "defaultchannel:zalrivik:nocn:favoritev1".
     */
    public static final String GUM_KEY_DEFAULT_FAVORITE_CHANNEL_CHINA = "defaultchannel:zalrivik:" + GUM_KEY_CHINA + ":favoritev1";
    public static final String GUM_KEY_DEFAULT_FAVORITE_CHANNEL_NOCHINA = "defaultchannel:zalrivik:no" + GUM_KEY_CHINA + ":favoritev1";
    public static final String SCOPE_FAIL_MESSAGE = "Invalid scope in token";


    /**
     * A HEAD response has no body, so the result is Call<Void> and the answer lies only in the
     * status code.
     */
    @HEAD("/v1/users")
    Call<Void> checkPhoneNumber(@Query("mobilenumber") String mobileNumber, @Query("validate") String validate, @Header("Authorization") String key);

    @GET("/v1/tokens")
    Call<GumToken> getToken(@Header("Authorization") String oauth);

    /**
     * deviceAuth, postToken and signin all POST a string map to /v1/tokens and return GumSignin;
     * the requests differ only in the map the caller builds.
     */
    @POST("/v1/tokens")
    Call<GumSignin> deviceAuth(@Body Map<String, String> tokenObject, @Header("Authorization") String oauth);


    @POST("/v1/tokens")
    Call<GumSignin> postToken(@Body Map<String, String> emailObject, @Header("Authorization") String oauth);

    @POST("/v1/user")
    Call<GumSignin> signup(@Body Map<String, String> emailObject, @Header("Authorization") String oauth);

    @POST("/v1/tokens")
    Call<GumSignin> signin(@Body Map<String, String> mobileObject, @Header("Authorization") String oauth);

    @GET("/v1/user")
    Call<GumUser> getUser(@Header("Authorization") String oauth);

    @POST("/v1/user/reset")
    Call<GumVerify> resetPassword(@Body Map<String, String> emailObject, @Header("Authorization") String oauth);

    /**
     * Unlike resetPassword, which POSTs to /v1/user/reset, this PUTs to /v1/reset.
     */
    @PUT("/v1/reset")
    Call<GumVerify> resetPhonePassword(@Body Map<String, String> mobileNumberObject, @Header("Authorization") String oauth);

    /**
     * Each map entry becomes a query parameter; Retrofit rejects a map holding a null key or
     * value.
     */
    @GET("/v1/apps/releases")
    Call<GumAppFirmware> getAppFirmware(@QueryMap Map<String, Object> reqData, @Header("Authorization") String oauth);

    @POST("/v1/events")
    Call<GumEvent> postAnalyticsEvents(@Body Map<String, Object> gumEvent, @Header("Authorization") String oauth);

    /**
     * Takes no Authorization parameter, and the code string is the whole body, written by the
     * instance's converter.
     */
    @POST("/v1/user/login/providers/{provider}")
    Call<JsonObject> bindLoginProvider(@Path("provider") String provider, @Body String code);

    /**
     * A RequestBody is sent as given, bypassing the converter, so the caller sets its content
     * type.
     */
    @POST("/v1/devices/{uid}/events")
    Call<Void> postDeviceEvents(@Path("uid") String uid, @Body RequestBody requestBody, @Header("Authorization") String oauth);


    /**
     * Each list element becomes its own devicetype query parameter, so two types give
     * devicetype=a&devicetype=b.
     */
    @GET("/v1/user/devices")
    Call<GumUserDeviceList> getUserDeviceInfo(@Query("devicetype") List<String> typeList,@Header("Authorization") String oauth);

    @GET("/v1/ipmap")
    Call<GumIpmap> getIpmap(@Header("Authorization") String oauth);

    @GET("/v1/devices/{deviceid}")
    Call<GumDeviceInfo> getDevice(@Path("deviceid") String deviceid, @Header("Authorization") String oauth);

    @PUT("/v1/user")
    Call<GumUser> putUser(@Body Map<String, Object> u, @Header("Authorization") String oauth);

    /**
     * getUserConfig, putUserConfig and deleteUserConfig share /v1/user/config/{key}; the PUT sends
     * a Channel list as its body.
     */
    @GET("/v1/user/config/{key}")
    Call<JsonArray> getUserConfig(@Path("key") String key,@Header("Authorization") String oauth);

    /**
     * Uses /v2, unlike getUserConfig's /v1 path, and returns a single JsonObject instead of a
     * JsonArray.
     */
    @GET("/v2/customconfig/{key}")
    Call<JsonObject> getCustomConfig(@Path("key") String key,@Header("Authorization") String oauth);

    /**
     * Uses the /api/v1 prefix, not /v1 like the other calls.
     */
    @GET("/api/v1/activity/{key}")
    Call<JsonObject> getGift(@Path("key") String key,@Header("Authorization") String oauth);

    @PUT("/v1/user/config/{key}")
    Call<Object> putUserConfig(@Path("key") String key, @Body List<Channel> u, @Header("Authorization") String oauth);

    @DELETE("/v1/user/config/{key}")
    Call<JsonObject> deleteUserConfig(@Path("key") String key,@Header("Authorization") String oauth);

    @GET
    Call<Void> getImage(@Url String url);

    @Multipart
    @POST("/v1/devices/{deviceid}/logs/{logtype}")
    Call<ResponseBody> postDeviceLog(@Path("deviceid") String deviceid, @Path("logtype") String logtype, @Header("Authorization") String oauth, @Part MultipartBody.Part file);

    @PUT("/v1/user/image")
    Call<GumImage> putImage(@Body Map<String, String> b, @Header("Authorization") String oauth);

    /**
     * No Authorization parameter; client_id, scope, redirect_uri and state go as query parameters,
     * each left out when null.
     */
    @GET("/v1/login/providers/{provider}")
    Call<JsonObject> getLoginProvider(@Path("provider") String provider, @Query("client_id") String clientId, @Query("scope") String scope, @Query("redirect_uri") String rediUrl, @Query("state") String state);

    @DELETE("/v1/user/login/providers/{provider}")
    Call<JsonObject> deleteLoginProvider(@Path("provider") String provider);

    @DELETE("/v1/user")
    Call<Void> deleteUser(@Header("Authorization") String oauth);

    @POST("/v1/user/verify")
    Call<GumVerify> verifyEmail(@Body Map<String, String> emailObj, @Header("Authorization") String oauth);

    @POST("/v1/support/contact")
    Call<GumReqBody> postSupportContact(@Body Map<String, String> data, @Header("Authorization") String oauth);

    @GET("/v1/support")
    Call<GumSupport> getSupport(@Query("lang") String lang, @Header("Authorization") String oauth);

    @GET("/v1/user/unbind")
    Call<JsonObject> getBindCode(@Header("Authorization") String oauth);

    @PUT("/v1/user/binding")
    Call<Void> bindingPhoneUser2OldUser(@Body Map<String, String> phone, @Header("Authorization") String oauth);

    @POST("/v1/reset/sms")
    Call<Void> getResetSms(@Body Map<String, String> phone, @Header("Authorization") String oauth);

    @POST("/v1/login/sms")
    Call<Void> getLoginSms(@Body Map<String, String> phone, @Header("Authorization") String oauth);

    @POST("/v1/mobilenumber/sms")
    Call<Void> getChangeMobileNumberSms(@Body Map<String, String> phone, @Header("Authorization") String oauth);

    @PUT("/v1/mobilenumber")
    Call<GumVerify> changePhoneNumber(@Body Map<String, String> phone, @Header("Authorization") String oauth);

    /**
     * changeUserDeviceInfo and changeUserPhoneInfo PUT to the same path and differ only in body
     * type and in whether a response body is read.
     */
    @PUT("/v1/user/devices/{deviceid}")
    Call<GumDeviceInfoByPhone> changeUserDeviceInfo(@Path("deviceid") String deviceid, @Body GumDeviceInfoByPhone gumDeviceInfoByPhone, @Header("Authorization") String oauth);

    @PUT("/v1/user/devices/{deviceid}")
    Call<Void> changeUserPhoneInfo(@Path("deviceid") String deviceid, @Body GumPhoneInfo phoneInfo, @Header("Authorization") String oauth);

    @DELETE("/v1/user/devices/{deviceid}")
    Call<Void> delUserDeviceInfo(@Path("deviceid") String deviceid, @Header("Authorization") String oauth);
    //根据uid检查这个device是否已经关联了另外一个具体app uid,用于判断这个设备是否属于这个用户
    @HEAD("/v1/user/devices/owner/{deviceid}")
    Call<Void> checkOwnerDevice(@Path("deviceid") String uid, @Header("Authorization") String oauth);
    // 根据apiuid一次性注册一个owner
    @PUT("/v1/user/devices/owner/{deviceid}")
    Call<GumUserOwnerDevice> putUserOwnerDevice(@Path("deviceid") String uid, @Header("Authorization") String oauth);

    /**
     * The parameter named uid fills the {deviceid} path segment, as in checkOwnerDevice and
     * putUserOwnerDevice.
     */
    @DELETE("/v1/user/devices/owner/{deviceid}")
    Call<GumUserOwnerDevice> deleteUserOwnerDevice(@Path("deviceid") String uid, @Header("Authorization") String oauth);

    /**
     * Same QueryMap rules as getAppFirmware: one query parameter per entry, and no null keys or
     * values.
     */
    @GET("/v1/devices/deviceconfig")
    Call<GumDeviceConfigV2> getDeviceConfigV2(@QueryMap Map<String, Object> param, @Header("Authorization") String oauth);

    /**
     * The raw Map body has no type arguments, so any key and value types compile; the converter
     * decides how they are written.
     */
    @POST("/v1/login/providers/{provider}/complete")
    Call<GumSignin> loginProviderComplete(@Path("provider") String provider, @Body Map phone, @Header("Authorization") String oauth);

    // 获取owner设备列表
    @GET("/v1/user/devices/owner")
    Call<GumUserOwnerDevice> getUserOwnerDeviceList(@Header("Authorization") String oauth);


    /**
     * Same HEAD path as checkPhoneNumber, told apart only by the email query parameter.
     */
    @HEAD("/v1/users")
    Call<Void> checkEmail(@Query("email") String email,@Query("validate") String validate, @Header("Authorization") String authorization);
}
