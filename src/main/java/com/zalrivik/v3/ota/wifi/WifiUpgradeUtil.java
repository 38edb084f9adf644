/*
 * Looks up the speaker and its pending firmware file, then builds a Retrofit client against the
 * speaker's IP address. It posts a JSON status message and, only when that answer is successful,
 * chains into the file upload with the same client. Every branch shown ends in one event: either a
 * failure event carrying the device key, or a finish event after a successful upload. Progress
 * events come before that end event.
 */
package com.zalrivik.v3.ota.wifi;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalrivik.v3.OtaUpgradeWifiFailedEvent;
import com.zalrivik.v3.OtaWifiUploadFileFinishEvent;
import com.zalrivik.v3.WifiUpgradeProgressEvent;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.ota.util.FileUtil;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Firmware update of a Wi-Fi speaker through its own web server: the update flag goes to
 * "/cgi?Update", then the downloaded firmware file is uploaded to "/cgi?UploadFile". The upload
 * posts WifiUpgradeProgressEvent (sticky) while it runs, OtaWifiUploadFileFinishEvent when the
 * speaker has the file, and OtaUpgradeWifiFailedEvent when a step fails.
 */
public class WifiUpgradeUtil {
    private static final String TAG = "WifiUpgradeUtil";

    /**
     * @param updateState the update state to set on the speaker
     * @param seq the sequence number of this control message
     */
    public static void sendWifiOtaFlag(Context context, final String deviceKey, String updateState, int seq) {
        // Both the device and its OTAUpgradeInfo are required, since the firmware file name is
        // read from the latter.
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(deviceKey);
        if (device == null || device.getOTAUpgradeInfo() == null) {
            GTLog.e(TAG, "sendWifiOtaFlag: no device or update for " + deviceKey);
            EventBus.getDefault().post(new OtaUpgradeWifiFailedEvent(deviceKey));
            return;
        }
        // A null file ends the attempt before any network call is made.
        final File file = FileUtil.getFile(device.getOTAUpgradeInfo().getFileName());
        if (file == null) {
            GTLog.e(TAG, "sendWifiOtaFlag: no firmware file for " + deviceKey);
            EventBus.getDefault().post(new OtaUpgradeWifiFailedEvent(deviceKey));
            return;
        }
        // A new client is built for each call and points at the speaker over plain HTTP. The same
        // instance is passed to uploadFile, so the flag and the file go to the same address.
        final WifiUpgradeInterface speaker = new Retrofit.Builder()
                .baseUrl("http://" + device.getIPAddress() + "/")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WifiUpgradeInterface.class);
        // Only the update state and the sequence number are filled in; the other three fields are
        // empty strings. Sequence 5 is sent as the string "5".
        WifiStatusBean status = new WifiStatusBean(updateState, "", "", "", String.valueOf(seq));
        RequestBody body = RequestBody.create(new Gson().toJson(status), MediaType.parse("application/json"));
        speaker.controlWifiOtaStatus(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                GTLog.d(TAG, "update flag " + response.code() + " " + response.body());
                // Any 2xx status starts the upload; the JSON body is only logged, never checked.
                if (response.isSuccessful()) {
                    uploadFile(speaker, file, deviceKey);
                } else {
                    EventBus.getDefault().post(new OtaUpgradeWifiFailedEvent(deviceKey));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                GTLog.e(TAG, "update flag failed: " + t.getMessage());
                EventBus.getDefault().post(new OtaUpgradeWifiFailedEvent(deviceKey));
            }
        });
    }

    private static void uploadFile(WifiUpgradeInterface speaker, File file, final String deviceKey) {
        // Each chunk posts a sticky progress event, so a screen that subscribes later still
        // receives the latest count. The chunk bytes and the done flag are not used here.
        WifiOtaPart.Part part = new WifiOtaPart.Part(file, (data, uploadedBytes, totalBytes, done) ->
                EventBus.getDefault().postSticky(new WifiUpgradeProgressEvent(uploadedBytes, totalBytes, deviceKey)));
        speaker.postOtaFile(part).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GTLog.d(TAG, "upload " + response.code());
                // The finish event means the speaker answered the upload with a 2xx status.
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new OtaWifiUploadFileFinishEvent(deviceKey));
                } else {
                    EventBus.getDefault().post(new OtaUpgradeWifiFailedEvent(deviceKey));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                GTLog.e(TAG, "upload failed: " + t.getMessage());
                EventBus.getDefault().post(new OtaUpgradeWifiFailedEvent(deviceKey));
            }
        });
    }
}
