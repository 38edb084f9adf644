/*
 * Sends account, device, configuration, event and upload requests to the cloud API and hands each
 * result to a GumCallback. Most public methods build a body or parameters, choose an authorisation
 * value and pass the Retrofit call to the shared request helper. With it they pass a recall lambda
 * that re-invokes the same public method, and an optional hook that stores the answer before the
 * callback sees it. Shared static state is the Retrofit service, the device token in auth, and the
 * stored sign-in that isSignin and getSigninToken read afresh on each call. Calls built before
 * deviceAuth or a sign-in carry a null token.
 */
package com.zalrivik.v3.net;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Patterns;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.GumAppFirmware;
import com.zalrivik.v3.model.GumDeviceConfigV2;
import com.zalrivik.v3.model.GumDeviceInfo;
import com.zalrivik.v3.model.GumDeviceInfoByPhone;
import com.zalrivik.v3.model.GumEvent;
import com.zalrivik.v3.model.GumImage;
import com.zalrivik.v3.model.GumInvalidChannelContain;
import com.zalrivik.v3.model.GumInvalidList;
import com.zalrivik.v3.model.GumIpmap;
import com.zalrivik.v3.model.GumPhoneInfo;
import com.zalrivik.v3.model.GumReqBody;
import com.zalrivik.v3.model.GumSignin;
import com.zalrivik.v3.model.GumUser;
import com.zalrivik.v3.model.GumUserDeviceList;
import com.zalrivik.v3.model.GumUserOwnerDevice;
import com.zalrivik.v3.model.GumVerify;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.FavoriteChannelUtil;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.BufferedSource;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Static client of the cloud API through the Retrofit AudioGumService. The user's sign-in is
 * stored in SCManager ("audiogumToken"); the device token from deviceAuth is kept in memory and
 * authorises the calls made before or without a sign-in. Every request follows the pattern of
 * AudioGumMusicRequest: checkResponse decides success, a 401 on a signed-in session refreshes
 * the token and re-issues the same request, any other status goes to onFailure and a transport
 * failure to onTimeout. A null callback is allowed where callers pass one.
 */
public class AudioGumRequest {
    private static final String TAG = "[AudioGumRequest]";

    /**
     * Built once from the system property zalrivik.gum.url, defaulting to the cloud's own
     * address. AudioGumMusicRequest and AudioGumRequestV2 create their services from it.
     */
    public static Retrofit currRetrofit = buildRetrofit(System.getProperty("zalrivik.gum.url", "https://api.audiogum.com/"));

    /**
     * Authorization value of the device token ("Bearer ..."), null until deviceAuth succeeds.
     */
    public static String auth = null;

    /**
     * Created during class initialisation from currRetrofit, which is declared above it; moving
     * this line above that one would read a null Retrofit. Assigning a new currRetrofit later does
     * not rebuild this service.
     */
    private static AudioGumService serviceProvider = currRetrofit.create(AudioGumService.class);

    private static Retrofit buildRetrofit(String baseUrl) {
        // BASIC logs the request and response lines with status and body size, but not headers or
        // bodies. It applies to every call made through this client.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).build();
        // One executor for the whole Retrofit. Every onResponse and onFailure in request() and
        // shouldUpdateImage therefore runs on the UI thread, including the SCManager writes made
        // by the success hooks.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Callbacks are delivered on the main thread, as Retrofit does on Android.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    // ---- sign-in state ----

    public static boolean isSignin() {
        // A signed-in session needs a stored token with a non-empty access token; the refresh
        // token is not looked at here. For example, a stored token whose access token is "" counts
        // as signed out.
        GumSignin signin = SCManager.getInstance().getAudiogumToken();
        return signin != null && signin.getAccess_token() != null && !signin.getAccess_token().isEmpty();
    }

    /**
     * A user's sign-in carries its user id; a token without one is no user account.
     */
    public static boolean isUserSignin() {
        // The second getAudiogumToken call only runs when isSignin has already found a stored
        // token.
        return isSignin() && !SCManager.getInstance().getAudiogumToken().getUserid().isEmpty();
    }

    /**
     * Replaces the stored token that isSignin, getSigninToken and refreshToken read.
     */
    public static void setSignin(GumSignin signin) {
        SCManager.getInstance().setAudiogumToken(signin);
    }

    /**
     * @return the Authorization value of the user's sign-in, or null when signed out
     */
    public static String getSigninToken() {
        // Reads the stored token on every call, so a request built after a refresh carries the new
        // access token.
        if (!isSignin()) {
            return null;
        }
        return "Bearer " + SCManager.getInstance().getAudiogumToken().getAccess_token();
    }

    public static String getDeviceToken() {
        return auth;
    }

    /**
     * The sign-in's token when there is one, else the device token.
     */
    private static String currentToken() {
        // Both values are null when no one is signed in and deviceAuth has not succeeded, and the
        // request is then built with a null token.
        String token = getSigninToken();
        return token != null ? token : auth;
    }

    private static void saveSignin(GumSignin signin, String loginMethod) {
        // Stores the token before the login method. Both writes happen in the success hook, so
        // they are done before the caller's callback runs.
        setSignin(signin);
        SCManager.getInstance().setLoginMethod(loginMethod);
    }

    // ---- response helpers ----

    /**
     * @return 1 for a 2xx answer, 0 otherwise
     */
    public static int checkResponse(int code, ResponseBody errorBody) {
        // Only the status counts; the error body is not read. For example, 204 gives 1, while 304
        // or 401 give 0 and are logged.
        if (code >= 200 && code < 300) {
            return 1;
        }
        GTLog.e(TAG, "checkResponse code: " + code);
        return 0;
    }

    public static void showError(ResponseBody errorBody) {
        // Peeks rather than reads, so the body handed to onFailure right after can still be read
        // in full.
        GTLog.e(TAG, "error body: " + peekBody(errorBody));
    }

    /**
     * Reads the body without consuming it, so the callback can still read it.
     */
    private static String peekBody(ResponseBody body) {
        if (body == null) {
            return "";
        }
        try {
            BufferedSource source = body.source();
            // Asks the source to buffer the whole body, then reads a clone of the buffer, which
            // leaves the buffered bytes in place for the next reader. A failed read gives an empty
            // string.
            source.request(Long.MAX_VALUE);
            return source.getBuffer().clone().readUtf8();
        } catch (IOException e) {
            return "";
        }
    }

    private static ResponseBody emptyBody() {
        // An empty body with no media type. It is given to onFailure wherever no error body
        // exists, so callbacks never receive null.
        return ResponseBody.create("", null);
    }

    /**
     * The sub-code ("code") of a 409 answer to an SMS request, or -1 when the body has none.
     */
    public static int getSmsErrorCode(ResponseBody body) {
        return getSmsErrorCode(peekBody(body));
    }

    public static int getSmsErrorCode(String body) {
        try {
            // Anything other than a JSON object with a code member gives -1. Unparsable text, or a
            // code that is not a number, throws a RuntimeException that is logged and also gives
            // -1. For example, {"code":"7"} gives 7 and [] gives -1.
            JsonElement element = JsonParser.parseString(body);
            if (element.isJsonObject() && element.getAsJsonObject().has("code")) {
                return element.getAsJsonObject().get("code").getAsInt();
            }
        } catch (RuntimeException e) {
            GTLog.e(TAG, "getSmsErrorCode: " + e.getMessage());
        }
        return -1;
    }

    public static boolean retexMatches(String src, String regex) {
        // Compiles the pattern on every call and matches the whole string, not a part of it. For
        // example, "ab1" against "[a-z]+" is false, while against "[a-z]+\d" it is true. A
        // malformed regex throws PatternSyntaxException.
        return Pattern.compile(regex).matcher(src).matches();
    }

    private interface OnSuccess<T> {
        void handle(T body);
    }

    private static <T> void request(Call<T> call, GumCallback<T> callback, Runnable recall) {
        // Used by calls that store nothing on success.
        request(call, callback, recall, null);
    }

    /**
     * @param recall re-issues the request after a token refresh; null sends a 401 to onFailure
     * @param onSuccess runs with the body before the callback hears of it
     */
    private static <T> void request(Call<T> call, final GumCallback<T> callback, final Runnable recall, final OnSuccess<T> onSuccess) {
        // The call is queued, so this method returns at once; both outcomes arrive later on the
        // callback executor.
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Method and path, used only for the log line.
                String funcName = "Gum::" + call.request().method() + " " + call.request().url().encodedPath() + " ";
                GTLog.d(TAG, funcName + "response: " + response.isSuccessful() + " ;code: " + response.code());
                if (1 != checkResponse(response.code(), response.errorBody())) {
                    showError(response.errorBody());
                    // All three conditions are needed. With a null recall, as for the token calls
                    // and those authorised by auth or a caller's token, or while signed out, a
                    // TOKEN_TIMEOUT status goes to onFailure like any other. The refresh hook
                    // stores the new token before the recall runs, and the recall re-runs the
                    // public method, which reads getSigninToken again and so sends the refreshed
                    // token.
                    if (response.code() == AudioGumService.TOKEN_TIMEOUT && recall != null && isSignin()) {
                        refreshTokenAndRecall(recall, callback);
                    } else if (callback != null) {
                        callback.onFailure(response.code(), response.errorBody() != null ? response.errorBody() : emptyBody());
                    }
                    return;
                }
                // The body can be null, for example for an answer of type Void; the deviceAuth and
                // refreshToken hooks test for that.
                T body = response.body();
                // The hook runs first, so a stored token or user is already in place when the
                // callback reads it.
                if (onSuccess != null) {
                    onSuccess.handle(body);
                }
                if (callback != null) {
                    callback.onSuccess(body);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Reached for any failure Retrofit reports without a usable response, such as a
                // refused connection or a body that could not be converted, not only for timeouts.
                GTLog.e(TAG, "Gum::failure: " + t.getMessage());
                if (callback != null) {
                    callback.onTimeout(t.getMessage() != null ? t.getMessage() : t.toString());
                }
            }
        });
    }

    // ---- tokens ----

    /**
     * Gets a token for this phone as a device; it authorises the calls made without a sign-in.
     */
    public static void deviceAuth(final GumCallback<GumSignin> callback) {
        // Sent with a null token, since this call creates the token the others need. It has no
        // recall, so a TOKEN_TIMEOUT status goes straight to onFailure.
        Map<String, String> body = new HashMap<>();
        body.put("grant_type", "client_credentials");
        body.put("deviceid", GumPhoneInfo.instance().getDeviceid());
        body.put("scope", "device");
        request(serviceProvider.deviceAuth(body, null), callback, null, signin -> {
            // Only here is auth set; a null body leaves the previous device token in place.
            if (signin != null) {
                auth = "Bearer " + signin.getAccess_token();
            }
        });
    }

    public static void refreshToken(final GumCallback<GumSignin> callback) {
        final GumSignin old = SCManager.getInstance().getAudiogumToken();
        // Without a stored token or refresh token, no request is made and the callback gets
        // REFRESH_TOKEN_FAIL with an empty body.
        if (old == null || old.getRefresh_token().isEmpty()) {
            if (callback != null) {
                callback.onFailure(AudioGumService.REFRESH_TOKEN_FAIL, emptyBody());
            }
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("grant_type", "refresh_token");
        body.put("refresh_token", old.getRefresh_token());
        body.put("deviceid", GumPhoneInfo.instance().getDeviceid());
        // Authorised by the device token and given no recall, so a refused refresh ends in
        // onFailure instead of starting another refresh.
        request(serviceProvider.postToken(body, auth), callback, null, signin -> {
            if (signin != null) {
                // A refresh answer without the user id keeps the one already stored.
                setSignin(signin.getUserid().isEmpty()
                        ? new GumSignin(signin.getAccess_token(), signin.getRefresh_token(), signin.getToken_type(), signin.getExpires_in(), old.getUserid())
                        : signin);
            }
        });
    }

    /**
     * Refreshes the sign-in and then runs the request that got a 401 again; a failed refresh goes to callback, if any.
     */
    public static void refreshTokenAndRecall(final Runnable recall, final GumCallback<?> callback) {
        refreshToken(new GumCallback<GumSignin>() {
            @Override
            public void onSuccess(GumSignin responseObj) {
                // On success the caller's callback hears nothing of the refresh; it gets the
                // outcome of the re-issued request. callback is typed with a wildcard so failures
                // of any request type can be forwarded.
                recall.run();
            }

            @Override
            public void onFailure(int code, ResponseBody body) {
                GTLog.e(TAG, "refreshTokenAndRecall fail: " + code);
                if (callback != null) {
                    callback.onFailure(code, body != null ? body : emptyBody());
                }
            }

            @Override
            public void onTimeout(String message) {
                GTLog.e(TAG, "refreshTokenAndRecall timeout: " + message);
                if (callback != null) {
                    callback.onTimeout(message);
                }
            }
        });
    }

    /**
     * Asks a token for the given device on behalf of the signed-in user.
     */
    public static void getDeviceTokenByUser(final String deviceId, final GumCallback<GumSignin> callback) {
        Map<String, String> body = new HashMap<>();
        body.put("grant_type", "client_credentials");
        body.put("deviceid", deviceId);
        body.put("scope", "device");
        // Same grant as deviceAuth, but for another device id and authorised by the user's token.
        // The answer goes only to the callback, and auth is left unchanged.
        request(serviceProvider.postToken(body, getSigninToken()), callback, () -> getDeviceTokenByUser(deviceId, callback));
    }

    // ---- account: e-mail ----

    public static void checkEmail(final String email, final GumCallback<Void> callback) {
        // Authorised by the device token and not re-issued after a token refresh, like the other
        // account calls made before a sign-in.
        request(serviceProvider.checkEmail(email, "true", auth), callback, null);
    }

    /**
     * 999: the address is no e-mail address; nothing is sent.
     */
    private static boolean isEmailInvalid(String email, GumCallback<?> callback) {
        // 999 is a local code, not an HTTP status. A null or badly formed address fails here
        // before any request is built; for example, "a@b" fails Patterns.EMAIL_ADDRESS because it
        // has no dot in the domain.
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            if (callback != null) {
                callback.onFailure(999, emptyBody());
            }
            return true;
        }
        return false;
    }

    public static void signup(final String email, final String password, final GumCallback<GumSignin> callback) {
        if (isEmailInvalid(email, callback)) return;
        Map<String, String> body = new HashMap<>();
        body.put("email", email);
        body.put("password", password);
        body.put("deviceid", GumPhoneInfo.instance().getDeviceid());
        body.put("scope", "all");
        // The new sign-in goes only to the callback; unlike signin, nothing is stored here.
        request(serviceProvider.signup(body, auth), callback, null);
    }

    /**
     * @param save whether the new sign-in is stored; otherwise the caller decides with setSignin
     */
    public static void signin(final String email, final String password, final boolean save, final GumCallback<GumSignin> callback) {
        if (isEmailInvalid(email, callback)) return;
        Map<String, String> body = new HashMap<>();
        body.put("grant_type", "password");
        body.put("email", email);
        body.put("password", password);
        body.put("deviceid", GumPhoneInfo.instance().getDeviceid());
        body.put("scope", "all");
        request(serviceProvider.signin(body, auth), callback, null, signin -> {
            if (save) saveSignin(signin, "email");
        });
    }

    public static void resetPassword(final String email, final GumCallback<GumVerify> callback) {
        // The address is sent as given, without the isEmailInvalid check that signup and signin
        // make.
        Map<String, String> body = new HashMap<>();
        body.put("email", email);
        request(serviceProvider.resetPassword(body, auth), callback, null);
    }

    // ---- account: phone number ----

    public static void checkPhoneNumber(final String phoneNumber, final GumCallback<Void> callback) {
        // Every phone number in this class goes through Common.toPhoneNumberCN before it is sent.
        request(serviceProvider.checkPhoneNumber(Common.toPhoneNumberCN(phoneNumber), "true", auth), callback, null);
    }

    public static void signinByPhoneNumber(final String phoneNumber, final String password, final GumCallback<GumSignin> callback) {
        Map<String, String> body = new HashMap<>();
        body.put("grant_type", "password");
        body.put("mobilenumber", Common.toPhoneNumberCN(phoneNumber));
        body.put("password", password);
        body.put("deviceid", GumPhoneInfo.instance().getDeviceid());
        body.put("scope", "all");
        // Always saves the sign-in, with "mobilenumber" as the login method.
        request(serviceProvider.signin(body, auth), callback, null, signin -> saveSignin(signin, "mobilenumber"));
    }

    /**
     * Common body of the three SMS requests.
     */
    private static Map<String, String> smsBody(String phoneNumber) {
        Map<String, String> body = new HashMap<>();
        body.put("mobilenumber", Common.toPhoneNumberCN(phoneNumber));
        body.put("deviceid", GumPhoneInfo.instance().getDeviceid());
        body.put("scope", "all");
        return body;
    }

    public static void getSmsForRegister(final String phoneNumber, final GumCallback<Void> callback) {
        request(serviceProvider.getLoginSms(smsBody(phoneNumber), auth), callback, null);
    }

    public static void getSmsForChangePassword(final String phoneNumber, final GumCallback<Void> callback) {
        request(serviceProvider.getResetSms(smsBody(phoneNumber), auth), callback, null);
    }

    public static void getSmsForChangePhoneNumber(final String phoneNumber, final GumCallback<Void> callback) {
        // Needs the user's token, so unlike the other two SMS requests it is re-issued after a
        // token refresh.
        request(serviceProvider.getChangeMobileNumberSms(smsBody(phoneNumber), getSigninToken()), callback,
                () -> getSmsForChangePhoneNumber(phoneNumber, callback));
    }

    public static void resetPasswordByPhoneNumber(final String phoneNumber, final String password, final String checkCode, final GumCallback<GumVerify> callback) {
        Map<String, String> body = new HashMap<>();
        body.put("mobilenumber", Common.toPhoneNumberCN(phoneNumber));
        body.put("password", password);
        // The code travels as resetcode here and as authcode in changePhoneNumber.
        body.put("resetcode", checkCode);
        request(serviceProvider.resetPhonePassword(body, auth), callback, null);
    }

    public static void changePhoneNumber(final String phoneNumber, final String checkCode, final GumCallback<GumVerify> callback) {
        Map<String, String> body = new HashMap<>();
        body.put("mobilenumber", Common.toPhoneNumberCN(phoneNumber));
        body.put("authcode", checkCode);
        request(serviceProvider.changePhoneNumber(body, getSigninToken()), callback,
                () -> changePhoneNumber(phoneNumber, checkCode, callback));
    }

    /**
     * Joins the phone account to an older account, authorised by that account's token.
     */
    public static void bindingPhoneUser2OldUser(final String verifyCode, final String token, final GumCallback<Void> callback) {
        Map<String, String> body = new HashMap<>();
        body.put("verifycode", verifyCode);
        // The token comes from the caller and is not stored, so no refresh is tried for it.
        request(serviceProvider.bindingPhoneUser2OldUser(body, token), callback, null);
    }

    // ---- account: login providers ----

    public static void loginByProviderComplete(final String token, final String provider, final String grantType, final String accessToken,
                                               final String openId, final boolean save, final GumCallback<GumSignin> callback) {
        Map<String, String> body = new HashMap<>();
        body.put("grant_type", grantType);
        body.put("token", accessToken);
        body.put("openid", openId);
        body.put("deviceid", GumPhoneInfo.instance().getDeviceid());
        body.put("scope", "all");
        // provider names both the request path and the stored login method. With save false, the
        // token reaches the callback only.
        request(serviceProvider.loginProviderComplete(provider, body, token), callback, null, signin -> {
            if (save) saveSignin(signin, provider);
        });
    }

    public static void loginByProviderComplete(final String token, final String provider, final String grantType, final String accessToken,
                                               final GumCallback<GumSignin> callback) {
        Map<String, String> body = new HashMap<>();
        body.put("grant_type", grantType);
        body.put("token", accessToken);
        body.put("deviceid", GumPhoneInfo.instance().getDeviceid());
        body.put("scope", "all");
        // This form sends no openid and always saves the sign-in.
        request(serviceProvider.loginProviderComplete(provider, body, token), callback, null, signin -> saveSignin(signin, provider));
    }

    // ---- user ----

    public static void getUser(final GumCallback<GumUser> callback) {
        // Signed out the caller hears nothing: the cloud's 401 then means no user, not a failure (AudioGumMusicRequest's
        // callers hear no 401 either).
        request(serviceProvider.getUser(getSigninToken()), isSignin() ? callback : null, () -> getUser(callback),
                user -> SCManager.getInstance().saveUserData(user));
    }

    private static void putUser(final Map<String, Object> body, final GumCallback<GumUser> callback) {
        // Each of the three public forms sends a body with only its own keys. The recall resends
        // the same map, and a successful answer replaces the stored user data.
        request(serviceProvider.putUser(body, getSigninToken()), callback, () -> putUser(body, callback),
                user -> SCManager.getInstance().saveUserData(user));
    }

    public static void putUser(final String firstName, final String lastName, final GumCallback<GumUser> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("firstname", firstName);
        body.put("lastname", lastName);
        putUser(body, callback);
    }

    public static void putUserForCustomSetting(final boolean crmEmailAllowed, final GumCallback<GumUser> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("crmemailallowed", crmEmailAllowed);
        putUser(body, callback);
    }

    public static void changePassword(final String currentPassword, final String newPassword, final GumCallback<GumUser> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("currentpassword", currentPassword);
        // The current password travels with the new one through the same user update, so a success
        // also refreshes the stored user data.
        body.put("password", newPassword);
        putUser(body, callback);
    }

    public static void deleteUser(final GumCallback<Void> callback) {
        // Nothing stored locally is cleared here; the stored sign-in stays until the caller
        // changes it.
        request(serviceProvider.deleteUser(getSigninToken()), callback, () -> deleteUser(callback));
    }

    public static void putImage(final Bitmap bitmap, final GumCallback<GumImage> callback) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 90, then encodes with Base64 NO_WRAP so the text has no
        // line breaks. A recall compresses the bitmap again.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        Map<String, String> body = new HashMap<>();
        body.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        body.put("type", "jpg");
        request(serviceProvider.putImage(body, getSigninToken()), callback, () -> putImage(bitmap, callback));
    }

    /**
     * Succeeds only when the image at the URI is newer than the one seen last; an unchanged image
     * goes to onFailure with the status of the answer.
     */
    public static void shouldUpdateImage(final String imageUri, final GumCallback<Void> callback) {
        // Uses the service directly instead of request(), so there is no status check, no token
        // refresh and no null test on callback, which must therefore not be null.
        serviceProvider.getImage(imageUri).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Date modified = response.headers().getDate("Last-Modified");
                // Last-Modified is turned into whole seconds; for example, 1,700,000,000,750 ms
                // gives 1,700,000,000. A missing header gives 0.
                long seconds = modified == null ? 0 : modified.getTime() / 1000;
                // The newer time is stored before onSuccess, so a second call for the same image
                // fails. That unchanged image reaches onFailure with its 2xx status and an empty
                // body.
                if (response.isSuccessful() && seconds > SCManager.getInstance().getImageTime()) {
                    SCManager.getInstance().setImageTime(seconds);
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(response.code(), response.errorBody() != null ? response.errorBody() : emptyBody());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onTimeout(t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });
    }

    /**
     * Records this phone among the user's devices.
     */
    public static void updatePhoneInfo(final GumCallback<Void> callback) {
        // Without a user sign-in this returns at once and the callback is never called.
        if (!isUserSignin()) return;
        GumPhoneInfo phoneInfo = GumPhoneInfo.instance();
        request(serviceProvider.changeUserPhoneInfo(phoneInfo.getDeviceid(), phoneInfo, getSigninToken()), callback,
                () -> updatePhoneInfo(callback));
    }

    // ---- devices owned by the user ----

    public static void checkDeviceOwnerStatus(final String deviceId, final GumCallback<Void> callback) {
        request(serviceProvider.checkOwnerDevice(deviceId, getSigninToken()), callback, () -> checkDeviceOwnerStatus(deviceId, callback));
    }

    public static void registerDevice(final String deviceId, final GumCallback<GumUserOwnerDevice> callback) {
        request(serviceProvider.putUserOwnerDevice(deviceId, getSigninToken()), callback, () -> registerDevice(deviceId, callback));
    }

    public static void unRegisterDevice(final String deviceId, final GumCallback<GumUserOwnerDevice> callback) {
        request(serviceProvider.deleteUserOwnerDevice(deviceId, getSigninToken()), callback, () -> unRegisterDevice(deviceId, callback));
    }

    public static void getAllRegisterDevice(final GumCallback<GumUserOwnerDevice> callback) {
        request(serviceProvider.getUserOwnerDeviceList(getSigninToken()), callback, () -> getAllRegisterDevice(callback));
    }

    public static void getDeviceInfoById(final String deviceId, final GumCallback<GumDeviceInfo> callback) {
        // Uses currentToken, so it can be sent with only the device token.
        request(serviceProvider.getDevice(deviceId, currentToken()), callback, () -> getDeviceInfoById(deviceId, callback));
    }

    // ---- device history of the user ----

    public static void getAllUserDeviceList(final List<String> deviceTypes, final GumCallback<GumUserDeviceList> callback) {
        request(serviceProvider.getUserDeviceInfo(deviceTypes, getSigninToken()), callback, () -> getAllUserDeviceList(deviceTypes, callback));
    }

    /**
     * The history record of a device, or null when it has no serial number or model to record.
     */
    public static GumDeviceInfoByPhone createSpeakerInfo(AbstractSpeakerDevice device) {
        // A SpeakerDevice, or a device with no Bluetooth MAC, is recorded by its device MAC
        // address; any other device by its Bluetooth MAC.
        String mac = device instanceof SpeakerDevice || device.getBluetoothMac() == null ? device.getDeviceMacAddress() : device.getBluetoothMac();
        if (device.getSerialNum() == null || device.getSerialNum().isEmpty() || device.getModel() == null || mac == null) {
            return null;
        }
        // Keeps the low 24 bits as six lowercase hex digits: 0xFF336699 gives "336699" and 0xFF
        // gives "0000ff".
        String color = String.format(Locale.ROOT, "%06x", device.getColor() & 0xFFFFFF);
        // The MAC loses its colons and is lowercased: "AA:BB:CC:00:11:22" becomes "aabbcc001122".
        return new GumDeviceInfoByPhone(mac.replace(":", "").toLowerCase(Locale.ROOT), device.getSerialNum(), color,
                device.getModel().getOtaTypeName(), device.getName());
    }

    public static void updateUserDeviceInfoForSingleDevice(final GumDeviceInfoByPhone info, final GumCallback<GumDeviceInfoByPhone> callback) {
        // Does nothing when no user is signed in, and the callback is not called.
        if (!isUserSignin()) return;
        request(serviceProvider.changeUserDeviceInfo(info.getDeviceid(), info, getSigninToken()), callback,
                () -> updateUserDeviceInfoForSingleDevice(info, callback));
    }

    public static void updateUserDeivceInfoForSingleDevice(final AbstractSpeakerDevice device, final GumCallback<GumDeviceInfoByPhone> callback) {
        // A device without a serial number, model or MAC sends nothing, and the callback is not
        // called.
        GumDeviceInfoByPhone info = createSpeakerInfo(device);
        if (info != null) {
            updateUserDeviceInfoForSingleDevice(info, callback);
        }
    }

    public static void updateAllSpeakerInfo() {
        // One request per speaker, each without a callback, so results and failures reach only the
        // log.
        for (AbstractSpeakerDevice device : DeviceManager.getInstance().getAllSpeakers()) {
            updateUserDeivceInfoForSingleDevice(device, null);
        }
    }

    public static void deleteHistoryDevice(final String deviceId, final GumCallback<Void> callback) {
        request(serviceProvider.delUserDeviceInfo(deviceId, getSigninToken()), callback, () -> deleteHistoryDevice(deviceId, callback));
    }

    // ---- location ----

    public static void getIpmap(final String token, final GumCallback<GumIpmap> callback) {
        // Authorised by the caller's token and never re-issued after a refresh.
        request(serviceProvider.getIpmap(token), callback, null);
    }

    // ---- configuration ----

    /**
     * The answer holds the value under the requested key.
     */
    public static void getCustomConfig(final String key, final GumCallback<JsonObject> callback) {
        // currentToken picks the user's token when signed in and the device token otherwise, so
        // config can be read while signed out. The three methods below make this same call under
        // other names.
        request(serviceProvider.getCustomConfig(key, currentToken()), callback, () -> getCustomConfig(key, callback));
    }

    public static void getPushInformationCustomConfig(final String key, final GumCallback<JsonObject> callback) {
        getCustomConfig(key, callback);
    }

    public static void getBladesAncTestData(final String key, final GumCallback<JsonObject> callback) {
        getCustomConfig(key, callback);
    }

    public static void getDeviceManualConfig(final String key, final GumCallback<JsonObject> callback) {
        getCustomConfig(key, callback);
    }

    /**
     * Loads the channels that may no longer be played into FavoriteChannelUtil and the application.
     */
    public static void getAllInvalidList() {
        // The value under the key is parsed twice, into GumInvalidChannelContain and
        // GumInvalidList. A missing or JSON-null value, a failure or a timeout leaves both holders
        // as they were.
        final String key = AudioGumService.GUM_KEY_INVALIE_CHANNEL_LIST;
        getCustomConfig(key, new GumCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject responseObj) {
                if (responseObj != null && responseObj.has(key) && !responseObj.get(key).isJsonNull()) {
                    FavoriteChannelUtil.setGumInvalidChannelContain(new Gson().fromJson(responseObj.get(key), GumInvalidChannelContain.class));
                    ZalrivikApplication.setGumInvalidChannelContain(new Gson().fromJson(responseObj.get(key), GumInvalidList.class));
                }
            }

            @Override
            public void onFailure(int code, ResponseBody body) {
            }

            @Override
            public void onTimeout(String message) {
            }
        });
    }

    public static void getUserConfig(final String key, final GumCallback<JsonArray> callback) {
        // These three calls use the user's token only, so they need a sign-in and are re-issued
        // after a refresh.
        request(serviceProvider.getUserConfig(key, getSigninToken()), callback, () -> getUserConfig(key, callback));
    }

    public static void putUserConfig(final String key, final List<Channel> channels, final GumCallback<Object> callback) {
        request(serviceProvider.putUserConfig(key, channels, getSigninToken()), callback, () -> putUserConfig(key, channels, callback));
    }

    public static void deleteUserConfig(final String key, final GumCallback<JsonObject> callback) {
        request(serviceProvider.deleteUserConfig(key, getSigninToken()), callback, () -> deleteUserConfig(key, callback));
    }

    public static void getDeviceConfigV2(final String deviceKey, final Map<String, Object> params, final GumCallback<GumDeviceConfigV2> callback) {
        // deviceKey goes only into this log line; the request is built from params alone.
        GTLog.d(TAG, "getDeviceConfigV2 " + deviceKey + " " + params);
        request(serviceProvider.getDeviceConfigV2(params, currentToken()), callback, () -> getDeviceConfigV2(deviceKey, params, callback));
    }

    public static void getAppFirmware(final Map<String, Object> params, final GumCallback<GumAppFirmware> callback) {
        request(serviceProvider.getAppFirmware(params, currentToken()), callback, () -> getAppFirmware(params, callback));
    }

    // ---- events, logs, support ----

    public static void postAnalyticsEvents(final List<?> events, final GumCallback<GumEvent> callback) {
        Map<String, Object> body = new HashMap<>();
        // The list is sent wrapped under a single "events" member.
        body.put("events", events);
        request(serviceProvider.postAnalyticsEvents(body, currentToken()), callback, () -> postAnalyticsEvents(events, callback));
    }

    public static void postDeviceEvents(final String uid, final String json, final GumCallback<Void> callback) {
        // The JSON string is sent as given, without parsing or re-encoding.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        request(serviceProvider.postDeviceEvents(uid, body, currentToken()), callback, () -> postDeviceEvents(uid, json, callback));
    }

    /**
     * Uploads a log file of this phone under the given log type.
     */
    public static void putLogfile(final String filePath, final String logType, final GumCallback<ResponseBody> callback) {
        // The file is read when OkHttp writes the request, not here, so a missing or unreadable
        // file shows up as a transport failure in onTimeout. The part is named "file" and carries
        // the file's own name.
        File file = new File(filePath);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(file, MediaType.parse("application/octet-stream")));
        request(serviceProvider.postDeviceLog(GumPhoneInfo.instance().getDeviceid(), logType, currentToken(), part), callback,
                () -> putLogfile(filePath, logType, callback));
    }

    public static void postSupportContact(final String subject, final String message, final String email, final GumCallback<GumReqBody> callback) {
        Map<String, String> body = new HashMap<>();
        body.put("subject", subject);
        body.put("message", message);
        body.put("email", email);
        // Authorised by currentToken, so a signed-out user can send it under the device token.
        request(serviceProvider.postSupportContact(body, currentToken()), callback, () -> postSupportContact(subject, message, email, callback));
    }
}
